/*
 * Hosts the city and county air quality list, switches it to type 3, and then checks which dates
 * its month and day queries use. The expected day rows are fetched straight from the ranking
 * endpoint with the same date, so the test compares the first city and its PM2.5 cell with what
 * the server returns. The month and day boxes each open their own dialog, and confirming one
 * changes only its own date.
 */
package cn.melvirio.wuranyuan.fragment;

import android.app.Dialog;
import android.view.ViewGroup;

import cn.melvirio.aframework.widget.wheel.WheelView;
import cn.melvirio.wuranyuan.R;
import cn.melvirio.wuranyuan.TestApi;
import cn.melvirio.wuranyuan.Tables;
import cn.melvirio.wuranyuan.activity.EnvironmentalQualityActivityTest;

import java.time.LocalDate;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static cn.melvirio.wuranyuan.activity.EnvironmentalDynamicActivityTest.rows;
import static org.junit.Assert.assertEquals;

/**
 * 市区县空气环境质量列表，切到省内区县（type 3）：日、月按显示的日期查询，两个日期框各用各的选择框。
 */
@RunWith(RobolectricTestRunner.class)
public class AirEnvironmentalQualityFragment2Test {

    @Before
    public void setUp() {
        TestApi.start();
    }

    @Test
    public void countyDayAndMonthAskForTheShownDates() throws Exception {
        AirEnvironmentalQualityFragment2 fragment = new AirEnvironmentalQualityFragment2();
        // Hosting the fragment triggers its first load, and the test waits for any rows before
        // switching type so that the initial reply cannot overwrite the type 3 list.
        FragmentHostActivity host = FragmentHostActivity.host(fragment);
        TestApi.await(() -> rows(host).size() > 0);
        fragment.refreshData(3);
        // The wait is for a specific first city name, because the row count alone would not show
        // that the type 3 list has replaced the initial one.
        TestApi.await(() -> "卧龙区".equals(Tables.text(rows(host).get(0), R.id.tv_city_name)));

        // 月：选去年的这个月，按它查询（没有数据）
        TestApi.click(host.findViewById(R.id.rb_month));
        TestApi.click(host.findViewById(R.id.cb_choose_date_month));
        Dialog month = ShadowDialog.getLatestDialog();
        // The year wheel is taken as the first child of the date wheel container; moving it back
        // by one selects the same month of the previous year.
        WheelView years = (WheelView) ((ViewGroup) month.findViewById(R.id.mDateWheelView)).getChildAt(0);
        years.setCurrentItem(years.getCurrentItem() - 1);
        TestApi.click(month.findViewById(R.id.tv_dialog_confirm));
        // Both the toast and an empty list are required, so that the old rows being kept would
        // fail the wait.
        TestApi.await(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()) && rows(host).isEmpty());

        // 日：按显示的昨天查询；再选日期（滚轮默认今天）按今天查询
        String yesterday = LocalDate.now().minusDays(1).toString();
        assertEquals(yesterday, Tables.text(host.getWindow().getDecorView(), R.id.cb_choose_date_day));
        // The endpoint is queried with type=2 and the same startTime, and the test expects the day
        // view to show exactly this reply.
        JSONArray day = api("type=2&startTime=" + yesterday);
        TestApi.click(host.findViewById(R.id.rb_day));
        TestApi.await(() -> !rows(host).isEmpty() && first(day).equals(Tables.text(rows(host).get(0), R.id.tv_city_name))
                && day.getJSONObject(0).getString("PM25_VALUE_AVG").equals(Tables.text(rows(host).get(0), R.id.tv_pm_2_5)));
        TestApi.click(host.findViewById(R.id.cb_choose_date_day));
        // Confirming without moving the wheel takes its default, today, and the day box text must
        // change to match.
        TestApi.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm));
        String today = LocalDate.now().toString();
        assertEquals(today, Tables.text(host.getWindow().getDecorView(), R.id.cb_choose_date_day));
        JSONArray todayData = api("type=2&startTime=" + today);
        // The wait compares against the today reply, so rows left from yesterday's query fail it
        // unless both replies happen to match.
        TestApi.await(() -> first(todayData).equals(Tables.text(rows(host).get(0), R.id.tv_city_name))
                && todayData.getJSONObject(0).getString("PM25_VALUE_AVG").equals(Tables.text(rows(host).get(0), R.id.tv_pm_2_5)));
    }

    /**
     * Prefixes the county ranking path and delegates to the shared api helper.
     */
    private static JSONArray api(String query) throws Exception {
        return EnvironmentalQualityActivityTest.api("/wrykqzl/app/EQData/EQgetCountyRanking?" + query);
    }

    /**
     * Reads CITY_NAME from the first element; it throws if the array is empty or lacks that key.
     */
    private static String first(JSONArray rows) throws Exception {
        return rows.getJSONObject(0).getString("CITY_NAME");
    }
}
