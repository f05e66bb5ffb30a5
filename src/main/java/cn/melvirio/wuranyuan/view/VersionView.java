/*
 * View callback that receives an Appversion object for the version update screen.
 */
package cn.melvirio.wuranyuan.view;

import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.wuranyuan.bean.Appversion;

/**
 * 版本更新
 */
public interface VersionView extends IBaseView {

	void setVersion(Appversion appversion);
}
