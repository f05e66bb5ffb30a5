/*
 * Opens the company list of one city as its city index entry does and reads the shown SmartTable.
 * It checks the district filter and the run-status filter by tapping a filter row, picking an
 * option through Tables.choose and waiting for the rows to change. The names helper turns the
 * table into comparable lines and gives an empty list while the table is hidden or empty.
 */
package cn.melvirio.wuranyuan.activity;

import android.content.Intent;
import android.view.View;

import com.bin.david.form.core.SmartTable;

import cn.melvirio.wuranyuan.R;
import cn.melvirio.wuranyuan.TestApi;
import cn.melvirio.wuranyuan.Tables;
import cn.melvirio.wuranyuan.bean.MainDetailBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * 一个市的企业列表（SearchPI/indexClick）：按区县、运行状态筛选。
 */
@RunWith(RobolectricTestRunner.class)
public class MainDataDetailActivityTest {

    @Before
    public void setUp() {
        TestApi.start();
    }

    private static MainDataDetailActivity open(String cityId, String cityName) {
        // Type "2" and an empty work_type are the fixed extras used here. Only the city id and
        // name change between tests.
        Intent intent = new Intent().putExtra("city_id", cityId).putExtra("type", "2")
                .putExtra("work_type", "").putExtra("city_name", cityName);
        return Robolectric.buildActivity(MainDataDetailActivity.class, intent).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static List<String> names(MainDataDetailActivity activity) {
        SmartTable<MainDetailBean> table = (SmartTable<MainDetailBean>) activity.findViewById(R.id.samrttable);
        List<String> list = new ArrayList<>();
        // Gives an empty list instead of failing while the table is hidden or has no data yet, so
        // the size waits can poll before loading ends.
        if (table.getVisibility() == View.VISIBLE && table.getTableData() != null) {
            for (MainDetailBean b : table.getTableData().getT()) {
                // One line per company: district, name, outlet count and run status, separated by
                // spaces.
                list.add(b.REGIONNAME + " " + b.PSNAME + " " + b.OUTCNT + " " + b.PSSTATUS);
            }
        }
        return list;
    }

    @Test
    public void companiesOfCityThenOfOneDistrict() throws Exception {
        MainDataDetailActivity activity = open("410100000", "郑州市");
        TestApi.await(() -> names(activity).size() == 2);
        assertEquals(Arrays.asList("中原区 郑州中原热电有限公司 2 运行", "荥阳市 荥阳宏达水泥有限公司 1 运行"), names(activity));

        TestApi.click(activity.findViewById(R.id.rl_quality_1));
        // The picker appears after the click, so the choice is retried until Tables.choose stops
        // throwing AssertionError.
        TestApi.await(() -> { try { Tables.choose("荥阳市"); return true; } catch (AssertionError e) { return false; } });
        TestApi.await(() -> names(activity).size() == 1);
        assertEquals("荥阳市", Tables.text(activity.getWindow().getDecorView(), R.id.tv_quality_1));
        assertEquals("荥阳市 荥阳宏达水泥有限公司 1 运行", names(activity).get(0));
    }

    @Test
    public void runStatusFilter() throws Exception {
        // 安阳钢铁的 2# 机组今天停运
        MainDataDetailActivity activity = open("410500000", "安阳市");
        TestApi.await(() -> names(activity).size() == 1);
        // The status filter opens its options in the same way as the district filter. The label
        // must show the pick before the row count is checked.
        TestApi.click(activity.findViewById(R.id.rl_quality_5));
        Tables.choose("停运");
        TestApi.await(() -> "停运".equals(Tables.text(activity.getWindow().getDecorView(), R.id.tv_quality_5)));
        TestApi.await(() -> names(activity).size() == 1);
        assertEquals("文峰区 安阳钢铁文峰分厂 2 停运", names(activity).get(0));

        TestApi.click(activity.findViewById(R.id.rl_quality_5));
        Tables.choose("运行");
        // The only company listed for this city is shown as stopped, so the running filter leaves
        // no rows.
        TestApi.await(() -> names(activity).isEmpty());
    }
}
