/*
 * Checks the SmartTable trial screen, whose table comes from an asset JSON and is filled by the
 * time setup returns, so no wait comes before reading columns. Tapping the row at index 1 must
 * toast that row's city.
 */
package cn.melvirio.wuranyuan.activity;

import com.bin.david.form.core.SmartTable;

import cn.melvirio.wuranyuan.R;
import cn.melvirio.wuranyuan.Tables;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/**
 * SmartTable 试验页：表格来自 assets/main_data.json，点一行提示该市。
 */
@RunWith(RobolectricTestRunner.class)
public class TestSmartTableActivityTest {

    @Test
    public void showsAssetRowsAndTapNamesCity() {
        TestSmartTableActivity activity = Robolectric.buildActivity(TestSmartTableActivity.class).setup().get();
        SmartTable<?> table = (SmartTable<?>) activity.findViewById(R.id.table);
        // Columns are looked up by header title, and each value is compared as the displayed text.
        assertEquals(Arrays.asList("郑州市", "洛阳市", "安阳市"), Tables.column(table, "城市"));
        assertEquals(Arrays.asList("2/3", "2/3", "1/2"), Tables.column(table, "企业数/排口数"));

        // Index 1 is the second data row, so the toast names that row's city.
        Tables.tapRow(table, 1);
        assertEquals("洛阳市", ShadowToast.getTextOfLatestToast());
    }
}
