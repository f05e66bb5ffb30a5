/*
 * Checks special topics. The topic list loads ten per page, the first row hides its top divider,
 * loading more appends the next page, and clicking a topic starts the topic screen with its id,
 * title and page address. The topic screen is built with an id and a title. A topic with
 * sub-channels shows one tab per channel and changes rows on a tab click; one without hides the
 * tab area and lists its own articles. Leaving the topic screen before its answer arrives must not
 * fail.
 */
package cn.melvirio.wuranyuan.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.melvirio.wuranyuan.R;
import cn.melvirio.wuranyuan.TestApi;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static cn.melvirio.wuranyuan.activity.EnvironmentalDynamicActivityTest.rows;
import static cn.melvirio.wuranyuan.activity.EnvironmentalDynamicActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * 专题专栏：专题列表（每页 10 个，滑到底加载下一页），点专题打开它；专题有子栏目时分标签，没有时直接列专题的文章。
 */
@RunWith(RobolectricTestRunner.class)
public class SubjectSpecialColumnActivityTest {

    @Before
    public void setUp() {
        TestApi.start();
    }

    @Test
    public void topicsPagedAndOpenTopic() throws Exception {
        SubjectSpecialColumnActivity activity = Robolectric.buildActivity(SubjectSpecialColumnActivity.class).setup().get();
        // The first page holds ten topics, so the list is read only once all ten are there.
        TestApi.await(() -> rows(activity).size() == 10);
        // 第一行上面没有分隔
        assertEquals(View.GONE, rows(activity).get(0).findViewById(R.id.line_top).getVisibility());
        // Every row after the first shows its top divider, so lines appear only between rows.
        assertEquals(View.VISIBLE, rows(activity).get(1).findViewById(R.id.line_top).getVisibility());

        // 滑到底：刷新控件加载下一页
        ((SmartRefreshLayout) rows(activity).get(0).getParent().getParent()).autoLoadMore();
        // Ten from the first page plus two from the second.
        TestApi.await(() -> rows(activity).size() == 12);

        TestApi.click(rows(activity).get(1));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SujectNewTitleActivity.class.getName(), intent.getComponent().getClassName());
        // The second row's topic is the one whose id, title and page address travel as extras.
        assertEquals("3860", intent.getStringExtra("id"));
        assertEquals("蓝天保卫战", intent.getStringExtra("title"));
        assertEquals("http://www.env-portal.example/zt/3860/index.html", intent.getStringExtra("url"));
    }

    /**
     * Builds the topic screen with "id" and "title" extras, as the list's click does.
     */
    private SujectNewTitleActivity topic(String id, String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SujectNewTitleActivity.class)
                .putExtra("id", id).putExtra("title", title);
        return Robolectric.buildActivity(SujectNewTitleActivity.class, intent).setup().get();
    }

    @Test
    public void topicWithSubChannelsShowsTabs() throws Exception {
        SujectNewTitleActivity activity = topic("3860", "蓝天保卫战");
        ViewGroup tabs = (ViewGroup) ((TabLayout) activity.findViewById(R.id.tabLayout)).getChildAt(0);
        // Waits for the two tabs and the first tab's single article together, so neither is read
        // half-loaded.
        TestApi.await(() -> tabs.getChildCount() == 2 && rows(activity).size() == 1);
        // Each child of the tab strip is read directly as a TextView holding the channel name.
        assertEquals("政策解读", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("《河南省2024年蓝天保卫战实施方案》解读", text(rows(activity).get(0), R.id.tv_dynamic_title));

        // Clicking the second tab reloads the list for that channel: two rows and a different
        // first title.
        TestApi.click(tabs.getChildAt(1));
        TestApi.await(() -> rows(activity).size() == 2);
        assertEquals("3月上旬全省PM2.5浓度同比下降", text(rows(activity).get(0), R.id.tv_dynamic_title));
    }

    @Test
    public void topicWithoutSubChannelsListsItsArticles() throws Exception {
        SujectNewTitleActivity activity = topic("3853", "世界水日、中国水周");
        TestApi.await(() -> rows(activity).size() == 2);
        // Without sub-channels, the tab area ll_title is hidden and the list holds the topic's two
        // articles.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_title).getVisibility());
        assertEquals("节约用水，从我做起", text(rows(activity).get(1), R.id.tv_dynamic_title));
    }

    @Test
    public void topicLeftBeforeAnswerTakesNoAnswer() throws Exception {
        // 栏目答复到达前就退出专题
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SujectNewTitleActivity.class)
                .putExtra("id", "3853").putExtra("title", "世界水日、中国水周");
        Robolectric.buildActivity(SujectNewTitleActivity.class, intent).create().destroy();
        // The test asserts nothing; it passes as long as building, destroying and the await raise
        // no exception.
        TestApi.await(() -> true);
    }
}
