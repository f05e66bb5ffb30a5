/*
 * Hosts the networked enterprise overview and reads its list and header through the Tables
 * helpers. Each cell is an enterprise count over a station count for gas monitoring, gas
 * production, water monitoring and water production. The total row comes first. Two summary views
 * repeat the total row's gas-monitoring and water-monitoring cells.
 */
package cn.melvirio.wuranyuan.fragment;

import android.widget.LinearLayout;
import android.widget.ListView;

import cn.melvirio.wuranyuan.R;
import cn.melvirio.wuranyuan.TestApi;
import cn.melvirio.wuranyuan.Tables;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * 联网企业概况（TapData/list）：各市废气、废水监控与生产的企业数/基站数，合计在前。
 */
@RunWith(RobolectricTestRunner.class)
public class PollutionSourceMonitoringFragment1Test {

    @Before
    public void setUp() {
        TestApi.start();
    }

    @Test
    public void countsPerCityWithTotal() throws Exception {
        FragmentHostActivity host = FragmentHostActivity.host(new PollutionSourceMonitoringFragment1());
        ListView list = (ListView) host.findViewById(R.id.lv_table_list);
        // Seven rows are the total plus six cities, and the wait covers the asynchronous reply.
        TestApi.await(() -> Tables.rows(list).size() == 7);
        assertEquals(Arrays.asList("废气监控", "废气生产", "废水监控", "废水生产"),
                Tables.header((LinearLayout) host.findViewById(R.id.ll_table_header)));
        List<List<String>> rows = Tables.rows(list);
        // 安阳钢铁的 2# 机组今天停运：监控 2 个基站，生产 1 个
        assertEquals(Arrays.asList("合计", "7/10", "7/9", "7/7", "7/7"), rows.get(0));
        assertEquals(Arrays.asList("郑州市", "2/3", "2/3", "2/2", "2/2"), rows.get(1));
        assertEquals(Arrays.asList("安阳市", "1/2", "1/1", "0/0", "0/0"), rows.get(4));
        // These summary views must equal the total row's first and third cells.
        assertEquals("7/10", Tables.text(host.getWindow().getDecorView(), R.id.tv_pollution_air));
        assertEquals("7/7", Tables.text(host.getWindow().getDecorView(), R.id.tv_pollution_water));
    }
}
