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
 * 选择城市：全省与各市，点一个城市按原来的时间范围重开污染源首页。
 */
@RunWith(RobolectricTestRunner.class)
public class ChooseCityActivityTest {

    @Before
    public void setUp() {
        TestApi.start();
    }

    @Test
    public void cityTapReopensHomeForTheCity() throws Exception {
        Intent start = new Intent().putExtra("starttime", "2024-03-01").putExtra("endtime", "2024-03-07")
                .putExtra("choosetype", "2");
        ChooseCityActivity activity = Robolectric.buildActivity(ChooseCityActivity.class, start).setup().get();
        GridView grid = (GridView) activity.findViewById(R.id.gridview);
        TestApi.await(() -> grid.getAdapter() != null);
        assertEquals(19, grid.getAdapter().getCount());
        assertEquals("河南省", city(grid, 0).getText().toString());
        TextView luoyang = city(grid, 3);
        assertEquals("洛阳市", luoyang.getText().toString());

        TestApi.click(luoyang);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PollutionSourceMonitoringActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("410300000", intent.getStringExtra("regionCode"));
        assertEquals("洛阳市", intent.getStringExtra("regionName"));
        assertEquals("2024-03-01", intent.getStringExtra("startTime"));
        assertEquals("2024-03-07", intent.getStringExtra("endTime"));
        assertTrue(activity.isFinishing());
    }

    private static TextView city(GridView grid, int position) {
        View cell = grid.getAdapter().getView(position, null, grid);
        return (TextView) cell.findViewById(R.id.tv_city);
    }
}
