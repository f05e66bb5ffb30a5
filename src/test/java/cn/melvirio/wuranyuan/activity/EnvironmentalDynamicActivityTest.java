/*
 * Checks the environmental news screen: the channel tabs, the first channel's article rows, and
 * the picture channel, whose image grid opens an article. rows() gathers the children of whichever
 * RecyclerView is shown, so it works for any page of the ViewPager. It is also used by the
 * knowledge tests.
 */
package cn.melvirio.wuranyuan.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import cn.melvirio.wuranyuan.R;
import cn.melvirio.wuranyuan.TestApi;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * 环保动态：栏目标签、栏目的文章（文字、封面、图组），点文章打开详情。
 */
@RunWith(RobolectricTestRunner.class)
public class EnvironmentalDynamicActivityTest {

    @Before
    public void setUp() {
        TestApi.start();
    }

    @Test
    public void newsByChannelAndOpenArticle() throws Exception {
        EnvironmentalDynamicActivity activity = Robolectric.buildActivity(EnvironmentalDynamicActivity.class).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewPager);
        // The tabs are read only after the pager has an adapter.
        TestApi.await(() -> pager.getAdapter() != null);
        // 标签在 TabLayout 的那一行里
        ViewGroup tabs = (ViewGroup) ((TabLayout) activity.findViewById(R.id.tabLayout)).getChildAt(0);
        // Four channels are expected. Index 2 is the picture channel used below.
        assertEquals(4, tabs.getChildCount());
        assertEquals("环保要闻", ((TextView) tabs.getChildAt(0)).getText().toString());

        // 环保要闻：新的在前，标题里的 HTML 已去掉，有图的一条显示封面
        TestApi.await(() -> rows(activity).size() == 3);
        List<View> rows = rows(activity);
        assertEquals("全省生态环境保护工作会议在郑州召开", text(rows.get(0), R.id.tv_dynamic_title));
        assertEquals("河南省生态环境厅", text(rows.get(0), R.id.tv_dynamic_author));
        assertEquals("2024-03-18", text(rows.get(0), R.id.tv_dynamic_time));
        assertEquals("春季大气污染防治攻坚行动启动", text(rows.get(1), R.id.tv_dynamic_title));
        // The second row is expected to carry a cover view. The first row is not checked for one.
        assertNotNull(rows.get(1).findViewById(R.id.iv_dynamic_cover));

        // 图片新闻：三张图的图组，点图打开文章
        TestApi.click(tabs.getChildAt(2));
        // The title check makes sure the single row comes from the new channel and is not left
        // over from the old one.
        TestApi.await(() -> rows(activity).size() == 1 && "黄河湿地春季候鸟观测".equals(text(rows(activity).get(0), R.id.tv_dynamic_title)));
        GridView grid = (GridView) rows(activity).get(0).findViewById(R.id.gv_dynamic_image);
        assertEquals(3, grid.getAdapter().getCount());
        // The second grid cell is built straight from the adapter, outside the grid, and its image
        // click is still expected to start the article.
        View image = grid.getAdapter().getView(1, null, grid);
        TestApi.click(image.findViewById(R.id.iv_image));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(EnvironmentalDynamicDetailsActivity.class.getName(), intent.getComponent().getClassName());
        // The id is the article's own id, not one per image.
        assertEquals("a1006", intent.getStringExtra("id"));
    }

    /** 当前页的文章行 */
    public static List<View> rows(android.app.Activity activity) {
        List<View> list = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), list);
        return list;
    }

    private static void collect(View view, List<View> list) {
        // Takes only the laid-out children of a shown RecyclerView and does not look inside them.
        // Rows scrolled off screen are not included.
        if (view instanceof RecyclerView && view.isShown()) {
            RecyclerView rv = (RecyclerView) view;
            for (int i = 0; i < rv.getChildCount(); i++) {
                list.add(rv.getChildAt(i));
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), list);
            }
        }
    }

    static String text(View row, int id) {
        // Reads the text of a view inside one row. The cast fails if the id is not a TextView.
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
