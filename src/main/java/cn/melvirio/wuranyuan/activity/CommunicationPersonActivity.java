/*
 * Shows one contact's details, fetched by ID, and lets the user text or call them. initIntent
 * stores the ID from the launching intent, and initData posts it to the detail endpoint. The first
 * parsed record of the response is kept in data and copied into the bound text views. Tapping SMS
 * or call reports a usage count to the server and opens ChooseTelDialog with the contact's two
 * numbers. The dialog's choice comes back through onCallback, which requests the matching runtime
 * permission before sending a message or dialing.
 */
package cn.melvirio.wuranyuan.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.melvirio.aframework.listener.OnCallbackListener;
import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.wuranyuan.R;
import cn.melvirio.wuranyuan.base.BaseActivity;
import cn.melvirio.wuranyuan.bean.CommunicationPerson;
import cn.melvirio.wuranyuan.dialog.ChooseTelDialog;
import cn.melvirio.wuranyuan.net.API;
import cn.melvirio.wuranyuan.utils.ParserUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.anthonycr.grant.PermissionsResultAction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

/** 联系人详情 */
public class CommunicationPersonActivity extends BaseActivity implements OnCallbackListener {
    @Override
    public void initIntent(Intent intent) {
        // A missing extra gives null, which TextUtils.isEmpty treats like an empty string. Only a
        // toast follows, so the screen still opens and initData still sends the request with that
        // value.
        id = intent.getStringExtra("id");
        if (TextUtils.isEmpty(id)) {
            AtyUtils.showShort(mActivity, "暂无数据", false);
        }
    }

    @Override
    public BaseTitlebar initTitlebar() {
        return new DefaultTitlebar.Builder(this).setTitle("联系人详情")
                .setLineHeight(0f)
                .setBackImage(R.drawable.back_white)
                .create();
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContent(R.layout.activity_communication_person);
    }

    private String id;

    @Override
    public void initData() {
        // The server finds the contact by sysMemberInfoId, the same ID that addCountToMember later
        // sends.
        Map<String, String> map = new HashMap<String, String>();
        map.put("sysMemberInfoId", id);
        ZmStringRequest request = new ZmStringRequest("http://www.envdata.example:8118/wrywz/app/Contacts/getDetail", map, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                List<CommunicationPerson> list = new ArrayList<CommunicationPerson>();
                // filterJson gates parsing. If it rejects the response, or the parsed list is
                // empty, setData is never called, data stays null and both action buttons stay
                // inert.
                if (ParserUtils.filterJson(response)) {
                    list = ParserUtils.parseJsonObect(response, CommunicationPerson.class);
                    if (list.size() > 0) {
                        setData(list.get(0));
                    }
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        ZmVolley.request(request);

    }

    /**
     * Stores the record before the null check, so onClick sees exactly what was last delivered. A
     * null record leaves every text view untouched.
     */
    private void setData(CommunicationPerson data) {
        this.data = data;
        if (data == null) {
            return;
        }
        // tv_user_name and tv_user_name2 both show the name, and tv_user_avatar shows littleName
        // as text rather than an image.
        tv_user_avatar.setText(data.littleName);
        tv_user_name.setText(data.name);
        tv_user_info.setText(data.title);
        tv_user_name2.setText(data.name);
        tv_user_mobile.setText(data.phone);
        tv_user_phone.setText(data.mobile);
        tv_user_email.setText(data.email);
    }


    @Bind(R.id.tv_user_name)
    TextView tv_user_name;
    @Bind(R.id.tv_user_avatar)
    TextView tv_user_avatar;
    @Bind(R.id.tv_user_info)
    TextView tv_user_info;
    @Bind(R.id.tv_user_name2)
    TextView tv_user_name2;
    @Bind(R.id.tv_user_mobile)
    TextView tv_user_mobile;
    @Bind(R.id.tv_user_phone)
    TextView tv_user_phone;
    @Bind(R.id.tv_user_email)
    TextView tv_user_email;
    @Bind(R.id.tv_user_sms)
    TextView tv_user_sms;
    @Bind(R.id.tv_user_tel)
    TextView tv_user_tel;

    /**
     * Bound to both action views. The mode passed to the dialog is 1 for SMS and 2 for a call, and
     * onCallback branches on the same two numbers. The usage count is reported on every tap, even
     * if the user then dismisses the dialog.
     */
    @OnClick({R.id.tv_user_sms, R.id.tv_user_tel})
    public void onClick(View v) {
        if (data == null) {
            return;
        }
        // The dialog is created on the first click and then reused, with this activity as its
        // callback listener.
        if (dialogTel == null) {
            dialogTel = new ChooseTelDialog(mActivity, this);
        }
        switch (v.getId()) {
            case R.id.tv_user_sms:
                addCountToMember(this.id);
                dialogTel.showChooseTelDialog(1, data.phone, data.mobile);
                break;
            case R.id.tv_user_tel:
                addCountToMember(this.id);
                dialogTel.showChooseTelDialog(2, data.phone, data.mobile);
                break;
        }
    }

    private CommunicationPerson data;
    private ChooseTelDialog dialogTel;

    /**
     * Position 1 requests SEND_SMS and passes the number to AtyUtils.sendSms with an empty body.
     * Position 2 requests CALL_PHONE and passes the number to AtyUtils.callPhone. Any other
     * position does nothing, and a denial only shows a toast.
     */
    @Override
    public void onCallback(int position, Object... values) {
        // values[0] must hold a String, or this cast throws. The variable is final so the
        // permission callbacks below can capture it.
        final String tel = (String) values[0];
        if (position == 1) {
            requestPermissions(new String[]{Manifest.permission.SEND_SMS}, new PermissionsResultAction() {
                @Override
                public void onGranted() {
                    AtyUtils.sendSms(mActivity, tel, "");
                }

                @Override
                public void onDenied(String permission) {
                    AtyUtils.showShort(mActivity, "请开启发短信权限", false);
                }
            });
        } else if (position == 2) {
            requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, new PermissionsResultAction() {
                @Override
                public void onGranted() {
                    AtyUtils.callPhone(mActivity, tel);
                }

                @Override
                public void onDenied(String permission) {
                    AtyUtils.showShort(mActivity, "请开启拨打电话权限", false);
                }
            });
        }
    }

    /**
     * 常用联系人添加统计次数接口
     */
    private void addCountToMember(String sysMemberInfoId) {
        // The request is fire-and-forget: success and failure are only logged, so a failed count
        // never affects the dialog opened right after. The current user comes from API.getUserId.
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", API.getUserId());
        map.put("sysMemberInfoId", sysMemberInfoId);
        ZmStringRequest request = new ZmStringRequest("http://www.envdata.example:8118/wrywz/app/Contacts/addCount", map, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                AtyUtils.i("常用联系人次数+1", response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AtyUtils.i("常用联系人次数+1 调用出错", error.toString());
            }
        });
        ZmVolley.request(request);
    }
}
