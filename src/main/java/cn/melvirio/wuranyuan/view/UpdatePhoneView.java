/*
 * View callbacks for changing the phone number: verification-code results plus a success call
 * carrying the moblie value.
 */
package cn.melvirio.wuranyuan.view;

/**
 * 修改手机号
 */
public interface UpdatePhoneView extends VerifyCodeView {

	void updatePhoneSuccess(String moblie);
}
