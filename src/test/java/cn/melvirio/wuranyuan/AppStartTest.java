/*
 * Walks the app from its launcher entry through login to the home grid, using Robolectric's native
 * graphics so each screen can be drawn into a real bitmap. setUp starts the local API server that
 * the login requests reach. The test then checks an empty-account toast, a wrong-password answer,
 * a successful login that finishes the login screen and stores the account, and the nine home
 * cells with the activity each one opens. findGrid and collect walk the view tree depth-first, and
 * show renders a screen at a fixed size.
 */
package cn.melvirio.wuranyuan;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import cn.melvirio.aframework.utils.SpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 启动：按清单的启动项打开登录页，登录后进入首页九宫格。也是 README 的启动命令：
 * 每一屏存为 target/start-*.png，并打印屏上的文字。
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Before
    public void setUp() {
        TestApi.start();
    }

    @Test
    public void launcherLogsInAndShowsHomeMenu() throws Exception {
        // The first screen is read from the manifest's launch entry rather than named, so the test
        // fails if that entry stops pointing at LoginActivity.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity login = Robolectric.buildActivity(launcher, launch).setup().get();
        assertTrue(login instanceof LoginActivity);
        show(login, "login");

        TestApi.click(login.findViewById(R.id.tv_login));
        // No await here: with empty fields the toast is already shown by the time the click and
        // its looper run return.
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.et_login_username)).setText("zhangwei");
        ((EditText) login.findViewById(R.id.et_login_password)).setText("wrong");
        TestApi.click(login.findViewById(R.id.tv_login));
        // Waits until the latest toast differs from the empty-account one, which marks the
        // server's reply to the wrong password.
        TestApi.await(() -> !"请输入账号".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());

        ((EditText) login.findViewById(R.id.et_login_password)).setText("zw123456");
        TestApi.click(login.findViewById(R.id.tv_login));
        TestApi.await(() -> login.isFinishing());
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("zhangwei", SpUtils.getData(login, "user_phone", ""));

        // Robolectric does not launch the started intent by itself, so the captured intent is
        // replayed into a fresh MainActivity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        GridView grid = findGrid(main.getWindow().getDecorView());
        assertEquals(9, grid.getAdapter().getCount());
        show(main, "main");
        // 九宫格各项打开的页面
        List<String> opened = new ArrayList<>();
        // show has just laid the screen out at 720x1280, so the grid has child views to click;
        // each getNextStartedActivity call takes one intent off the queue, which keeps the list in
        // click order.
        for (int i = 0; i < 9; i++) {
            TestApi.click(grid.getChildAt(i));
            opened.add(shadowOf(main).getNextStartedActivity().getComponent().getShortClassName());
        }
        assertEquals("[.activity.PollutionSourceMonitoringActivity, .activity.EnvironmentalQualityActivity, "
                + ".activity.EnvironmentalDynamicActivity, .activity.EnvironmentalReportActivity, "
                + ".activity.NoticeAnnouncementActivity, .activity.SubjectSpecialColumnActivity, "
                + ".activity.EnvironmentalKnowledgeActivity, .activity.WeChatMatrixActivity, "
                + ".activity.CommunicationListActivity]", opened.toString());
    }

    private static GridView findGrid(View v) {
        if (v instanceof GridView) {
            return (GridView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                GridView g = findGrid(((ViewGroup) v).getChildAt(i));
                if (g != null) {
                    return g;
                }
            }
        }
        return null;
    }

    /** 存屏为 target/start-name.png，打印屏上的文字 */
    private static void show(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Exact measure and layout at 720x1280 give the decor view a size without a real window,
        // so draw has pixels to paint.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory must already exist, since FileOutputStream does not create parent
        // directories.
        try (FileOutputStream out = new FileOutputStream(new File("target", "start-" + name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("[start] " + activity.getClass().getSimpleName() + ": " + texts);
    }

    private static void collect(View v, List<String> texts) {
        // A hidden or gone view is skipped together with its whole subtree.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            texts.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), texts);
            }
        }
    }
}
