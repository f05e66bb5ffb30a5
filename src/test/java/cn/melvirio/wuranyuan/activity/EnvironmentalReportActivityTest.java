/*
 * Tests the environmental report screens: the list of report channels, the per-channel report list
 * it opens with a "type" extra, and the city daily air table with its date choice and paged
 * loading. openChannel builds the channel screen, checks its four channels, clicks one and builds
 * the list activity from the recorded intent, because Robolectric records started activities but
 * does not launch them. Dialog wheels are moved directly with setCurrentItem before confirming, so
 * each chosen value follows from the wheel's default position.
 */
package cn.melvirio.wuranyuan.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.melvirio.aframework.widget.wheel.WheelView;
import cn.melvirio.wuranyuan.R;
import cn.melvirio.wuranyuan.TestApi;
import cn.melvirio.wuranyuan.widget.DateWheelView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static cn.melvirio.wuranyuan.activity.EnvironmentalDynamicActivityTest.rows;
import static cn.melvirio.wuranyuan.activity.EnvironmentalDynamicActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 环境报告：报告栏目，栏目的报告（年份筛选、期数选择的检查、秸秆通报带日期），城市空气质量日报表（日期、加载更多）。
 */
@RunWith(RobolectricTestRunner.class)
public class EnvironmentalReportActivityTest {

    @Before
    public void setUp() {
        // Only the backend is started here; each test builds its own activities through
        // openChannel.
        TestApi.start();
    }

    /** 打开环境报告，点第 position 个栏目，打开它的列表 */
    private EnvironmentalReportListActivity openChannel(int position) throws Exception {
        EnvironmentalReportActivity reports = Robolectric.buildActivity(EnvironmentalReportActivity.class).setup().get();
        TestApi.await(() -> rows(reports).size() == 4);
        assertEquals("城市空气质量日报", ((TextView) rows(reports).get(0)).getText().toString());
        TestApi.click(rows(reports).get(position));
        Intent intent = shadowOf(reports).getNextStartedActivity();
        // The extra equals the channel position; the -1 default makes a missing extra fail the
        // check.
        assertEquals(position, intent.getIntExtra("type", -1));
        return Robolectric.buildActivity(EnvironmentalReportListActivity.class, intent).setup().get();
    }

    private static String row(View row) {
        // Report list rows are TextViews themselves, so their text is read directly.
        return ((TextView) row).getText().toString();
    }

    private static View confirm(Dialog dialog) {
        return dialog.findViewById(R.id.tv_dialog_confirm);
    }

    @Test
    public void reportsByChannelWithYearFilterAndPeriodCheck() throws Exception {
        EnvironmentalReportListActivity list = openChannel(1);
        TestApi.await(() -> rows(list).size() == 3);
        assertEquals("2024年2月全省环境质量月报", row(rows(list).get(0)));
        // The year filter row is visible for this channel but gone for straw reports (channel 3).
        assertEquals(View.VISIBLE, list.findViewById(R.id.ll_top_1).getVisibility());

        // 年份选 2023：只剩那一年的报告
        TestApi.click(list.findViewById(R.id.tv_choose_year1));
        Dialog dialog = ShadowDialog.getLatestDialog();
        DateWheelView date = (DateWheelView) dialog.findViewById(R.id.mDateWheelView);
        WheelView years = (WheelView) date.getChildAt(0);
        // Moves the year wheel back from its default by the distance to 2023; for example, if
        // getYear() reports three years past 2023, the wheel moves back three items.
        years.setCurrentItem(years.getCurrentItem() - (date.getYear() - 2023));
        TestApi.click(confirm(dialog));
        assertEquals("2023", ((TextView) list.findViewById(R.id.tv_choose_year1)).getText().toString());
        TestApi.await(() -> rows(list).size() == 1);
        assertEquals("2023年12月全省环境质量月报", row(rows(list).get(0)));

        TestApi.click(rows(list).get(0));
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(EnvironmentalDynamicDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("r2003", intent.getStringExtra("id"));
        assertEquals(1, intent.getIntExtra("type", 0));
        assertEquals("2023年12月全省环境质量月报", intent.getStringExtra("title"));

        // 期数：先选开始期数，结束期数从它的下一期起
        TestApi.click(list.findViewById(R.id.tv_choose_num2));
        // Choosing the end period before the start only shows a toast.
        assertEquals("请先选择开始期数", ShadowToast.getTextOfLatestToast());
        TestApi.click(list.findViewById(R.id.tv_choose_num1));
        dialog = ShadowDialog.getLatestDialog();
        assertEquals("选择开始期数", ((TextView) dialog.findViewById(R.id.tv_dialog_title)).getText().toString());
        ((WheelView) dialog.findViewById(R.id.mWheelView)).setCurrentItem(4);
        TestApi.click(confirm(dialog));
        assertEquals("5", ((TextView) list.findViewById(R.id.tv_choose_num1)).getText().toString());
        TestApi.click(list.findViewById(R.id.tv_choose_num2));
        TestApi.click(confirm(ShadowDialog.getLatestDialog()));
        assertEquals("6", ((TextView) list.findViewById(R.id.tv_choose_num2)).getText().toString());
    }

    @Test
    public void strawReportsHaveNoYearRowAndShowTheirDate() throws Exception {
        EnvironmentalReportListActivity list = openChannel(3);
        TestApi.await(() -> rows(list).size() == 2);
        assertEquals(View.GONE, list.findViewById(R.id.ll_top_1).getVisibility());
        assertEquals("2023-10-12全省秸秆焚烧火点卫星遥感监测通报（第2期）", row(rows(list).get(0)));
    }

    @Test
    public void dailyTableByDateLoadsMorePages() throws Exception {
        EnvironmentalReportListActivity list = openChannel(0);
        TestApi.await(() -> rows(list).size() == 15);
        List<View> rows = rows(list);
        assertEquals("城市1号", text(rows.get(0), R.id.tv_city_name));
        assertEquals("PM2.5", text(rows.get(0), R.id.tv_wu_ran_wu));
        assertEquals("良", text(rows.get(14), R.id.tv_zhuang_kuang));
        TextView day = (TextView) list.findViewById(R.id.cb_choose_date);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), day.getText().toString());

        // 滑到底：第二页接在后面，第三页之后没有了
        SmartRefreshLayout refresh = find(list.getWindow().getDecorView());
        // Each load-more appends a 15-row page: 15, 30, then 45.
        refresh.autoLoadMore();
        TestApi.await(() -> rows(list).size() == 30);
        // Row 15 is the first row of the second page, compared verbatim.
        assertEquals("城市21号", text(rows(list).get(15), R.id.tv_city_name));
        refresh.autoLoadMore();
        TestApi.await(() -> rows(list).size() == 45);
        refresh.autoLoadMore();
        // A third load-more is expected to add nothing; idling the main looper runs its pending
        // tasks before the count is checked, since a wait cannot show that something did not
        // happen.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(45, rows(list).size());

        // 换一天：日期变了，表从第一页重来
        TestApi.click(day);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        DateWheelView date = (DateWheelView) dialog.findViewById(R.id.mDateWheelView);
        WheelView years = (WheelView) date.getChildAt(0);
        years.setCurrentItem(years.getCurrentItem() - 1);
        // The expected text is built from the wheel's year, month and day, with zero padding,
        // before confirming.
        String chosen = String.format("%d-%02d-%02d", date.getYear(), date.getMonth(), date.getDay());
        TestApi.click(confirm(dialog));
        assertEquals(chosen, day.getText().toString());
        // A new date restarts the table from its first page of 15 rows.
        TestApi.await(() -> rows(list).size() == 15);
    }

    /**
     * Returns the first SmartRefreshLayout in depth-first order, shown or not, or null if there is
     * none.
     */
    private static SmartRefreshLayout find(View view) {
        if (view instanceof SmartRefreshLayout) {
            return (SmartRefreshLayout) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SmartRefreshLayout found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
