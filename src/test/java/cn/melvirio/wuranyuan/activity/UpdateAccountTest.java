/*
 * Checks changing the phone number and the login password. The phone screen checks in a fixed
 * order before asking the server: a code was requested, the number is the one the code went to,
 * the code matches, and a password was entered. The get-code button rejects empty or short
 * numbers, then counts down. The password screen checks its three fields one by one and whether
 * the two new entries match, then relies on the server's answer about the old password.
 */
package cn.melvirio.wuranyuan.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import cn.melvirio.aframework.utils.SpUtils;
import cn.melvirio.wuranyuan.R;
import cn.melvirio.wuranyuan.TestApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * 更换手机号（获取验证码、按顺序的检查、服务器的答复）与修改登录密码。
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateAccountTest {

    @Before
    public void setUp() {
        TestApi.start();
    }

    /**
     * Stores the user id and phone under the same keys the settings tests use, as a logged-in
     * session.
     */
    private static void login(String userId, String phone) {
        SpUtils.putData(RuntimeEnvironment.getApplication(), "user_id", userId);
        SpUtils.putData(RuntimeEnvironment.getApplication(), "user_phone", phone);
    }

    /**
     * Reads the newest toast straight after the click, so it suits only checks that answer without
     * waiting on the server.
     */
    private static void clickAndToast(TextView view, String toast) {
        TestApi.click(view);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void getCodeChecksPhoneThenCountsDownAndLeavesCodeToUser() throws Exception {
        login("c2d7a9e4f1b64c8a9e3d5f7b1a2c4e66", "15036071234");
        UpdatePhoneActivity activity = Robolectric.buildActivity(UpdatePhoneActivity.class,
                new Intent().putExtra("phone", "15036071234")).setup().get();
        EditText phone = (EditText) activity.findViewById(R.id.et_phone);
        EditText code = (EditText) activity.findViewById(R.id.et_code);
        TextView getCode = (TextView) activity.findViewById(R.id.tv_code);

        clickAndToast(getCode, "请输入手机号");
        // A seven-digit number is not empty, so it gets the "correct number" toast instead.
        phone.setText("1503607");
        clickAndToast(getCode, "请输入正确的手机号");

        phone.setText("13611112222");
        TestApi.click(getCode);
        // Once the code is sent, the button text counts down to "s后重发" and the button is disabled.
        TestApi.await(() -> getCode.getText().toString().endsWith("s后重发"));
        assertTrue(!getCode.isEnabled());
        // 验证码已发出，由用户按短信填写
        assertTrue(TestApi.sentCode("13611112222").matches("\\d{6}"));
        // TestApi.sentCode returns the code recorded for that number, which is six digits; the
        // code box stays empty, leaving the user to type it.
        assertEquals("", code.getText().toString());
    }

    @Test
    public void changePhoneChecksInOrderAndSavesNewPhone() throws Exception {
        login("c2d7a9e4f1b64c8a9e3d5f7b1a2c4e66", "15036071234");
        UpdatePhoneActivity activity = Robolectric.buildActivity(UpdatePhoneActivity.class,
                new Intent().putExtra("phone", "15036071234")).setup().get();
        EditText phone = (EditText) activity.findViewById(R.id.et_phone);
        EditText code = (EditText) activity.findViewById(R.id.et_code);
        EditText pwd = (EditText) activity.findViewById(R.id.et_pwd);
        TextView confirm = (TextView) activity.findViewById(R.id.tv_update_phone);

        // Confirming before any code is requested stops at the first check.
        clickAndToast(confirm, "请先获取验证码");
        phone.setText("13622223333");
        TestApi.click(activity.findViewById(R.id.tv_code));
        // Waits until the send has recorded a code for the number.
        TestApi.await(() -> TestApi.sentCode("13622223333") != null);
        String sent = TestApi.sentCode("13622223333");

        // Changing the number after sending forces a new code, whatever the code box holds.
        phone.setText("13622224444");
        clickAndToast(confirm, "更换手机号需重新获取验证码");
        phone.setText("13622223333");
        // Picks a code that surely differs from the real one: 000000, or 111111 when 000000 is the
        // sent code.
        code.setText("000000".equals(sent) ? "111111" : "000000");
        clickAndToast(confirm, "请输入正确的验证码");
        code.setText(sent);
        clickAndToast(confirm, "请输入登录密码");

        // A wrong password passes every local check, so the toast comes from the server and is
        // awaited.
        pwd.setText("wrong-password");
        TestApi.click(confirm);
        TestApi.await(() -> "登录密码错误".equals(ShadowToast.getTextOfLatestToast()));

        pwd.setText("wq123456");
        TestApi.click(confirm);
        TestApi.await(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // A successful change saves the new number as user_phone.
        assertEquals("13622223333", SpUtils.getData(activity, "user_phone", ""));
    }

    @Test
    public void changePasswordChecksFieldsAndOldPassword() throws Exception {
        login("8b1e5d3c9a7f4b2e8d6c0a1f3e5b7d94", "13938256789");
        UpdatePwdActivity activity = Robolectric.buildActivity(UpdatePwdActivity.class).setup().get();
        EditText old = (EditText) activity.findViewById(R.id.et_pwd_old);
        EditText fresh = (EditText) activity.findViewById(R.id.et_pwd_new);
        EditText again = (EditText) activity.findViewById(R.id.et_pwd_confirm);
        TextView confirm = (TextView) activity.findViewById(R.id.tv_confirm);

        // The fields are checked one by one, and each click stops at the first problem.
        clickAndToast(confirm, "请输入原密码");
        old.setText("ln000000");
        clickAndToast(confirm, "请输入新密码");
        fresh.setText("ln654321");
        clickAndToast(confirm, "请再次输入新密码");
        // Two new entries that differ are caught locally, before any request.
        again.setText("ln654312");
        clickAndToast(confirm, "两次输入的新密码不一致");
        again.setText("ln654321");

        TestApi.click(confirm);
        // showedToast searches every toast shown so far, not only the latest, so the wait holds
        // even if another toast follows.
        TestApi.await(() -> ShadowToast.showedToast("原密码错误"));

        old.setText("ln123456");
        TestApi.click(confirm);
        TestApi.await(() -> ShadowToast.showedToast("修改成功"));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The failure toast never appears during the run.
        assertFalse(ShadowToast.showedToast("修改登录密码失败，请稍后再试！"));
    }
}
