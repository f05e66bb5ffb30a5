/*
 * Lets the user change the login password. updatePwd runs from the confirm view: it checks that
 * all three fields are filled and that the new password matches its confirmation, then shows a
 * loading indicator and posts the user id with the old and new passwords. The server's msg is
 * shown whether or not the reply passes filterJson. updatePwdSuccess puts the new password in the
 * cache when the remember flag is set, then returns it to the caller as the activity result.
 */
package cn.melvirio.wuranyuan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import cn.melvirio.aframework.cache.ACache;
import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.aframework.utils.SpUtils;
import cn.melvirio.wuranyuan.R;
import cn.melvirio.wuranyuan.base.BaseActivity;
import cn.melvirio.wuranyuan.presenter.UpdatePwdPresenter;
import cn.melvirio.wuranyuan.utils.ParserUtils;
import cn.melvirio.wuranyuan.view.UpdatePwdView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

public class UpdatePwdActivity extends BaseActivity<UpdatePwdPresenter> implements UpdatePwdView {
	@Bind(R.id.et_pwd_old)
	EditText et_pwd_old;
	@Bind(R.id.et_pwd_new)
	EditText et_pwd_new;
	@Bind(R.id.et_pwd_confirm)
	EditText et_pwd_confirm;

	@Override
	public BaseTitlebar initTitlebar() {
		return new DefaultTitlebar.Builder(this).setBackImage(R.drawable.back_white).setLineHeight(0).setTitle("修改登录密码").create();
	}

	@Override
	public void initContent(Bundle savedInstanceState) {
		setContent(R.layout.activity_update_pwd);
	}

	@Override
	public void initData() {

	}

	@OnClick(R.id.tv_confirm)
	public void updatePwd(View v) {
		// An empty field shows its own hint as the toast, so this message text comes from the
		// layout.
		if (AtyUtils.isTextEmpty(et_pwd_old)) {
			AtyUtils.showShort(mActivity, et_pwd_old.getHint(), false);
			return;
		}
		if (AtyUtils.isTextEmpty(et_pwd_new)) {
			AtyUtils.showShort(mActivity, et_pwd_new.getHint(), false);
			return;
		}
		if (AtyUtils.isTextEmpty(et_pwd_confirm)) {
			AtyUtils.showShort(mActivity, et_pwd_confirm.getHint(), false);
			return;
		}
		// The two passwords are compared as exact strings, so a trailing space or a change of case
		// counts as a mismatch.
		if (!TextUtils.equals(et_pwd_new.getText().toString(), et_pwd_confirm.getText().toString())) {
			AtyUtils.showShort(mActivity, "两次输入的新密码不一致", false);
			return;
		}

		showLoading("正在更改密码...");
		String oldPwd = et_pwd_old.getText().toString();   //旧密码
		String newPwd = et_pwd_new.getText().toString();     // 新密码
		String confirmPwd = et_pwd_confirm.getText().toString();  //确认密码
		Map<String, String> map = new HashMap<>();
		map.put("userId", SpUtils.getData(mActivity, "user_id", "").toString());
		map.put("oldPassword", oldPwd);
		// Only the old and new passwords are sent; the confirmation is checked here and never
		// posted.
		map.put("newPassword", newPwd);
		ZmVolley.request(new ZmStringRequest("http://www.env-portal.example:8118/wrywz/app/sysUser/updatePassword", map, new Response.Listener<String>() {
			@Override
			public void onResponse(String s) {
				AtyUtils.i("更改密码", s);
				try {
					if (ParserUtils.filterJson(s)) {
						JSONObject jsObj = (JSONObject) JSON.parse(s);
						String msg = jsObj.getString("msg");
						AtyUtils.showShort(mActivity, msg, false);
					} else {
						JSONObject jsObj = (JSONObject) JSON.parse(s);
						String msg = jsObj.getString("msg");
						AtyUtils.showShort(mActivity, msg, false);
					}
				} catch (Exception e) {
					// 答复不是 JSON 对象
					AtyUtils.showShort(mActivity, "更改密码失败，请稍后再试！", false);
				}
				// Runs after both branches and after the catch, so every reply that reaches this
				// listener dismisses the loading indicator.
				dismissLoading();
			}
		}, new VolleyErrorListener(this, "更改密码", "更改密码失败，请稍后再试！") {
			@Override
			public void onErrorResponse(VolleyError e) {
				super.onErrorResponse(e);

			}
		}), REQUEST_TAG);
	}

	@Override
	public UpdatePwdPresenter initPresenter() {
		return new UpdatePwdPresenter();
	}

	@Override
	public void onAttachView() {
		mPresenter.onAttach(this);
	}

	@Override
	public void updatePwdSuccess(String password) {
		ACache mCache = ACache.get(mActivity);
		String isRemenber = mCache.getAsString("isRemenber");
		// The flag must be the exact string true; a missing flag or any other value leaves the
		// cached pwd unchanged.
		if (isRemenber != null && TextUtils.equals(isRemenber, "true")) {
			mCache.put("pwd", password);
		}
		Intent intent = new Intent().putExtra("pwd", password);
		// RESULT_OK with a pwd extra hands the new password to the screen that started this one
		// before it closes.
		setResult(RESULT_OK, intent);
		finish();
	}
}
