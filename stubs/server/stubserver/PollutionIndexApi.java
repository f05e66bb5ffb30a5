/** Stand-in for the app's API server, part of {@link stubserver.ApiServer}: the province pollution-source dashboard /wrywry/app/WryIndex (pfqk*), from the wry-*.tsv tables and data/wryindex-areas.tsv. */
package stubserver;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.ApiServer.fail;
import static stubserver.ApiServer.find;
import static stubserver.ApiServer.obj;
import static stubserver.ApiServer.ok;

/**
 * 全省污染物排放情况（首页）：日期范围内（startTime..endTime，yyyy-MM-dd，含两端）按市、行业（废气）、
 * 流域（废水）汇总的排放量（吨）与企业/排口数。
 * <ul>
 * <li>联网企业/排口数 LWPSCNT/LWOUTCNT：该类型在监控的企业与排口；</li>
 * <li>生产企业/排口数 PSCNT/OUTCNT：其中范围内有运行日（有日均值且未停运）的；</li>
 * <li>排放量：废气 PFL1 烟尘、PFL2 SO₂、PFL3 NOx；废水 PFL1 COD、PFL2 氨氮、PFL3 总氮、PFL4 总磷；PFL 为各项之和；</li>
 * <li>排放强度 PFQD（毫克/平方米）= 排放量 / 面积 FLOORAREA（平方千米，wryindex-areas.tsv）；ZB 占全省排放量的百分比。</li>
 * </ul>
 */
public class PollutionIndexApi {

    static final String PATH = "/wrywry/app/WryIndex/";

    /** PFL1..PFL4 的污染物：废气、废水 */
    private static final String[] GAS_PFL = {"DUST", "SO2", "NOX"};
    private static final String[] WATER_PFL = {"COD", "NH3", "TN", "TP"};

    private final PollutionData pollution;
    private final RegionApi regions;
    private final List<Map<String, String>> areas;

    PollutionIndexApi(ApiServer server) throws IOException {
        pollution = server.pollution;
        regions = server.regions;
        areas = server.table("wryindex-areas.tsv");
        server.route(PATH + "pfqkAllByRegion", this::allByRegion);
        server.route(PATH + "pfqkByRegion", this::byRegion);
        server.route(PATH + "pfqkFQByTrade", q -> byGroup(q, "2", "INDUSTRYTYPENAME", "HYNAME"));
        server.route(PATH + "pfqkFSByValley", q -> byGroup(q, "1", "VALLEYNAME", "VALLEYNAME"));
    }

    // startTime, endTime -> [{FQPFL, FQPSCNT, FQOUTCNT, FSPFL, FSPSCNT, FSOUTCNT}]，全省
    String allByRegion(ApiServer.Request q) throws ParseException {
        String wrong = checkRange(q);
        if (wrong != null) {
            return fail(wrong);
        }
        Sum gas = sum("2", regions.province, q);
        Sum water = sum("1", regions.province, q);
        List<Object> data = new ArrayList<>();
        data.add(obj("FQPFL", round(gas.pfl(), 3), "FQPSCNT", gas.companies.size(), "FQOUTCNT", gas.outlets,
                "FSPFL", round(water.pfl(), 3), "FSPSCNT", water.companies.size(), "FSOUTCNT", water.outlets));
        return ok(data);
    }

    // ptype (1 废水/2 废气), startTime, endTime -> [{dataList: 各市, sumList: [全省]}]
    String byRegion(ApiServer.Request q) throws ParseException {
        String ptype = q.get("ptype");
        if (!ptype.equals("1") && !ptype.equals("2")) {
            return fail("类型错误");
        }
        String wrong = checkRange(q);
        if (wrong != null) {
            return fail(wrong);
        }
        Sum total = sum(ptype, regions.province, q);
        List<Object> dataList = new ArrayList<>();
        for (Map<String, String> city : regions.children(regions.province)) {
            Sum s = sum(ptype, city.get("code"), q);
            Map<String, Object> row = s.row(area(city.get("code")), total.pfl());
            row.put("OREGIONNAME", city.get("name"));
            row.put("OREGIONCODE", RegionApi.code(city));
            dataList.add(row);
        }
        Map<String, Object> sum = total.row(area(regions.province), total.pfl());
        sum.put("OREGIONNAME", regions.region(regions.province).get("name"));
        sum.put("OREGIONCODE", RegionApi.code(regions.region(regions.province)));
        List<Object> data = new ArrayList<>();
        data.add(obj("dataList", dataList, "sumList", Collections.singletonList(sum)));
        return ok(data);
    }

    // startTime, endTime -> [{dataList: 废气按行业 HYNAME / 废水按流域 VALLEYNAME}]
    String byGroup(ApiServer.Request q, String ptype, String column, String key) throws ParseException {
        String wrong = checkRange(q);
        if (wrong != null) {
            return fail(wrong);
        }
        Sum total = sum(ptype, regions.province, q);
        Map<String, Sum> groups = new LinkedHashMap<>();
        for (Map<String, String> c : pollution.companies(ptype)) {
            Sum s = groups.get(c.get(column));
            if (s == null) {
                s = new Sum(ptype);
                groups.put(c.get(column), s);
            }
            s.add(c, q);
        }
        List<Object> dataList = new ArrayList<>();
        for (Map.Entry<String, Sum> e : groups.entrySet()) {
            Map<String, Object> row = e.getValue().row(area(regions.province), total.pfl());
            row.put(key, e.getKey());
            dataList.add(row);
        }
        List<Object> data = new ArrayList<>();
        data.add(obj("dataList", dataList));
        return ok(data);
    }

    /** The message for a missing, malformed or reversed date range, or null. */
    static String checkRange(ApiServer.Request q) {
        String start = q.get("startTime");
        String end = q.get("endTime");
        if (start.isEmpty() || end.isEmpty()) {
            return "请选择时间";
        }
        try {
            if (PollutionData.parse(PollutionData.day(end)).before(PollutionData.parse(PollutionData.day(start)))) {
                return "结束时间不能早于开始时间";
            }
        } catch (ParseException e) {
            return "时间格式错误";
        }
        return null;
    }

    /** The totals of the type's companies in the region (a city, or the province) over the range. */
    private Sum sum(String ptype, String region, ApiServer.Request q) {
        Sum s = new Sum(ptype);
        for (Map<String, String> c : pollution.companies(ptype)) {
            if (PollutionData.inRegion(c, region)) {
                s.add(c, q);
            }
        }
        return s;
    }

    /** 面积（平方千米）：市为表中所列，省为各市之和 */
    private int area(String code) {
        Map<String, String> row = find(areas, "code", code);
        if (row != null) {
            return Integer.parseInt(row.get("area"));
        }
        int sum = 0;
        for (Map<String, String> r : areas) {
            sum += Integer.parseInt(r.get("area"));
        }
        return sum;
    }

    static double round(double v, int places) {
        double f = Math.pow(10, places);
        return Math.round(v * f) / f;
    }

    /** Counts and emissions (kg) of a set of companies of one type. */
    private class Sum {
        final String[] pfl;
        final double[] kg;
        final List<String> companies = new ArrayList<>();
        int lwCompanies;
        int lwOutlets;
        int outlets;

        Sum(String ptype) {
            pfl = PollutionData.isGas(ptype) ? GAS_PFL : WATER_PFL;
            kg = new double[pfl.length];
        }

        void add(Map<String, String> company, ApiServer.Request q) {
            String ptype = pfl == GAS_PFL ? "2" : "1";
            lwCompanies++;
            for (Map<String, String> o : pollution.outlets(company.get("PSCODE"), ptype)) {
                lwOutlets++;
                boolean running = false;
                for (Map<String, String> v : pollution.values(o.get("OUTPUTCODE"), q.get("startTime"), q.get("endTime"))) {
                    running |= v.get("STOP").isEmpty();
                    for (int i = 0; i < pfl.length; i++) {
                        kg[i] += PollutionData.emission(v, pfl[i]);
                    }
                }
                if (running) {
                    outlets++;
                    if (!companies.contains(company.get("PSCODE"))) {
                        companies.add(company.get("PSCODE"));
                    }
                }
            }
        }

        /** 排放总量（吨） */
        double pfl() {
            double t = 0;
            for (double k : kg) {
                t += k / 1000;
            }
            return t;
        }

        Map<String, Object> row(int area, double totalPfl) {
            Map<String, Object> row = obj("PSCNT", companies.size(), "OUTCNT", outlets,
                    "LWPSCNT", lwCompanies, "LWOUTCNT", lwOutlets, "PFL", round(pfl(), 3));
            for (int i = 0; i < 4; i++) {
                row.put("PFL" + (i + 1), i < kg.length ? round(kg[i] / 1000, 3) : 0);
            }
            row.put("FLOORAREA", area);
            row.put("PFQD", round(pfl() * 1000 / area, 4));
            row.put("ZB", String.format("%.2f", totalPfl == 0 ? 0 : pfl() * 100 / totalPfl));
            return row;
        }
    }
}
