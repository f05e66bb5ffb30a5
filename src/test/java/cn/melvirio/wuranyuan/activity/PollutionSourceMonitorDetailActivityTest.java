/*
 * Covers one city's exceedance detail screen, opened with an intent that carries a city code, city
 * name, type, chooseType and empty start and end times. The first test waits for the table and
 * checks the header labels and the first rows. It then narrows the rows by factor through the area
 * picker and switches city through the type picker. The second test recreates the activity and
 * expects the same city label and row count to come back, so the screen must rebuild itself from
 * what it was started with.
 */
package cn.melvirio.wuranyuan.activity;

import android.content.Intent;

import com.bin.david.form.core.SmartTable;

import cn.melvirio.wuranyuan.R;
import cn.melvirio.wuranyuan.TestApi;
import cn.melvirio.wuranyuan.Tables;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;

/**
 * 一市的超标明细（由“超标信息”的行打开）：各排口各因子的超标，按因子、城市筛选。
 */
@RunWith(RobolectricTestRunner.class)
public class PollutionSourceMonitorDetailActivityTest {

    @Before
    public void setUp() {
        TestApi.start();
    }

    /**
     * Shared by both tests. The empty start_time and end_time go with the "实时" time label the
     * first test expects. Intents are mutable, so adding extras to this one inside a test would
     * change what the other test starts with.
     */
    static final Intent ZHENGZHOU_GAS = new Intent().putExtra("code", "410100000").putExtra("cityname", "郑州市").putExtra("type", "1")
            .putExtra("chooseType", "1").putExtra("start_time", "").putExtra("end_time", "");

    @Test
    public void gasExceedancesOfCityByFactorAndCity() throws Exception {
        Intent intent = ZHENGZHOU_GAS;
        PollutionSourceMonitorDetailActivity activity = Robolectric.buildActivity(PollutionSourceMonitorDetailActivity.class, intent).setup().get();
        SmartTable<?> table = (SmartTable<?>) activity.findViewById(R.id.samrttable1);
        // The table data stays null until the answer arrives, so every read of rows, columns or
        // labels waits on this first.
        TestApi.await(() -> table.getTableData() != null);
        assertEquals("郑州市", Tables.text(activity.getWindow().getDecorView(), R.id.tv_choose_type));
        assertEquals("实时", Tables.text(activity.getWindow().getDecorView(), R.id.tv_choose_time));
        assertEquals(9, table.getTableData().getT().size());
        assertEquals("郑州中原热电\n有限公司", Tables.column(table, "企业名称").get(0));
        assertEquals(Arrays.asList("SO₂", "NOx", "烟尘"), Tables.column(table, "超标因子").subList(0, 3));
        assertEquals(Arrays.asList("19", "26", "31"), Tables.column(table, "(小时)").subList(0, 3));
        assertEquals("36.4~39.6", Tables.column(table, "超标范围").get(0));

        TestApi.click(activity.findViewById(R.id.rl_choose_area));
        Tables.choose("NOx");
        // Picking one factor should cut the nine rows down to three, and every remaining row names
        // that factor.
        TestApi.await(() -> table.getTableData().getT().size() == 3);
        assertEquals(Collections.nCopies(3, "NOx"), Tables.column(table, "超标因子"));

        TestApi.click(activity.findViewById(R.id.rl_choose_type));
        // The city list in the picker may not be filled yet when it opens. So choose is retried
        // inside await, and an AssertionError from choose counts as "not yet".
        TestApi.await(() -> { try { Tables.choose("洛阳市"); return true; } catch (AssertionError e) { return false; } });
        // A first company name starting with the new city's name shows the table was reloaded for
        // that city, not just relabelled.
        TestApi.await(() -> Tables.column(table, "企业名称").get(0).startsWith("洛阳"));
        assertEquals("洛阳市", Tables.text(activity.getWindow().getDecorView(), R.id.tv_choose_type));
    }

    @Test
    public void rotatedDetailShowsTheCityAgain() throws Exception {
        ActivityController<PollutionSourceMonitorDetailActivity> controller = Robolectric.buildActivity(PollutionSourceMonitorDetailActivity.class, ZHENGZHOU_GAS).setup();
        // recreate runs the destroy and re-create path a rotation takes. Views are then looked up
        // on controller.get(), which returns the new instance.
        controller.recreate();
        SmartTable<?> table = (SmartTable<?>) controller.get().findViewById(R.id.samrttable1);
        TestApi.await(() -> table.getTableData() != null);
        assertEquals("郑州市", Tables.text(controller.get().getWindow().getDecorView(), R.id.tv_choose_type));
        assertEquals(9, table.getTableData().getT().size());
    }
}
