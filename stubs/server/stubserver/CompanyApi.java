/** Stand-in for the app's API server, part of {@link stubserver.ApiServer}: a company's endpoints of /wrywry (SearchPI: search, profile, outlets, monitoring values, exceedances, emissions; Map: city bubbles and company markers), from server.pollution and server.regions. */
package stubserver;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.ApiServer.fail;
import static stubserver.ApiServer.find;
import static stubserver.ApiServer.obj;
import static stubserver.ApiServer.ok;
import static stubserver.ApiServer.page;

/**
 * 企业：搜索、企业信息、排口、监控数据（日均值）、超标信息、排放量，以及污染源地图（各市的企业数与超标企业数、企业点位）。
 * ptype "1" 废水 / "2" 废气；日期 startTime/endTime 为 yyyy-MM-dd（空为不限），timeType 只是页面上的选项，范围以日期为准。
 * "当前"超标为最新一天（今天）的日均值超过排放标准。
 */
public class CompanyApi {

    static final String PATH = "/wrywry/app/SearchPI/";

    /** 污染物名称与因子代码，顺序同 PollutionData.GAS / WATER */
    static final Map<String, String[]> POLLUTANT = new LinkedHashMap<>();

    static {
        POLLUTANT.put("SO2", new String[]{"二氧化硫", "002"});
        POLLUTANT.put("NOX", new String[]{"氮氧化物", "003"});
        POLLUTANT.put("DUST", new String[]{"烟尘", "001"});
        POLLUTANT.put("COD", new String[]{"化学需氧量", "011"});
        POLLUTANT.put("NH3", new String[]{"氨氮", "060"});
        POLLUTANT.put("TP", new String[]{"总磷", "101"});
        POLLUTANT.put("TN", new String[]{"总氮", "065"});
    }

    /** 排放量 PFL1..PFL3 的污染物：废气 烟尘、SO2、NOx；废水 COD、氨氮、总磷 */
    static final String[] GAS_PFL = {"DUST", "SO2", "NOX"};
    static final String[] WATER_PFL = {"COD", "NH3", "TP"};

    private final PollutionData data;
    private final RegionApi regions;

    CompanyApi(ApiServer server) {
        data = server.pollution;
        regions = server.regions;
        server.route(PATH + "search", this::search);
        server.route(PATH + "getPI", this::getPI);
        server.route(PATH + "getPIoutput", this::getPIoutput);
        server.route(PATH + "getFQData", q -> monitor(q, "2"));
        server.route(PATH + "getFSData", q -> monitor(q, "1"));
        server.route(PATH + "getFQoverproofData", q -> overproof(q, "2"));
        server.route(PATH + "getFSoverproofData", q -> overproof(q, "1"));
        server.route(PATH + "getFQEmissionData", q -> emission(q, "2"));
        server.route(PATH + "getFSEmissionData", q -> emission(q, "1"));
        server.route("/wrywry/app/Map/getEnterpriseList", this::enterpriseList);
        server.route("/wrywry/app/Map/getCityEP", this::cityEP);
    }

    // ptype、industrytypecode、oregioncode（地区及其下级）、psname（名称含） -> 企业，分页
    String search(ApiServer.Request q) {
        List<Object> list = new ArrayList<>();
        for (Map<String, String> c : data.companies(q.get("ptype"))) {
            if (c.get("INDUSTRYTYPECODE").startsWith(q.get("industrytypecode"))
                    && PollutionData.inRegion(c, q.get("oregioncode")) && c.get("PSNAME").contains(q.get("psname"))) {
                list.add(obj("PSNAME", c.get("PSNAME"), "PSCODE", Long.parseLong(c.get("PSCODE")),
                        "PSTYPE", Integer.parseInt(mapType(c))));
            }
        }
        return ok(page(list, q.get("pageNum"), q.get("pageSize")));
    }

    // pscode -> 企业信息
    String getPI(ApiServer.Request q) {
        Map<String, String> c = company(q);
        if (c == null) {
            return fail("企业不存在");
        }
        List<Object> list = new ArrayList<>();
        list.add(obj("psname", c.get("PSNAME"), "corporationname", c.get("CORPORATIONNAME"),
                "industrytypename", c.get("INDUSTRYTYPENAME"),
                "area", name(c.get("OREGIONCODE")) + name(c.get("REGIONCODE")),
                "linkman", c.get("LINKMAN"), "mobilephone", c.get("MOBILEPHONE"), "psaddress", c.get("PSADDRESS"),
                "latitude", Double.parseDouble(c.get("LATITUDE")), "longitude", Double.parseDouble(c.get("LONGITUDE")),
                "valleyname", c.get("VALLEYNAME"), "psscalename", c.get("PSSCALENAME"),
                "subjectionrelationname", c.get("SUBJECTIONRELATIONNAME"),
                "attentiondegreename", c.get("ATTENTIONDEGREENAME")));
        return ok(list);
    }

    // pscode、ptype -> 该类型的排口
    String getPIoutput(ApiServer.Request q) {
        if (company(q) == null) {
            return fail("企业不存在");
        }
        if (!q.get("ptype").equals("1") && !q.get("ptype").equals("2")) {
            return fail("请选择废水或废气");
        }
        List<Object> list = new ArrayList<>();
        for (Map<String, String> o : data.outlets(q.get("pscode"), q.get("ptype"))) {
            list.add(obj("OUTPUTNAME", o.get("OUTPUTNAME"), "OUTPUTCODE", Integer.parseInt(o.get("OUTPUTCODE"))));
        }
        return ok(list);
    }

    // pscode、outputName（空为所有排口）、startTime、endTime [、pageNum、pageSize] -> 各排口日均值与标准，新的在前
    String monitor(ApiServer.Request q, String ptype) {
        String wrong = check(q);
        if (wrong != null) {
            return fail(wrong);
        }
        List<Map<String, String>> outlets = outlets(q, ptype);
        if (outlets == null) {
            return fail("排口不存在");
        }
        List<Object> list = new ArrayList<>();
        for (Object[] row : days(outlets, q)) {
            Map<String, String> o = (Map<String, String>) row[0];
            Map<String, String> v = (Map<String, String>) row[1];
            Map<String, Object> m = obj("OUTPUTNAME", o.get("OUTPUTNAME"), "MONITORTIME", v.get("MONITORTIME"));
            for (String p : PollutionData.pollutants(ptype)) {
                m.put("VALUE_" + p, v.get(p));
                m.put("STAND_" + p, num(PollutionData.standard(p)));
            }
            if (PollutionData.isGas(ptype)) {
                m.put("FQLL", v.get("LL"));
                m.put("PAR_S01", v.get("PAR_S01"));
                m.put("PAR_S02", v.get("PAR_S02"));
                m.put("PAR_S03", v.get("PAR_S03"));
            }
            list.add(m);
        }
        return ok(page(list, q.get("pageNum"), q.get("pageSize")));
    }

    // 同上 -> {listParam: 每个排口每个超标因子：标准、最大浓度、最大超标倍数、超标天数（废水）/小时数（废气）、最近超标日}
    String overproof(ApiServer.Request q, String ptype) {
        String wrong = check(q);
        if (wrong != null) {
            return fail(wrong);
        }
        List<Map<String, String>> outlets = outlets(q, ptype);
        if (outlets == null) {
            return fail("排口不存在");
        }
        List<Object> list = new ArrayList<>();
        for (Map<String, String> o : outlets) {
            for (String p : PollutionData.pollutants(ptype)) {
                double max = 0;
                int days = 0;
                int hours = 0;
                String last = "";
                for (Map<String, String> v : data.values(o.get("OUTPUTCODE"), q.get("startTime"), q.get("endTime"))) {
                    if (PollutionData.over(v, p)) {
                        max = Math.max(max, Double.parseDouble(v.get(p)));
                        days++;
                        hours += Integer.parseInt(v.get("OVERHOURS"));
                        last = last.isEmpty() ? v.get("MONITORTIME") : last;
                    }
                }
                if (days > 0) {
                    double std = PollutionData.standard(p);
                    list.add(obj("OUTPUTNAME", o.get("OUTPUTNAME"), "POLLUTANTNAME", POLLUTANT.get(p)[0],
                            "POLLUTANTCODE", POLLUTANT.get(p)[1], "STANDVALUE", std, "AVGSTRENGTH", max, "OVERVALUE", max,
                            "OVERMULTIPLE", round((max - std) / std), "OVERDAYS", days, "OVERCNTS", hours,
                            "MONITORTIME", last));
                }
            }
        }
        return ok(obj("listParam", page(list, q.get("pageNum"), q.get("pageSize"))));
    }

    // 同上 -> {dataList: 各排口每日排放量（kg）及环比（前一天）、同比（去年同日）%, sumList: [范围内合计及其环比、同比]}
    String emission(ApiServer.Request q, String ptype) throws ParseException {
        String wrong = check(q);
        if (wrong != null) {
            return fail(wrong);
        }
        List<Map<String, String>> outlets = outlets(q, ptype);
        if (outlets == null) {
            return fail("排口不存在");
        }
        String[] pfl = PollutionData.isGas(ptype) ? GAS_PFL : WATER_PFL;
        List<Object> list = new ArrayList<>();
        for (Object[] row : days(outlets, q)) {
            Map<String, String> o = (Map<String, String>) row[0];
            String day = ((Map<String, String>) row[1]).get("MONITORTIME");
            List<Map<String, String>> one = new ArrayList<>();
            one.add(o);
            Map<String, Object> m = obj("OUTPUTNAME", o.get("OUTPUTNAME"), "MONITORTIME", day);
            for (int i = 0; i < pfl.length; i++) {
                double now = sum(one, pfl[i], day, day);
                m.put("PFL" + (i + 1), round(now));
                m.put("PFL" + (i + 1) + "HB", change(now, sum(one, pfl[i], shift(day, Calendar.DAY_OF_MONTH, -1), shift(day, Calendar.DAY_OF_MONTH, -1))));
                m.put("PFL" + (i + 1) + "TB", change(now, sum(one, pfl[i], shift(day, Calendar.YEAR, -1), shift(day, Calendar.YEAR, -1))));
            }
            list.add(m);
        }
        String from = q.get("startTime");
        String to = q.get("endTime");
        Map<String, Object> total = new LinkedHashMap<>();
        for (int i = 0; i < pfl.length; i++) {
            double now = sum(outlets, pfl[i], from, to);
            total.put("PFL" + (i + 1) + "Sum", round(now));
            // 环比：紧接在前、等长的一段；同比：去年同一段。不限日期时没有可比的一段
            int hb = 0;
            int tb = 0;
            if (!from.isEmpty() && !to.isEmpty()) {
                int n = (int) ((PollutionData.parse(PollutionData.day(to)).getTime() - PollutionData.parse(PollutionData.day(from)).getTime()) / 86400000L) + 1;
                hb = Math.round(change(now, sum(outlets, pfl[i], shift(from, Calendar.DAY_OF_MONTH, -n), shift(from, Calendar.DAY_OF_MONTH, -1))));
                tb = Math.round(change(now, sum(outlets, pfl[i], shift(from, Calendar.YEAR, -1), shift(to, Calendar.YEAR, -1))));
            }
            total.put("PFL" + (i + 1) + "HBSum", hb);
            total.put("PFL" + (i + 1) + "TBSum", tb);
        }
        List<Object> sumList = new ArrayList<>();
        sumList.add(total);
        return ok(obj("dataList", page(list, q.get("pageNum"), q.get("pageSize")), "sumList", sumList));
    }

    // 有企业的各市：超标企业数/企业数，位置为其企业的平均经纬度 [lng, lat]
    String enterpriseList(ApiServer.Request q) {
        List<Object> list = new ArrayList<>();
        for (Map<String, String> city : regions.children(regions.province)) {
            int count = 0;
            int over = 0;
            double lng = 0;
            double lat = 0;
            for (Map<String, String> c : data.companies) {
                if (c.get("OREGIONCODE").equals(city.get("code"))) {
                    count++;
                    over += overNow(c, "2") + overNow(c, "1") > 0 ? 1 : 0;
                    lng += Double.parseDouble(c.get("LONGITUDE"));
                    lat += Double.parseDouble(c.get("LATITUDE"));
                }
            }
            if (count > 0) {
                List<Object> coordinate = new ArrayList<>();
                coordinate.add(round(lng / count));
                coordinate.add(round(lat / count));
                list.add(obj("oregionname", city.get("name"), "oregioncode", city.get("code"), "exceedingNum", over,
                        "enterpriseNum", count, "coordinate", coordinate));
            }
        }
        return ok(list);
    }

    // oregioncode（所在城市的名称或代码）、flag：flag 为空时是该市的企业，否则是 flag 所指城市以外的企业
    String cityEP(ApiServer.Request q) {
        String city = q.get("oregioncode");
        String flag = q.get("flag");
        if (city.isEmpty()) {
            return fail("未获取到所在城市");
        }
        List<Object> list = new ArrayList<>();
        for (Map<String, String> c : data.companies) {
            String code = c.get("OREGIONCODE");
            boolean in = flag.isEmpty() ? isCity(code, city) : !isCity(code, flag);
            if (in) {
                list.add(obj("pscode", c.get("PSCODE"), "psname", c.get("PSNAME"), "psaddress", c.get("PSADDRESS"),
                        "type", mapType(c), "fqover", overNow(c, "2"), "fsover", overNow(c, "1"),
                        "latitude", Double.parseDouble(c.get("LATITUDE")), "longitude", Double.parseDouble(c.get("LONGITUDE")),
                        "oregionname", name(code), "oregioncode", Integer.parseInt(code),
                        "industrytypecode", c.get("INDUSTRYTYPECODE")));
            }
        }
        return ok(list);
    }

    // ********************************* 计算 *********************************

    /** 请求的企业（pscode），没有时 null */
    private Map<String, String> company(ApiServer.Request q) {
        return q.get("pscode").isEmpty() ? null : find(data.companies, "PSCODE", q.get("pscode"));
    }

    /** 企业与日期参数的错误，没有时 null */
    private String check(ApiServer.Request q) {
        if (company(q) == null) {
            return "企业不存在";
        }
        try {
            String from = q.get("startTime");
            String to = q.get("endTime");
            if (!from.isEmpty() && !to.isEmpty()
                    && PollutionData.parse(PollutionData.day(to)).before(PollutionData.parse(PollutionData.day(from)))) {
                return "结束时间早于开始时间";
            }
        } catch (ParseException e) {
            return "日期格式错误";
        }
        return null;
    }

    /** 企业该类型的排口，outputName 不空时只那一个；没有那个排口时 null */
    private List<Map<String, String>> outlets(ApiServer.Request q, String ptype) {
        List<Map<String, String>> list = data.outlets(q.get("pscode"), ptype);
        String name = q.get("outputName");
        if (name.isEmpty()) {
            return list;
        }
        List<Map<String, String>> one = new ArrayList<>();
        for (Map<String, String> o : list) {
            if (o.get("OUTPUTNAME").equals(name)) {
                one.add(o);
            }
        }
        return one.isEmpty() ? null : one;
    }

    /** 排口与其范围内的日均值 {outlet, value}，新的日期在前，同日按排口 */
    private List<Object[]> days(List<Map<String, String>> outlets, ApiServer.Request q) {
        List<Object[]> rows = new ArrayList<>();
        for (Map<String, String> o : outlets) {
            for (Map<String, String> v : data.values(o.get("OUTPUTCODE"), q.get("startTime"), q.get("endTime"))) {
                rows.add(new Object[]{o, v});
            }
        }
        rows.sort((a, b) -> ((Map<String, String>) b[1]).get("MONITORTIME").compareTo(((Map<String, String>) a[1]).get("MONITORTIME")));
        return rows;
    }

    /** 排口们在日期范围内某污染物的排放量之和（kg） */
    private double sum(List<Map<String, String>> outlets, String pollutant, String from, String to) {
        double s = 0;
        for (Map<String, String> o : outlets) {
            for (Map<String, String> v : data.values(o.get("OUTPUTCODE"), from, to)) {
                s += PollutionData.emission(v, pollutant);
            }
        }
        return s;
    }

    /** 企业该类型的排口今天有无超标：1 / 0 */
    private int overNow(Map<String, String> company, String ptype) {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
        for (Map<String, String> o : data.outlets(company.get("PSCODE"), ptype)) {
            for (Map<String, String> v : data.values(o.get("OUTPUTCODE"), today, today)) {
                for (String p : PollutionData.pollutants(ptype)) {
                    if (PollutionData.over(v, p)) {
                        return 1;
                    }
                }
            }
        }
        return 0;
    }

    /**
     * 地图图标类型（MapCompanyDialog 与 PollutionSourceMonitoringFragment5 的取法）：
     * 5 电厂（电力、热力 44xx）、4 污水处理厂（4620）、3 废水废气兼有、2 废气、1 废水。
     */
    static String mapType(Map<String, String> c) {
        String industry = c.get("INDUSTRYTYPECODE");
        String ptype = c.get("PTYPE");
        if (industry.startsWith("44")) {
            return "5";
        }
        if (industry.equals("4620")) {
            return "4";
        }
        if (ptype.contains("1") && ptype.contains("2")) {
            return "3";
        }
        return ptype.contains("2") ? "2" : "1";
    }

    /** 城市代码 code 是否就是名称或代码 city 所指的市 */
    private boolean isCity(String code, String city) {
        return code.equals(city) || name(code).equals(city);
    }

    private String name(String code) {
        Map<String, String> r = regions.region(code);
        return r == null ? "" : r.get("name");
    }

    /** 变化百分比；比较的一段为 0 时 0 */
    private static float change(double now, double before) {
        return before == 0 ? 0 : (float) round((now - before) / before * 100);
    }

    private static String shift(String day, int field, int amount) throws ParseException {
        Calendar c = Calendar.getInstance();
        c.setTime(PollutionData.parse(PollutionData.day(day)));
        c.add(field, amount);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    /** 35.0 -> "35"，0.5 -> "0.5" */
    private static String num(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v);
    }
}
