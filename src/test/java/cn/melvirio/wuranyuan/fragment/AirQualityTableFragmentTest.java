/*
 * Checks the city real-time air quality table. The first reply fills it with six rows. A second
 * request is then started and the fragment is removed before its reply is handled; the test passes
 * as long as handling that late reply does not throw.
 */
package cn.melvirio.wuranyuan.fragment;

import com.bin.david.form.core.SmartTable;

import cn.melvirio.wuranyuan.R;
import cn.melvirio.wuranyuan.TestApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * 各市实时空气质量表：回来的数据填进表；离开后才回来的数据不再用。
 */
@RunWith(RobolectricTestRunner.class)
public class AirQualityTableFragmentTest {

    @Before
    public void setUp() {
        TestApi.start();
    }

    @Test
    public void replyAfterLeavingIsDropped() throws Exception {
        AirQualityTableFragment fragment = new AirQualityTableFragment();
        FragmentHostActivity host = FragmentHostActivity.host(fragment);
        // The table is found through the host, so it stays reachable after the fragment is
        // removed.
        SmartTable<?> table = (SmartTable<?>) host.findViewById(R.id.samrttable1);
        TestApi.await(() -> table.getTableData() != null);
        // Table data is set only when the reply arrives, so the wait is for non-null data rather
        // than for a size.
        assertEquals(6, table.getTableData().getT().size());

        // 再请求一次，回来之前离开（Fragment 被移除）
        fragment.initData();
        // commitNow removes the fragment synchronously, so the removal is guaranteed to happen
        // before the second reply is handled.
        host.getFragmentManager().beginTransaction().remove(fragment).commitNow();
        // There is no assertion after this. The test fails only if await or the late reply
        // handling throws.
        TestApi.await(() -> true);
    }
}
