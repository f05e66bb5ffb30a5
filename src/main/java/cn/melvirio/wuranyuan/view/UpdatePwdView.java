/*
 * View callback that reports a successful password change, receiving the password string.
 */
package cn.melvirio.wuranyuan.view;

import cn.melvirio.aframework.view.IBaseView;

/**
 * 修改登录密码
 */
public interface UpdatePwdView extends IBaseView {

	void updatePwdSuccess(String password);
}
