/*
 * Tests the over-limit information tab, one hosted fragment per test, built in setUp. Cells are a
 * count over a duration, per factor, with an accumulated column last. Switching to waste gas
 * changes the header and rows. Picking a time period or a city changes both the rows and the
 * extras sent to the detail activity. Once a city has been chosen, clicking any row opens that
 * city. Choosing the current month makes the end-date dialog start one day after the start date.
 */
package cn.melvirio.wuranyuan.fragment;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.melvirio.wuranyuan.R;
import cn.melvirio.wuranyuan.TestApi;
import cn.melvirio.wuranyuan.Tables;
import cn.melvirio.wuranyuan.activity.PollutionSourceMonitorDetailActivity;
import cn.melvirio.wuranyuan.widget.DateWheelView;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * “超标信息”标签：各市的超标企业数/时长与合计（废水、废气，按时段），点一市或选一市打开其超标明细。
 */
@RunWith(RobolectricTestRunner.class)
public class PollutionSourceMonitoringFragment3Test {

    /**
     * Both are set in setUp and shared by the test methods, after the first list has loaded.
     */
    private FragmentHostActivity host;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        TestApi.start();
        host = FragmentHostActivity.host(new PollutionSourceMonitoringFragment3());
        list = (ListView) host.findViewById(R.id.lv_table_list);
        // CHOOSE_TYPE 默认 1：废水，时段“全部”
        TestApi.await(() -> Tables.rows(list).size() == 5);
    }

    @Test
    public void countsPerCityThenGasThenOpenCity() throws Exception {
        assertEquals(Arrays.asList("COD", "氨氮", "总磷", "累计"), Tables.header((LinearLayout) host.findViewById(R.id.ll_table_header)));
        List<List<String>> rows = Tables.rows(list);
        // The last column is a separate accumulated figure and is not the sum of the row's other
        // cells; for example 38+51+52 is 141, while it shows 172.
        assertEquals(Arrays.asList("总计", "7/38", "7/51", "7/52", "172"), rows.get(0));
        assertEquals(Arrays.asList("郑州市", "2/9", "2/15", "2/15", "45"), rows.get(1));

        TestApi.click(host.findViewById(R.id.rl_choose_type));
        Tables.choose("废气");
        // Waste gas has one more city row, six in all, so the wait on the count also shows the
        // reload.
        TestApi.await(() -> Tables.rows(list).size() == 6);
        assertEquals(Arrays.asList("SO₂", "NOx", "烟尘", "累计"), Tables.header((LinearLayout) host.findViewById(R.id.ll_table_header)));
        assertEquals(Arrays.asList("郑州市", "2/53", "2/84", "2/102", "206"), Tables.rows(list).get(1));

        // Row 2 is the second city after the total row. Its code and name are sent, with type "1"
        // and chooseType "1" for the default period.
        Tables.clickRow(list, 2);
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(PollutionSourceMonitorDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("410300000", detail.getStringExtra("code"));
        assertEquals("洛阳市", detail.getStringExtra("cityname"));
        assertEquals("1", detail.getStringExtra("type"));
        assertEquals("1", detail.getStringExtra("chooseType"));
    }

    @Test
    public void yesterdayOnlyThenChooseCity() throws Exception {
        TestApi.click(host.findViewById(R.id.rl_choose_time));
        Tables.choose("昨天");
        // Waits until Zhengzhou's accumulated cell reads "2"; the row count alone would not change
        // with the period.
        TestApi.await(() -> "2".equals(Tables.rows(list).get(1).get(4)));
        assertEquals(Arrays.asList("总计", "2/2", "0/0", "4/4", "5"), Tables.rows(list).get(0));

        TestApi.click(host.findViewById(R.id.rl_choose_area));
        // The city list in the popup may not be there yet, so choose is retried until it stops
        // failing its assertion.
        TestApi.await(() -> { try { Tables.choose("洛阳市"); return true; } catch (AssertionError e) { return false; } });
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals("410300000", detail.getStringExtra("code"));
        // After "昨天", chooseType becomes "2", and both the start and end times are yesterday.
        assertEquals("2", detail.getStringExtra("chooseType"));
        String yesterday = LocalDate.now().minusDays(1).toString();
        assertEquals(yesterday, detail.getStringExtra("start_time"));
        assertEquals(yesterday, detail.getStringExtra("end_time"));

        // 选过城市后，点哪一行都打开所选城市（带上城市名、废水/废气与时段，明细页要用）
        Tables.clickRow(list, 1);
        detail = shadowOf(host).getNextStartedActivity();
        assertEquals("410300000", detail.getStringExtra("code"));
        assertEquals("0", detail.getStringExtra("type"));
        assertEquals("洛阳市", detail.getStringExtra("cityname"));
        assertEquals("2", detail.getStringExtra("chooseType"));
    }

    @Test
    public void thisMonthThenEndTimeFromTheDayAfterStart() throws Exception {
        TestApi.click(host.findViewById(R.id.rl_choose_time));
        // The popup is captured before choose, which is why its end-time view can still be clicked
        // after the choice.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Tables.choose("本月");
        TestApi.await(() -> true);
        TestApi.click(pop.getContentView().findViewById(R.id.tv_end_time));
        // 截止时间从开始时间（一个月前）的后一天起选
        Calendar first = Calendar.getInstance();
        // Lenient Calendar handles edge cases: in January the month becomes -1 and rolls back to
        // December of the previous year. On the 31st the day overflows into the following month
        // before the added day is applied.
        first.set(Calendar.MONTH, first.get(Calendar.MONTH) - 1);
        first.add(Calendar.DATE, 1);
        DateWheelView wheels = (DateWheelView) ShadowDialog.getLatestDialog().findViewById(R.id.mDateWheelView);
        // Calendar months are zero-based and the wheel's are one-based, hence the +1.
        assertEquals(Arrays.asList(first.get(Calendar.YEAR), first.get(Calendar.MONTH) + 1, first.get(Calendar.DATE)),
                Arrays.asList(wheels.getYear(), wheels.getMonth(), wheels.getDay()));
    }
}
