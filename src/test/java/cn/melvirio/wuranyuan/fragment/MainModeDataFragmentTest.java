/*
 * Hosts the over-limit tab for one city, with a thirty-day range, through a ChangeCityEvent. The
 * first table is the city's waste water over-limit list, titled with the city name. Picking a
 * district in the city dialog retitles at once and reloads the table, which then holds four rows
 * whose factor column lists the four water factors.
 */
package cn.melvirio.wuranyuan.fragment;

import android.app.Dialog;
import android.widget.TextView;

import com.bin.david.form.core.SmartTable;

import cn.melvirio.aframework.widget.wheel.WheelView;
import cn.melvirio.wuranyuan.R;
import cn.melvirio.wuranyuan.TestApi;
import cn.melvirio.wuranyuan.Tables;
import cn.melvirio.wuranyuan.event.ChangeCityEvent;

import java.time.LocalDate;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

/**
 * MainCityDetailActivity2 的“超标情况”标签：当前城市（ChangeCityEvent）的表，换区县后表随之换。
 */
@RunWith(RobolectricTestRunner.class)
public class MainModeDataFragmentTest {

    @Before
    public void setUp() {
        TestApi.start();
    }

    @Test
    public void cityTabThenDistrict() throws Exception {
        ChangeCityEvent event = new ChangeCityEvent();
        event.citycode = "410100000";
        event.cityname = "郑州市";
        // The range runs from thirty days back to today, in ISO form, from LocalDate.
        event.startTime = LocalDate.now().minusDays(30).toString();
        event.endTime = LocalDate.now().toString();
        FragmentHostActivity host = FragmentHostActivity.host(new MainModeDataFragment("超标情况", event));
        SmartTable<?> table = (SmartTable<?>) host.findViewById(R.id.samrttable1);
        // The table data is set only when the reply arrives, so the test waits for non-null data
        // before reading the title and size.
        TestApi.await(() -> table.getTableData() != null);
        // CHOOSE_TYPE 默认 1：废水
        assertEquals("郑州市废水超标情况", Tables.text(host.getWindow().getDecorView(), R.id.tv_title));
        assertEquals(8, table.getTableData().getT().size());

        TestApi.click(host.findViewById(R.id.iv_choosecity));
        // The city dialog may appear only after its list is ready, so the test waits until it
        // exists and is showing.
        TestApi.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((WheelView) dialog.findViewById(R.id.mWheelView)).setCurrentItem(3); // 金水区
        TestApi.click(dialog.findViewById(R.id.tv_dialog_confirm));
        // The title is checked right after confirm without waiting, so it must change
        // synchronously. The table changes later, which is why the next line waits for the new
        // size.
        assertEquals("金水区超标情况", ((TextView) host.findViewById(R.id.tv_title)).getText().toString());
        TestApi.await(() -> table.getTableData().getT().size() == 4);
        // Tables.column reads the column headed "超标因子"; its order must match the reply's row
        // order.
        assertEquals(Arrays.asList("COD", "氨氮", "总磷", "总氮"), Tables.column(table, "超标因子"));
    }
}
