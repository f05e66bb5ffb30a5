package cn.melvirio.wuranyuan.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.melvirio.wuranyuan.MyApplication;
import cn.melvirio.wuranyuan.R;
import cn.melvirio.wuranyuan.Tables;
import cn.melvirio.wuranyuan.TestApi;
import cn.melvirio.wuranyuan.activity.MainCityDetailActivity2;
import cn.melvirio.wuranyuan.activity.PollutionSourceMonitoringActivity;

import com.bin.david.form.core.SmartTable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * 全省首页（污染源监控的"首页"标签），如首页菜单打开（今天）：废气/废水切换，各市表的全省合计行。
 */
@RunWith(RobolectricTestRunner.class)
public class MainProvinceFragmentTest {

    @Before
    public void setUp() {
        TestApi.start();
    }

    @After
    public void tearDown() {
        MyApplication.CHOOSE_TYPE = 1;
    }

    private static PollutionSourceMonitoringActivity open() {
        return Robolectric.buildActivity(PollutionSourceMonitoringActivity.class, new Intent()).setup().get();
    }

    @Test
    public void gasSwitchShowsIndustriesAndOpensGasCities() throws Exception {
        PollutionSourceMonitoringActivity activity = open();
        View root = activity.getWindow().getDecorView();
        TestApi.await(() -> activity.findViewById(R.id.main_table1).getVisibility() == View.VISIBLE);

        TestApi.click(activity.findViewById(R.id.rl_fq));
        assertEquals("重点行业污染物排放情况", Tables.text(root, R.id.tv_pro_title3));
        RecyclerView right = (RecyclerView) activity.findViewById(R.id.recycler_right);
        TestApi.await(() -> right.getChildCount() == 19);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fq_table).getVisibility());
        assertEquals("2/3", ((TextView) right.getChildAt(1).findViewById(R.id.tv_1)).getText().toString());
        TestApi.click(right.getChildAt(1));
        Intent city = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainCityDetailActivity2.class.getName(), city.getComponent().getClassName());
        assertEquals(2, city.getIntExtra("ptype", 0));
        assertEquals("1", city.getStringExtra("choosetype"));
    }

    @Test
    public void totalRowShowsTotalPhosphorus() throws Exception {
        PollutionSourceMonitoringActivity activity = open();
        SmartTable<?> cities = (SmartTable<?>) activity.findViewById(R.id.main_table1);
        TestApi.await(() -> cities.getTableData() != null);
        assertEquals("河南省", Tables.column(cities, "城市").get(0));
        assertEquals("0.008", Tables.column(cities, "总磷(吨)").get(0));
    }
}
