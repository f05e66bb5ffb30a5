/** Stand-in for the app's API server, part of {@link stubserver.ApiServer}: the city dashboard endpoints of /wrywry/app/WryIndex2 (a city's totals, districts, industries, basins, daily trend, exceedance counts). */
package stubserver;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.ApiServer.fail;
import static stubserver.ApiServer.obj;
import static stubserver.ApiServer.ok;

/**
 * 一个地区（市或县区，regioncode）在日期范围（startTime～endTime，含两端，空为不限）内的排放情况，
 * 由 {@link PollutionData} 的企业、排口与日均值算出。排放量单位为吨（趋势图为千克）；
 * 排放量字段：废气 PFL1 烟尘、PFL2 SO₂、PFL3 NOx；废水 PFL1 COD、PFL2 氨氮、PFL3 总氮、PFL4 总磷；PFL 为各项之和。
 * 联网企业/排口（LWPSCNT/LWOUTCNT）为监控的全部，生产企业/排口（PSCNT/OUTCNT）为范围内有运行日的。
 */
public class PollutionCountyApi {

    /** 各 PFLn 的污染物（下标 0 不用） */
    private static final String[] GAS_PFL = {null, "DUST", "SO2", "NOX"};
    private static final String[] WATER_PFL = {null, "COD", "NH3", "TN", "TP"};

    private final ApiServer server;
    /** 县区面积（平方千米），county-areas.tsv */
    private final Map<String, Integer> areas = new HashMap<>();

    PollutionCountyApi(ApiServer server) throws IOException {
        this.server = server;
        for (Map<String, String> r : server.table("county-areas.tsv")) {
            areas.put(r.get("code"), Integer.parseInt(r.get("area")));
        }
        server.route("/wrywry/app/WryIndex2/pfqkAllByCounties", this::allByCounties);
        server.route("/wrywry/app/WryIndex2/pfqkByCounties", this::byCounties);
        server.route("/wrywry/app/WryIndex2/pfqkFQByCountiesTrade", q -> byGroup(q, "2", "INDUSTRYTYPENAME", "HYNAME"));
        server.route("/wrywry/app/WryIndex2/pfqkFSByCountiesValley", q -> byGroup(q, "1", "VALLEYNAME", "VALLEYNAME"));
        server.route("/wrywry/app/WryIndex2/pfqkByCountiesMonth", this::byDay);
        server.route("/wrywry/app/WryIndex2/cbCount", this::overCount);
    }

    /** 地区废气、废水的排放总量与联网企业、排口数 */
    private String allByCounties(ApiServer.Request q) {
        String wrong = wrong(q, false);
        if (wrong != null) {
            return fail(wrong);
        }
        Sum gas = sum(companies(q.get("regioncode"), "2"), "2", q);
        Sum water = sum(companies(q.get("regioncode"), "1"), "1", q);
        List<Object> list = new ArrayList<>();
        list.add(obj("FQPFL", round(gas.pfl()), "FQPSCNT", gas.lwps, "FQOUTCNT", gas.lwout,
                "FSPFL", round(water.pfl()), "FSPSCNT", water.lwps, "FSOUTCNT", water.lwout));
        return ok(list);
    }

    /** 地区下各县区一行（县区查询时为其自身），及地区合计 */
    private String byCounties(ApiServer.Request q) {
        String wrong = wrong(q, true);
        if (wrong != null) {
            return fail(wrong);
        }
        String ptype = q.get("ptype");
        Map<String, String> region = server.regions.region(q.get("regioncode"));
        List<Map<String, String>> counties = server.regions.children(region.get("code"));
        // 县区没有下级：它自身一行，属于它的市
        boolean self = counties.isEmpty();
        if (self) {
            counties.add(region);
        }
        Map<String, String> owner = self ? server.regions.region(region.get("parent")) : region;
        List<Object> dataList = new ArrayList<>();
        Sum total = new Sum();
        int totalArea = 0;
        for (Map<String, String> c : counties) {
            Sum s = sum(companies(c.get("code"), ptype), ptype, q);
            total.add(s);
            int area = areas.getOrDefault(c.get("code"), 0);
            totalArea += area;
            Map<String, Object> row = obj("OREGIONNAME", owner.get("name"), "OREGIONCODE", RegionApi.code(owner));
            row.put("REGIONNAME", c.get("name"));
            row.put("REGIONCODE", RegionApi.code(c));
            row.putAll(s.fields(area));
            dataList.add(row);
        }
        Map<String, Object> sum = obj("OREGIONNAME", region.get("name"), "OREGIONCODE", RegionApi.code(region));
        sum.putAll(total.fields(totalArea));
        List<Object> list = new ArrayList<>();
        list.add(obj("dataList", dataList, "sumList", Collections.singletonList(sum)));
        return ok(list);
    }

    /** 地区的企业按行业（废气）或流域（废水）分组，排放量大的在前，ZB 为占地区总量的百分比 */
    private String byGroup(ApiServer.Request q, String ptype, String column, String key) {
        String wrong = wrong(q, false);
        if (wrong != null) {
            return fail(wrong);
        }
        Map<String, List<Map<String, String>>> groups = new LinkedHashMap<>();
        for (Map<String, String> c : companies(q.get("regioncode"), ptype)) {
            groups.computeIfAbsent(c.get(column), k -> new ArrayList<>()).add(c);
        }
        List<Sum> sums = new ArrayList<>();
        Sum total = new Sum();
        for (List<Map<String, String>> g : groups.values()) {
            Sum s = sum(g, ptype, q);
            s.name = g.get(0).get(column);
            sums.add(s);
            total.add(s);
        }
        sums.sort((a, b) -> Double.compare(b.pfl(), a.pfl()));
        List<Object> dataList = new ArrayList<>();
        for (Sum s : sums) {
            Map<String, Object> row = obj(key, s.name);
            row.putAll(s.fields(0));
            row.remove("PFQD");
            row.remove("FLOORAREA");
            row.put("ZB", total.pfl() > 0 ? String.format("%.2f", s.pfl() * 100 / total.pfl()) : "0.00");
            dataList.add(row);
        }
        List<Object> list = new ArrayList<>();
        list.add(obj("dataList", dataList));
        return ok(list);
    }

    /** 截至 endTime（空为今天）的近 30 天，地区每天的排放量（千克）与生产企业、排口数 */
    private String byDay(ApiServer.Request q) throws Exception {
        String wrong = wrong(q, true);
        if (wrong != null) {
            return fail(wrong);
        }
        String ptype = q.get("ptype");
        Map<String, String> region = server.regions.region(q.get("regioncode"));
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        if (!q.get("endTime").isEmpty()) {
            c.setTime(PollutionData.parse(PollutionData.day(q.get("endTime"))));
        }
        String to = f.format(c.getTime());
        c.add(Calendar.DAY_OF_MONTH, -29);
        String from = f.format(c.getTime());
        // 每天一组：[0..4] 排放量，[5] 生产企业数，[6] 运行排口数
        Map<String, double[]> days = new LinkedHashMap<>();
        for (int i = 0; i < 30; i++) {
            days.put(f.format(c.getTime()), new double[7]);
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        String[] pfl = PollutionData.isGas(ptype) ? GAS_PFL : WATER_PFL;
        for (Map<String, String> company : companies(region.get("code"), ptype)) {
            Map<String, Boolean> producing = new HashMap<>();
            for (Map<String, String> o : server.pollution.outlets(company.get("PSCODE"), ptype)) {
                for (Map<String, String> v : server.pollution.values(o.get("OUTPUTCODE"), from, to)) {
                    double[] d = days.get(v.get("MONITORTIME"));
                    if (!v.get("STOP").isEmpty()) {
                        continue;
                    }
                    for (int i = 1; i < pfl.length; i++) {
                        d[i] += PollutionData.emission(v, pfl[i]);
                    }
                    d[6]++;
                    producing.put(v.get("MONITORTIME"), true);
                }
            }
            for (String day : producing.keySet()) {
                days.get(day)[5]++;
            }
        }
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, double[]> e : days.entrySet()) {
            double[] d = e.getValue();
            list.add(obj("MONITORTIME", e.getKey(), "PFL", round(d[1] + d[2] + d[3] + d[4]),
                    "PFL1", round(d[1]), "PFL2", round(d[2]), "PFL3", round(d[3]), "PFL4", round(d[4]),
                    "OREGIONCODE", RegionApi.code(region), "OREGIONNAME", region.get("name"),
                    "PSCNT", (int) d[5], "OUTCNT", (int) d[6]));
        }
        return ok(list);
    }

    /** 地区的超标企业数：废气按超标小时累计，废水按污染物日均值超标的排口日累计 */
    private String overCount(ApiServer.Request q) {
        String wrong = wrong(q, false);
        if (wrong != null) {
            return fail(wrong);
        }
        String code = q.get("regioncode");
        int gasCompanies = 0;
        int gasHours = 0;
        for (Map<String, String> company : companies(code, "2")) {
            int hours = 0;
            for (Map<String, String> v : values(company, "2", q)) {
                hours += v.get("OVERHOURS").isEmpty() ? 0 : Integer.parseInt(v.get("OVERHOURS"));
            }
            gasCompanies += hours > 0 ? 1 : 0;
            gasHours += hours;
        }
        int waterCompanies = 0;
        int waterDays = 0;
        for (Map<String, String> company : companies(code, "1")) {
            int days = 0;
            for (Map<String, String> v : values(company, "1", q)) {
                for (String p : PollutionData.WATER) {
                    if (PollutionData.over(v, p)) {
                        days++;
                        break;
                    }
                }
            }
            waterCompanies += days > 0 ? 1 : 0;
            waterDays += days;
        }
        List<Object> list = new ArrayList<>();
        list.add(obj("FQOVERPSCNT", gasCompanies, "FQOVERHOURS", gasHours,
                "FSOVERPSCNT", waterCompanies, "FSOVERDAYS", waterDays));
        return ok(list);
    }

    // ********************************* 计算 *********************************

    /** 一组企业的合计 */
    private static class Sum {
        String name;
        int lwps, lwout, ps, out;
        /** PFL1..PFL4 的千克数（下标 0 不用） */
        final double[] kg = new double[5];

        void add(Sum s) {
            lwps += s.lwps;
            lwout += s.lwout;
            ps += s.ps;
            out += s.out;
            for (int i = 1; i < kg.length; i++) {
                kg[i] += s.kg[i];
            }
        }

        /** 排放总量（吨） */
        double pfl() {
            return (kg[1] + kg[2] + kg[3] + kg[4]) / 1000;
        }

        /** 行的计数与排放量字段；面积为 0 时强度为 0 */
        Map<String, Object> fields(int area) {
            return obj("PSCNT", ps, "OUTCNT", out, "LWPSCNT", lwps, "LWOUTCNT", lwout,
                    "PFL", round(pfl()), "PFL1", round(kg[1] / 1000), "PFL2", round(kg[2] / 1000),
                    "PFL3", round(kg[3] / 1000), "PFL4", round(kg[4] / 1000),
                    "PFQD", area > 0 ? round(pfl() * 1000 / area) : 0.0, "FLOORAREA", area);
        }
    }

    /** 企业在请求日期范围内的排放合计 */
    private Sum sum(List<Map<String, String>> companies, String ptype, ApiServer.Request q) {
        String[] pfl = PollutionData.isGas(ptype) ? GAS_PFL : WATER_PFL;
        Sum s = new Sum();
        for (Map<String, String> company : companies) {
            boolean producing = false;
            for (Map<String, String> o : server.pollution.outlets(company.get("PSCODE"), ptype)) {
                s.lwout++;
                boolean running = false;
                for (Map<String, String> v : server.pollution.values(o.get("OUTPUTCODE"), q.get("startTime"), q.get("endTime"))) {
                    running |= v.get("STOP").isEmpty();
                    for (int i = 1; i < pfl.length; i++) {
                        s.kg[i] += PollutionData.emission(v, pfl[i]);
                    }
                }
                if (running) {
                    s.out++;
                    producing = true;
                }
            }
            s.lwps++;
            s.ps += producing ? 1 : 0;
        }
        return s;
    }

    /** 地区（市、县区）内监控该类型的企业 */
    private List<Map<String, String>> companies(String region, String ptype) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> c : server.pollution.companies(ptype)) {
            if (PollutionData.inRegion(c, region)) {
                list.add(c);
            }
        }
        return list;
    }

    /** 企业该类型各排口在请求日期范围内的日均值 */
    private List<Map<String, String>> values(Map<String, String> company, String ptype, ApiServer.Request q) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> o : server.pollution.outlets(company.get("PSCODE"), ptype)) {
            list.addAll(server.pollution.values(o.get("OUTPUTCODE"), q.get("startTime"), q.get("endTime")));
        }
        return list;
    }

    /** 请求不对时的提示：地区、日期（yyyy-MM-dd，开始不晚于结束）、需要时的类型（1 废水 / 2 废气） */
    private String wrong(ApiServer.Request q, boolean needType) {
        String code = q.get("regioncode");
        if (code.isEmpty()) {
            return "请选择地区";
        }
        if (server.regions.region(code) == null) {
            return "地区不存在";
        }
        String start = PollutionData.day(q.get("startTime"));
        String end = PollutionData.day(q.get("endTime"));
        for (String t : new String[]{start, end}) {
            if (!t.isEmpty() && !t.matches("\\d{4}-\\d{2}-\\d{2}")) {
                return "日期格式错误：" + t;
            }
        }
        if (!start.isEmpty() && !end.isEmpty() && start.compareTo(end) > 0) {
            return "开始时间不能晚于结束时间";
        }
        if (needType && !"1".equals(q.get("ptype")) && !"2".equals(q.get("ptype"))) {
            return "污染类型错误";
        }
        return null;
    }

    /** 保留 4 位小数 */
    private static double round(double v) {
        return Math.round(v * 10000) / 10000.0;
    }
}
