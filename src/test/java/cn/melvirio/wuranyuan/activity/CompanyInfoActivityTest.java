/*
 * Opens the company info screen for one company code that has two exhaust outlets and walks its
 * four tabs: the profile, monitoring rows filtered by outlet, exceedance rows that open an outlet
 * detail screen, and emission totals. Every tab page carries its own filter bar and table under
 * the same view ids, so the helpers search the view tree for the copy that is currently shown and
 * read rows and formatted cells straight from the SmartTable data. Other tests cover a type with
 * no outlets, recreation after a rotation, the detail screen's loading, and replies that arrive
 * after the screen is destroyed.
 */
package cn.melvirio.wuranyuan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.melvirio.wuranyuan.R;
import cn.melvirio.wuranyuan.TestApi;
import cn.melvirio.wuranyuan.bean.MonitoringAir;

import com.bin.david.form.core.SmartTable;
import com.bin.david.form.data.column.Column;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 企业信息页（郑州中原热电，两个废气排口）：企业信息、监控数据（按排口筛选）、超标信息（点行看排口的超标）、排放量合计。
 */
@RunWith(RobolectricTestRunner.class)
public class CompanyInfoActivityTest {

    /**
     * Sent as the id extra, and expected back unchanged in the detail intent.
     */
    static final String PSCODE = "41010200001";
    /**
     * Formatted once when the class loads, in the same yyyy-MM-dd form the monitoring and emission
     * rows show.
     */
    static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

    @Before
    public void setUp() {
        TestApi.start();
    }

    /** 如 MapCompanyDialog、MainModeFragment 打开它：type 1 废气 / 0 废水，id 企业编码，title 企业名称 */
    static CompanyInfoActivity launch(int type, String id) {
        // Here type is put as an int, while the detail intent below is expected to carry type as
        // the string "1".
        Intent intent = new Intent().putExtra("type", type).putExtra("id", id).putExtra("title", "郑州中原热电有限公司");
        // setup() takes the activity through create, start and resume, so the first tab is already
        // built when this returns.
        return Robolectric.buildActivity(CompanyInfoActivity.class, intent).setup().get();
    }

    @Test
    public void companyInfoTabShowsProfile() throws Exception {
        CompanyInfoActivity activity = launch(1, PSCODE);
        TextView name = (TextView) activity.findViewById(R.id.tv_company_name);
        TestApi.await(() -> name.getText().length() > 0);
        assertEquals("郑州中原热电有限公司", name.getText().toString());
        assertEquals("王建国", text(activity, R.id.tv_company_persion));
        assertEquals("火力发电", text(activity, R.id.tv_worktype));
        assertEquals("郑州市中原区", text(activity, R.id.tv_area));
        assertEquals("13803710001", text(activity, R.id.tv_persion_phone));
        assertEquals("纬度:34.75,经度:113.61", text(activity, R.id.tv_jingweidu));
        assertEquals("贾鲁河", text(activity, R.id.tv_liuyu));
        assertEquals("国控", text(activity, R.id.tv_attitude));
    }

    @Test
    public void monitorTabShowsOutletValuesAndFiltersByOutlet() throws Exception {
        CompanyInfoActivity activity = launch(1, PSCODE);
        // The index is the tab's position in the strip. Index 1 is the monitoring page.
        tab(activity, 1);
        // 92 rows is both outlets together. The filter check below shows 46 for one outlet, and 46
        // × 2 = 92.
        TestApi.await(() -> rows(activity).size() == 92);
        // 今天两个排口在前：折算/标准、流量、氧含量、烟温、流速
        assertEquals("[1#机组排口, " + TODAY + ", 21.1/35, 25.7/50, 8.5/10, 36.5, 8.2, 63.8, 8.5]", cells(activity, 0).toString());
        assertEquals("2#机组排口", cells(activity, 1).get(0));

        // 排口：2#机组排口
        TestApi.click(shown(activity, R.id.rl_choose_area));
        // popItem stays null until the popup is showing and its list has laid out the item, so
        // this wait covers both.
        TestApi.await(() -> popItem(activity, "2#机组排口") != null);
        TestApi.click(popItem(activity, "2#机组排口"));
        assertEquals("2#机组排口", ((TextView) shown(activity, R.id.tv_choose_area)).getText().toString());
        // Filtering to one outlet cuts 92 rows down to 46, and the loop checks that every
        // remaining row names 2#机组排口.
        TestApi.await(() -> rows(activity).size() == 46);
        for (int i = 0; i < 46; i++) {
            assertEquals("2#机组排口", cells(activity, i).get(0));
        }
        assertEquals("[2#机组排口, " + TODAY + ", 12.5/35, 41.1/50, 6.4/10, 31.6, 9.7, 56.6, 12.1]", cells(activity, 0).toString());
    }

    @Test
    public void exceedanceRowOpensOutletDetail() throws Exception {
        CompanyInfoActivity activity = launch(1, PSCODE);
        tab(activity, 2);
        // Six exceedance rows across both outlets. Row 0 belongs to 1# and row 5 to 2#.
        TestApi.await(() -> rows(activity).size() == 6);
        // 排口、因子、标准、最大浓度、最大超标倍数、超标小时
        assertEquals("[1#机组排口, 二氧化硫, 35, 39.6, 0.13, 19]", cells(activity, 0).toString());
        assertEquals("[2#机组排口, 烟尘, 10, 11.9, 0.19, 28]", cells(activity, 5).toString());

        // The first row is found by probing, because the header height varies with the font.
        tapFirstRow(activity, table(activity));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CompanyInfoDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1", intent.getStringExtra("type"));
        assertEquals(PSCODE, intent.getStringExtra("id"));
        assertEquals("1#机组排口", intent.getStringExtra("port"));
        // No date filter was set on the tab, so the intent is expected to carry empty start_time
        // and end_time and timetype "1".
        assertEquals("", intent.getStringExtra("start_time"));
        assertEquals("", intent.getStringExtra("end_time"));
        assertEquals("1", intent.getStringExtra("timetype"));

        // 排口的超标：只有 1#机组排口 的三个因子，标题为排口
        CompanyInfoDetailActivity detail = Robolectric.buildActivity(CompanyInfoDetailActivity.class, intent).setup().get();
        // The detail screen uses the same samrttable id, so rows() and cells() work on it
        // unchanged. Its 3 rows are the 1# outlet's share of the 6 on the tab.
        TestApi.await(() -> rows(detail).size() == 3);
        for (int i = 0; i < 3; i++) {
            assertEquals("1#机组排口", cells(detail, i).get(0));
        }
        assertEquals("[1#机组排口, 氮氧化物, 50, 56.2, 0.12, 26]", cells(detail, 1).toString());
    }

    @Test
    public void emissionsTabShowsTotalsAboveDailyRows() throws Exception {
        CompanyInfoActivity activity = launch(1, PSCODE);
        tab(activity, 3);
        // 93 is the 92 daily rows plus one totals row at index 0.
        TestApi.await(() -> rows(activity).size() == 93);
        // 合计（全部日期两排口）：烟尘、SO2、NOx kg
        assertEquals("[合计, , 457.27, 1615.99, 2387.12]", cells(activity, 0).toString());
        // Daily rows start at index 1, behind the totals row.
        assertEquals("[1#机组排口, " + TODAY + ", 3.1, 7.7, 9.38]", cells(activity, 1).toString());
    }

    @Test
    public void companyWithoutOutletsOfTheTypeShowsNoData() throws Exception {
        // 废水（type 0）打开一个只有废气排口的企业：排放量为空，提示暂无数据并隐藏表格
        CompanyInfoActivity activity = launch(0, PSCODE);
        // Only the emissions page is checked for the type with no matching outlets.
        tab(activity, 3);
        // The wait is on the toast text and not on rows, because rows() returns an empty list both
        // before the load and after the table is hidden.
        TestApi.await(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
        // shown() skips views that are not shown, so a hidden table comes back as null here.
        assertNull(table(activity));
    }

    @Test
    public void rotatedScreenRebuildsItsPagesForTheCompany() throws Exception {
        // 四页都看过后转屏：系统重建这些页，它们仍是这家企业的
        Intent intent = new Intent().putExtra("type", 1).putExtra("id", PSCODE).putExtra("title", "郑州中原热电有限公司");
        ActivityController<CompanyInfoActivity> controller = Robolectric.buildActivity(CompanyInfoActivity.class, intent).setup();
        // Tab 0 is already open, so visiting tabs 1 to 3 means all four pages exist before the
        // rotation.
        for (int i = 1; i < 4; i++) {
            tab(controller.get(), i);
        }
        // 93 rows is the emissions page, so the last page visited has loaded before recreate.
        TestApi.await(() -> rows(controller.get()).size() == 93);
        // recreate destroys the activity and builds a new one, so controller.get() is read again
        // afterwards to reach the new instance.
        controller.recreate();
        CompanyInfoActivity activity = controller.get();
        // The rebuilt profile page must load the same company again from the kept intent.
        TestApi.await(() -> "郑州中原热电有限公司".equals(text(activity, R.id.tv_company_name)));
    }

    @Test
    public void answersArrivingAfterLeavingAreDropped() throws Exception {
        Intent intent = new Intent().putExtra("type", 1).putExtra("id", PSCODE).putExtra("title", "郑州中原热电有限公司");
        ActivityController<CompanyInfoActivity> controller = Robolectric.buildActivity(CompanyInfoActivity.class, intent).setup();
        // 点“超标信息”，页面建好、请求发出后，答复到来前就返回
        ViewGroup strip = (ViewGroup) ((TabLayout) controller.get().findViewById(R.id.tabLayout)).getChildAt(0);
        // performClick plus executePendingTransactions makes the page exist and send its request
        // before the screen is torn down.
        strip.getChildAt(2).performClick();
        controller.get().getFragmentManager().executePendingTransactions();
        // Runs pause, stop and destroy in the order the lifecycle requires.
        controller.pause().stop().destroy();
        // Lets pending replies land after destruction. The test passes only if none of them
        // throws.
        TestApi.await(() -> true);
    }

    // ********************************* 帮助 *********************************

    static void tab(Activity activity, int index) {
        // Child 0 of a TabLayout is the strip that holds one view per tab, so the index matches
        // the tab's position.
        ViewGroup strip = (ViewGroup) ((TabLayout) activity.findViewById(R.id.tabLayout)).getChildAt(0);
        TestApi.click(strip.getChildAt(index));
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** 当前显示的那个 id 的视图（各页都有同 id 的筛选栏和表格） */
    static View shown(Activity activity, int id) {
        // Collects every shown view with this id in depth-first order and returns the first one,
        // or null when none is shown.
        List<View> found = new ArrayList<>();
        find(activity.getWindow().getDecorView(), id, found);
        return found.isEmpty() ? null : found.get(0);
    }

    private static void find(View view, int id, List<View> found) {
        // isShown also requires every ancestor to be visible, so views on hidden pages are skipped
        // even though they are still attached.
        if (view.getId() == id && view.isShown()) {
            found.add(view);
        }
        // The search keeps descending after a match, so nested views with the same id are
        // collected too.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }

    @SuppressWarnings("unchecked")
    static SmartTable<MonitoringAir> table(Activity activity) {
        // The cast is unchecked. Rows are read as MonitoringAir on every page, including the
        // detail screen.
        return (SmartTable<MonitoringAir>) shown(activity, R.id.samrttable);
    }

    static List<MonitoringAir> rows(Activity activity) {
        SmartTable<MonitoringAir> table = table(activity);
        // Returns an empty list instead of null while no table is shown or no data is set, so size
        // checks inside waits never throw.
        return table == null || table.getTableData() == null ? new ArrayList<>() : table.getTableData().getT();
    }

    /** 一行各列所示的文字 */
    static List<String> cells(Activity activity, int row) {
        SmartTable<MonitoringAir> table = table(activity);
        List<String> list = new ArrayList<>();
        // One string per child column, in column order, each formatted by the column itself.
        for (Column column : table.getTableData().getChildColumns()) {
            list.add(column.format(table.getTableData().getT().get(row)));
        }
        return list;
    }

    /** 正在显示的筛选弹框里文字为 text 的一项 */
    static View popItem(Activity activity, String text) {
        // The last visible fragment is kept as the current page. If none is visible, fragment
        // stays null.
        Object fragment = null;
        for (android.app.Fragment f : activity.getFragmentManager().getFragments()) {
            if (f.isVisible()) {
                fragment = f;
            }
        }
        // The fields are read by name through reflection, so they must keep the names pop2 and pop
        // for this helper to work.
        Object pop = ReflectionHelpers.getField(fragment, "pop2");
        android.widget.PopupWindow window = pop == null ? null : ReflectionHelpers.getField(pop, "pop");
        // Returns null while the popup is missing or hidden, which lets callers wait on it.
        if (window == null || !window.isShowing()) {
            return null;
        }
        RecyclerView list = (RecyclerView) window.getContentView().findViewById(R.id.mRecyclerView);
        // Only rows laid out as children of the RecyclerView are searched, so an item scrolled out
        // of view is not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = (TextView) list.getChildAt(i).findViewById(R.id.tv_title);
            if (text.equals(title.getText().toString())) {
                return title;
            }
        }
        return null;
    }

    /** 在表头下面点一下，点到第一行为止（表头高度随字体） */
    static void tapFirstRow(Activity activity, View table) {
        // Starts at y = 1 and steps down 4 pixels at a time, so a table 400 pixels tall gets at
        // most 100 probes.
        for (int y = 1; y < table.getHeight(); y += 4) {
            long t = SystemClock.uptimeMillis();
            // Each probe sends a down event and an up event with the same time at x = 10, which
            // the table treats as one tap.
            table.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
            table.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, y, 0));
            // peek leaves the intent in the queue, so the test can still take it with
            // getNextStartedActivity.
            if (shadowOf(activity).peekNextStartedActivity() != null) {
                return;
            }
        }
        // Reached only when no probe started an activity.
        assertTrue("no row under the titles", false);
    }

    @Test
    public void outletDetailEndsItsLoadingAndDropsLateReplies() throws Exception {
        // type is a string here, matching what the info screen was expected to send.
        Intent intent = new Intent().putExtra("type", "1").putExtra("id", PSCODE).putExtra("port", "1#机组排口")
                .putExtra("start_time", "").putExtra("end_time", "").putExtra("timetype", "1");
        ActivityController<CompanyInfoDetailActivity> controller = Robolectric.buildActivity(CompanyInfoDetailActivity.class, intent).setup();
        CompanyInfoDetailActivity detail = controller.get();
        // The same three 1# rows as in the exceedance test.
        TestApi.await(() -> rows(detail).size() == 3);
        SmartRefreshLayout refresh = (SmartRefreshLayout) shown(detail, R.id.smartlayout);

        // 断网时上拉加载：提示拉取数据失败，加载结束
        TestApi.offline(refresh::autoLoadMore);
        // The failure toast shows the load-more request was made while offline.
        assertEquals("拉取数据失败", ShadowToast.getTextOfLatestToast());
        // Child 1 of the refresh layout is read as the footer text. Seeing its idle label again
        // means the load has ended.
        assertEquals("上拉加载更多", ((TextView) refresh.getChildAt(1)).getText().toString());

        // 转屏后照样显示；下拉刷新后、数据回来前就返回：回来的数据不再用
        controller.recreate();
        // After recreate the new instance must load its three rows again from the same intent.
        TestApi.await(() -> rows(controller.get()).size() == 3);
        refresh = (SmartRefreshLayout) shown(controller.get(), R.id.smartlayout);
        // A refresh is started and the screen is destroyed before its reply arrives.
        refresh.autoRefresh();
        controller.pause().stop().destroy();
        // The test passes if the late reply is dropped without throwing.
        TestApi.await(() -> true);
    }
}
