/*
 * Exercises the pollution source monitoring screen, always launched the way the city picker
 * launches it, with a start and an end date. Tests wait for the asynchronous answers, then read
 * the title, the gas and water totals, the city table (whose first row is the province total), the
 * basin or industry table and the pie chart. Other tests switch tabs, toggle from water to gas,
 * tap rows to check the intent each starts, and drive the date pickers and the refresh checks. The
 * dates are computed from the current day on each run, because the expected totals assume data
 * kept by days before today.
 */
package cn.melvirio.wuranyuan.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.melvirio.wuranyuan.MyApplication;
import cn.melvirio.wuranyuan.R;
import cn.melvirio.wuranyuan.TestApi;
import cn.melvirio.wuranyuan.bean.MainNewBean;

import com.bin.david.form.core.SmartTable;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 污染源监控（首页菜单 1）：首页的全省总量、各市与流域/行业表，切换标签，选城市，点城市行看详情。
 * 日均值按距今天数存放，所以"近 7 天"的总量每天相同。
 */
@RunWith(RobolectricTestRunner.class)
public class PollutionSourceMonitoringActivityTest {

    /**
     * Seven days counting today: day(-6) through day(0). For example, when today is day 10 of a
     * month, WEEK_AGO is day 4.
     */
    static final String TODAY = day(0);
    static final String WEEK_AGO = day(-6);

    @Before
    public void setUp() {
        TestApi.start();
    }

    @After
    public void tearDown() {
        // CHOOSE_TYPE is static, so it outlives any one activity or test. Resetting it to 1 stops
        // a test that changes it from leaking into the next.
        MyApplication.CHOOSE_TYPE = 1;
    }

    /**
     * Calendar.add on DAY_OF_MONTH rolls the month and year as needed, so an offset of -6 early in
     * a month lands in the previous month. The yyyy-MM-dd text matches what the screen puts in its
     * date fields.
     */
    static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    /** Opened as the city picker opens it, with the date range. */
    private PollutionSourceMonitoringActivity launch(String start, String end) {
        // The extra keys are "startTime" and "endTime" with a capital T, unlike the lowercase
        // "starttime" and "endtime" the chooser receives.
        Intent intent = new Intent().putExtra("startTime", start).putExtra("endTime", end);
        return Robolectric.buildActivity(PollutionSourceMonitoringActivity.class, intent).setup().get();
    }

    @Test
    public void homeShowsProvinceTotalsCityAndBasinTables() throws Exception {
        PollutionSourceMonitoringActivity activity = launch(WEEK_AGO, TODAY);
        assertEquals("废水污染源", text(activity, R.id.af_tv_titlebar_title));
        assertEquals(WEEK_AGO, text(activity, R.id.tv_start_time));
        // The totals load asynchronously. A non-empty water count label is taken as the sign that
        // the answer has arrived before any total is asserted.
        TestApi.await(() -> !text(activity, R.id.tv_main_fsnums).isEmpty());
        assertEquals("污染物排放总量:3.348吨", text(activity, R.id.tv_pollution_air));
        assertEquals("7家企业/10个排口", text(activity, R.id.tv_main_fqnums));
        assertEquals("污染物排放总量:6.996吨", text(activity, R.id.tv_pollution_water));
        assertEquals("7家企业/7个排口", text(activity, R.id.tv_main_fsnums));

        // 废水：各市表（第一行全省合计），流域表与饼图
        SmartTable<MainNewBean.DataListBean> cities = table(activity, R.id.main_table1);
        TestApi.await(() -> cities.getTableData() != null && table(activity, R.id.main_table2).getTableData() != null);
        List<MainNewBean.DataListBean> rows = cities.getTableData().getT();
        // 19 rows: the province total first, then 18 cities. The total row carries the sums; its
        // PFL of 6.996 is the same figure as the 6.996 tons in the water total label.
        assertEquals(19, rows.size());
        assertEquals("河南省", rows.get(0).OREGIONNAME);
        assertEquals("7/7", rows.get(0).CNT);
        assertEquals(6.996, rows.get(0).PFL, 1e-9);
        assertEquals(0.054, rows.get(0).PFL4, 1e-9);
        assertEquals("郑州市", rows.get(1).OREGIONNAME);
        assertEquals("2/2", rows.get(1).LWCNT);
        // In water mode the city SmartTable is shown and the gas table is hidden; the gas test
        // checks the reverse.
        assertEquals(View.VISIBLE, cities.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.fq_table).getVisibility());
        List<MainNewBean.DataListBean> basins = table(activity, R.id.main_table2).getTableData().getT();
        assertEquals(6, basins.size());
        assertEquals("卫河", basins.get(4).VALLEYNAME);
        assertEquals("29.01", basins.get(4).ZB);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pie_chat2).getVisibility());
        assertEquals("重点流域污染物排放情况", text(activity, R.id.tv_pro_title3));
    }

    @Test
    public void tabsSwitchBetweenHomeAndMonitoringData() throws Exception {
        PollutionSourceMonitoringActivity activity = launch(WEEK_AGO, TODAY);
        ViewGroup tabs = (ViewGroup) ((TabLayout) activity.findViewById(R.id.tabLayout)).getChildAt(0);
        // Five tabs. Index 0 is home, which is the scroll view, and index 1 is the monitoring data
        // page.
        assertEquals(5, tabs.getChildCount());
        View home = activity.findViewById(R.id.scrollView);
        assertTrue(home.isShown());

        // 监控数据
        TestApi.click(tabs.getChildAt(1));
        assertFalse(home.isShown());
        // The monitoring page's view is read as the second child of the fragment container,
        // matching its tab index.
        View monitoring = ((ViewGroup) activity.findViewById(R.id.rl_fragments)).getChildAt(1);
        assertTrue(monitoring.isShown());
        assertTrue(monitoring.findViewById(R.id.lv_table_list).isShown());

        TestApi.click(tabs.getChildAt(0));
        assertTrue(home.isShown());
        assertFalse(monitoring.isShown());
    }

    @Test
    public void cityMenuOpensChooserWithTheDates() {
        PollutionSourceMonitoringActivity activity = launch(WEEK_AGO, TODAY);
        TestApi.click(activity.findViewById(R.id.af_iv_titlebar_menu));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChooseCityActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(WEEK_AGO, intent.getStringExtra("starttime"));
        assertEquals(TODAY, intent.getStringExtra("endtime"));
        // choosetype is "2" while water is shown; the gas test's city intent carries "1".
        assertEquals("2", intent.getStringExtra("choosetype"));
    }

    @Test
    public void cityRowOpensCityDetail() throws Exception {
        PollutionSourceMonitoringActivity activity = launch(WEEK_AGO, TODAY);
        SmartTable<MainNewBean.DataListBean> cities = table(activity, R.id.main_table1);
        // A tap needs the table laid out, so the wait also requires a positive height.
        TestApi.await(() -> cities.getTableData() != null && cities.getHeight() > 0);

        // 最后一行：济源市（第 18 个市）
        tap(cities, cities.getHeight() - 2);
        // The tap 2 pixels above the bottom edge lands in the last row, the 18th city. The intent
        // reports it as index 17 because the province row is not counted and the index starts at
        // 0.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainCityDetailActivity2.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("ptype", 0));
        assertEquals(17, intent.getIntExtra("index", -1));
        assertEquals(WEEK_AGO, intent.getStringExtra("startTime"));
        assertEquals(TODAY, intent.getStringExtra("endTime"));
        assertEquals("2", intent.getStringExtra("choosetype"));
    }

    @Test
    public void gasSwitchShowsIndustriesAndRowsOpenDetails() throws Exception {
        PollutionSourceMonitoringActivity activity = launch(WEEK_AGO, TODAY);
        TestApi.await(() -> table(activity, R.id.main_table1).getTableData() != null);
        TestApi.click(activity.findViewById(R.id.rl_fq));
        assertEquals("重点行业污染物排放情况", text(activity, R.id.tv_pro_title3));
        RecyclerView right = (RecyclerView) activity.findViewById(R.id.recycler_right);
        // 19 children, as in the water table: the province total plus 18 cities.
        TestApi.await(() -> right.getChildCount() == 19);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fq_table).getVisibility());
        // Row 1 is the first city. tv_1 holds its enterprise and outlet counts as a pair, and tv_3
        // holds an amount.
        assertEquals("2/3", ((TextView) right.getChildAt(1).findViewById(R.id.tv_1)).getText().toString());
        assertEquals("0.881", ((TextView) right.getChildAt(1).findViewById(R.id.tv_3)).getText().toString());

        // 全省合计行不打开详情
        TestApi.click(right.getChildAt(0));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Clicking row 0 started nothing, but row 1 opens the detail with index 0, so the index
        // skips the total row here too.
        TestApi.click(right.getChildAt(1));
        Intent city = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainCityDetailActivity2.class.getName(), city.getComponent().getClassName());
        // ptype is 2 for gas, against 1 in the water row test.
        assertEquals(2, city.getIntExtra("ptype", 0));
        assertEquals(0, city.getIntExtra("index", -1));
        assertEquals("1", city.getStringExtra("choosetype"));

        // 行业表：最后一行 炼焦
        SmartTable<MainNewBean.DataListBean> trades = table(activity, R.id.main_table2);
        TestApi.await(() -> trades.getTableData() != null && trades.getHeight() > 0);
        // Seven industries. The tap near the bottom picks the last one, and its name travels as
        // "hyName".
        assertEquals(7, trades.getTableData().getT().size());
        tap(trades, trades.getHeight() - 2);
        Intent trade = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainModeDataActivity.class.getName(), trade.getComponent().getClassName());
        assertEquals("炼焦", trade.getStringExtra("hyName"));
        assertEquals("行业各地市排放量", trade.getStringExtra("type"));
        assertEquals(WEEK_AGO, trade.getStringExtra("startTime"));
    }

    @Test
    public void newDatesRefreshTotalsAfterChecks() throws Exception {
        // Start is today and end is yesterday, which is an inverted range.
        PollutionSourceMonitoringActivity activity = launch(TODAY, day(-1));
        // 结束早于开始：服务端答 status:false，什么也不显示；刷新时提示
        TestApi.click(activity.findViewById(R.id.tv_refresh_time));
        // Refresh with an inverted range only warns, and the gas total label stays empty because
        // the rejected answer fills nothing.
        assertEquals("请检查日期范围！", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(activity, R.id.tv_pollution_air));

        // 选开始日期（今天）清空结束日期
        TestApi.click(activity.findViewById(R.id.tv_start_time));
        // Confirming without moving the picker keeps its initial date, which the next assertion
        // shows is today. Picking a start also clears the end, so the next refresh asks for an end
        // date first.
        TestApi.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm));
        assertEquals(TODAY, text(activity, R.id.tv_start_time));
        assertEquals("", text(activity, R.id.tv_end_time));
        TestApi.click(activity.findViewById(R.id.tv_refresh_time));
        assertEquals("请先选择结束时间", ShadowToast.getTextOfLatestToast());

        TestApi.click(activity.findViewById(R.id.tv_end_time));
        Dialog end = ShadowDialog.getLatestDialog();
        // The end dialog is confirmed at its initial date too, giving a one-day range of today.
        TestApi.click(end.findViewById(R.id.tv_dialog_confirm));
        TestApi.click(activity.findViewById(R.id.tv_refresh_time));
        // 今天：安阳 2# 机组停运，废气生产排口 9 个
        TestApi.await(() -> text(activity, R.id.tv_main_fqnums).equals("7家企业/9个排口"));
        assertEquals("污染物排放总量:0.448吨", text(activity, R.id.tv_pollution_air));
        assertEquals("污染物排放总量:1.048吨", text(activity, R.id.tv_pollution_water));
    }

    /**
     * Package-visible so other tests can reuse it. It reads any TextView's text as a String.
     */
    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @SuppressWarnings("unchecked")
    static SmartTable<MainNewBean.DataListBean> table(android.app.Activity activity, int id) {
        return (SmartTable<MainNewBean.DataListBean>) activity.findViewById(id);
    }

    /** A finger tap at the left of the table, y from its top. */
    static void tap(View view, float y) {
        // Both events share the down time t, and the up event is stamped 50 ms later, so the table
        // sees a short tap at x 10.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, y, 0));
    }

    @Test
    public void rejectedRangeEndsTheLoadingAndPieMetricsKeepTheScreen() throws Exception {
        // 结束早于开始：各市与流域都答 status:false
        PollutionSourceMonitoringActivity activity = launch(TODAY, day(-1));
        // The loading dialog is read by reflection because the activity does not expose it, so
        // this name must match the activity's private field.
        Dialog loading = ReflectionHelpers.getField(activity, "mLoadingDialog");
        // A rejected range must still dismiss the loading dialog, or this wait fails.
        TestApi.await(() -> !loading.isShowing());

        // With no data, choosing the fifth pie metric keeps the pie chart hidden rather than
        // showing an empty chart.
        TestApi.click(activity.findViewById(R.id.pieChartType5));
        assertEquals(View.GONE, activity.findViewById(R.id.pie_chat2).getVisibility());
    }
}
