/*
 * Presenter that submits login-password and pay-password changes and reports the result to an
 * attached UpdatePwdView. onAttach keeps the view only when it has that type, and each update
 * method returns at once while none is held. Both updates show a loading message and send one
 * request tagged with the view's request tag. On success, each passes its new password to the same
 * updatePwdSuccess callback.
 */
package cn.melvirio.wuranyuan.presenter;

import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.listener.VolleySuccessListener;
import cn.melvirio.aframework.presenter.BasePresenter;
import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.wuranyuan.view.UpdatePwdView;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

public class UpdatePwdPresenter extends BasePresenter {

	protected UpdatePwdView mUpdatePwdView;

	@Override
	public void onAttach(IBaseView view) {
		if (view instanceof UpdatePwdView) {
			mUpdatePwdView = (UpdatePwdView) view;
		}
	}

	@Override
	public void onDetach() {
		if (mUpdatePwdView != null) {
			mUpdatePwdView = null;
		}
	}

	/**
	 * 修改登录密码
	 * 
	 * @param oldPwd
	 * @param new_pwd
	 */
	public void updatePwd(final String oldPwd, final String new_pwd) {
		if (mUpdatePwdView == null) {
			return;
		}
		mUpdatePwdView.showLoading("正在修改登录密码...");
		ZmVolley.request(new ZmStringRequest(null, null, new VolleySuccessListener(mUpdatePwdView, "修改登录密码",
				3) {
			@Override
			public void onSuccessResponse(String result) {
				// The response can arrive after onDetach has cleared the view, so the callback
				// checks it again before use.
				if (mUpdatePwdView != null) {
					mUpdatePwdView.updatePwdSuccess(new_pwd);
				}
			}
		}, new VolleyErrorListener(mUpdatePwdView, "修改登录密码", "修改登录密码失败，请稍后再试！")), mUpdatePwdView.getRequestTag());
	}

	/**
	 * 修改支付密码
	 * 
	 * @param pwd
	 */
	public void updatePayPwd(final String pwd) {
		if (mUpdatePwdView == null) {
			return;
		}
		mUpdatePwdView.showLoading("正在修改支付密码...");
		ZmVolley.request(new ZmStringRequest(null, null, new VolleySuccessListener(mUpdatePwdView, "修改支付密码",
				3) {
			@Override
			public void onSuccessResponse(String result) {
				// The same detach guard applies here; the pay password goes through the same
				// success callback as the login password.
				if (mUpdatePwdView != null) {
					mUpdatePwdView.updatePwdSuccess(pwd);
				}
			}
		}, new VolleyErrorListener(mUpdatePwdView, "修改支付密码", "修改支付密码失败，请稍后再试！")), mUpdatePwdView.getRequestTag());
	}
}
