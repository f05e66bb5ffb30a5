/*
 * Tests the city picker opened from the pollution source home screen. open builds it with a start
 * date, an end date and a choosetype, as that screen would, and waits until the grid adapter
 * arrives from the API server. The tests then tap the province cell or a city cell, check the
 * intent passed on, and check that the picker finishes itself.
 */
package cn.melvirio.wuranyuan.activity;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import cn.melvirio.wuranyuan.R;
import cn.melvirio.wuranyuan.TestApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 选择城市（污染源首页标题栏的城市图标）：全省与各市；点全省按原来的时间范围重开全省首页，点一个城市打开该市的详情。
 */
@RunWith(RobolectricTestRunner.class)
public class ChooseCityActivityTest {

    @Before
    public void setUp() {
        TestApi.start();
    }

    /** 如污染源首页打开（choosetype "1" 废气、"2" 废水），等城市列表到达 */
    private static ChooseCityActivity open(String choosetype) throws Exception {
        Intent start = new Intent().putExtra("starttime", "2024-03-01").putExtra("endtime", "2024-03-07")
                .putExtra("choosetype", choosetype);
        ChooseCityActivity activity = Robolectric.buildActivity(ChooseCityActivity.class, start).setup().get();
        GridView grid = (GridView) activity.findViewById(R.id.gridview);
        // await also lets other pending requests finish, so none of them is delivered into the
        // next test.
        TestApi.await(() -> grid.getAdapter() != null);
        return activity;
    }

    @Test
    public void provinceTapReopensHomeWithTheDates() throws Exception {
        ChooseCityActivity activity = open("2");
        GridView grid = (GridView) activity.findViewById(R.id.gridview);
        // Position 0 is the province; the remaining cells are the cities.
        assertEquals(19, grid.getAdapter().getCount());
        TextView province = city(grid, 0);
        assertEquals("河南省", province.getText().toString());

        TestApi.click(province);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PollutionSourceMonitoringActivity.class.getName(), intent.getComponent().getClassName());
        // The picker receives starttime and endtime but passes them on under the keys startTime
        // and endTime.
        assertEquals("2024-03-01", intent.getStringExtra("startTime"));
        assertEquals("2024-03-07", intent.getStringExtra("endTime"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cityTapOpensTheCityDashboard() throws Exception {
        ChooseCityActivity activity = open("1");
        TextView luoyang = city((GridView) activity.findViewById(R.id.gridview), 3);
        assertEquals("洛阳市", luoyang.getText().toString());

        // 同全省首页点城市行：index 为不算全省时的位置，choosetype "1" 为废气
        TestApi.click(luoyang);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainCityDetailActivity2.class.getName(), intent.getComponent().getClassName());
        // Position 3 minus the province cell gives 2.
        assertEquals(2, intent.getIntExtra("index", -1));
        // The fallback 0 passed to getIntExtra would show that ptype was never put into the
        // intent.
        assertEquals(2, intent.getIntExtra("ptype", 0));
        assertEquals("1", intent.getStringExtra("choosetype"));
        assertEquals("2024-03-01", intent.getStringExtra("startTime"));
        assertEquals("2024-03-07", intent.getStringExtra("endTime"));
        assertTrue(activity.isFinishing());
    }

    /**
     * Inflates a fresh cell from the adapter instead of reading grid children, so no layout is
     * needed; clicking it relies on the listener the adapter itself attaches.
     */
    private static TextView city(GridView grid, int position) {
        View cell = grid.getAdapter().getView(position, null, grid);
        return (TextView) cell.findViewById(R.id.tv_city);
    }
}
