/*
 * Abstract title bar that supplies one View through getView, plus single-method listener
 * interfaces for taps on the menu and back icons.
 */
package cn.melvirio.aframework.titlebar;

import android.view.View;

/**
 * 标题栏基类：AfActivity 把 getView() 放在内容上方
 */
public abstract class BaseTitlebar {

    /**
     * 标题栏的视图
     */
    public abstract View getView();

    /**
     * 点击右侧菜单
     */
    public interface OnClickMenuListener {
        void onClickMenu(View v);
    }

    /**
     * 点击左侧返回
     */
    public interface OnClickBackListener {
        void onClickBack(View v);
    }
}
