/*
 * Opens the article detail screen with different extras and checks the header fields and the HTML
 * handed to its WebView. It covers a plain article by id, a report given type 1 and a title, and
 * the screen finishing when no id is passed. content() and text() are reused by the knowledge
 * tests, whose article screen has the same view ids.
 */
package cn.melvirio.wuranyuan.activity;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import cn.melvirio.wuranyuan.MyApplication;
import cn.melvirio.wuranyuan.R;
import cn.melvirio.wuranyuan.TestApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 文章详情：标题、来源、时间与正文；从环境报告列表来的按报告取，标题栏为报告名。
 */
@RunWith(RobolectricTestRunner.class)
public class EnvironmentalDynamicDetailsActivityTest {

    @Before
    public void setUp() {
        TestApi.start();
    }

    private EnvironmentalDynamicDetailsActivity open(Intent intent) {
        // setClass points any intent at this screen, so a test only has to supply the extras.
        return Robolectric.buildActivity(EnvironmentalDynamicDetailsActivity.class,
                intent.setClass(RuntimeEnvironment.getApplication(), EnvironmentalDynamicDetailsActivity.class)).setup().get();
    }

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** 等正文载入，返回它 */
    static ShadowWebView.LoadDataWithBaseURL content(android.app.Activity activity) throws Exception {
        ShadowWebView web = shadowOf((WebView) activity.findViewById(R.id.mWebView));
        // The fields are checked after this wait, so they have been filled by the time the page
        // body is read.
        TestApi.await(() -> web.getLastLoadDataWithBaseURL() != null);
        return web.getLastLoadDataWithBaseURL();
    }

    @Test
    public void articleShowsTitleSourceTimeAndContent() throws Exception {
        EnvironmentalDynamicDetailsActivity activity = open(new Intent().putExtra("id", "a1001"));
        ShadowWebView.LoadDataWithBaseURL page = content(activity);
        assertEquals("详情", text(activity, R.id.af_tv_titlebar_title));
        assertEquals("全省生态环境保护工作会议在郑州召开", text(activity, R.id.tv_dynamic_title));
        assertEquals("河南省生态环境厅", text(activity, R.id.tv_dynamic_author));
        // Here the time keeps its seconds, while the news list row showed only the date.
        assertEquals("2024-03-18 10:20:00", text(activity, R.id.tv_dynamic_time));
        assertEquals("http://www.hnep.gov.cn", page.baseUrl);
        // The body begins with MyApplication.add, placed in front of the article HTML.
        assertTrue(page.data.startsWith(MyApplication.add));
        assertTrue(page.data.endsWith("部署2024年重点任务。</p>"));
    }

    @Test
    public void reportFromReportListIsAskedAsReport() throws Exception {
        // With type 1 and a title, the title bar shows the report name instead of 详情.
        EnvironmentalDynamicDetailsActivity activity = open(new Intent().putExtra("type", 1)
                .putExtra("title", "2024年2月全省环境质量月报").putExtra("id", "r2001"));
        ShadowWebView.LoadDataWithBaseURL page = content(activity);
        assertEquals("2024年2月全省环境质量月报", text(activity, R.id.af_tv_titlebar_title));
        assertEquals("河南省环境监测中心", text(activity, R.id.tv_dynamic_author));
        assertTrue(page.data.contains("PM10平均浓度89微克"));
    }

    @Test
    public void withoutIdTheScreenCloses() {
        // isFinishing right after setup means the screen finished itself during launch.
        assertTrue(open(new Intent()).isFinishing());
    }
}
