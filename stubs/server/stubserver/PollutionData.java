/** Stand-in for the app's API server, part of {@link stubserver.ApiServer}: the pollution-source tables of /wrywry (data/wry-*.tsv) that its pollution endpoints compute from. */
package stubserver;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 污染源数据：企业（wry-companies.tsv）、排口（wry-outlets.tsv）与排口日均值（wry-values.tsv）。
 * 日均值的 DAY 为距今天数，读入时换成日期（MONITORTIME，yyyy-MM-dd），所以无论哪天运行，"今天"都有数据。
 * 排放量（kg）= 浓度 × 流量：废气 mg/m³ × 万m³ / 100，废水 mg/L × 吨 / 1000。
 */
public class PollutionData {

    /** 废气 SO2、NOX、烟尘；废水 COD、氨氮、总磷、总氮 */
    public static final String[] GAS = {"SO2", "NOX", "DUST"};
    public static final String[] WATER = {"COD", "NH3", "TP", "TN"};

    public final List<Map<String, String>> companies;
    public final List<Map<String, String>> outlets;
    public final List<Map<String, String>> values;

    PollutionData(ApiServer server) throws IOException {
        companies = server.table("wry-companies.tsv");
        outlets = server.table("wry-outlets.tsv");
        values = server.table("wry-values.tsv");
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        for (Map<String, String> v : values) {
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DAY_OF_MONTH, -Integer.parseInt(v.get("DAY")));
            v.put("MONITORTIME", f.format(c.getTime()));
        }
    }

    /** 排放标准（mg/m³ 或 mg/L） */
    public static double standard(String pollutant) {
        switch (pollutant) {
            case "SO2": return 35;
            case "NOX": return 50;
            case "DUST": return 10;
            case "COD": return 50;
            case "NH3": return 5;
            case "TP": return 0.5;
            default: return 15;
        }
    }

    /** ptype "1" 废水 / "2" 废气 的污染物 */
    public static String[] pollutants(String ptype) {
        return "2".equals(ptype) ? GAS : WATER;
    }

    public static boolean isGas(String ptype) {
        return "2".equals(ptype);
    }

    /** 该类型（"1"/"2"）监控的企业；ptype 为空时全部 */
    public List<Map<String, String>> companies(String ptype) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> c : companies) {
            if (ptype.isEmpty() || c.get("PTYPE").contains(ptype)) {
                list.add(c);
            }
        }
        return list;
    }

    /** 企业某类型的排口；ptype 为空时全部 */
    public List<Map<String, String>> outlets(String pscode, String ptype) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> o : outlets) {
            if (o.get("PSCODE").equals(pscode) && (ptype.isEmpty() || o.get("PTYPE").equals(ptype))) {
                list.add(o);
            }
        }
        return list;
    }

    /** 排口在日期范围内（含两端，取前 10 位 yyyy-MM-dd 比较；空为不限）的日均值，新的在前 */
    public List<Map<String, String>> values(String outputCode, String startTime, String endTime) {
        String from = day(startTime);
        String to = day(endTime);
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> v : values) {
            String t = v.get("MONITORTIME");
            if (v.get("OUTPUTCODE").equals(outputCode) && (from.isEmpty() || t.compareTo(from) >= 0)
                    && (to.isEmpty() || t.compareTo(to) <= 0)) {
                list.add(v);
            }
        }
        return list;
    }

    /** 一条日均值某污染物的排放量（kg）；停运或无值为 0 */
    public static double emission(Map<String, String> value, String pollutant) {
        String c = value.get(pollutant);
        String ll = value.get("LL");
        if (c.isEmpty() || ll.isEmpty()) {
            return 0;
        }
        boolean gas = value.get("COD").isEmpty();
        return Double.parseDouble(c) * Double.parseDouble(ll) / (gas ? 100 : 1000);
    }

    /** 该日均值是否有污染物超标 */
    public static boolean over(Map<String, String> value, String pollutant) {
        String c = value.get(pollutant);
        return !c.isEmpty() && Double.parseDouble(c) > standard(pollutant);
    }

    /** 区划代码是否属于 region（自身、所在市或省；region 为空或省码时全部） */
    public static boolean inRegion(Map<String, String> company, String region) {
        return region.isEmpty() || region.equals("410000000") || region.equals(company.get("REGIONCODE"))
                || region.equals(company.get("OREGIONCODE"));
    }

    /** "2024-03-01 10:00:00" 或 "2024-03-01" 的日期部分；月份 "2024-03" 原样 */
    public static String day(String time) {
        return time.length() > 10 ? time.substring(0, 10) : time;
    }

    /** 日期 yyyy-MM-dd 的 Date，格式不对时抛 ParseException */
    public static Date parse(String day) throws ParseException {
        return new SimpleDateFormat("yyyy-MM-dd").parse(day);
    }
}
