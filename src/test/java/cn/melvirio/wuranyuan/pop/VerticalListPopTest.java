/*
 * Checks the values VerticalListPop passes to its callback when a shorter list replaces a longer
 * one and an item is picked again.
 */
package cn.melvirio.wuranyuan.pop;

import android.app.Activity;
import android.view.View;

import cn.melvirio.wuranyuan.Tables;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * 纵向筛选列表：换了一份更短的列表后再选，回调交出新列表里的这一项和上一项。
 */
@RunWith(RobolectricTestRunner.class)
public class VerticalListPopTest {

    @Test
    public void shorterListAfterALaterChoice() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View anchor = activity.getWindow().getDecorView();
        // A one-slot array, so the lambda can store the values it is given.
        Object[][] chosen = new Object[1][];
        VerticalListPop pop = new VerticalListPop(activity, (type, values) -> chosen[0] = values);
        pop.setVerticalList(1, Arrays.asList("全部", "COD", "氨氮"), 600);
        pop.showAsDown(anchor);
        Tables.choose("氨氮");
        assertEquals(Arrays.asList(2, "氨氮", 0, "全部"), Arrays.asList(chosen[0]));

        pop.setVerticalList(2, Arrays.asList("郑州市", "洛阳市"), 600);
        pop.showAsDown(anchor);
        Tables.choose("洛阳市");
        // The second pair is 0 and "郑州市" from the new two-item list, not index 2 from the earlier
        // three-item list.
        assertEquals(Arrays.asList(1, "洛阳市", 0, "郑州市"), Arrays.asList(chosen[0]));
    }
}
