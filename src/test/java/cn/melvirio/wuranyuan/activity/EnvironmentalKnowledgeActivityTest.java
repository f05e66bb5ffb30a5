/*
 * Covers the knowledge library. The tests check the category tabs, channels that expand to list
 * their articles, a category that lists articles directly, an article's text, and keyword search
 * with its results, its no-result toast and a rotation. Row lookup and row text come from
 * EnvironmentalDynamicActivityTest. Article pages are checked with content() and text() from the
 * details test, since they share the same view ids.
 */
package cn.melvirio.wuranyuan.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.melvirio.wuranyuan.R;
import cn.melvirio.wuranyuan.TestApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static cn.melvirio.wuranyuan.activity.EnvironmentalDynamicActivityTest.rows;
import static cn.melvirio.wuranyuan.activity.EnvironmentalDynamicActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 环保知库：顶级分类为标签，分类下的栏目展开看文章或直接列文章，点文章看正文；按关键字搜索文章。
 */
@RunWith(RobolectricTestRunner.class)
public class EnvironmentalKnowledgeActivityTest {

    @Before
    public void setUp() {
        TestApi.start();
    }

    @Test
    public void categoriesChannelsAndOpenArticle() throws Exception {
        EnvironmentalKnowledgeActivity activity = Robolectric.buildActivity(EnvironmentalKnowledgeActivity.class).setup().get();
        ViewGroup tabs = (ViewGroup) ((TabLayout) activity.findViewById(R.id.tabLayout)).getChildAt(0);
        // Waits for three tabs and the first tab's two channel rows together before either is
        // read.
        TestApi.await(() -> tabs.getChildCount() == 3 && rows(activity).size() == 2);
        assertEquals("法律法规", ((TextView) tabs.getChildAt(0)).getText().toString());
        // 法律法规：两个栏目，收起；点开看它的文章
        View row = rows(activity).get(0);
        // Each channel row holds its own ListView of articles, hidden until the channel name is
        // tapped.
        ListView articles = (ListView) row.findViewById(R.id.lv_knowledge);
        assertEquals("国家法律", text(row, R.id.tv_knowledge_name));
        assertEquals(View.GONE, articles.getVisibility());
        TestApi.click(row.findViewById(R.id.tv_knowledge_name));
        assertEquals(View.VISIBLE, articles.getVisibility());
        assertEquals(2, articles.getAdapter().getCount());
        // The second article row is built straight from the adapter, and the click below is still
        // expected to open it.
        View article = articles.getAdapter().getView(1, null, articles);
        assertEquals("中华人民共和国大气污染防治法", text(article, R.id.tv_title));
        TestApi.click(article);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(EnvironmentalKnowledgeListDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The detail intent carries both id and title. articleShowsItsText shows the title extra
        // in the title bar.
        assertEquals("ka02", intent.getStringExtra("id"));
        assertEquals("中华人民共和国大气污染防治法", intent.getStringExtra("title"));

        // 环保常识：没有栏目，直接列文章
        TestApi.click(tabs.getChildAt(2));
        // These three rows are articles, not channels, so tapping a name opens the article at
        // once.
        TestApi.await(() -> rows(activity).size() == 3);
        assertEquals("什么是PM2.5", text(rows(activity).get(0), R.id.tv_knowledge_name));
        TestApi.click(rows(activity).get(0).findViewById(R.id.tv_knowledge_name));
        assertEquals("ka06", shadowOf(activity).getNextStartedActivity().getStringExtra("id"));

        // 搜索框：带关键字打开搜索
        ((EditText) activity.findViewById(R.id.et_search)).setText("标准");
        // The text typed in the box is passed on as the key extra.
        TestApi.click(activity.findViewById(R.id.tv_search));
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchKnowedgeListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("标准", intent.getStringExtra("key"));
    }

    private static EnvironmentalKnowledgeListDetailActivity detail(String id, String title) {
        // Builds the same extras, id and title, that a list tap sends.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EnvironmentalKnowledgeListDetailActivity.class)
                .putExtra("id", id).putExtra("title", title);
        return Robolectric.buildActivity(EnvironmentalKnowledgeListDetailActivity.class, intent).setup().get();
    }

    @Test
    public void articleShowsItsText() throws Exception {
        EnvironmentalKnowledgeListDetailActivity activity = detail("ka06", "什么是PM2.5");
        // content() waits for the WebView load, so the text checks after it see loaded fields.
        assertTrue(EnvironmentalDynamicDetailsActivityTest.content(activity).data.endsWith("小于等于2.5微米的颗粒物。</p>"));
        assertEquals("什么是PM2.5", EnvironmentalDynamicDetailsActivityTest.text(activity, R.id.af_tv_titlebar_title));
        assertEquals("什么是PM2.5", EnvironmentalDynamicDetailsActivityTest.text(activity, R.id.tv_dynamic_title));
        assertEquals("宣传教育中心", EnvironmentalDynamicDetailsActivityTest.text(activity, R.id.tv_dynamic_author));
        assertEquals("2023-05-10", EnvironmentalDynamicDetailsActivityTest.text(activity, R.id.tv_dynamic_time));
    }

    @Test
    public void unknownArticleSaysSo() throws Exception {
        // An id with no matching article.
        detail("ka99", "旧文章");
        // The wait is on the toast, because the screen shows nothing else for a missing article.
        TestApi.await(() -> "文章不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void searchByKeywordThenOpenArticle() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchKnowedgeListActivity.class).putExtra("key", "标准");
        SearchKnowedgeListActivity activity = Robolectric.buildActivity(SearchKnowedgeListActivity.class, intent).setup().get();
        EditText box = (EditText) activity.findViewById(R.id.et_search);
        // The key extra is placed into the search box when the screen starts.
        assertEquals("标准", box.getText().toString());
        TestApi.await(() -> rows(activity).size() == 2);
        assertEquals("环境空气质量标准（GB 3095-2012）", text(rows(activity).get(0), R.id.tv_title));

        box.setText("污染");
        TestApi.click(activity.findViewById(R.id.tv_search));
        // Both results lists have two rows, so the title of row 1 tells the new results from the
        // old ones.
        TestApi.await(() -> rows(activity).size() == 2 && "河南省减少污染物排放条例".equals(text(rows(activity).get(1), R.id.tv_title)));
        TestApi.click(rows(activity).get(1));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(EnvironmentalKnowledgeListDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("ka03", next.getStringExtra("id"));
        // Opening an article is expected to finish the search screen as well.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void searchWithoutResultSaysSo() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchKnowedgeListActivity.class).putExtra("key", "核电");
        SearchKnowedgeListActivity activity = Robolectric.buildActivity(SearchKnowedgeListActivity.class, intent).setup().get();
        // Waits for the toast and then checks that the list shows no rows.
        TestApi.await(() -> "没有搜索到相关文章".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, rows(activity).size());
    }

    @Test
    public void rotatedSearchListsTheMatchesAgain() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchKnowedgeListActivity.class).putExtra("key", "标准");
        ActivityController<SearchKnowedgeListActivity> controller = Robolectric.buildActivity(SearchKnowedgeListActivity.class, intent).setup();
        TestApi.await(() -> rows(controller.get()).size() == 2);
        // The new instance must search again and list the same two matches.
        controller.recreate();
        TestApi.await(() -> rows(controller.get()).size() == 2);
        assertEquals("环境空气质量标准（GB 3095-2012）", text(rows(controller.get()).get(0), R.id.tv_title));
    }
}
