/** Stand-in for the app's API server, part of {@link stubserver.ApiServer}: the air-quality endpoints of /wrykqzl (EQData, DataQuery, EQMapData) from data/air-*.tsv, and /wrywz/app/tCmsTContent/waterlist from the content tables. */
package stubserver;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stubserver.ApiServer.fail;
import static stubserver.ApiServer.obj;
import static stubserver.ApiServer.ok;
import static stubserver.ApiServer.page;

/**
 * 环境空气质量。城市（air-cities.tsv：代码与排名范围）、站点（air-stations.tsv：所在县区、市、位置）、
 * 站点日均浓度（air-values.tsv，DAY 为距今天数，读入时换成日期）、站点最近一小时浓度（air-hours.tsv）、
 * 城市预报（air-forecast.tsv）。城市、县区的浓度为其站点的平均；一段时间的浓度为各日的平均，
 * 优良天数为 AQI ≤ 100 的天数。AQI 按 HJ 633 的分指数算（各项都用日均值的浓度限值），
 * AQI 大于 50 时分指数最大的为首要污染物。排名按 AQI（城市排名按 PM2.5、PM10）从好到差。
 */
public class AirApi {

    static final String PATH = "/wrykqzl/app/";

    /** 污染物：PM10、PM2.5、SO2、NO2、CO、O3 的列名与显示名 */
    static final String[] COLUMNS = {"PM10", "PM25", "SO2", "NO2", "CO", "O3"};
    static final String[] NAMES = {"PM10", "PM2.5", "SO2", "NO2", "CO", "O3"};
    /** 各污染物分指数 IAQI 的浓度限值（CO 为 mg/m³，O3 为 8 小时均值；O3 超过 800 时标准改用 1 小时值，这里只是接着往上排） */
    static final double[][] LIMITS = {
            {0, 50, 150, 250, 350, 420, 500, 600},
            {0, 35, 75, 115, 150, 250, 350, 500},
            {0, 50, 150, 475, 800, 1600, 2100, 2620},
            {0, 40, 80, 180, 280, 565, 750, 940},
            {0, 2, 4, 14, 24, 36, 48, 60},
            {0, 100, 160, 215, 265, 800, 1000, 1200}};
    static final int[] IAQI = {0, 50, 100, 150, 200, 300, 400, 500};
    static final String[] STATUS = {"优", "良", "轻度污染", "中度污染", "重度污染", "严重污染"};

    private final ApiServer server;
    public final List<Map<String, String>> cities;
    public final List<Map<String, String>> stations;
    public final List<Map<String, String>> values;
    public final List<Map<String, String>> hours;
    public final List<Map<String, String>> forecast;

    AirApi(ApiServer server) throws IOException {
        this.server = server;
        cities = server.table("air-cities.tsv");
        stations = server.table("air-stations.tsv");
        values = server.table("air-values.tsv");
        hours = server.table("air-hours.tsv");
        forecast = server.table("air-forecast.tsv");
        for (Map<String, String> v : values) {
            v.put("DATE", day(-Integer.parseInt(v.get("DAY"))));
        }
        server.route(PATH + "EQData/EQgetIndexData", this::indexData);
        server.route(PATH + "EQData/EQgetRanking", this::ranking);
        server.route(PATH + "EQData/EQgetCountyRanking", this::countyRanking);
        server.route(PATH + "DataQuery/getRealTimeData", q -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, String> c : cities) {
                list.add(realTime(stationsOf("CITYCODE", c.get("CITYCODE")), "CITY_AQI",
                        "CITYCODE", c.get("CITYCODE"), "CITYNAME", name(c.get("CITYCODE"))));
            }
            return ok(list);
        });
        server.route(PATH + "DataQuery/getDailyData", q -> {
            if (q.get("time").isEmpty()) {
                return fail("请选择日期");
            }
            String date = date(q.get("time"));
            return ok(cityRows(date, date, false));
        });
        server.route(PATH + "DataQuery/getMonthData", q -> {
            if (q.get("time").isEmpty()) {
                return fail("请选择月份");
            }
            String[] month = month(q.get("time"));
            return ok(cityRows(month[0], month[1], true));
        });
        server.route(PATH + "DataQuery/getYearData", q -> {
            String[] range = range(q.get("startTime"), q.get("endTime"), null);
            return range == null ? fail("请选择开始时间和截止时间") : range.length == 0
                    ? fail("截止时间不能早于开始时间") : ok(cityRows(range[0], range[1], true));
        });
        server.route(PATH + "DataQuery/getForecastData", q -> {
            List<Object> list = new ArrayList<>();
            SimpleDateFormat f = new SimpleDateFormat("MM月dd日");
            for (Map<String, String> c : cities) {
                List<Object> days = new ArrayList<>();
                for (Map<String, String> r : forecast) {
                    if (r.get("CITYCODE").equals(c.get("CITYCODE"))) {
                        int low = Integer.parseInt(r.get("AQILOW"));
                        int high = Integer.parseInt(r.get("AQIHIGH"));
                        Calendar cal = Calendar.getInstance();
                        cal.add(Calendar.DAY_OF_MONTH, Integer.parseInt(r.get("DAY")));
                        days.add(obj("FORECASTTIME", f.format(cal.getTime()), "MINAIRLEVEL", String.valueOf(level(low)),
                                "MAXAIRLEVEL", String.valueOf(level(high)), "AQI", low + "-" + high));
                    }
                }
                list.add(obj("city", name(c.get("CITYCODE")), "list", days));
            }
            return ok(list);
        });
        server.route(PATH + "DataQuery/getRealTimeCityData", q -> {
            String city = q.get("citycode");
            if (city.isEmpty()) {
                return fail("请选择城市");
            }
            if (ApiServer.find(cities, "CITYCODE", city) == null) {
                return fail("城市不存在");
            }
            List<Object> list = new ArrayList<>();
            for (Map<String, String> s : stationsOf("CITYCODE", city)) {
                Map<String, Object> row = realTime(Arrays.asList(s), "AQI", "STATIONNAME", s.get("STATIONNAME"));
                row.put("X_COORDINATE", s.get("LONGITUDE"));
                row.put("Y_COORDINATE", s.get("LATITUDE"));
                list.add(row);
            }
            return ok(list);
        });
        // 地图上的站点（可带 cityCode 只取一市）：位置、实时 AQI 与级别
        server.route(PATH + "EQMapData/EQgetMapData", q -> {
            String city = q.get("cityCode");
            List<Object> list = new ArrayList<>();
            for (Map<String, String> s : stations) {
                if (!city.isEmpty() && !city.equals(s.get("CITYCODE"))) {
                    continue;
                }
                double[] v = hour(Arrays.asList(s));
                int aqi = aqi(v);
                list.add(obj("id", s.get("STATIONCODE"), "stationname", s.get("STATIONNAME"),
                        "cityname", name(s.get("CITYCODE")), "subcityname", name(s.get("REGIONCODE")),
                        "cityCode", s.get("CITYCODE"), "latitude", Double.parseDouble(s.get("LATITUDE")),
                        "longitude", Double.parseDouble(s.get("LONGITUDE")), "level", level(aqi),
                        "value", String.valueOf(aqi), "status", STATUS[level(aqi) - 1],
                        "pollutantname", primary(v), "updatetime", updateTime()));
            }
            return ok(list);
        });
        // 水环境质量状况：水质栏目的文章，新的在前
        server.route("/wrywz/app/tCmsTContent/waterlist", q -> {
            String code = q.get("channelcode");
            Map<String, String> channel = ApiServer.find(server.content.channels, "channelcode", code);
            if (channel == null || !"water".equals(channel.get("kind"))) {
                return fail("栏目不存在");
            }
            List<Map<String, String>> rows = new ArrayList<>();
            for (Map<String, String> a : server.content.articles) {
                if (a.get("channelcode").equals(code)) {
                    rows.add(a);
                }
            }
            List<Object> list = new ArrayList<>();
            for (Map<String, String> a : page(rows, q.get("pageIndex"), q.get("pageSize"))) {
                list.add(obj("infoid", a.get("infoid"), "id", a.get("infoid"), "channelname", a.get("topic"),
                        "title", a.get("topic")));
            }
            return ok(list);
        });
    }

    // pageNum, pageSize: 今年以来各市 PM10、PM2.5 均值与优良天数（按 PM2.5 排名），及全省平均（PM 均值带两位小数）
    String indexData(ApiServer.Request q) {
        String from = Calendar.getInstance().get(Calendar.YEAR) + "-01-01";
        List<Map<String, Object>> rows = new ArrayList<>();
        int pm10 = 0, pm25 = 0, days = 0;
        for (Map<String, String> c : cities) {
            Period p = period(stationsOf("CITYCODE", c.get("CITYCODE")), from, day(0));
            if (p != null) {
                rows.add(obj("CITY_CODE", c.get("CITYCODE"), "CITYNAME", name(c.get("CITYCODE")),
                        "PM10", round(p.avg[0]), "PM25", round(p.avg[1]), "ATTAINMENTDAYS", p.good));
                pm10 += round(p.avg[0]);
                pm25 += round(p.avg[1]);
                days += p.good;
            }
        }
        rows.sort(Comparator.comparing((Map<String, Object> r) -> (Integer) r.get("PM25"))
                .thenComparing(r -> (Integer) r.get("PM10")));
        int n = Math.max(rows.size(), 1);
        Object avg = obj("pm10avg", Math.round(pm10 * 100.0 / n) / 100.0, "PM25avg", Math.round(pm25 * 100.0 / n) / 100.0,
                "dayavg", Math.round((float) days / n));
        return ok(Arrays.asList(obj("avgList", Arrays.asList(avg),
                "cityList", page(rows, q.get("pageNum"), q.get("pageSize")))));
    }

    // type（1 169城市 / 2 省会城市 / 3 338城市）, startTime, endTime（空为昨天到今天）, flag（1 全省各市）, pageNum, pageSize
    String ranking(ApiServer.Request q) {
        String type = q.get("type");
        if (!type.matches("[123]")) {
            return fail("排名类型错误");
        }
        String[] range = range(q.get("startTime"), q.get("endTime"), new String[]{day(-1), day(0)});
        if (range.length == 0) {
            return fail("截止时间不能早于开始时间");
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, String> c : cities) {
            if (!"1".equals(q.get("flag")) && !Arrays.asList(c.get("GROUPS").split(",")).contains(type)) {
                continue;
            }
            Period p = period(stationsOf("CITYCODE", c.get("CITYCODE")), range[0], range[1]);
            if (p != null) {
                rows.add(obj("CITY", name(c.get("CITYCODE")), "CITYCODE", Integer.parseInt(c.get("CITYCODE")),
                        "PM10", round(p.avg[0]), "PM25", round(p.avg[1]), "CNT", p.good, "SO2", round(p.avg[2]),
                        "NO2", round(p.avg[3]), "CO", String.format("%.1f", p.avg[4]), "O38", String.valueOf(round(p.avg[5]))));
            }
        }
        rows.sort(Comparator.comparing((Map<String, Object> r) -> (Integer) r.get("PM25"))
                .thenComparing(r -> (Integer) r.get("PM10")));
        return ok(page(numbered(rows), q.get("pageNum"), q.get("pageSize")));
    }

    // type 1 实时 / 2 日（startTime 为日期，空为昨天）/ 3 月（startTime 为月份，空为本月）/ 4 年（startTime~endTime，空为今年以来）
    String countyRanking(ApiServer.Request q) {
        String type = q.get("type");
        if (!type.matches("[1234]")) {
            return fail("查询类型错误");
        }
        Set<String> counties = new LinkedHashSet<>();
        for (Map<String, String> s : stations) {
            counties.add(s.get("REGIONCODE"));
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        String[] range;
        if ("1".equals(type)) {
            for (String county : counties) {
                rows.add(realTime(stationsOf("REGIONCODE", county), "CITY_AQI", "CITYNAME", name(county)));
            }
        } else {
            String start = q.get("startTime");
            if ("2".equals(type)) {
                String date = start.isEmpty() ? day(-1) : date(start);
                range = new String[]{date, date};
            } else if ("3".equals(type)) {
                range = month(start.isEmpty() ? day(0) : start);
            } else {
                range = range(start, q.get("endTime"), new String[]{Calendar.getInstance().get(Calendar.YEAR) + "-01-01", day(0)});
                if (range.length == 0) {
                    return fail("截止时间不能早于开始时间");
                }
            }
            for (String county : counties) {
                Map<String, Object> row = periodRow(stationsOf("REGIONCODE", county), range, "CITY_NAME", name(county));
                if (row != null) {
                    rows.add(row);
                }
            }
        }
        rows.sort(Comparator.comparing(r -> (Integer) r.get("CITY_AQI")));
        return ok(page(numbered(rows), q.get("pageNum"), q.get("pageSize")));
    }

    /** 各市一段时间的均值行，按 AQI 排；withNum 时带名次 */
    private List<Map<String, Object>> cityRows(String from, String to, boolean withNum) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, String> c : cities) {
            Map<String, Object> row = periodRow(stationsOf("CITYCODE", c.get("CITYCODE")), new String[]{from, to},
                    "CITY_NAME", name(c.get("CITYCODE")));
            if (row != null) {
                row.put("CITY_CODE", c.get("CITYCODE"));
                rows.add(row);
            }
        }
        rows.sort(Comparator.comparing(r -> (Integer) r.get("CITY_AQI")));
        return withNum ? numbered(rows) : rows;
    }

    /** 一段时间的均值行（AirEnvironmentalQuality2 的日、月、年字段）；没有数据时 null */
    private Map<String, Object> periodRow(List<Map<String, String>> sts, String[] range, String nameKey, String name) {
        Period p = period(sts, range[0], range[1]);
        if (p == null) {
            return null;
        }
        int aqi = aqi(p.avg);
        return obj(nameKey, name, "PM10_VALUE_AVG", round(p.avg[0]), "PM25_VALUE_AVG", round(p.avg[1]),
                "SO2_VALUE_AVG", round(p.avg[2]), "NO2_VALUE_AVG", round(p.avg[3]),
                "CO_VALUE_AVG", Math.round(p.avg[4] * 10) / 10.0, "O3H8_VALUE_AVG", round(p.avg[5]),
                "CITY_AQI", aqi, "ATTAINMENTDAYS", p.good, "PRIMARY_POLLUTANTS", primary(p.avg),
                "STATUS", STATUS[level(aqi) - 1]);
    }

    /** 实时行：名称等（kv）、最近一小时浓度、今天的日均 PM10/PM2.5、实时 AQI（键名 aqiKey）、首要污染物与级别 */
    private Map<String, Object> realTime(List<Map<String, String>> sts, String aqiKey, Object... kv) {
        double[] h = hour(sts);
        Period today = period(sts, day(0), day(0));
        int aqi = aqi(h);
        Map<String, Object> row = obj(kv);
        row.put("AVG_PM10_HO", round(h[0]));
        row.put("PM10DAY", today == null ? 0 : round(today.avg[0]));
        row.put("AVG_PM25_HO", round(h[1]));
        row.put("PM25DAY", today == null ? 0 : round(today.avg[1]));
        row.put("AVG_SO2_HO", round(h[2]));
        row.put("AVG_NO2_HO", round(h[3]));
        row.put("AVG_CO_HO", Math.round(h[4] * 10) / 10.0);
        row.put("AVG_O3_HO", round(h[5]));
        row.put(aqiKey, aqi);
        row.put("PRIMARY_POLL", primary(h));
        row.put("STATUS", STATUS[level(aqi) - 1]);
        row.put("UPDATETIME", updateTime());
        return row;
    }

    /** 一段时间：各日（站点平均）浓度的平均与优良天数 */
    static class Period {
        double[] avg = new double[COLUMNS.length];
        int good;
    }

    /** 站点们在 [from, to]（yyyy-MM-dd）内的 Period；没有一天有数据时 null */
    Period period(List<Map<String, String>> sts, String from, String to) {
        Map<String, double[]> days = new LinkedHashMap<>();
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (Map<String, String> v : values) {
            String d = v.get("DATE");
            if (d.compareTo(from) < 0 || d.compareTo(to) > 0 || !contains(sts, v.get("STATIONCODE"))) {
                continue;
            }
            double[] sum = days.computeIfAbsent(d, k -> new double[COLUMNS.length]);
            for (int i = 0; i < COLUMNS.length; i++) {
                sum[i] += Double.parseDouble(v.get(COLUMNS[i]));
            }
            counts.merge(d, 1, Integer::sum);
        }
        if (days.isEmpty()) {
            return null;
        }
        Period p = new Period();
        for (Map.Entry<String, double[]> e : days.entrySet()) {
            double[] dayAvg = new double[COLUMNS.length];
            for (int i = 0; i < COLUMNS.length; i++) {
                dayAvg[i] = e.getValue()[i] / counts.get(e.getKey());
                p.avg[i] += dayAvg[i] / days.size();
            }
            if (aqi(dayAvg) <= 100) {
                p.good++;
            }
        }
        return p;
    }

    /** 站点们最近一小时浓度的平均 */
    double[] hour(List<Map<String, String>> sts) {
        double[] sum = new double[COLUMNS.length];
        int n = 0;
        for (Map<String, String> h : hours) {
            if (contains(sts, h.get("STATIONCODE"))) {
                for (int i = 0; i < COLUMNS.length; i++) {
                    sum[i] += Double.parseDouble(h.get(COLUMNS[i]));
                }
                n++;
            }
        }
        for (int i = 0; i < COLUMNS.length; i++) {
            sum[i] = n == 0 ? 0 : sum[i] / n;
        }
        return sum;
    }

    /** AQI：各污染物分指数的最大值 */
    static int aqi(double[] v) {
        int max = 0;
        for (int i = 0; i < COLUMNS.length; i++) {
            max = Math.max(max, iaqi(i, v[i]));
        }
        return max;
    }

    static int iaqi(int pollutant, double c) {
        double[] bp = LIMITS[pollutant];
        c = pollutant == 4 ? Math.round(c * 10) / 10.0 : Math.round(c);
        for (int j = 1; j < bp.length; j++) {
            if (c <= bp[j]) {
                return (int) Math.ceil((IAQI[j] - IAQI[j - 1]) / (bp[j] - bp[j - 1]) * (c - bp[j - 1]) + IAQI[j - 1]);
            }
        }
        return 500;
    }

    /** 首要污染物（AQI 大于 50 时分指数最大的，多个以逗号分开），否则空 */
    static String primary(double[] v) {
        int aqi = aqi(v);
        if (aqi <= 50) {
            return "";
        }
        List<String> names = new ArrayList<>();
        for (int i = 0; i < COLUMNS.length; i++) {
            if (iaqi(i, v[i]) == aqi) {
                names.add(NAMES[i]);
            }
        }
        return String.join(",", names);
    }

    /** 级别 1 优 … 6 严重污染 */
    static int level(int aqi) {
        return aqi <= 50 ? 1 : aqi <= 100 ? 2 : aqi <= 150 ? 3 : aqi <= 200 ? 4 : aqi <= 300 ? 5 : 6;
    }

    private List<Map<String, String>> stationsOf(String column, String code) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> s : stations) {
            if (s.get(column).equals(code)) {
                list.add(s);
            }
        }
        return list;
    }

    private static boolean contains(List<Map<String, String>> sts, String code) {
        for (Map<String, String> s : sts) {
            if (s.get("STATIONCODE").equals(code)) {
                return true;
            }
        }
        return false;
    }

    private static List<Map<String, Object>> numbered(List<Map<String, Object>> rows) {
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).put("num", i + 1);
        }
        return rows;
    }

    private String name(String code) {
        return server.regions.region(code).get("name");
    }

    private static int round(double d) {
        return (int) Math.round(d);
    }

    /** 今天加 offset 天，yyyy-MM-dd */
    static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    private static String updateTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:00:00").format(new Date());
    }

    /** yyyy-MM-dd；只有年月（yyyy-MM）时为该月 1 日；格式不对时 NumberFormatException（答"参数格式错误"） */
    static String date(String s) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        f.setLenient(false);
        try {
            if (s.matches("\\d{4}-\\d{2}(-\\d{2})?")) {
                return f.format(f.parse(s.length() == 7 ? s + "-01" : s));
            }
        } catch (ParseException e) {
            // 下面答格式错误
        }
        throw new NumberFormatException("时间 " + s);
    }

    /** 所在月（yyyy-MM 或该月的某天）的第一天与最后一天 */
    static String[] month(String s) {
        String first = date(s.length() > 7 ? s.substring(0, 7) : s);
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(Integer.parseInt(first.substring(0, 4)), Integer.parseInt(first.substring(5, 7)) - 1, 1);
        return new String[]{first, first.substring(0, 8) + c.getActualMaximum(Calendar.DAY_OF_MONTH)};
    }

    /**
     * 开始、截止日期：都空时为 defaults（defaults 为 null 时返回 null）；只空一个时截止为今天、开始为截止；
     * 截止早于开始时返回空数组
     */
    static String[] range(String start, String end, String[] defaults) {
        if (start.isEmpty() && end.isEmpty()) {
            return defaults;
        }
        String to = end.isEmpty() ? day(0) : date(end);
        String from = start.isEmpty() ? to : date(start);
        return to.compareTo(from) < 0 ? new String[0] : new String[]{from, to};
    }
}
