/*
 * Presenter for changing the bound phone number; it extends the verify-code presenter, so one
 * attached view can both ask for a code and submit the change. updatePhone does nothing until
 * onAttach has stored an UpdatePhoneView. On success the callback passes the new phone back to the
 * view, and failures go through the shared error listener.
 */
package cn.melvirio.wuranyuan.presenter;

import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.listener.VolleySuccessListener;
import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.wuranyuan.view.UpdatePhoneView;

import java.util.HashMap;
import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

public class UpdatePhonePresenter extends VerifyCodePresenter {

	protected UpdatePhoneView mUpdatePhoneView;

	@Override
	public void onAttach(IBaseView view) {
		// Super runs first so the parent class can also keep this view under its own view type.
		super.onAttach(view);
		if (view instanceof UpdatePhoneView) {
			mUpdatePhoneView = (UpdatePhoneView) view;
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		if (mUpdatePhoneView != null) {
			mUpdatePhoneView = null;
		}
	}

	/**
	 * 修改手机号
	 * 
	 * @param code
	 * @param phone
	 */
	public void updatePhone(final String code, final String phone) {
		if (mUpdatePhoneView == null) {
			return;
		}
		mUpdatePhoneView.showLoading("正在修改手机号...");
		Map<String, String> params = new HashMap<String, String>();
		// The view's request tag is attached to the request, so Volley can group this request with
		// the view's other requests.
		ZmVolley.request(new ZmStringRequest(null, params,
				new VolleySuccessListener(mUpdatePhoneView, "修改手机号", 3) {
					@Override
					public void onSuccessResponse(String result) {
						mUpdatePhoneView.updatePhoneSuccess(phone);
					}
				}, new VolleyErrorListener(mUpdatePhoneView, "修改手机号", "修改手机号失败，请稍后再试！")),
				mUpdatePhoneView.getRequestTag());
	}
}
