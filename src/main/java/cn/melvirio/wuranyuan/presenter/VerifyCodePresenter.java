/*
 * Presenter base that keeps a VerifyCodeView only while attached: onAttach stores it when the view
 * has that type, onDetach clears it, and getVerifyCode returns early if no view is held.
 */
package cn.melvirio.wuranyuan.presenter;

import cn.melvirio.aframework.presenter.BasePresenter;
import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.wuranyuan.view.VerifyCodeView;

public class VerifyCodePresenter extends BasePresenter {

	protected VerifyCodeView mVerifyCodeView;

	@Override
	public void onAttach(IBaseView view) {
		if (view instanceof VerifyCodeView) {
			mVerifyCodeView = (VerifyCodeView) view;
		}
	}

	@Override
	public void onDetach() {
		if (mVerifyCodeView != null) {
			mVerifyCodeView = null;
		}
	}

	/**
	 * 获取验证码
	 * 
	 * @param phone
	 */
	public void getVerifyCode(final String phone) {
		if (mVerifyCodeView == null) {
			return;
		}
	}
}
