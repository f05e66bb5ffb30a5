package cn.melvirio.aframework.presenter;

import cn.melvirio.aframework.view.IBaseView;

/**
 * Presenter 基类，由 AfActivity / AfFragment 在创建时绑定视图、销毁时解绑
 */
public abstract class BasePresenter {

    /**
     * 绑定视图，子类按需要的视图接口保存它
     */
    public abstract void onAttach(IBaseView view);

    /**
     * 解绑视图，子类清空保存的视图
     */
    public abstract void onDetach();
}
