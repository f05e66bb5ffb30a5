/*
 * Logs a user in. It checks that the username and password are filled in, posts them to the login
 * endpoint, and on success saves the session in shared preferences and moves on to MainActivity.
 * Control runs from the button click into login(), which shows a loading indicator and queues the
 * request. The success listener then parses the reply and either reports the server message or
 * hands the user ID to loginSuccess(). Network errors go to a separate VolleyErrorListener
 * instead.
 */
package cn.melvirio.wuranyuan;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.melvirio.aframework.listener.EditOnCheckedChangeListener;
import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.aframework.utils.SpUtils;
import cn.melvirio.wuranyuan.base.BaseActivity;
import cn.melvirio.wuranyuan.utils.ParserUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

public class LoginActivity extends BaseActivity {

    @Bind(R.id.et_login_username)
    EditText et_login_username;

    @Bind(R.id.et_login_password)
    EditText et_login_password;

    @Bind(R.id.cb_login_pwd)
    CheckBox cb_login_pwd;

    @Bind(R.id.tv_login)
    TextView tv_login;

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContent(R.layout.activity_login);
    }

    @Override
    public void initView() {
        super.initView();
        // The checkbox listener is built around the password field, so the checkbox's state
        // changes are applied to that EditText.
        cb_login_pwd.setOnCheckedChangeListener(new EditOnCheckedChangeListener(et_login_password));
    }

    @Override
    public void initData() {

    }

    @OnClick(R.id.tv_login)
    public void login(View v){
        // The username is checked before the password, and each empty case shows a message and
        // returns before the loading indicator appears, so no request is sent.
        if (AtyUtils.isTextEmpty(et_login_username)) {
            AtyUtils.showShort(mActivity, "请输入账号", false);
            return;
        }
        if (AtyUtils.isTextEmpty(et_login_password)) {
            AtyUtils.showShort(mActivity, "请输入密码", false);
            return;
        }
        showLoading("正在登录...");
        final String username = et_login_username.getText().toString();
        final String psw = et_login_password.getText().toString();
        //获取网络参数
        Map<String, String> map = new HashMap<>();
        // The server receives the form fields loginName and password. The entered username is what
        // later gets stored as user_phone.
        map.put("loginName",username);
        map.put("password",psw);
        Response.Listener<String> loginSuccess = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                AtyUtils.i("用户登录", response);
                try {
                    // ParserUtils.filterJson decides which branch runs. In the failure branch only
                    // msg is read from the reply.
                    if (ParserUtils.filterJson(response)) {
                        //转为JSONObject 便于解析所以说先解析一层data
                        JSONObject jo = (JSONObject) JSON.parse(response);
                        String msg = jo.getString("msg");
                        // The data value is read as a string and then parsed again, so a reply
                        // like {"msg":"ok","data":{"userId":"42"}} yields userId "42".
                        String data = jo.getString("data");
                        JSONObject jObject=(JSONObject) JSON.parse(data);
                        String userId = jObject.getString("userId");
                        AtyUtils.showShort(mActivity, msg, false);
                        loginSuccess(userId, username,psw);
                    } else {
                        JSONObject jo = (JSONObject) JSON.parse(response);
                        String msg = jo.getString("msg");
                        AtyUtils.showShort(mActivity, msg, false);
                    }
                } catch (Exception e) {
                    // 答复不是 JSON 对象或没有 data 对象
                    AtyUtils.showShort(mActivity, "登录失败，请稍后再试！", false);
                }
                // The catch above swallows every exception, so the loading indicator is dismissed
                // on every path through this listener.
                dismissLoading();
            }
        };
        // Volley calls this listener instead of the success listener when the request fails. It
        // passes the error straight to VolleyErrorListener, which was built with this activity, a
        // title and a fallback message.
        VolleyErrorListener loginError = new VolleyErrorListener(this, "登录", "登录失败，请稍后再试！") {
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
            }
        };
        ZmStringRequest zmStringRequest = new ZmStringRequest("http://api.example:8118/wrywz/app/sysUser/login", map,loginSuccess,loginError);
        ZmVolley.request(zmStringRequest, REQUEST_TAG);
    }

    private void loginSuccess(String userId, String phone,String password) {
        // The value written under user_phone is the login username, whatever form it takes.
        SpUtils.putData(mActivity, "is_login", true);

        Log.i("userid",userId);
        // 保存用户ID
        SpUtils.putData(mActivity, "user_id", userId);
        // 保存手机号码
        SpUtils.putData(mActivity, "user_phone", phone);
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        // finish() removes the login screen, so Back from MainActivity does not return to it.
        // overridePendingTransition is called right after so that it applies to this switch of
        // screens.
        finish();
        overridePendingTransition(R.anim.start_alpha, R.anim.end_alpha);
    }

}
