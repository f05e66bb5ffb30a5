/** Stand-in for the app's API server, part of {@link stubserver.ApiServer}: the pollution-source tables of /wrywry (latest data, top ten, stoppages, exceedances, emissions by region and industry), computed from {@link PollutionData} and {@link RegionApi}. */
package stubserver;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.ApiServer.fail;
import static stubserver.ApiServer.obj;
import static stubserver.ApiServer.ok;
import static stubserver.ApiServer.page;

/**
 * 污染源的各种表格。参数：ptype 1 废水 / 2 废气；regioncode 省、市或县区代码；startTime、endTime
 * （yyyy-MM-dd，可带时分秒，空为不限）。排放量单位 kg，保留两位小数（queryHyList 为吨）。
 * <p>
 * 排放量的编号：废气 PFL1 烟尘、PFL2 SO₂、PFL3 NOx；废水 PFL1 COD、PFL2 氨氮、PFL3 总氮、PFL4 总磷
 * （EmissionData 的废水表第三项为总磷：城市表 PFL3，行业表 PFL）。超标统计的编号：废气 1 烟尘、2 SO₂、
 * 3 NOx；废水 1 COD、2 氨氮、3 总磷、4 总氮。停运来自日均值的 STOP 列，连续停运的日子合为一条。
 */
public class PollutionTableApi {

    static final String WRY = "/wrywry/app/";

    /** 污染物的显示名与编码 */
    static final Map<String, String[]> POLLUTANT = new LinkedHashMap<>();

    static {
        POLLUTANT.put("DUST", new String[]{"烟尘", "001"});
        POLLUTANT.put("SO2", new String[]{"SO₂", "002"});
        POLLUTANT.put("NOX", new String[]{"NOx", "003"});
        POLLUTANT.put("COD", new String[]{"COD", "011"});
        POLLUTANT.put("NH3", new String[]{"氨氮", "060"});
        POLLUTANT.put("TN", new String[]{"总氮", "065"});
        POLLUTANT.put("TP", new String[]{"总磷", "101"});
    }

    static final String[] GAS_PFL = {"DUST", "SO2", "NOX"};
    static final String[] WATER_PFL = {"COD", "NH3", "TN", "TP"};
    static final String[] WATER_OVER = {"COD", "NH3", "TP", "TN"};
    static final String[] WATER_EMISSION = {"COD", "NH3", "TP"};

    private final PollutionData data;
    private final RegionApi regions;
    /** 最早一天的日均值日期 */
    private final String firstDay;

    /** 请求有误：回答 status:false 与这条消息 */
    static class Bad extends RuntimeException {
        Bad(String msg) {
            super(msg);
        }
    }

    PollutionTableApi(ApiServer server) {
        data = server.pollution;
        regions = server.regions;
        String first = null;
        for (Map<String, String> v : data.values) {
            if (first == null || v.get("MONITORTIME").compareTo(first) < 0) {
                first = v.get("MONITORTIME");
            }
        }
        firstDay = first;
        route(server, WRY + "WryIndex2/newData", this::newData);
        route(server, WRY + "WryIndex2/topTen", q -> ok(emissionRows(q, false, true)));
        route(server, WRY + "WryIndex2/paifang", q -> ok(emissionRows(q, false, false)));
        route(server, WRY + "WryIndex2/paifang_hy", q -> ok(emissionRows(q, true, false)));
        route(server, "/wrywry/tempAppwry/queryFSListByCityAndHl", q -> ok(emissionRows(q, true, false)));
        route(server, "/wrywry/tempAppwry/queryHyList", this::queryHyList);
        route(server, WRY + "WryIndex2/qiyeStop", this::qiyeStop);
        route(server, WRY + "WryIndex2/chaobiao", this::chaobiao);
        route(server, WRY + "ExceedingData/FSexceedingList", q -> exceedingList(q, "1"));
        route(server, WRY + "ExceedingData/FQexceedingList", q -> exceedingList(q, "2"));
        route(server, WRY + "ExceedingData/FSexceedingListByRegion", q -> exceedingByRegion(q, "1"));
        route(server, WRY + "ExceedingData/FQexceedingListByRegion", q -> exceedingByRegion(q, "2"));
        route(server, WRY + "EmissionData/FSEmissionRegionList", q -> emissionList(q, "1", false));
        route(server, WRY + "EmissionData/FSEmissionTradeList", q -> emissionList(q, "1", true));
        route(server, WRY + "EmissionData/FQEmissionRegionList", q -> emissionList(q, "2", false));
        route(server, WRY + "EmissionData/FQEmissionTradeList", q -> emissionList(q, "2", true));
        route(server, WRY + "TapData/list", this::tapData);
        route(server, WRY + "SearchPI/indexClick", this::indexClick);
    }

    private static void route(ApiServer server, String path, ApiServer.Route r) {
        server.route(path, q -> {
            try {
                return r.answer(q);
            } catch (Bad e) {
                return fail(e.getMessage());
            }
        });
    }

    // ********************************* WryIndex2 *********************************

    // ptype, regioncode, [pageNum, pageSize]: 各排口最近一天有数的日均值
    String newData(ApiServer.Request q) {
        String ptype = ptype(q.get("ptype"));
        String region = region(q.get("regioncode"));
        List<Object> list = new ArrayList<>();
        for (Map<String, String> c : companies(ptype, region)) {
            for (Map<String, String> o : data.outlets(c.get("PSCODE"), ptype)) {
                Map<String, String> v = null;
                for (Map<String, String> row : data.values(o.get("OUTPUTCODE"), "", "")) {
                    if (row.get("STOP").isEmpty() && (v == null || row.get("MONITORTIME").compareTo(v.get("MONITORTIME")) > 0)) {
                        v = row;
                    }
                }
                if (v == null) {
                    continue;
                }
                Map<String, Object> r = company(c);
                r.put("OUTPUTNAME", o.get("OUTPUTNAME"));
                r.put("OUTPUTCODE", Integer.parseInt(o.get("OUTPUTCODE")));
                r.put("MONITORTIME", v.get("MONITORTIME"));
                for (String p : PollutionData.pollutants(ptype)) {
                    r.put("STAND_" + p, std(p));
                    r.put("VALUE_" + p, Double.parseDouble(v.get(p)));
                }
                double ll = Double.parseDouble(v.get("LL"));
                if (PollutionData.isGas(ptype)) {
                    // 流量 万m³ 换成 m³；工况参数：PAR_S01 含氧量、PAR_S02 流速、PAR_S03 烟温
                    r.put("FQLL", Math.round(ll * 10000));
                    r.put("PAR_S01", Double.parseDouble(v.get("PAR_S01")));
                    r.put("PAR_S02", Double.parseDouble(v.get("PAR_S02")));
                    r.put("PAR_S03", Double.parseDouble(v.get("PAR_S03")));
                } else {
                    r.put("FSLL", ll);
                }
                list.add(r);
            }
        }
        return ok(page(list, q.get("pageNum"), q.get("pageSize")));
    }

    /**
     * ptype, regioncode, startTime, endTime（行业/流域表另带 hyName 或 valleyname）：各企业在时段内的排放量，
     * 多的在前；未生产（时段内无数）的企业 PFL 为 ""，排在最后。topTen 只取有排放的前十家。
     */
    List<Object> emissionRows(ApiServer.Request q, boolean byGroup, boolean topTen) {
        String ptype = ptype(q.get("ptype"));
        String region = region(q.get("regioncode"));
        String[] range = range(q);
        String group = "";
        String column = "";
        if (byGroup) {
            boolean valley = q.params.containsKey("valleyname");
            group = q.get(valley ? "valleyname" : "hyName");
            column = valley ? "VALLEYNAME" : "INDUSTRYTYPENAME";
            if (group.isEmpty()) {
                throw new Bad(valley ? "请选择流域" : "请选择行业");
            }
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, String> c : companies(ptype, region)) {
            if (byGroup && !c.get(column).equals(group)) {
                continue;
            }
            Emission e = emission(data.outlets(c.get("PSCODE"), ptype), ptype, range);
            if (topTen && !e.producing) {
                continue;
            }
            Map<String, Object> r = company(c);
            e.put(r, pflKeys(ptype), "");
            rows.add(r);
        }
        rows.sort((a, b) -> Double.compare(total(b), total(a)));
        List<Object> list = new ArrayList<>(topTen ? rows.subList(0, Math.min(10, rows.size())) : rows);
        return list;
    }

    private static double total(Map<String, Object> r) {
        Object pfl = r.get("PFL");
        return pfl instanceof Double ? (Double) pfl : -1;
    }

    // hYname, startTime, endTime: 某行业（废气）在各市的企业、排口与排放量（吨），多的在前
    String queryHyList(ApiServer.Request q) {
        String industry = q.get("hYname");
        if (industry.isEmpty()) {
            return fail("请选择行业");
        }
        String[] range = range(q);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, String> city : regions.children(regions.province)) {
            List<Map<String, String>> outlets = new ArrayList<>();
            int companies = 0;
            int producing = 0;
            int producingOutlets = 0;
            for (Map<String, String> c : companies("2", city.get("code"))) {
                if (c.get("INDUSTRYTYPENAME").equals(industry)) {
                    companies++;
                    boolean any = false;
                    for (Map<String, String> o : data.outlets(c.get("PSCODE"), "2")) {
                        outlets.add(o);
                        if (emission(single(o), "2", range).producing) {
                            producingOutlets++;
                            any = true;
                        }
                    }
                    producing += any ? 1 : 0;
                }
            }
            if (companies == 0) {
                continue;
            }
            Map<String, Object> r = obj("OREGIONNAME", city.get("name"), "OREGIONCODE", city.get("code"),
                    "LWPSCNT", companies, "LWOUTCNT", outlets.size(), "PSCNT", producing, "OUTCNT", producingOutlets);
            emission(outlets, "2", range).put(r, pflKeys("2"), 0.0);
            // 这张表的排放量以吨计，同全省各表保留三位小数
            r.replaceAll((k, v) -> k.startsWith("PFL") ? PollutionIndexApi.round((Double) v / 1000, 3) : v);
            rows.add(r);
        }
        rows.sort((a, b) -> Double.compare(total(b), total(a)));
        return ok(rows);
    }

    // ptype, regioncode, startTime, endTime: 时段内的停运（连续停运的日子合为一条），新的在前
    String qiyeStop(ApiServer.Request q) {
        String ptype = ptype(q.get("ptype"));
        String region = region(q.get("regioncode"));
        String[] range = range(q);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, String> c : companies(ptype, region)) {
            for (Map<String, String> o : data.outlets(c.get("PSCODE"), ptype)) {
                Map<String, Object> stop = null;
                // values() 新的在前：倒着走，从早到晚
                List<Map<String, String>> values = data.values(o.get("OUTPUTCODE"), range[0], range[1]);
                for (int i = values.size() - 1; i >= 0; i--) {
                    Map<String, String> v = values.get(i);
                    String day = v.get("MONITORTIME");
                    String reason = v.get("STOP");
                    if (reason.isEmpty()) {
                        stop = null;
                        continue;
                    }
                    if (stop != null && stop.get("REASONDESCRIPTION").equals(reason)
                            && LocalDate.parse((String) stop.get("ENDDATE")).plusDays(1).toString().equals(day)) {
                        stop.put("ENDDATE", day);
                        stop.put("HOURS", (Integer) stop.get("HOURS") + 24);
                        continue;
                    }
                    stop = company(c);
                    stop.put("OUTPUTNAME", o.get("OUTPUTNAME"));
                    stop.put("STARTDATE", day);
                    stop.put("ENDDATE", day);
                    stop.put("HOURS", 24);
                    stop.put("REASONDESCRIPTION", reason);
                    list.add(stop);
                }
            }
        }
        list.sort((a, b) -> ((String) b.get("STARTDATE")).compareTo((String) a.get("STARTDATE")));
        return ok(list);
    }

    // ptype, regioncode, startTime, endTime: 各排口各污染物的超标（超标日数或小时数、浓度范围、倍数范围）
    String chaobiao(ApiServer.Request q) {
        String ptype = ptype(q.get("ptype"));
        String region = region(q.get("regioncode"));
        String[] range = range(q);
        List<Object> list = new ArrayList<>();
        for (Over o : overs(ptype, region, range, "")) {
            Map<String, Object> r = o.row();
            r.put("OVERDAYS", o.days);
            r.put("OVERHOURS", o.hours);
            r.put("CBFW", num(o.min) + "~" + num(o.max));
            r.put("BSFW", num(o.multiple(o.min)) + "~" + num(o.multiple(o.max)));
            list.add(r);
        }
        return ok(list);
    }

    // ********************************* ExceedingData *********************************

    /**
     * timeType, startTime, endTime: 各市的超标企业数与超标时长（废水日数、废气小时数）及全省合计。
     * 累计：废水为有超标的排口日数，废气为这些日子的超标小时数。
     */
    String exceedingList(ApiServer.Request q, String ptype) {
        timeType(q);
        String[] range = range(q);
        boolean gas = PollutionData.isGas(ptype);
        String[] order = gas ? GAS_PFL : WATER_OVER;
        String unit = gas ? "OVERHOURS" : "OVERDAYS";
        String sumKey = gas ? "SUMHOUR" : "SUMDAY";
        List<Object> rows = new ArrayList<>();
        Map<String, Object> sum = new LinkedHashMap<>();
        for (Map<String, String> city : regions.children(regions.province)) {
            if (companies(ptype, city.get("code")).isEmpty()) {
                continue;
            }
            Map<String, Object> r = obj("OREGIONCODE", RegionApi.code(city), "OREGIONNAME", city.get("name"));
            List<Over> overs = overs(ptype, city.get("code"), range, "");
            for (int i = 0; i < order.length; i++) {
                List<String> psList = new ArrayList<>();
                int time = 0;
                for (Over o : overs) {
                    if (o.pollutant.equals(order[i])) {
                        time += gas ? o.hours : o.days;
                        if (!psList.contains(o.company.get("PSCODE"))) {
                            psList.add(o.company.get("PSCODE"));
                        }
                    }
                }
                r.put("OVERPSCNT" + (i + 1), psList.size());
                r.put(unit + (i + 1), time);
            }
            r.put(sumKey, cumulative(ptype, city.get("code"), range));
            for (String k : r.keySet()) {
                if (!k.startsWith("OREGION")) {
                    sum.merge(k + "Sum", r.get(k), (a, b) -> (Integer) a + (Integer) b);
                }
            }
            rows.add(r);
        }
        return ok(obj("sumList", single(sum), "dataList", rows));
    }

    /** 地区内有超标的排口日数（废水）或这些日子的超标小时数（废气） */
    private int cumulative(String ptype, String region, String[] range) {
        int n = 0;
        for (Map<String, String> c : companies(ptype, region)) {
            for (Map<String, String> o : data.outlets(c.get("PSCODE"), ptype)) {
                for (Map<String, String> v : data.values(o.get("OUTPUTCODE"), range[0], range[1])) {
                    boolean over = false;
                    for (String p : PollutionData.pollutants(ptype)) {
                        over |= PollutionData.over(v, p);
                    }
                    if (over) {
                        n += PollutionData.isGas(ptype) ? Integer.parseInt(v.get("OVERHOURS")) : 1;
                    }
                }
            }
        }
        return n;
    }

    // regionCode, timeType, startTime, endTime, pollutantcode（空为全部）: 地区内各排口各污染物的超标
    String exceedingByRegion(ApiServer.Request q, String ptype) {
        timeType(q);
        String region = region(q.get("regionCode"));
        String[] range = range(q);
        String pollutant = "";
        String code = q.get("pollutantcode");
        if (!code.isEmpty()) {
            for (String p : PollutionData.pollutants(ptype)) {
                if (POLLUTANT.get(p)[1].equals(code)) {
                    pollutant = p;
                }
            }
            if (pollutant.isEmpty()) {
                return fail("超标因子不存在");
            }
        }
        List<Object> list = new ArrayList<>();
        for (Over o : overs(ptype, region, range, pollutant)) {
            Map<String, Object> r = o.row();
            r.put("PSCODE", o.company.get("PSCODE"));
            r.put("POLLUTANTCODE", POLLUTANT.get(o.pollutant)[1]);
            // 超标累计时间：废水为日数，废气为小时数
            r.put("OVERDAYS", PollutionData.isGas(ptype) ? o.hours : o.days);
            r.put("AVGSTRENGTHMIN", o.min);
            r.put("AVGSTRENGTHMAX", o.max);
            r.put("OVERMULTIPLEMIN", num(o.multiple(o.min)));
            r.put("OVERMULTIPLEMAX", num(o.multiple(o.max)));
            r.put("MONITORTIME", o.last);
            list.add(r);
        }
        return ok(list);
    }

    // ********************************* EmissionData *********************************

    /**
     * timeType, startTime, endTime: 各市（或各行业）的企业数、排口数、排放量及同比、环比（%）与全省合计。
     * 环比对照紧挨着的前一段同样天数，同比对照去年同期；对照期早于已有数据或对照为 0 时为 "--"。
     */
    String emissionList(ApiServer.Request q, String ptype, boolean byTrade) {
        timeType(q);
        String[] range = range(q);
        String[] pollutants = PollutionData.isGas(ptype) ? GAS_PFL : WATER_EMISSION;
        String[] keys = {"PFL1", "PFL2", byTrade && !PollutionData.isGas(ptype) ? "PFL" : "PFL3"};
        // 分组：市（代码 → 名称）或行业
        Map<String, List<Map<String, String>>> groups = new LinkedHashMap<>();
        if (!byTrade) {
            for (Map<String, String> city : regions.children(regions.province)) {
                for (Map<String, String> c : companies(ptype, city.get("code"))) {
                    groups.computeIfAbsent(city.get("code"), k -> new ArrayList<>()).add(c);
                }
            }
        } else {
            for (Map<String, String> c : data.companies(ptype)) {
                groups.computeIfAbsent(c.get("INDUSTRYTYPECODE"), k -> new ArrayList<>()).add(c);
            }
        }
        List<Object> rows = new ArrayList<>();
        List<Map<String, String>> allOutlets = new ArrayList<>();
        for (Map.Entry<String, List<Map<String, String>>> g : groups.entrySet()) {
            List<Map<String, String>> outlets = new ArrayList<>();
            for (Map<String, String> c : g.getValue()) {
                outlets.addAll(data.outlets(c.get("PSCODE"), ptype));
            }
            allOutlets.addAll(outlets);
            Map<String, String> first = g.getValue().get(0);
            Map<String, Object> r = byTrade
                    ? obj("INDUSTRYTYPECODE", g.getKey(), "INDUSTRYTYPENAME", first.get("INDUSTRYTYPENAME"))
                    : obj("OREGIONCODE", Integer.parseInt(g.getKey()), "OREGIONNAME", regions.region(g.getKey()).get("name"));
            r.put("PSCNT", g.getValue().size());
            r.put("OUTCNT", outlets.size());
            compare(r, outlets, ptype, pollutants, keys, range, "", "TBBF", "HBBF");
            rows.add(r);
        }
        Map<String, Object> sum = obj("PSCNTSum", data.companies(ptype).size(), "OUTCNTSum", allOutlets.size());
        compare(sum, allOutlets, ptype, pollutants, keys, range, "Sum", "TBSum", "HBSum");
        return ok(obj("sumList", single(sum), "dataList", rows));
    }

    /** 排放量 key+suffix 及其同比、环比 */
    private void compare(Map<String, Object> into, List<Map<String, String>> outlets, String ptype, String[] pollutants,
                         String[] keys, String[] range, String suffix, String tb, String hb) {
        Emission now = emission(outlets, ptype, range);
        Emission lastYear = null;
        Emission before = null;
        if (!range[0].isEmpty() && !range[1].isEmpty()) {
            LocalDate from = LocalDate.parse(range[0]);
            LocalDate to = LocalDate.parse(range[1]);
            long days = to.toEpochDay() - from.toEpochDay() + 1;
            lastYear = base(outlets, ptype, from.minusYears(1), to.minusYears(1));
            before = base(outlets, ptype, from.minusDays(days), from.minusDays(1));
        }
        for (int i = 0; i < pollutants.length; i++) {
            double v = now.sums.get(pollutants[i]);
            into.put(keys[i] + suffix, num(v));
            into.put(keys[i] + tb, percent(v, lastYear, pollutants[i]));
            into.put(keys[i] + hb, percent(v, before, pollutants[i]));
        }
    }

    /** 对照期的排放量；早于已有数据时为 null */
    private Emission base(List<Map<String, String>> outlets, String ptype, LocalDate from, LocalDate to) {
        if (from.toString().compareTo(firstDay) < 0) {
            return null;
        }
        return emission(outlets, ptype, new String[]{from.toString(), to.toString()});
    }

    private static String percent(double v, Emission base, String pollutant) {
        if (base == null || base.sums.get(pollutant) == 0) {
            return "--";
        }
        double b = base.sums.get(pollutant);
        return String.valueOf(num((v - b) / b * 100));
    }

    // ********************************* TapData、SearchPI *********************************

    // 各市联网（监控）与今天在生产的企业数、排口（基站）数，及全省合计
    String tapData(ApiServer.Request q) {
        String today = LocalDate.now().toString();
        List<Object> rows = new ArrayList<>();
        Map<String, Object> sum = new LinkedHashMap<>();
        for (Map<String, String> city : regions.children(regions.province)) {
            Map<String, Object> r = obj("oregioncode", RegionApi.code(city), "oregionname", city.get("name"));
            for (String ptype : new String[]{"2", "1"}) {
                String pre = PollutionData.isGas(ptype) ? "fq" : "fs";
                int jkqy = 0, jkjz = 0, scqy = 0, scjz = 0;
                for (Map<String, String> c : companies(ptype, city.get("code"))) {
                    jkqy++;
                    boolean producing = false;
                    for (Map<String, String> o : data.outlets(c.get("PSCODE"), ptype)) {
                        jkjz++;
                        if (emission(single(o), ptype, new String[]{today, today}).producing) {
                            scjz++;
                            producing = true;
                        }
                    }
                    scqy += producing ? 1 : 0;
                }
                r.put(pre + "jkqy", jkqy);
                r.put(pre + "jkjz", jkjz);
                r.put(pre + "scqy", scqy);
                r.put(pre + "scjz", scjz);
            }
            if ((Integer) r.get("fqjkqy") + (Integer) r.get("fsjkqy") == 0) {
                continue;
            }
            for (String k : r.keySet()) {
                if (!k.startsWith("oregion")) {
                    sum.merge(k + "Sum", r.get(k), (a, b) -> (Integer) a + (Integer) b);
                }
            }
            rows.add(r);
        }
        return ok(single(obj("dataList", rows, "sumList", single(sum))));
    }

    /**
     * ptype, city_id, district_id, work_type（行业代码）, PItype（空全部、0 运行、1 停运）, pageNum, pageSize:
     * 企业列表；今天有排口停运的企业为停运。
     */
    String indexClick(ApiServer.Request q) {
        String ptype = ptype(q.get("ptype"));
        String region = q.get("district_id").isEmpty() ? region(q.get("city_id")) : region(q.get("district_id"));
        String status = q.get("PItype");
        if (!status.isEmpty() && !status.equals("0") && !status.equals("1")) {
            return fail("运行状态错误");
        }
        String today = LocalDate.now().toString();
        List<Object> list = new ArrayList<>();
        for (Map<String, String> c : companies(ptype, region)) {
            if (!q.get("work_type").isEmpty() && !q.get("work_type").equals(c.get("INDUSTRYTYPECODE"))) {
                continue;
            }
            List<Map<String, String>> outlets = data.outlets(c.get("PSCODE"), ptype);
            boolean stopped = false;
            for (Map<String, String> o : outlets) {
                for (Map<String, String> v : data.values(o.get("OUTPUTCODE"), today, today)) {
                    stopped |= !v.get("STOP").isEmpty();
                }
            }
            if (!status.isEmpty() && stopped != status.equals("1")) {
                continue;
            }
            Map<String, Object> r = company(c);
            r.put("OUTCNT", outlets.size());
            r.put("PSSTATUS", stopped ? "停运" : "运行");
            list.add(r);
        }
        return ok(page(list, q.get("pageNum"), q.get("pageSize")));
    }

    // ********************************* 计算 *********************************

    /** 一组排口在时段内各污染物的排放量；producing：有一天有数（未停运） */
    static class Emission {
        final Map<String, Double> sums = new LinkedHashMap<>();
        boolean producing;

        /** PFL（总量）与 PFL1.. 放入行；未生产时都为 idle */
        void put(Map<String, Object> row, String[] keys, Object idle) {
            double total = 0;
            for (String p : keys) {
                total += sums.get(p);
            }
            row.put("PFL", producing ? num(total) : idle);
            for (int i = 0; i < keys.length; i++) {
                row.put("PFL" + (i + 1), producing ? num(sums.get(keys[i])) : idle);
            }
        }
    }

    private Emission emission(List<Map<String, String>> outlets, String ptype, String[] range) {
        Emission e = new Emission();
        for (String p : PollutionData.pollutants(ptype)) {
            e.sums.put(p, 0.0);
        }
        for (Map<String, String> o : outlets) {
            for (Map<String, String> v : data.values(o.get("OUTPUTCODE"), range[0], range[1])) {
                if (!v.get("STOP").isEmpty()) {
                    continue;
                }
                e.producing = true;
                for (String p : PollutionData.pollutants(ptype)) {
                    e.sums.merge(p, PollutionData.emission(v, p), Double::sum);
                }
            }
        }
        return e;
    }

    /** 一个排口一种污染物在时段内的超标 */
    class Over {
        Map<String, String> company;
        Map<String, String> outlet;
        String pollutant;
        int days;
        int hours;
        double min = Double.MAX_VALUE;
        double max;
        String last = "";

        double multiple(double value) {
            return (value - PollutionData.standard(pollutant)) / PollutionData.standard(pollutant);
        }

        Map<String, Object> row() {
            Map<String, Object> r = company(company);
            r.put("OUTPUTNAME", outlet.get("OUTPUTNAME"));
            r.put("POLLUTANTNAME", POLLUTANT.get(pollutant)[0]);
            r.put("STANDVALUE", std(pollutant));
            return r;
        }
    }

    /** 地区内各排口各污染物（pollutant 为空时全部）在时段内的超标，按企业、排口、污染物排列 */
    private List<Over> overs(String ptype, String region, String[] range, String pollutant) {
        List<Over> list = new ArrayList<>();
        for (Map<String, String> c : companies(ptype, region)) {
            for (Map<String, String> o : data.outlets(c.get("PSCODE"), ptype)) {
                for (String p : PollutionData.pollutants(ptype)) {
                    if (!pollutant.isEmpty() && !pollutant.equals(p)) {
                        continue;
                    }
                    Over over = new Over();
                    over.company = c;
                    over.outlet = o;
                    over.pollutant = p;
                    for (Map<String, String> v : data.values(o.get("OUTPUTCODE"), range[0], range[1])) {
                        if (PollutionData.over(v, p)) {
                            double value = Double.parseDouble(v.get(p));
                            over.days++;
                            over.hours += Integer.parseInt(v.get("OVERHOURS"));
                            over.min = Math.min(over.min, value);
                            over.max = Math.max(over.max, value);
                            if (v.get("MONITORTIME").compareTo(over.last) > 0) {
                                over.last = v.get("MONITORTIME");
                            }
                        }
                    }
                    if (over.days > 0) {
                        list.add(over);
                    }
                }
            }
        }
        return list;
    }

    // ********************************* 参数与行 *********************************

    /** 企业的地区与名称字段 */
    private Map<String, Object> company(Map<String, String> c) {
        return obj("OREGIONNAME", regions.region(c.get("OREGIONCODE")).get("name"), "OREGIONCODE", c.get("OREGIONCODE"),
                "REGIONNAME", regions.region(c.get("REGIONCODE")).get("name"), "REGIONCODE", Integer.parseInt(c.get("REGIONCODE")),
                "PSNAME", c.get("PSNAME"), "PSCODE", Long.parseLong(c.get("PSCODE")),
                "INDUSTRYTYPENAME", c.get("INDUSTRYTYPENAME"));
    }

    private List<Map<String, String>> companies(String ptype, String region) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> c : data.companies(ptype)) {
            if (PollutionData.inRegion(c, region)) {
                list.add(c);
            }
        }
        return list;
    }

    private static String[] pflKeys(String ptype) {
        return PollutionData.isGas(ptype) ? GAS_PFL : WATER_PFL;
    }

    private static <T> List<T> single(T item) {
        List<T> list = new ArrayList<>();
        list.add(item);
        return list;
    }

    private static String ptype(String ptype) {
        if (!ptype.equals("1") && !ptype.equals("2")) {
            throw new Bad("污染类型错误");
        }
        return ptype;
    }

    private String region(String code) {
        if (code.isEmpty()) {
            throw new Bad("请选择地区");
        }
        if (regions.region(code) == null) {
            throw new Bad("地区不存在");
        }
        return code;
    }

    /** timeType 0..4 或空 */
    private static void timeType(ApiServer.Request q) {
        if (!q.get("timeType").matches("[0-4]?")) {
            throw new Bad("时间类型错误");
        }
    }

    /** [开始日, 结束日]，空为不限 */
    private static String[] range(ApiServer.Request q) {
        String from = PollutionData.day(q.get("startTime"));
        String to = PollutionData.day(q.get("endTime"));
        for (String d : new String[]{from, to}) {
            try {
                if (!d.isEmpty()) {
                    LocalDate.parse(d);
                }
            } catch (DateTimeParseException e) {
                throw new Bad("日期格式错误");
            }
        }
        if (!from.isEmpty() && !to.isEmpty() && to.compareTo(from) < 0) {
            throw new Bad("结束时间不能早于开始时间");
        }
        return new String[]{from, to};
    }

    /** 排放标准，整数时不带小数 */
    static Number std(String pollutant) {
        double s = PollutionData.standard(pollutant);
        return s == Math.rint(s) ? (Number) (int) s : (Number) s;
    }

    /** 两位小数 */
    static double num(double v) {
        return Math.round(v * 100) / 100.0;
    }
}
