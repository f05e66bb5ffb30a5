/** Stand-in for the app's API server, part of {@link stubserver.ApiServer}: the region endpoints of /wrywry, from data/regions.tsv. */
package stubserver;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubserver.ApiServer.fail;
import static stubserver.ApiServer.find;
import static stubserver.ApiServer.obj;
import static stubserver.ApiServer.ok;

/**
 * 省、市、县区（regions.tsv: code, name, parent）。Codes are 9 digits and answered as numbers,
 * as the beans read them (int regioncode / REGIONCODE).
 */
public class RegionApi {

    public final List<Map<String, String>> rows;
    /** 省的代码（上级为空的一条） */
    public final String province;

    RegionApi(ApiServer server) throws IOException {
        rows = server.table("regions.tsv");
        province = find(rows, "parent", "").get("code");
        // 市及其县区；带 city_id 时为该地区的下级
        server.route("/wrywry/app/tAutoCodRegion/list", q -> {
            String city = q.get("city_id");
            if (city.isEmpty()) {
                List<Object> list = new ArrayList<>();
                for (Map<String, String> c : children(province)) {
                    list.add(obj("regioncode", code(c), "regionname", c.get("name"),
                            "childList", lower(children(c.get("code")))));
                }
                return ok(list);
            }
            return region(city) == null ? fail("地区不存在") : ok(lower(children(city)));
        });
        // 全省各市
        server.route("/wrywry/app/WryIndex/cityChange", q -> ok(upper(children(province))));
        // 某地区的下级（市的县区）
        server.route("/wrywry/app/WryIndex2/cityChange2", q -> {
            String code = q.get("regioncode");
            if (code.isEmpty()) {
                return fail("请选择地区");
            }
            return region(code) == null ? fail("地区不存在") : ok(upper(children(code)));
        });
    }

    /** The region of the code, or null. */
    public Map<String, String> region(String code) {
        return find(rows, "code", code);
    }

    /** The regions directly under the code (济源市 is its own only county). */
    public List<Map<String, String>> children(String code) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> r : rows) {
            if (r.get("parent").equals(code)) {
                list.add(r);
            }
        }
        return list;
    }

    static int code(Map<String, String> r) {
        return Integer.parseInt(r.get("code"));
    }

    private static List<Object> lower(List<Map<String, String>> regions) {
        List<Object> list = new ArrayList<>();
        for (Map<String, String> r : regions) {
            list.add(obj("regioncode", code(r), "regionname", r.get("name")));
        }
        return list;
    }

    private static List<Object> upper(List<Map<String, String>> regions) {
        List<Object> list = new ArrayList<>();
        for (Map<String, String> r : regions) {
            list.add(obj("REGIONCODE", code(r), "REGIONNAME", r.get("name")));
        }
        return list;
    }
}
