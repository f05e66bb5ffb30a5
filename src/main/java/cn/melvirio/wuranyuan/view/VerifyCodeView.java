/*
 * View callback that receives a VerifyCode object; UpdatePhoneView extends it.
 */
package cn.melvirio.wuranyuan.view;

import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.wuranyuan.bean.VerifyCode;

/**
 * 获取验证码
 */
public interface VerifyCodeView extends IBaseView {

	void setVerifyCode(VerifyCode code);
}
