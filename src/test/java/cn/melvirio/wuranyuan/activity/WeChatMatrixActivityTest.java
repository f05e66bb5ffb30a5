/*
 * Exercises the micro-matrix screens. The matrix activity shows WeChat accounts and groups first
 * and then switches to Weibo. Clicking a WeChat account starts the web activity with a title and
 * url. Clicking a group starts the info activity with type and id extras. Clicking a Weibo account
 * fires an ACTION_VIEW intent. The info activity is also checked on its own for both types, and so
 * is the web activity it opens, including its key handling. Rows come from the shared rows helper,
 * and each click is read back through the shadow's next started activity.
 */
package cn.melvirio.wuranyuan.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import cn.melvirio.wuranyuan.R;
import cn.melvirio.wuranyuan.TestApi;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static cn.melvirio.wuranyuan.activity.EnvironmentalDynamicActivityTest.rows;
import static cn.melvirio.wuranyuan.activity.EnvironmentalDynamicActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 微矩阵：微信、微博两组账号（第一行为切换头），点账号打开它，点分组看分组里的账号。
 */
@RunWith(RobolectricTestRunner.class)
public class WeChatMatrixActivityTest {

    @Before
    public void setUp() {
        TestApi.start();
    }

    @Test
    public void weixinAccountsGroupsAndWeiboSwitch() throws Exception {
        WeChatMatrixActivity activity = Robolectric.buildActivity(WeChatMatrixActivity.class).setup().get();
        // Four rows are the header plus three entries. The test waits for that count because the
        // list is filled asynchronously.
        TestApi.await(() -> rows(activity).size() == 4);
        List<View> rows = rows(activity);
        // 长名字六个字后换行
        assertEquals("河南省生态环\n境厅", text(rows.get(1), R.id.tv_name));
        assertEquals("环境监测", text(rows.get(3), R.id.tv_name));

        // Row 1 is an account. The started intent's title extra carries the name without the line
        // break, so the break exists only in the bound view.
        TestApi.click(rows.get(1));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SubjectSpecialWebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("河南省生态环境厅", intent.getStringExtra("title"));
        assertEquals("https://mp.weixin.qq.com/mp/profile_ext?action=home&__biz=MzA4hnsthjt", intent.getStringExtra("url"));

        // Row 2 is a group rather than an account, so it opens the info activity with type 1 and
        // the group's id instead of a web page.
        TestApi.click(rows.get(2));
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WeChatMatrixInfoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("type", 0));
        assertEquals("102", intent.getStringExtra("id"));

        // Switching to Weibo reloads the list. The wait checks both the new count of three and the
        // third row's name, so a stale WeChat list of the same size cannot satisfy it.
        TestApi.click(activity.findViewById(R.id.ll_wb_matrix));
        TestApi.await(() -> rows(activity).size() == 3 && "省辖市环保微\n博".equals(text(rows(activity).get(2), R.id.tv_name)));
        TextView wb = (TextView) activity.findViewById(R.id.tv_wb_matrix);
        // The selected tab's text takes the theme colour, which is how the active group is marked.
        assertEquals(activity.getResources().getColor(R.color.colorTheme), wb.getCurrentTextColor());
        // Weibo accounts are opened through a generic ACTION_VIEW with the profile address as
        // data, not through the in-app web activity.
        TestApi.click(rows(activity).get(1));
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://m.weibo.cn/u/5648899101", intent.getDataString());
    }

    /**
     * Builds and sets up an info activity for one group. Type 1 is used for WeChat groups and type
     * 2 for Weibo groups in these tests.
     */
    private static WeChatMatrixInfoActivity group(int type, String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WeChatMatrixInfoActivity.class)
                .putExtra("type", type).putExtra("id", id);
        return Robolectric.buildActivity(WeChatMatrixInfoActivity.class, intent).setup().get();
    }

    @Test
    public void groupListsItsAccounts() throws Exception {
        WeChatMatrixInfoActivity activity = group(1, "102");
        // The group reply arrives asynchronously, so the test waits for its three rows before
        // reading them.
        TestApi.await(() -> rows(activity).size() == 3);
        assertEquals("开封市生态环\n境局", text(rows(activity).get(2), R.id.tv_name));
        // 再次绑定（滑动、刷新）仍只换一行；打开时的标题不带换行
        ((RecyclerView) rows(activity).get(2).getParent()).getAdapter().notifyDataSetChanged();
        assertEquals("开封市生态环\n境局", text(rows(activity).get(2), R.id.tv_name));
        TestApi.click(rows(activity).get(2));
        // The title extra is the unbroken name even though the row shows it split.
        assertEquals("开封市生态环境局", shadowOf(activity).getNextStartedActivity().getStringExtra("title"));
        TestApi.click(rows(activity).get(0));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SubjectSpecialWebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("郑州生态环境", intent.getStringExtra("title"));

        // 账号页：标题与网址
        SubjectSpecialWebActivity web = Robolectric.buildActivity(SubjectSpecialWebActivity.class, intent).setup().get();
        assertEquals("郑州生态环境", EnvironmentalDynamicDetailsActivityTest.text(web, R.id.af_tv_titlebar_title));
        assertEquals("https://mp.weixin.qq.com/mp/profile_ext?action=home&__biz=MzA4zzsthj",
                shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        // 音量键交给系统，页面不关；返回键关闭
        web.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        // onKeyDown is called directly. For volume up the activity must not finish, so the key is
        // left to default handling.
        assertFalse(web.isFinishing());
        web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(web.isFinishing());
    }

    @Test
    public void weiboGroupOpensProfiles() throws Exception {
        // A Weibo group, type 2, has two rows. Row 1 opens a profile through a view intent just
        // like an account on the matrix screen.
        WeChatMatrixInfoActivity activity = group(2, "202");
        TestApi.await(() -> rows(activity).size() == 2);
        TestApi.click(rows(activity).get(1));
        assertEquals("https://m.weibo.cn/u/5648899202", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
