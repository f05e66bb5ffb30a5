/*
 * Moves the logged-in account to a new mobile number in two steps. A tap on the code view checks
 * the typed number, starts a countdown on that view and requests a verification code, keeping the
 * number in phone and the returned code in code. A tap on the submit view checks the inputs
 * against those two fields in a fixed order. Only if all checks pass does it post the user id,
 * password, new number and typed code, and when the reply passes filterJson the new number is
 * saved in preferences.
 */
package cn.melvirio.wuranyuan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.aframework.utils.SpUtils;
import cn.melvirio.wuranyuan.R;
import cn.melvirio.wuranyuan.base.BaseActivity;
import cn.melvirio.wuranyuan.bean.VerifyCode;
import cn.melvirio.wuranyuan.presenter.UpdatePhonePresenter;
import cn.melvirio.wuranyuan.utils.ParserUtils;
import cn.melvirio.wuranyuan.view.UpdatePhoneView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

public class UpdatePhoneActivity extends BaseActivity<UpdatePhonePresenter> implements UpdatePhoneView {

	@Bind(R.id.et_pwd)
	EditText et_pwd;
	@Bind(R.id.et_phone)
	EditText et_phone;
	@Bind(R.id.tv_code)
	TextView tv_code;
	@Bind(R.id.et_code)
	EditText et_code;
	@Bind(R.id.tv_update_phone)
	TextView tv_update_phone;
	private List<VerifyCode> verifyCodes = new ArrayList<>();
	/**
	 * Starts as the phone extra from the launching intent and is replaced by the typed number each
	 * time a code is requested.
	 */
	private String phone;
	/**
	 * Stays null until a getCode reply passes filterJson, and submitting is refused while it is
	 * empty.
	 */
	private String code;

	@Override
	public void initIntent(Intent intent) {
		phone=intent.getStringExtra("phone");
	}

	@Override
	public BaseTitlebar initTitlebar() {
		return new DefaultTitlebar.Builder(this).setTitle("更换手机号").setLineHeight(0).setBackImage(R.drawable.back_white).create();
	}

	@Override
	public void initContent(Bundle savedInstanceState) {
		setContent(R.layout.activity_update_phone);
	}

	@Override
	public void initData() {
	}

	@Override
	public UpdatePhonePresenter initPresenter() {
		return new UpdatePhonePresenter();
	}

	@Override
	public void onAttachView() {
		mPresenter.onAttach(this);
	}

	@OnClick({R.id.tv_code, R.id.tv_update_phone})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_code:
				// Each failed check shows a toast and returns, so no countdown starts and no
				// request is sent for an empty or malformed number.
				if (AtyUtils.isTextEmpty(et_phone)) {
					AtyUtils.showShort(mActivity, "请输入手机号", false);
					return;
				}
				if (!AtyUtils.isMobile(AtyUtils.getText(et_phone))) {
					AtyUtils.showShort(mActivity, "请输入正确的手机号", false);
					return;
				}
				// Kept so submit can catch a number edited after the code was sent, which gives
				// the re-request toast.
				phone = AtyUtils.getText(et_phone);
				// The countdown starts before the request is sent, so it runs even if the request
				// later fails.
				countDown(tv_code);
				Map<String, String> map1 = new HashMap<>();
				map1.put("telephone", phone);
				ZmVolley.request(new ZmStringRequest("http://www.env-portal.example:8118/wrywz/app/sysUser/getCode", map1, new Response.Listener<String>() {

					@Override
					public void onResponse(String s) {
						AtyUtils.i("获取验证码", s);
						try {
							// A reply that fails filterJson leaves any earlier code in place,
							// because code is not cleared here.
							if (ParserUtils.filterJson(s)) {
								JSONObject jsObj1 = (JSONObject) JSON.parse(s);
								JSONObject datas = (JSONObject) JSON.parse(jsObj1.getString("data"));
								// 验证码由用户按收到的短信填写，不代填
								code = datas.getString("code");
							}
						} catch (Exception e) {
							// 答复不是 JSON 对象或没有 data 对象
							AtyUtils.showShort(mActivity, "获取验证码失败", false);
						}

					}
				}, new VolleyErrorListener(this, "获取验证码", "获取验证码失败") {
				}), REQUEST_TAG);
				break;

			case R.id.tv_update_phone:
				updatePhone();
				break;
		}
	}


	@Override
	public void setVerifyCode(VerifyCode code) {
	}

	@Override
	public void updatePhoneSuccess(String moblie) {

	}

	/**
	 * Checks run in order and stop at the first failure: a code must have been fetched, the number
	 * must be valid and equal to phone, the typed code must equal code, and the password must be
	 * filled.
	 */
	private void updatePhone() {
		// 更换手机号
		if (TextUtils.isEmpty(code)) {
			AtyUtils.showShort(mActivity, "请先获取验证码", false);
			return;
		}

		if (AtyUtils.isTextEmpty(et_phone)) {
			AtyUtils.showShort(mActivity, "请输入手机号", false);
			return;
		}
		if (!AtyUtils.isMobile(AtyUtils.getText(et_phone))) {
			AtyUtils.showShort(mActivity, "请输入正确的手机号", false);
			return;
		}
		if (!TextUtils.equals(phone, AtyUtils.getText(et_phone))) {
			AtyUtils.showShort(mActivity, "更换手机号需重新获取验证码", false);
			return;
		}

		if (AtyUtils.isTextEmpty(et_code)) {
			AtyUtils.showShort(mActivity, "请输入验证码", false);
			return;
		}
		if (!TextUtils.equals(code, AtyUtils.getText(et_code))) {
			AtyUtils.showShort(mActivity, "请输入正确的验证码", false);
			return;
		}
		if (AtyUtils.isTextEmpty(et_pwd)) {
			AtyUtils.showShort(mActivity, "请输入登录密码", false);
			return;
		}
		Map<String, String> map = new HashMap<>();
		// The user id is read from preferences with an empty default, so a missing entry posts an
		// empty userId.
		map.put("userId", SpUtils.getData(mActivity, "user_id", "").toString());
		map.put("password", AtyUtils.getText(et_pwd));
		map.put("newPhone", AtyUtils.getText(et_phone));
		map.put("code", AtyUtils.getText(et_code));
		ZmVolley.request(new ZmStringRequest("http://www.env-portal.example:8118/wrywz/app/sysUser/updateTel", map, new Response.Listener<String>() {
			@Override
			public void onResponse(String s1) {
				AtyUtils.i("更换手机号", s1);
				try {
					if (ParserUtils.filterJson(s1)) {
						JSONObject jsObj = (JSONObject) JSON.parse(s1);
						String msg = jsObj.getString("msg");
						AtyUtils.showShort(mActivity, msg, false);
						// phone equals the submitted newPhone here because of the earlier equality
						// check.
						SpUtils.putData(mActivity, "user_phone", phone);
					} else {
						JSONObject jsObj = (JSONObject) JSON.parse(s1);
						String msg = jsObj.getString("msg");
						AtyUtils.showShort(mActivity, msg, false);
					}
				} catch (Exception e) {
					// 答复不是 JSON 对象
					AtyUtils.showShort(mActivity, "更换失败", false);
				}
			}
		}, new VolleyErrorListener(this, "更换手机号", "更换失败") {
		}), REQUEST_TAG);
	}
}
