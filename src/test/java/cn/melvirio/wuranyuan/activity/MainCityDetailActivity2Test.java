/*
 * Drives the city detail screen under Robolectric the way the province list opens it. Each test
 * builds MainCityDetailActivity2 from an intent, waits for the city pager and its delayed page
 * selection, and then reads or clicks the visible page, checking shown text, table rows, chart
 * data and the intents that clicks start. The open, page, shownTab and text helpers hold that
 * shared sequence, so the tests differ mainly in their extras and assertions.
 * MyApplication.CHOOSE_TYPE is static state: gas tests set it to 2 before opening, and tearDown
 * puts it back to 1 so the next test starts from water.
 */
package cn.melvirio.wuranyuan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import cn.melvirio.wuranyuan.MyApplication;
import cn.melvirio.wuranyuan.R;
import cn.melvirio.wuranyuan.TestApi;
import cn.melvirio.wuranyuan.bean.MainNewBean;

import com.bin.david.form.core.SmartTable;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineDataSet;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 城市详情：从全省首页点一个城市打开（ptype、index、startTime、endTime、choosetype），看该市的汇总、超标、区县与流域/行业，
 * 点区县行或数据模块入口打开数据页，切换底部标签看数据模块。日期为昨天（数据按距今天数存放，所以结果固定）。
 */
@RunWith(RobolectricTestRunner.class)
public class MainCityDetailActivity2Test {

    /**
     * The date exactly 24 hours before now, as yyyy-MM-dd. JUnit makes a new instance for each
     * test, so each test computes it again. It is sent as both start and end date and compared
     * with what the screens display.
     */
    private final String yesterday = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 86400000L));

    @Before
    public void setUp() {
        // Runs before every test, ahead of any activity being built.
        TestApi.start();
    }

    @After
    public void tearDown() {
        // Several tests set this static flag to 2 for gas. Without the reset the value would leak
        // into whichever test runs next and change which layout it sees.
        MyApplication.CHOOSE_TYPE = 1;
    }

    /** 像 MainProvinceFragment 那样打开第 index 个城市，等到该城市页的汇总到达 */
    private MainCityDetailActivity2 open(int ptype, int index, String choosetype, String city, int summary) throws Exception {
        // Same extras as the province list sends. The range is the single day yesterday, so the
        // totals asserted below stay the same on every run.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MainCityDetailActivity2.class)
                .putExtra("ptype", ptype).putExtra("index", index)
                .putExtra("startTime", yesterday).putExtra("endTime", yesterday).putExtra("choosetype", choosetype);
        MainCityDetailActivity2 activity = Robolectric.buildActivity(MainCityDetailActivity2.class, intent).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewPager);
        // The pager's adapter is set only after the city list arrives, so the idle below must not
        // start earlier.
        TestApi.await(() -> pager.getAdapter() != null);
        // 城市页在 100 毫秒后选中
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // Checking the title alone is not enough, because the page can exist before its summary
        // loads. Waiting for a value ending in the tonnes unit means the numbers have arrived.
        TestApi.await(() -> city.equals(text(activity.getWindow().getDecorView(), R.id.tv_title))
                && text(page(activity), summary).endsWith("吨"));
        return activity;
    }

    @Test
    public void waterDashboardShowsTheCityTotalsDistrictsAndBasins() throws Exception {
        // Water, first city, table layout (choosetype 2). The summary field to wait on is the
        // water total.
        MainCityDetailActivity2 activity = open(1, 0, "2", "郑州市", R.id.tv_pollution_water);
        View page = page(activity);
        assertEquals("污染物排放总量:0.3015吨", text(page, R.id.tv_pollution_water));
        assertEquals("2家企业/2个排口", text(page, R.id.tv_main_fsnums));
        assertEquals("区县废水污物排放情况", text(page, R.id.tv_pro_title1));
        // The exceedance line is filled by its own request, after the summary, so it needs its own
        // wait.
        TestApi.await(() -> text(page, R.id.tv_pis2).startsWith("废水超标企业"));
        assertEquals("废水超标企业2家,累计超标时长2日", text(page, R.id.tv_pis2));

        // choosetype 2：区县表为 SmartTable，第一行是全市合计，其后是 12 个县区
        SmartTable<MainNewBean.DataListBean> districts = (SmartTable<MainNewBean.DataListBean>) page.findViewById(R.id.main_table1);
        assertEquals(View.VISIBLE, districts.getVisibility());
        // The table rows are the beans the screen put in, so the raw fields can be compared
        // directly. The same figure 0.3015 appears both in the summary text and in row 0's PFL.
        List<MainNewBean.DataListBean> rows = districts.getTableData().getT();
        assertEquals(13, rows.size());
        assertEquals("郑州市", rows.get(0).REGIONNAME);
        // Tolerance 1e-9 compares the doubles as exact to four decimals without failing on float
        // rounding.
        assertEquals(0.3015, rows.get(0).PFL, 1e-9);
        assertEquals(0.0036, rows.get(0).PFL4, 1e-9);
        assertEquals("金水区", rows.get(4).REGIONNAME);
        assertEquals("1/1", rows.get(4).CNT);

        // 重点流域：排放量大的在前，占全市比
        SmartTable<MainNewBean.DataListBean> basins = (SmartTable<MainNewBean.DataListBean>) page.findViewById(R.id.main_table2);
        // The basin table becomes visible only when its own data arrive, after the district table.
        TestApi.await(() -> basins.getVisibility() == View.VISIBLE);
        assertEquals("贾鲁河", basins.getTableData().getT().get(0).VALLEYNAME);
        assertEquals("69.80", basins.getTableData().getT().get(0).ZB);
        assertEquals(View.VISIBLE, page.findViewById(R.id.city_chart).getVisibility());
    }

    @Test
    public void chosenCityBecomesTheShownPage() throws Exception {
        // Open the city page as it is before any choice is made, then send that page's
        // ChooseCityActivity result back to it.
        MainCityDetailActivity2 activity = open(1, 0, "2", "郑州市", R.id.tv_pollution_water);
        // 标题栏选城市：带上日期与展示方式，等选择的结果
        TestApi.click(activity.findViewById(R.id.iv_choosecity));
        // Clicking only records the intent under Robolectric. The test therefore builds the
        // chooser itself from that same intent.
        Intent choose = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChooseCityActivity.class.getName(), choose.getComponent().getClassName());
        assertEquals(yesterday, choose.getStringExtra("starttime"));
        assertEquals("2", choose.getStringExtra("choosetype"));
        ChooseCityActivity chooser = Robolectric.buildActivity(ChooseCityActivity.class, choose).setup().get();
        // Without a calling activity the chooser's result would have no target. Setting it lets
        // getResultCode and getResultIntent be read back below.
        shadowOf(chooser).setCallingActivity(activity.getComponentName());
        GridView grid = (GridView) chooser.findViewById(R.id.gridview);
        TestApi.await(() -> grid.getAdapter() != null);
        // Renders grid position 3 through the adapter. Clicking that row view picks the city it
        // shows.
        TextView luoyang = (TextView) grid.getAdapter().getView(3, null, grid).findViewById(R.id.tv_city);
        assertEquals("洛阳市", luoyang.getText().toString());

        TestApi.click(luoyang);
        // Picking a city must finish the chooser with a result and must not start another screen.
        assertTrue(chooser.isFinishing());
        assertNull(shadowOf(chooser).getNextStartedActivity());
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewPager);
        // Keep the old adapter so the wait below can detect that the city list was rebuilt and
        // replaced.
        Object cities = pager.getAdapter();
        // Hands the chooser's result to the detail activity as if the system returned it, using
        // the original request intent.
        shadowOf(activity).receiveResult(choose, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        TestApi.await(() -> pager.getAdapter() != cities);
        // As in open, the chosen city's page is selected 100 ms after the new adapter is set, so
        // the looper is advanced past that delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        TestApi.await(() -> "洛阳市".equals(text(activity.getWindow().getDecorView(), R.id.tv_title))
                && text(page(activity), R.id.tv_pollution_water).equals("污染物排放总量:0.5203吨"));
    }

    @Test
    public void trendShowsAmmoniaWithItsDecimals() throws Exception {
        MainCityDetailActivity2 activity = open(1, 0, "2", "郑州市", R.id.tv_pollution_water);
        LineChart trend = (LineChart) page(activity).findViewById(R.id.city_chart);
        TestApi.await(() -> trend.getData() != null);
        // 近 30 天到昨天为止：最后一点是昨天的氨氮（千克）
        LineDataSet ammonia = trend.getData().getDataSetByIndex(2);
        assertEquals("氨氮", ammonia.getLabel());
        // With 30 daily points, indices run 0 to 29, so index 29 is the last point: yesterday. The
        // 1e-4 tolerance keeps four decimals.
        assertEquals(16.6158, ammonia.getEntryForIndex(29).getY(), 1e-4);
    }

    @Test
    public void gasDistrictRowAndModeLinksOpenTheDataScreen() throws Exception {
        // Set before open so the activity reads gas mode while it is created.
        MyApplication.CHOOSE_TYPE = 2;
        // Gas, third city, two-column layout (choosetype 1). The wait is on the gas total.
        MainCityDetailActivity2 activity = open(2, 2, "1", "洛阳市", R.id.tv_pollution_air);
        View page = page(activity);
        assertEquals("污染物排放总量:0.2206吨", text(page, R.id.tv_pollution_air));
        TestApi.await(() -> text(page, R.id.tv_pis1).startsWith("废气超标企业"));
        assertEquals("废气超标企业2家,累计超标时长9小时", text(page, R.id.tv_pis1));

        // choosetype 1：左列县区名、右列各项，第 0 行是全市合计
        RecyclerView left = (RecyclerView) page.findViewById(R.id.recycler_left);
        RecyclerView right = (RecyclerView) page.findViewById(R.id.recycler_right);
        // 15 rows: the city total at position 0, then 14 districts. This matches the 14 bars in
        // the district chart test.
        TestApi.await(() -> left.getChildCount() == 15);
        assertEquals("洛阳市", ((TextView) left.getChildAt(0)).getText().toString());
        assertEquals("涧西区", ((TextView) left.getChildAt(4)).getText().toString());
        // The left and right lists share row positions, so right row 4 carries the figures for the
        // district named at left row 4.
        assertEquals("0.1602", text(right.getChildAt(4), R.id.tv_3));

        // A district row opens the data screen for that district, with the emission type and the
        // page's ptype and dates.
        TestApi.click(right.getChildAt(4));
        Intent district = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainModeDataActivity.class.getName(), district.getComponent().getClassName());
        assertEquals("涧西区", district.getStringExtra("cityname"));
        assertEquals("410305000", district.getStringExtra("citycode"));
        assertEquals("排放量", district.getStringExtra("type"));
        assertEquals(2, district.getIntExtra("ptype", 0));
        assertEquals(yesterday, district.getStringExtra("startTime"));

        // The mode link opens the same screen for the whole city, with its own city code and the
        // top-ten type.
        TestApi.click(page.findViewById(R.id.tv_mode2));
        Intent mode = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainModeDataActivity.class.getName(), mode.getComponent().getClassName());
        assertEquals("洛阳市", mode.getStringExtra("cityname"));
        assertEquals("410300000", mode.getStringExtra("citycode"));
        assertEquals("污染物排放量前十", mode.getStringExtra("type"));
        assertEquals(yesterday, mode.getStringExtra("endTime"));
    }

    @Test
    public void pickedDatesAreCheckedThenReloadTheTotals() throws Exception {
        MyApplication.CHOOSE_TYPE = 2;
        MainCityDetailActivity2 activity = open(2, 0, "1", "郑州市", R.id.tv_pollution_air);
        View page = page(activity);
        assertEquals("污染物排放总量:0.1589吨", text(page, R.id.tv_pollution_air));
        // The date dialogs start on today, so confirming them without scrolling picks today.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

        // 选开始日期（日历默认今天）会清空结束日期，未选结束日期不查询
        TestApi.click(page.findViewById(R.id.tv_start_time));
        // Confirming the start date clears the end date, as the next assertion shows.
        TestApi.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm));
        assertEquals(today, text(page, R.id.tv_start_time));
        assertEquals("", text(page, R.id.tv_end_time));
        // With no end date, refreshing only shows a toast and does not reload the totals.
        TestApi.click(page.findViewById(R.id.tv_refresh_time));
        assertEquals("请先选择结束时间", ShadowToast.getTextOfLatestToast());

        TestApi.click(page.findViewById(R.id.tv_end_time));
        // The end date is confirmed on its default as well, so both dates are filled and refresh
        // can run the query.
        TestApi.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm));
        TestApi.click(page.findViewById(R.id.tv_refresh_time));
        // The new range gives a different total, which proves the reload happened.
        TestApi.await(() -> text(page, R.id.tv_pollution_air).equals("污染物排放总量:0.107吨"));
    }

    @Test
    public void switchingToWaterReloadsTheTotalsAndBasins() throws Exception {
        MyApplication.CHOOSE_TYPE = 2;
        MainCityDetailActivity2 activity = open(2, 0, "1", "郑州市", R.id.tv_pollution_air);
        View page = page(activity);
        // In gas mode the second table lists industries. Row 0's HYNAME is the largest industry.
        SmartTable<MainNewBean.DataListBean> groups = (SmartTable<MainNewBean.DataListBean>) page.findViewById(R.id.main_table2);
        TestApi.await(() -> groups.getVisibility() == View.VISIBLE);
        assertEquals("火力发电", groups.getTableData().getT().get(0).HYNAME);

        // Switching to water changes the title at once, while the table reloads in the background.
        TestApi.click(page.findViewById(R.id.rb_fs));
        assertEquals("重点流域废水污染物排放情况", text(page, R.id.tv_pro_title3));
        assertEquals(View.VISIBLE, page.findViewById(R.id.view_red).getVisibility());
        // The table is already visible with the old industry rows, so visibility alone would pass
        // too early. Industry rows have no VALLEYNAME, so waiting for it to be non-null waits for
        // the basin rows.
        TestApi.await(() -> groups.getVisibility() == View.VISIBLE && groups.getTableData().getT().get(0).VALLEYNAME != null);
        assertEquals("贾鲁河", groups.getTableData().getT().get(0).VALLEYNAME);
        // 区县：废水的表，不再是废气的左右两列
        SmartTable<MainNewBean.DataListBean> districts = (SmartTable<MainNewBean.DataListBean>) page.findViewById(R.id.main_table1);
        assertEquals(View.VISIBLE, districts.getVisibility());
        // Water uses the single SmartTable, and the gas two-column block is hidden.
        assertEquals(View.GONE, page.findViewById(R.id.fq_table).getVisibility());
        assertEquals(0.3015, districts.getTableData().getT().get(0).PFL, 1e-9);
    }

    @Test
    public void gasSwitchRetitlesTheTrend() throws Exception {
        MainCityDetailActivity2 activity = open(1, 0, "2", "郑州市", R.id.tv_pollution_water);
        View page = page(activity);
        // Water is the default set by open, so the trend title names wastewater.
        assertEquals("近30天全市废水污染物排放情况", text(page, R.id.tv_cahrt_title));

        // The gas switch swaps which of the paired gas/water views is shown, including the
        // exceedance line.
        TestApi.click(page.findViewById(R.id.rb_fq));
        assertEquals("近30天全市废气污染物排放情况", text(page, R.id.tv_cahrt_title));
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_fq).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.ll_fs).getVisibility());
        TestApi.await(() -> text(page, R.id.tv_pis1).startsWith("废气超标企业"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_pis1).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.tv_pis2).getVisibility());
    }

    @Test
    public void bottomTabsShowTheTypeSwitchedTo() throws Exception {
        MainCityDetailActivity2 activity = open(1, 2, "2", "洛阳市", R.id.tv_pollution_water);
        // Switch to gas on the city page first. The bottom tab then has to pick up the type that
        // is currently chosen.
        TestApi.click(page(activity).findViewById(R.id.rb_fq));
        TestApi.click(activity.findViewById(R.id.btn_city_tab2));
        assertEquals("洛阳市废气最新数据", text(shownTab(activity), R.id.tv_title));
    }

    @Test
    public void bottomTabShowsTheModeDataOfTheCity() throws Exception {
        MainCityDetailActivity2 activity = open(1, 2, "2", "洛阳市", R.id.tv_pollution_water);
        TestApi.click(activity.findViewById(R.id.btn_city_tab2));
        assertEquals("洛阳市废水最新数据", text(shownTab(activity), R.id.tv_title));
        // The tab's page replaces the first child of the fragment host, which is then no longer
        // visible.
        assertTrue(((ViewGroup) activity.findViewById(R.id.rl_fragment)).getChildAt(0).getVisibility() != View.VISIBLE);
    }

    /** 底部标签中当前显示的一页 */
    private static View shownTab(Activity activity) {
        // The fragment host keeps one child per tab that has been opened. Only the one being shown
        // is visible.
        ViewGroup host = (ViewGroup) activity.findViewById(R.id.rl_fragment);
        View shown = null;
        // Goes through every child without stopping, so if several were visible the last one would
        // win.
        for (int i = 0; i < host.getChildCount(); i++) {
            if (host.getChildAt(i).getVisibility() == View.VISIBLE) {
                shown = host.getChildAt(i);
            }
        }
        // Null when no tab child is visible.
        return shown;
    }

    /** 城市页中当前显示的一页 */
    private static View page(Activity activity) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewPager);
        // Returns the first pager child that is visible, in child order. This is the page the
        // assertions read.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getVisibility() == View.VISIBLE) {
                return pager.getChildAt(i);
            }
        }
        // Fails the test outright when the pager has no visible page yet, instead of returning
        // null.
        throw new AssertionError("no page shown");
    }

    private static String text(View root, int id) {
        // Works only for ids that are TextViews, and only inside the given root.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void districtBarsStayDistrictsWhenTheMetricChanges() throws Exception {
        MyApplication.CHOOSE_TYPE = 2;
        MainCityDetailActivity2 activity = open(2, 2, "1", "洛阳市", R.id.tv_pollution_air);
        View page = page(activity);
        BarChart bars = (BarChart) page.findViewById(R.id.mBarChart);
        // Chart data are set once the district figures arrive.
        TestApi.await(() -> bars.getData() != null);
        // 14 个县区，没有全市合计
        assertEquals(14, bars.getData().getDataSetByIndex(0).getEntryCount());

        // Choosing another metric rebuilds the bars. The label changes, but the count and the
        // first x label must still be the 14 districts.
        TestApi.click(page.findViewById(R.id.barChartType1));
        assertEquals("SO₂(吨)", bars.getData().getDataSetByIndex(0).getLabel());
        assertEquals(14, bars.getData().getDataSetByIndex(0).getEntryCount());
        // The label formatter is asked for x value 0. It must give a district, not the city name
        // that heads the tables.
        assertEquals("老城区", bars.getXAxis().getValueFormatter().getFormattedValue(0, bars.getXAxis()));
    }

    @Test
    public void undatedCityShowsYesterday() throws Exception {
        // No startTime or endTime extras, which is what checks the fallback date.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MainCityDetailActivity2.class)
                .putExtra("ptype", 1).putExtra("index", 0).putExtra("choosetype", "2");
        MainCityDetailActivity2 activity = Robolectric.buildActivity(MainCityDetailActivity2.class, intent).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewPager);
        TestApi.await(() -> pager.getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // 没带日期：显示并查询昨天
        TestApi.await(() -> text(page(activity), R.id.tv_pollution_water).equals("污染物排放总量:0.3015吨"));
        // The fallback date is also written into the start field.
        assertEquals(yesterday, text(page(activity), R.id.tv_start_time));
    }

    @Test
    public void pieMetricsWithoutBasinsKeepThePage() throws Exception {
        // 结束早于开始：服务端答 status:false，没有流域数据
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MainCityDetailActivity2.class)
                .putExtra("ptype", 1).putExtra("index", 0).putExtra("choosetype", "2")
                .putExtra("startTime", new SimpleDateFormat("yyyy-MM-dd").format(new Date())).putExtra("endTime", yesterday);
        // Start is today and end is yesterday, so the range runs backwards.
        MainCityDetailActivity2 activity = Robolectric.buildActivity(MainCityDetailActivity2.class, intent).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewPager);
        TestApi.await(() -> pager.getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // The condition is already true when the wait starts.
        TestApi.await(() -> true);
        View page = page(activity);

        // The pie metric is switched while no basin data came back. The second pie stays hidden
        // and the page still answers.
        TestApi.click(page.findViewById(R.id.pieChartType5));
        assertEquals(View.GONE, page.findViewById(R.id.pie_chat2).getVisibility());
    }

    @Test
    public void cityChooserOpensWhileTheCitiesAreMissing() throws Exception {
        // 城市列表没有到：服务端不可达
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MainCityDetailActivity2.class)
                .putExtra("ptype", 1).putExtra("index", 0).putExtra("choosetype", "2")
                .putExtra("startTime", yesterday).putExtra("endTime", yesterday);
        ActivityController<MainCityDetailActivity2> controller = Robolectric.buildActivity(MainCityDetailActivity2.class, intent);
        // setup runs while TestApi is offline, so the city list request made during creation gets
        // no answer.
        TestApi.offline(controller::setup);
        MainCityDetailActivity2 activity = controller.get();
        TestApi.await(() -> true);

        // The chooser must still open without the city list and pass on the page's dates.
        TestApi.click(activity.findViewById(R.id.iv_choosecity));
        Intent choose = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChooseCityActivity.class.getName(), choose.getComponent().getClassName());
        assertEquals(yesterday, choose.getStringExtra("starttime"));
        assertEquals(yesterday, choose.getStringExtra("endtime"));
    }

    @Test
    public void recreatedDashboardShowsTheCityAgain() throws Exception {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MainCityDetailActivity2.class)
                .putExtra("ptype", 1).putExtra("index", 0)
                .putExtra("startTime", yesterday).putExtra("endTime", yesterday).putExtra("choosetype", "2");
        // Kept as a controller so the same activity can be recreated below.
        ActivityController<MainCityDetailActivity2> controller = Robolectric.buildActivity(MainCityDetailActivity2.class, intent).setup();
        ViewPager shown = (ViewPager) controller.get().findViewById(R.id.viewPager);
        TestApi.await(() -> shown.getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        TestApi.await(() -> true);

        // 旋转屏幕：系统重建界面与其中的城市页
        MainCityDetailActivity2 activity = controller.recreate().get();
        // The recreated activity has a new view tree, so the pager is looked up again.
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewPager);
        TestApi.await(() -> pager.getAdapter() != null);
        // The city page is selected after the same 100 ms delay after recreation as on first open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        TestApi.await(() -> text(page(activity), R.id.tv_pollution_water).equals("污染物排放总量:0.3015吨"));
    }
}
