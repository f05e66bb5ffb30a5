/*
 * Opens MainModeDataActivity with the extras that the city page and the industry tables send, and
 * checks the title, the district picker icon and SmartTable columns for each data type. The open
 * helper turns day counts before today into dates, table waits until the table has data, and
 * Tables reads the columns or taps rows to check the next screen's intent. Other cases cover an
 * empty result hiding the table, changing the district, a backwards date range closing the loading
 * dialog, and the table coming back after recreation.
 */
package cn.melvirio.wuranyuan.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bin.david.form.core.SmartTable;

import cn.melvirio.aframework.widget.wheel.WheelView;
import cn.melvirio.wuranyuan.R;
import cn.melvirio.wuranyuan.TestApi;
import cn.melvirio.wuranyuan.Tables;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * 一个市的数据表（MainCityDetailFragment 的四个按钮、行业表）：最新数据、排放量前十、停运、超标，
 * 换区县，行业表的行打开企业或各市。
 */
@RunWith(RobolectricTestRunner.class)
public class MainModeDataActivityTest {

    /**
     * Worked out once when the class loads. It is compared with the date column and sent as both
     * dates in the industry tests.
     */
    private static final String TODAY = LocalDate.now().toString();

    @Before
    public void setUp() {
        TestApi.start();
    }

    /** 像 MainCityDetailFragment 那样打开：ptype 2 废气、1 废水；起止日期为距今天数 */
    private static MainModeDataActivity open(String type, int ptype, String citycode, String cityname, int from, int to) {
        // from and to count days back from today. For example, from 6 and to 0 gives the seven
        // days ending today, and from 0 and to 6 makes the end date come before the start.
        Intent intent = new Intent().putExtra("cityname", cityname).putExtra("citycode", citycode)
                .putExtra("type", type).putExtra("ptype", ptype)
                .putExtra("startTime", LocalDate.now().minusDays(from).toString())
                .putExtra("endTime", LocalDate.now().minusDays(to).toString());
        return Robolectric.buildActivity(MainModeDataActivity.class, intent).setup().get();
    }

    private static SmartTable<?> table(MainModeDataActivity activity) throws Exception {
        SmartTable<?> table = (SmartTable<?>) activity.findViewById(R.id.samrttable1);
        // The table data are set when the response arrives, so callers get back a table that
        // already holds rows.
        TestApi.await(() -> table != null && table.getTableData() != null);
        return table;
    }

    private static String title(MainModeDataActivity activity) {
        return ((TextView) activity.findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void latestGasValuesOfCity() throws Exception {
        // Latest gas values for the city on today only.
        MainModeDataActivity activity = open("最新数据", 2, "410100000", "郑州市", 0, 0);
        SmartTable<?> table = table(activity);
        assertEquals("郑州市废气最新数据", title(activity));
        // The district picker is shown for latest data. The top-ten test below checks that it is
        // hidden there.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_choosecity).getVisibility());
        // Long company names are expected with a line break inside, as the table shows them.
        assertEquals(Arrays.asList("郑州中原热电\n有限公司", "郑州中原热电\n有限公司", "荥阳宏达水泥\n有限公司"), Tables.column(table, "企业名称"));
        assertEquals(Arrays.asList("1#机组排口", "2#机组排口", "1#机组排口"), Tables.column(table, "排口名称"));
        assertEquals(Collections.nCopies(3, TODAY), Tables.column(table, "时间"));
        assertEquals(Arrays.asList("21.1", "12.5", "25.7"), Tables.column(table, "SO₂折算"));
        assertEquals(Arrays.asList("35", "35", "35"), Tables.column(table, "SO₂"));
        assertEquals(Arrays.asList("365000", "316000", "1135000"), Tables.column(table, "流量(m³)"));
    }

    @Test
    public void topTenWaterEmissionsOfLastWeek() throws Exception {
        // Water top ten over the last seven days. The title joins city, emission type and data
        // type.
        MainModeDataActivity activity = open("污染物排放量前十", 1, "410100000", "郑州市", 6, 0);
        SmartTable<?> table = table(activity);
        assertEquals("郑州市废水污染物排放量前十", title(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.iv_choosecity).getVisibility());
        assertEquals(Arrays.asList("中牟中原食品\n有限公司", "郑州金水污水\n处理厂"), Tables.column(table, "企业名称"));
        assertEquals(Arrays.asList("1108.73", "1024.24"), Tables.column(table, "排放总量"));
        assertEquals(Arrays.asList("777.74", "713.75"), Tables.column(table, "COD"));
        assertEquals(Arrays.asList("8.44", "7.07"), Tables.column(table, "总磷"));
    }

    @Test
    public void stoppagesOfLastMonthNewestFirst() throws Exception {
        // The last 31 days: stoppages 12, 13 and 14 days ago come out newest first.
        SmartTable<?> table = table(open("企业停运信息", 2, "410100000", "郑州市", 30, 0));
        assertEquals(Arrays.asList("荥阳宏达水泥\n有限公司", "郑州中原热电\n有限公司", "郑州中原热电\n有限公司"), Tables.column(table, "企业名称"));
        assertEquals(Arrays.asList(LocalDate.now().minusDays(12).toString(), LocalDate.now().minusDays(13).toString(),
                LocalDate.now().minusDays(14).toString()), Tables.column(table, "停产开始时间"));
        assertEquals(Arrays.asList("停产整顿", "环保设施故障", "设备检修"), Tables.column(table, "停产原因"));
        assertEquals(Arrays.asList("24", "24", "24"), Tables.column(table, "累计小时"));
    }

    @Test
    public void waterExceedancesOfLastMonth() throws Exception {
        // Exceedances in the 31 days up to today. The first row's range and multiple columns are
        // compared as the shown text.
        SmartTable<?> table = table(open("超标情况", 1, "410100000", "郑州市", 30, 0));
        assertEquals(Arrays.asList("COD", "氨氮", "总磷", "总氮", "COD", "氨氮", "总磷", "总氮"), Tables.column(table, "超标因子"));
        assertEquals(Arrays.asList("3", "3", "7", "3", "2", "6", "2", "3"), Tables.column(table, "超标时长(日)"));
        assertEquals("51.7~55.3", Tables.column(table, "超标范围(mg/l)").get(0));
        assertEquals("0.03~0.11", Tables.column(table, "超标倍数范围").get(0));
    }

    @Test
    public void noStoppageTodayHidesTable() throws Exception {
        // No stoppage falls on today alone, so a toast is shown and the table is hidden.
        MainModeDataActivity activity = open("企业停运信息", 2, "410100000", "郑州市", 0, 0);
        TestApi.await(() -> "未查询到数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, activity.findViewById(R.id.samrttable1).getVisibility());
    }

    @Test
    public void pickAnotherDistrict() throws Exception {
        MainModeDataActivity activity = open("最新数据", 2, "410100000", "郑州市", 0, 0);
        // Wait for the first table so the picker opens on a screen that has loaded.
        table(activity);
        TestApi.click(activity.findViewById(R.id.iv_choosecity));
        TestApi.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("选择区县", ((TextView) dialog.findViewById(R.id.tv_dialog_title)).getText().toString());
        // 郑州市的第 9 个县区
        ((WheelView) dialog.findViewById(R.id.mWheelView)).setCurrentItem(8);
        TestApi.click(dialog.findViewById(R.id.tv_dialog_confirm));

        assertEquals("荥阳市最新数据", title(activity));
        SmartTable<?> table = (SmartTable<?>) activity.findViewById(R.id.samrttable1);
        TestApi.await(() -> table.getTableData().getT().size() == 1);
        assertEquals(Arrays.asList("荥阳宏达水泥\n有限公司"), Tables.column(table, "企业名称"));
    }

    @Test
    public void industryCompanyRowOpensCompany() throws Exception {
        // The industry company table of one city. The empty cityname shows that the title is built
        // from type and industry.
        Intent intent = new Intent().putExtra("ptype", 2).putExtra("type", "行业企业排放量").putExtra("hyName", "火力发电")
                .putExtra("startTime", TODAY).putExtra("endTime", TODAY).putExtra("citycode", "410100000").putExtra("cityname", "");
        MainModeDataActivity activity = Robolectric.buildActivity(MainModeDataActivity.class, intent).setup().get();
        SmartTable<?> table = table(activity);
        assertEquals("废气火力发电行业企业排放量", title(activity));
        assertEquals(Arrays.asList("郑州中原热电\n有限公司"), Tables.column(table, "企业名称"));

        // Tapping a company row opens its company page with the id and the name without its line
        // break. The type extra is 0.
        Tables.tapRow(table, 0);
        Intent company = shadowOf(activity).getNextStartedActivity();
        assertEquals(CompanyInfoActivity.class.getName(), company.getComponent().getClassName());
        assertEquals("41010200001", company.getStringExtra("id"));
        assertEquals("郑州中原热电有限公司", company.getStringExtra("title"));
        assertEquals(0, company.getIntExtra("type", -1));
    }

    @Test
    public void industryCityRowOpensCompaniesOfCity() throws Exception {
        // MainProvinceFragment 的行业表：不带市
        Intent intent = new Intent().putExtra("ptype", 2).putExtra("type", "行业各地市排放量").putExtra("hyName", "热力生产和供应")
                .putExtra("startTime", TODAY).putExtra("endTime", TODAY).putExtra("citycode", "").putExtra("cityname", "洛阳市");
        MainModeDataActivity activity = Robolectric.buildActivity(MainModeDataActivity.class, intent).setup().get();
        SmartTable<?> table = table(activity);
        assertEquals(Arrays.asList("洛阳市"), Tables.column(table, "城市"));
        assertEquals(Arrays.asList("1/2"), Tables.column(table, "生产企业/排口数"));
        // 表头为"排放量(吨)"
        assertEquals(Arrays.asList("0.126"), Tables.column(table, "排放总量"));

        // A city row reopens this same screen one level down, as the industry company list for
        // that city.
        Tables.tapRow(table, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainModeDataActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("行业企业排放量", next.getStringExtra("type"));
        assertEquals("410300000", next.getStringExtra("citycode"));
        assertEquals("热力生产和供应", next.getStringExtra("hyName"));
    }

    @Test
    public void rejectedRangeEndsTheLoading() throws Exception {
        // 城市页的按钮带上屏上的日期，结束早于开始：服务端答 status:false
        MainModeDataActivity activity = open("污染物排放量前十", 1, "410100000", "郑州市", 0, 6);
        // The loading dialog is private, so it is read by reflection. The wait passes only once
        // the rejected answer has dismissed it.
        Dialog loading = ReflectionHelpers.getField(activity, "mLoadingDialog");
        TestApi.await(() -> !loading.isShowing());
    }

    @Test
    public void recreatedScreenShowsItsTable() throws Exception {
        Intent intent = new Intent().putExtra("cityname", "郑州市").putExtra("citycode", "410100000")
                .putExtra("type", "超标情况").putExtra("ptype", 1)
                .putExtra("startTime", LocalDate.now().minusDays(30).toString()).putExtra("endTime", TODAY);
        // 旋转屏幕：系统重建界面与其中的表
        MainModeDataActivity activity = Robolectric.buildActivity(MainModeDataActivity.class, intent).setup().recreate().get();
        SmartTable<?> table = table(activity);
        // 8 rows: the same count as the water exceedance test over the same 31-day range.
        assertEquals(8, table.getTableData().getT().size());
    }
}
