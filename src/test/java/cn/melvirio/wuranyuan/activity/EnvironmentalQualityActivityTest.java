/*
 * Drives EnvironmentalQualityActivity under Robolectric and checks each air and water screen
 * against the JSON that api fetches for the same request, so most expected values come from the
 * backend rather than being fixed in the test. setUp builds the activity before every test and
 * waits for the overview rows, so each test starts on the air overview tab with its data loaded.
 * Views are found by walking the window's view tree for the first shown view with a given id or
 * class, because several tab layouts reuse the same ids. Drop-down choices go through pick on the
 * latest popup window.
 */
package cn.melvirio.wuranyuan.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.melvirio.aframework.widget.wheel.WheelView;
import cn.melvirio.wuranyuan.R;
import cn.melvirio.wuranyuan.TestApi;
import cn.melvirio.wuranyuan.bean.AirEnvironmentalQuality2;

import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.TextureMapView;
import com.bin.david.form.core.SmartTable;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static cn.melvirio.wuranyuan.activity.EnvironmentalDynamicActivityTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 环境质量：空气（概况、排名、地图、数据查询）与水环境质量两个标签；实时数据的城市打开其站点。
 */
@RunWith(RobolectricTestRunner.class)
public class EnvironmentalQualityActivityTest {

    /**
     * Rebuilt by setUp for every test, so no test sees state left by another.
     */
    private EnvironmentalQualityActivity activity;

    @Before
    public void setUp() throws Exception {
        // Called before the activity is built: setup() runs create, start and resume, so any
        // request the activity makes on creation happens inside that call.
        TestApi.start();
        activity = Robolectric.buildActivity(EnvironmentalQualityActivity.class).setup().get();
        // Without this wait a test could start before the initial overview request has filled the
        // list.
        TestApi.await(() -> rows(activity).size() > 0);
    }

    @Test
    public void overviewThenCityAndCountyRankings() throws Exception {
        // A TabLayout's first child is its internal strip of tab views, so child i of that strip
        // is the i-th tab.
        ViewGroup tabs = (ViewGroup) ((TabLayout) activity.findViewById(R.id.tabLayout)).getChildAt(0);
        assertEquals("空气环境质量", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("水环境质量", ((TextView) tabs.getChildAt(1)).getText().toString());

        // 概况：今年以来的全省平均与各市排名，按服务端算的顺序
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertEquals(Calendar.getInstance().get(Calendar.YEAR) + "-01-01~" + today, text(activity.getWindow().getDecorView(), R.id.tv_title_time));
        // The overview response's data array holds one object whose cityList is already in the
        // server's ranking order, so row i must show cityList[i].
        JSONObject index = api("/wrykqzl/app/EQData/EQgetIndexData?pageNum=1").getJSONObject(0);
        JSONArray cities = index.getJSONArray("cityList");
        List<View> rows = rows(activity);
        assertEquals(cities.length(), rows.size());
        assertEquals("1", text(rows.get(0), R.id.tv_rank));
        assertEquals(cities.getJSONObject(0).getString("CITYNAME"), text(rows.get(0), R.id.tv_city_name));
        // Checks a row further down as well, so a binding that only gets the first row right still
        // fails.
        assertEquals(cities.getJSONObject(5).getString("PM25"), text(rows.get(5), R.id.tv_pm_2_5));
        // Only the prefix is compared, the province average followed by a newline, because that
        // view also holds more text after it.
        assertTrue(text(activity.getWindow().getDecorView(), R.id.tv_pm_2_5)
                .startsWith(index.getJSONArray("avgList").getJSONObject(0).getString("PM25avg") + "\n"));

        // 排名：169城市（南阳不在其中），勾"全省排名"后为全省六市
        TestApi.click(shown(R.id.rl_quality_2));
        TestApi.await(() -> table(activity) != null && table(activity).getTableData() != null);
        assertEquals(5, table(activity).getTableData().getT().size());
        for (AirEnvironmentalQuality2 row : table(activity).getTableData().getT()) {
            assertTrue(!"南阳市".equals(row.CITY));
        }
        // After ticking the province box the table is expected to hold six rows, ranked from "1".
        TestApi.click(shown(R.id.cb_refresh_province));
        TestApi.await(() -> table(activity).getTableData().getT().size() == 6);
        assertEquals("1", table(activity).getTableData().getT().get(0).num);

        // 再点"排名"选省内区县：各县区实时，点"日"为昨天的日均
        TestApi.click(shown(R.id.rl_quality_2));
        pick("省内区县");
        assertEquals("省内区县", text(activity.getWindow().getDecorView(), R.id.tv_quality_2));
        // County real-time rows fill CITYNAME, while the city ranking fills CITY, so a non-null
        // CITYNAME shows that the new data, not the old table, is displayed.
        TestApi.await(() -> table(activity).getTableData().getT().size() == 12 && table(activity).getTableData().getT().get(0).CITYNAME != null);
        assertEquals("卧龙区", table(activity).getTableData().getT().get(0).CITYNAME);
        TestApi.click(shown(R.id.rb_day));
        // Day mode fills CITY_NAME instead, so waiting on it detects the switch away from the
        // real-time rows.
        TestApi.await(() -> table(activity).getTableData().getT().get(0).CITY_NAME != null);
        // The type=2 county request without a start time is expected to match what the day view
        // shows.
        JSONArray day = api("/wrykqzl/app/EQData/EQgetCountyRanking?type=2");
        assertEquals(day.getJSONObject(0).getString("CITY_NAME"), table(activity).getTableData().getT().get(0).CITY_NAME);
        assertEquals(day.getJSONObject(0).getInt("CITY_AQI"), table(activity).getTableData().getT().get(0).CITY_AQI);
    }

    @Test
    public void realTimeCityOpensItsStations() throws Exception {
        // The first click selects the data-query tab, whose default view is a real-time list of
        // six cities.
        TestApi.click(shown(R.id.rl_quality_4));
        TestApi.await(() -> rows(activity).size() == 6);
        View zhengzhou = rows(activity).get(0);
        assertEquals("郑州市", text(zhengzhou, R.id.tv_city_name));
        // Compared verbatim, including the slash between the two values.
        assertEquals("131/145", text(zhengzhou, R.id.tv_pm_10));
        assertEquals("105", text(zhengzhou, R.id.tv_aqi));
        assertEquals("PM2.5", text(zhengzhou, R.id.tv_first));
        assertEquals("轻度", text(zhengzhou, R.id.tv_level));

        // getNextStartedActivity returns the intent Robolectric recorded; the city activity is not
        // launched by it.
        TestApi.click(zhengzhou);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AirEnvironmentalQualityCityActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("410100000", intent.getStringExtra("id"));
        assertEquals("郑州市", intent.getStringExtra("title"));

        // Built by hand from the recorded intent, because Robolectric does not start activities on
        // its own.
        AirEnvironmentalQualityCityActivity city = Robolectric.buildActivity(AirEnvironmentalQualityCityActivity.class, intent).setup().get();
        TestApi.await(() -> rows(city).size() == 3);
        assertEquals("郑州市", text(city.getWindow().getDecorView(), R.id.af_tv_titlebar_title));
        assertEquals("企业名称", text(city.getWindow().getDecorView(), R.id.tv_title));
        View station = rows(city).get(0);
        assertEquals("市监测站", text(station, R.id.tv_city_name));
        assertEquals("92/145", text(station, R.id.tv_pm_10));
        assertEquals("83", text(station, R.id.tv_aqi));
        // The level text carries padding spaces, and the assertion includes them.
        assertEquals("  良  ", text(station, R.id.tv_level));
    }

    @Test
    public void dataQueryDailyForecastMonthAndYear() throws Exception {
        TestApi.click(shown(R.id.rl_quality_4));
        // This wait must come before the drop-down is used, so later waits are not satisfied by
        // rows still arriving from the real-time request.
        TestApi.await(() -> rows(activity).size() == 6);

        // 日报：默认昨天
        TestApi.click(shown(R.id.rl_quality_4));
        pick("日报");
        // Yesterday is now minus 86400000 ms (24 hours), formatted in the default time zone, the
        // same way the screen is expected to format it.
        String yesterday = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 86400000L));
        JSONArray daily = api("/wrykqzl/app/DataQuery/getDailyData?time=" + yesterday);
        // Real-time and daily views both have six rows, so only the first city name from the daily
        // response shows that the switch has happened.
        TestApi.await(() -> rows(activity).size() == 6 && daily.getJSONObject(0).getString("CITY_NAME").equals(text(rows(activity).get(0), R.id.tv_city_name)));
        assertEquals(yesterday, text(activity.getWindow().getDecorView(), R.id.cb_choose_date));
        assertEquals(daily.getJSONObject(0).getString("PM10_VALUE_AVG"), text(rows(activity).get(0), R.id.tv_pm_10));
        // 选日期（滚轮默认今天）后为今天的日报
        TestApi.click(shown(R.id.cb_choose_date));
        TestApi.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm));
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        JSONArray todayData = api("/wrykqzl/app/DataQuery/getDailyData?time=" + today);
        assertEquals(today, text(activity.getWindow().getDecorView(), R.id.cb_choose_date));
        TestApi.await(() -> todayData.getJSONObject(0).getString("CITY_NAME").equals(text(rows(activity).get(0), R.id.tv_city_name))
                && todayData.getJSONObject(0).getString("PM10_VALUE_AVG").equals(text(rows(activity).get(0), R.id.tv_pm_10)));

        // 预报：六市七天，下面有级别图例
        TestApi.click(shown(R.id.rl_quality_4));
        pick("预报");
        // The forecast is shown in a ListView, not a SmartTable: one adapter item per city, and
        // seven header children, one per day.
        ListView forecast = (ListView) activity.findViewById(R.id.lv_table_list);
        TestApi.await(() -> forecast.getAdapter() != null);
        assertEquals(6, forecast.getAdapter().getCount());
        assertEquals(7, ((ViewGroup) activity.findViewById(R.id.ll_table_header)).getChildCount());
        assertTrue(activity.findViewById(R.id.bottom_view).isShown());

        // 月累计、年累计：各市表格
        TestApi.click(shown(R.id.rl_quality_4));
        pick("月累计");
        TestApi.await(() -> table(activity) != null && table(activity).getTableData() != null);
        assertEquals(6, table(activity).getTableData().getT().size());
        TestApi.click(shown(R.id.rl_quality_4));
        pick("年累计");
        // The drop-down label takes the name of the chosen item.
        assertEquals("年累计", text(activity.getWindow().getDecorView(), R.id.tv_quality_4));
        TestApi.await(() -> table(activity) != null && table(activity).getTableData() != null);
        // The expected yearly data covers January 1 of the current year through today.
        JSONArray year = api("/wrykqzl/app/DataQuery/getYearData?startTime=" + Calendar.getInstance().get(Calendar.YEAR) + "-01-01&endTime="
                + new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        assertEquals(year.getJSONObject(0).getInt("ATTAINMENTDAYS"), table(activity).getTableData().getT().get(0).ATTAINMENTDAYS);
    }

    @Test
    public void mapShowsStationsAndWaterListOpensArticle() throws Exception {
        // The map tab is expected to place twelve station markers once its data arrives.
        TestApi.click(shown(R.id.rl_quality_3));
        TextureMapView map = (TextureMapView) activity.findViewById(R.id.mMapView);
        TestApi.await(() -> map.getMap().getMarkers().size() == 12);

        ViewGroup tabs = (ViewGroup) ((TabLayout) activity.findViewById(R.id.tabLayout)).getChildAt(0);
        // Clicking the second tab view switches to water quality, whose list rows open the article
        // detail screen with the article id.
        TestApi.click(tabs.getChildAt(1));
        TestApi.await(() -> rows(activity).size() == 2);
        assertEquals("2024年2月全省地表水环境质量状况", text(rows(activity).get(0), R.id.tv_title));
        TestApi.click(rows(activity).get(0));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(EnvironmentalDynamicDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("w3001", intent.getStringExtra("id"));
    }

    @Test
    public void stationDialogShowsNameAndAddress() throws Exception {
        TestApi.click(shown(R.id.rl_quality_3));
        TextureMapView map = (TextureMapView) activity.findViewById(R.id.mMapView);
        TestApi.await(() -> map.getMap().getMarkers().size() == 12);
        // 点站点（标记立在其位置上方）：弹出它的名称和地址
        Marker first = map.getMap().getMarkers().get(0);
        // Converts the marker's map position to screen pixels so a touch can be placed on it.
        Point p = map.getMap().getProjection().toScreenLocation(first.getPosition());
        long t = SystemClock.uptimeMillis();
        // The touch lands 2 px above the projected point because the marker icon stands above its
        // anchor; the DOWN and UP pair at the same time and place makes a tap.
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y - 2, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, p.x, p.y - 2, 0));
        // The tap is expected to open a dialog filled from the tapped station.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("市监测站", text(dialog, R.id.tv_company_name));
        assertEquals("地址：郑州市金水区", text(dialog, R.id.tv_company_address));
    }

    @Test
    public void dropDownsStartOverWhenTheirTabComesBack() throws Exception {
        // 排名选了省内区县，去概况再回来：又是 169城市，省内区县可再选
        TestApi.click(shown(R.id.rl_quality_2));
        TestApi.click(shown(R.id.rl_quality_2));
        pick("省内区县");
        // Leaving for the overview and coming back must reset the label to the default, and pick
        // must find the county item again; otherwise it throws an AssertionError.
        TestApi.click(shown(R.id.rl_quality_1));
        TestApi.click(shown(R.id.rl_quality_2));
        assertEquals("169城市", text(activity.getWindow().getDecorView(), R.id.tv_quality_2));
        TestApi.click(shown(R.id.rl_quality_2));
        pick("省内区县");
        assertEquals("省内区县", text(activity.getWindow().getDecorView(), R.id.tv_quality_2));

        // 数据查询的下拉也一样
        TestApi.click(shown(R.id.rl_quality_4));
        TestApi.click(shown(R.id.rl_quality_4));
        pick("日报");
        TestApi.click(shown(R.id.rl_quality_1));
        TestApi.click(shown(R.id.rl_quality_4));
        TestApi.click(shown(R.id.rl_quality_4));
        pick("日报");
        assertEquals("日报", text(activity.getWindow().getDecorView(), R.id.tv_quality_4));
        // After the reset and a new pick of the daily report, the six daily rows must load again.
        TestApi.await(() -> rows(activity).size() == 6);
    }

    @Test
    public void rankingDateRangeIsChosenStartFirst() throws Exception {
        TestApi.click(shown(R.id.rl_quality_2));
        TestApi.await(() -> table(activity) != null && table(activity).getTableData() != null);
        View root = activity.getWindow().getDecorView();
        // 默认昨天至今天：截止时间从开始的后一天（今天）起选
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // The default range is yesterday to today, with yesterday computed as now minus 24 hours.
        String yesterday = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 86400000L));
        assertEquals(yesterday, text(root, R.id.tv_start_time));
        TestApi.click(shown(R.id.tv_end_time));
        // The end wheel starts on the day after the start, which is today here, so a plain confirm
        // yields today.
        TestApi.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm));
        assertEquals(today, text(root, R.id.tv_end_time));

        // 选开始时间（今天）清空截止时间，查询要先选截止时间
        TestApi.click(shown(R.id.tv_start_time));
        TestApi.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm));
        assertEquals(today, text(root, R.id.tv_start_time));
        assertEquals("", text(root, R.id.tv_end_time));
        TestApi.click(shown(R.id.tv_refresh_time));
        assertEquals("请选择截止时间", ShadowToast.getTextOfLatestToast());

        // 截止时间从开始的后一天起选；查询后为今天起的排名（只有今天有数据，优良天数至多 1）
        TestApi.click(shown(R.id.tv_end_time));
        TestApi.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm));
        // Tomorrow is now plus 24 hours; with start set to today, the end wheel opens on tomorrow,
        // so a plain confirm picks it.
        String tomorrow = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 86400000L));
        assertEquals(tomorrow, text(root, R.id.tv_end_time));
        TestApi.click(shown(R.id.tv_refresh_time));
        JSONArray ranking = api("/wrykqzl/app/EQData/EQgetRanking?type=1&flag=0&startTime=" + today + "&endTime=" + tomorrow);
        TestApi.await(() -> ranking.getJSONObject(0).getString("CITY").equals(table(activity).getTableData().getT().get(0).CITY)
                && ranking.getJSONObject(0).getInt("PM25") == table(activity).getTableData().getT().get(0).PM25);
        // Only today in the range has data, so no city can have more than one good day.
        for (AirEnvironmentalQuality2 row : table(activity).getTableData().getT()) {
            assertTrue(row.CNT <= 1);
        }

        // 换成省会城市：时间回到昨天至今天，按它查询
        TestApi.click(shown(R.id.rl_quality_2));
        // Switching to provincial capitals resets the range to yesterday through today and queries
        // with type=2.
        pick("省会城市");
        assertEquals(yesterday, text(root, R.id.tv_start_time));
        JSONArray capitals = api("/wrykqzl/app/EQData/EQgetRanking?type=2&flag=0&startTime=" + yesterday + "&endTime=" + today);
        TestApi.await(() -> capitals.length() == table(activity).getTableData().getT().size()
                && capitals.getJSONObject(0).getInt("CNT") == table(activity).getTableData().getT().get(0).CNT
                && capitals.getJSONObject(0).getInt("PM25") == table(activity).getTableData().getT().get(0).PM25);
    }

    /** 显示着的这个 id 的控件（几个标签页的布局里有同 id 的） */
    private View shown(int id) {
        // Needed because several tab layouts contain views with the same id, and findViewById
        // could return one on a hidden page.
        return findShown(activity.getWindow().getDecorView(), id);
    }

    /** 在弹出的下拉列表里点一项 */
    private void pick(String item) {
        // Robolectric's application shadow keeps the most recently shown PopupWindow, which here
        // is the drop-down just opened.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView list = (RecyclerView) pop.getContentView().findViewById(R.id.mRecyclerView);
        // Only rows currently attached to the RecyclerView are checked, so an item that is not
        // laid out cannot be picked.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (item.equals(((TextView) list.getChildAt(i)).getText().toString())) {
                TestApi.click(list.getChildAt(i));
                return;
            }
        }
        throw new AssertionError("no " + item);
    }

    /** 服务端对这个请求的 data */
    public static JSONArray api(String path) throws Exception {
        // The whole body is read in 4096-byte chunks, decoded as UTF-8, and only its "data" array
        // is returned; a response without that array throws a JSONException.
        try (InputStream in = new URL("http://air.example:8118" + path).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return new JSONObject(out.toString("UTF-8")).getJSONArray("data");
        }
    }

    /** 当前显示的表格 */
    @SuppressWarnings("unchecked")
    static SmartTable<AirEnvironmentalQuality2> table(Activity activity) {
        // Returns the first shown SmartTable, or null when none is shown yet, which is why callers
        // test it for null before reading its data; the cast assumes AirEnvironmentalQuality2
        // rows.
        return (SmartTable<AirEnvironmentalQuality2>) find(activity.getWindow().getDecorView(), SmartTable.class);
    }

    /**
     * Depth-first, pre-order search; isShown also needs every ancestor to be visible, so tables on
     * hidden tab pages are skipped.
     */
    private static View find(View view, Class<?> type) {
        if (type.isInstance(view) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** 第一个显示着的这个 id 的文字 */
    static String text(View root, int id) {
        View v = findShown(root, id);
        // Returns null when no shown view has the id; a view that is not a TextView throws
        // ClassCastException.
        return v == null ? null : ((TextView) v).getText().toString();
    }

    /**
     * Same search as find, but it matches on id, and only views that are shown count.
     */
    private static View findShown(View view, int id) {
        if (view.getId() == id && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findShown(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void countyModesAskForTheShownDates() throws Exception {
        TestApi.click(shown(R.id.rl_quality_2));
        TestApi.await(() -> table(activity) != null && table(activity).getTableData() != null);
        TestApi.click(shown(R.id.rl_quality_2));
        pick("省内区县");
        TestApi.await(() -> table(activity).getTableData().getT().get(0).CITYNAME != null);

        // 月：选去年的这个月，没有数据；下拉刷新也结束
        TestApi.click(shown(R.id.rb_month));
        TestApi.click(shown(R.id.cb_choose_date_month));
        Dialog month = ShadowDialog.getLatestDialog();
        WheelView years = (WheelView) ((ViewGroup) month.findViewById(R.id.mDateWheelView)).getChildAt(0);
        years.setCurrentItem(years.getCurrentItem() - 1);
        TestApi.click(month.findViewById(R.id.tv_dialog_confirm));
        TestApi.await(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
        // Clears earlier toasts so that the next wait needs a new toast, not the one already
        // shown.
        ShadowToast.reset();
        SmartRefreshLayout refresh = (SmartRefreshLayout) shown(R.id.smartlayout);
        refresh.autoRefresh();
        TestApi.await(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
        // The header text going back to the pull hint shows that the refresh ended even though the
        // result was empty.
        assertEquals("下拉可以刷新", ((TextView) refresh.getChildAt(0)).getText().toString());
        // 断网时下拉：提示拉取数据失败，刷新结束
        TestApi.offline(refresh::autoRefresh);
        // A failed request must also end the refresh, which the header text checks.
        assertEquals("拉取数据失败", ShadowToast.getTextOfLatestToast());
        assertEquals("下拉可以刷新", ((TextView) refresh.getChildAt(0)).getText().toString());

        // 点"日"：按显示的昨天查询；再选日期（滚轮默认今天）按今天查询
        String yesterday = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 86400000L));
        // Day mode sends the date shown on screen as startTime, so the expected data is requested
        // with yesterday.
        JSONArray day = api("/wrykqzl/app/EQData/EQgetCountyRanking?type=2&startTime=" + yesterday);
        TestApi.click(shown(R.id.rb_day));
        TestApi.await(() -> !table(activity).getTableData().getT().isEmpty()
                && day.getJSONObject(0).getString("CITY_NAME").equals(table(activity).getTableData().getT().get(0).CITY_NAME)
                && day.getJSONObject(0).getInt("CITY_AQI") == table(activity).getTableData().getT().get(0).CITY_AQI);
        TestApi.click(shown(R.id.cb_choose_date_day));
        TestApi.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm));
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertEquals(today, text(activity.getWindow().getDecorView(), R.id.cb_choose_date_day));
        JSONArray todayData = api("/wrykqzl/app/EQData/EQgetCountyRanking?type=2&startTime=" + today);
        TestApi.await(() -> todayData.getJSONObject(0).getString("CITY_NAME").equals(table(activity).getTableData().getT().get(0).CITY_NAME)
                && todayData.getJSONObject(0).getInt("CITY_AQI") == table(activity).getTableData().getT().get(0).CITY_AQI);

        // 换到 169城市 再回省内区县：又是实时
        TestApi.click(shown(R.id.rl_quality_2));
        pick("169城市");
        TestApi.await(() -> table(activity).getTableData().getT().get(0).CITY != null);
        TestApi.click(shown(R.id.rl_quality_2));
        pick("省内区县");
        TestApi.await(() -> table(activity).getTableData().getT().get(0).CITYNAME != null);
        assertEquals("卧龙区", table(activity).getTableData().getT().get(0).CITYNAME);
    }

    @Test
    public void leftRankingAndQueryTabsGo() throws Exception {
        // 排名、数据查询去概况再回来是新的一页，旧的不留在容器里
        ViewGroup container = (ViewGroup) activity.findViewById(R.id.rl_fragments);
        // Two rounds through ranking, data query and overview; afterwards the fragment container
        // must hold one child, so the pages left behind are removed, and the overview still shows
        // rows.
        for (int i = 0; i < 2; i++) {
            TestApi.click(shown(R.id.rl_quality_2));
            TestApi.click(shown(R.id.rl_quality_4));
            TestApi.click(shown(R.id.rl_quality_1));
        }
        TestApi.await(() -> container.getChildCount() == 1);
        assertTrue(rows(activity).size() > 0);
    }
}
