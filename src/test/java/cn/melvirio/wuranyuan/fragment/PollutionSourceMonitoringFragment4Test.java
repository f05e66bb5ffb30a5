/*
 * Hosts the emission tab and checks totals arithmetically. Each emission cell is
 * amount/year-on-year/month-on-month, and assertTotal requires the first row's amount to equal the
 * sum of all other rows within 0.05. The list is checked by city, then by industry, then for
 * yesterday, where a month-on-month figure appears but year-on-year stays "--".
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
import static org.junit.Assert.assertTrue;

/**
 * “排放量”标签：各市（或各行业）的企业数、监控点数与排放量/同比/环比，“全部”一行为合计。
 */
@RunWith(RobolectricTestRunner.class)
public class PollutionSourceMonitoringFragment4Test {

    /** 一格 "排放量/同比/环比" 的排放量 */
    private static double amount(String cell) {
        // Takes the text before the first slash; for example "12.5/--/--" gives 12.5. A cell with
        // no slash makes substring throw.
        return Double.parseDouble(cell.substring(0, cell.indexOf('/')));
    }

    /** 第 col 列：“全部”行等于其余各行之和 */
    private static void assertTotal(List<List<String>> rows, int col) {
        double sum = 0;
        for (List<String> row : rows.subList(1, rows.size())) {
            sum += amount(row.get(col));
        }
        // The tolerance of 0.05 absorbs rounding of the displayed amounts, so a sum like 3.33+3.33
        // against a shown total of 6.7 still passes.
        assertEquals(sum, amount(rows.get(0).get(col)), 0.05);
    }

    @Before
    public void setUp() {
        TestApi.start();
    }

    @Test
    public void waterEmissionsByCityThenByIndustryForYesterday() throws Exception {
        FragmentHostActivity host = FragmentHostActivity.host(new PollutionSourceMonitoringFragment4());
        ListView list = (ListView) host.findViewById(R.id.lv_table_list);
        // Five rows are the "全部" row plus four cities, and the wait covers the asynchronous reply.
        TestApi.await(() -> Tables.rows(list).size() == 5);
        assertEquals(Arrays.asList("企业数", "监控点数", "COD", "氨氮", "总磷"), Tables.header((LinearLayout) host.findViewById(R.id.ll_table_header)));
        List<List<String>> rows = Tables.rows(list);
        // For the enterprise and monitoring point counts, the total row reads 7 and 7 across the
        // four cities.
        assertEquals(Arrays.asList("全部", "7", "7"), rows.get(0).subList(0, 3));
        assertEquals(Arrays.asList("郑州市", "2", "2"), rows.get(1).subList(0, 3));
        assertTrue(rows.get(0).get(3).endsWith("/--/--")); // 全部时段：无同比、环比
        // Only the COD column (3) and the total phosphorus column (5) are summed; the ammonia
        // column is not checked.
        assertTotal(rows, 3);
        assertTotal(rows, 5);

        TestApi.click(host.findViewById(R.id.rl_choose_area));
        Tables.choose("行业");
        // Grouping by industry gives six rows, and the table title switches to "行业".
        TestApi.await(() -> Tables.rows(list).size() == 6);
        assertEquals("行业", Tables.text(host.getWindow().getDecorView(), R.id.tv_table_title));
        assertEquals(Arrays.asList("污水处理及其再生利用", "3", "3"), Tables.rows(list).get(1).subList(0, 3));

        TestApi.click(host.findViewById(R.id.rl_choose_time));
        Tables.choose("昨天");
        // The wait ends when the total's first emission cell no longer ends in "/--/--", which
        // shows that the period change has reached the list.
        TestApi.await(() -> !Tables.rows(list).get(0).get(3).endsWith("/--/--"));
        rows = Tables.rows(list);
        // 昨天对前天有环比，去年同期无数据
        assertTrue(rows.get(0).get(3), rows.get(0).get(3).matches("[0-9.]+/--/-?[0-9.]+"));
        assertTotal(rows, 3);
        assertTotal(rows, 5);
    }
}
