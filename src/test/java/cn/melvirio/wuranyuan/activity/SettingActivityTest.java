/*
 * Tests the settings screen. A version check at start-up shows a badge and an upgrade dialog when
 * the server offers a newer version, and a toast when the installed version already matches.
 * Clearing the cache deletes files under the cache dir and resets the size label, and clearing
 * settings empties saved data. Logging out from settings, opened through the home menu, removes
 * the user id, finishes settings after a delay, and makes home finish and start login.
 */
package cn.melvirio.wuranyuan.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cn.melvirio.aframework.utils.SpUtils;
import cn.melvirio.wuranyuan.LoginActivity;
import cn.melvirio.wuranyuan.MainActivity;
import cn.melvirio.wuranyuan.R;
import cn.melvirio.wuranyuan.TestApi;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 设置：版本检查与更新、清除缓存、清除设置、从首页的设置退出登录。
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Before
    public void setUp() {
        TestApi.start();
        // The stored phone is what the screen shows in tv_update_phone.
        SpUtils.putData(RuntimeEnvironment.getApplication(), "user_phone", "13837112345");
    }

    private SettingActivity launch() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    @Test
    public void newerVersionShowsBadgeAndUpgradeOpensDownload() throws Exception {
        SettingActivity activity = launch();
        TextView tvNew = (TextView) activity.findViewById(R.id.tv_new);
        // The badge becomes visible only after the version answer arrives and the offered version
        // is newer than the installed one.
        TestApi.await(() -> tvNew.getVisibility() == View.VISIBLE);
        assertEquals("13837112345", ((TextView) activity.findViewById(R.id.tv_update_phone)).getText().toString());

        TestApi.click(activity.findViewById(R.id.ll_upgrade_app));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog shows the version name from the server's answer.
        assertEquals("V2", ((TextView) dialog.findViewById(R.id.tv_upgrade_version)).getText().toString());
        TestApi.click(dialog.findViewById(R.id.tv_upgrade_confirm));

        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // ACTION_VIEW hands the download address to whatever app handles it; only the end of the
        // path is checked.
        assertTrue(browser.getDataString().endsWith("/wrywz/upload/app/wuranyuan-1.1.apk"));
    }

    @Test
    public void installedNewestVersionSaysSo() throws Exception {
        PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        // Raising the installed versionCode to 2 before launch makes it equal to the offered
        // version. getInternalMutablePackageInfo edits Robolectric's package record in place.
        info.versionCode = 2;
        SettingActivity activity = launch();
        // A non-null appversion field, read by reflection, shows the version answer has been
        // stored.
        TestApi.await(() -> ReflectionHelpers.getField(activity, "appversion") != null);

        TestApi.click(activity.findViewById(R.id.ll_upgrade_app));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_new).getVisibility());
        assertEquals("已经是最新版！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void closedBeforeVersionAnswerTakesNoAnswer() throws Exception {
        // 版本检查的答复到达前就退出设置
        Robolectric.buildActivity(SettingActivity.class).create().destroy();
        // The activity is destroyed before the version answer can arrive. The test asserts
        // nothing, so it passes as long as building, destroying and the await raise no exception.
        TestApi.await(() -> true);
    }

    @Test
    public void clearCacheThenNothingLeftToClear() throws Exception {
        // A 4096-byte file in the cache dir ensures the size label is not zero at launch.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.cache");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[4096]);
        }
        SettingActivity activity = launch();
        TextView size = (TextView) activity.findViewById(R.id.tv_clear_cache);
        assertNotEquals("0.0Byte", size.getText().toString());

        TestApi.click(activity.findViewById(R.id.ll_clear_cache));
        // One click removes the file, sets the label to 0.0Byte and shows exactly one toast.
        assertFalse(cached.exists());
        assertEquals("0.0Byte", size.getText().toString());
        assertEquals(1, ShadowToast.shownToastCount());

        // A second click with nothing left ends on the "all cleared" toast.
        TestApi.click(activity.findViewById(R.id.ll_clear_cache));
        assertEquals("已清除全部缓存!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void clearSettingsEmptiesSavedData() {
        SettingActivity activity = launch();
        TestApi.click(activity.findViewById(R.id.tv_clear_setting));
        // After clearing, the saved phone reads back as the default, an empty string.
        assertEquals("", SpUtils.getData(activity, "user_phone", ""));
        assertEquals("清除成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logoutFromMenuSettingsEndsOnLogin() {
        // A user id is stored so there is a session to log out of; the later assertion checks that
        // it is removed.
        SpUtils.putData(RuntimeEnvironment.getApplication(), "user_id", "4f9c2a7e1b8d4e0a9c3f5b6d7e8a1c20");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApi.click(main.findViewById(R.id.af_iv_titlebar_menu));
        Intent settings = shadowOf(main).getNextStartedActivity();
        // Settings is built from the very intent home started, so that the result can later be
        // handed back to home against it.
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class, settings).setup().get();
        TestApi.click(activity.findViewById(R.id.tv_logout));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The confirming button is the dialog's tv_hint_cancel view, whose text is "是的". The text
        // check guards against clicking the wrong button, since the id does not match its role.
        TextView yes = (TextView) dialog.findViewById(R.id.tv_hint_cancel);
        assertEquals("是的", yes.getText().toString());
        TestApi.click(yes);

        assertNull(SpUtils.getData(activity, "user_id", null));
        // Logout finishes settings only after a delay: it is not finishing right after the click,
        // and it is finishing once the main looper advances 2000 ms.
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertTrue(activity.isFinishing());
        // The result settings left is delivered to home by hand with receiveResult. Home must then
        // finish and start login.
        shadowOf(main).receiveResult(settings, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        assertTrue(main.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
