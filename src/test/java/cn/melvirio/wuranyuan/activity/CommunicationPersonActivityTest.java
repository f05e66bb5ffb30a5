/*
 * Exercises the contact detail screen under Robolectric. Each test stores a fixed user id, then
 * opens the screen through CommunicationListActivityTest.open with an id extra. It checks the
 * profile fields, the number-choice dialog used for both SMS and calls, the path where the SMS
 * permission is refused, and the case with no id at all. setUp runs before every test, so each one
 * starts with the same stored user.
 */
package cn.melvirio.wuranyuan.activity;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import cn.melvirio.aframework.utils.SpUtils;
import cn.melvirio.wuranyuan.R;
import cn.melvirio.wuranyuan.TestApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * 联系人详情：资料、经 ChooseTelDialog 发短信或打电话（权限经 grant 申请）、无 id 时的提示。
 */
@RunWith(RobolectricTestRunner.class)
public class CommunicationPersonActivityTest {

    /**
     * The Robolectric application, used both for the SpUtils write and as the context of every
     * intent built here.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestApi.start();
        // Written before any activity is opened, so every screen in these tests starts with the
        // same stored user_id.
        SpUtils.putData(app, "user_id", CommunicationListActivityTest.ZHANGWEI);
    }

    /** Opened as a person row does: {id: sysMemberInfoId}. */
    private CommunicationPersonActivity open(String id) throws Exception {
        CommunicationPersonActivity activity = CommunicationListActivityTest.open(CommunicationPersonActivity.class,
                new Intent(app, CommunicationPersonActivity.class).putExtra("id", id));
        TextView name = (TextView) activity.findViewById(R.id.tv_user_name);
        // The helper returns only after the name view has text, so callers can assert on loaded
        // fields at once.
        TestApi.await(() -> name.length() > 0);
        return activity;
    }

    /**
     * The cast fails if the id belongs to a view that is not a TextView.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void detailsShowThePerson() throws Exception {
        CommunicationPersonActivity activity = open("m12");
        // For the four-character name 欧阳明远 the avatar is expected to show 明远, its last two
        // characters.
        assertEquals("明远", text(activity, R.id.tv_user_avatar));
        assertEquals("欧阳明远", text(activity, R.id.tv_user_name));
        assertEquals("欧阳明远", text(activity, R.id.tv_user_name2));
        assertEquals("队长", text(activity, R.id.tv_user_info));
        assertEquals("13803710112", text(activity, R.id.tv_user_mobile));
        assertEquals("0371-63550001", text(activity, R.id.tv_user_phone));
        assertEquals("ouyang@zz.env.example", text(activity, R.id.tv_user_email));
    }

    @Test
    public void smsAndCallThroughChooseTelDialog() throws Exception {
        // Both permissions are granted up front, so the taps below are expected to start the SMS
        // and call intents directly instead of asking for permission.
        shadowOf(app).grantPermissions(Manifest.permission.SEND_SMS, Manifest.permission.CALL_PHONE);
        CommunicationPersonActivity activity = open("m04");

        TestApi.click(activity.findViewById(R.id.tv_user_sms));
        // The call check further down reads this same dialog object again, so the test expects one
        // dialog instance to serve both actions.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("发短信", ((TextView) dialog.findViewById(R.id.tv_dialog_title)).getText().toString());
        assertEquals("电话:13938256789", ((TextView) dialog.findViewById(R.id.tv_tel1)).getText().toString());
        assertEquals("固话:0371-66309001", ((TextView) dialog.findViewById(R.id.tv_tel2)).getText().toString());
        // Picking the first row should give ACTION_SENDTO with an smsto: URI made from the number
        // shown after the 电话: label.
        TestApi.click(dialog.findViewById(R.id.tv_tel1));
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:13938256789", sms.getDataString());

        TestApi.click(activity.findViewById(R.id.tv_user_tel));
        assertEquals("打电话", ((TextView) dialog.findViewById(R.id.tv_dialog_title)).getText().toString());
        // Picking the fixed-line row in call mode should give ACTION_CALL with a tel: URI that
        // keeps the number's dash.
        TestApi.click(dialog.findViewById(R.id.tv_tel2));
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0371-66309001", call.getDataString());
    }

    @Test
    public void deniedSmsPermissionStartsNothing() throws Exception {
        // No permissions are granted here, so tapping a number leads to a runtime permission
        // request and not to an SMS intent.
        CommunicationPersonActivity activity = open("m04");
        TestApi.click(activity.findViewById(R.id.tv_user_sms));
        TestApi.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_tel1));
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.SEND_SMS, asked[0]);
        // 平台的授权界面
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction());

        // Robolectric does not answer permission requests, so the denial is delivered by hand with
        // the permissions that were asked for and request code 1.
        activity.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("请开启发短信权限", ShadowToast.getTextOfLatestToast());
        // The permission-screen intent was already taken off the queue above, so null here means
        // the denial started nothing more.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void noIdSaysNoDataAndButtonsDoNothing() throws Exception {
        // Opened without the id extra and without the helper's wait on the name, because in this
        // case the name never fills in.
        CommunicationPersonActivity activity = CommunicationListActivityTest.open(CommunicationPersonActivity.class,
                new Intent(app, CommunicationPersonActivity.class));
        assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
        // Gives the screen some time after the toast, so a load that arrives late would still show
        // up in the checks below.
        Thread.sleep(300);
        TestApi.await(() -> true);
        TestApi.click(activity.findViewById(R.id.tv_user_sms));
        // getLatestDialog returns null only when no dialog was created during this test, so the
        // SMS button must do nothing at all.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("", text(activity, R.id.tv_user_name));
    }
}
