package cn.melvirio.aframework.view;

/**
 * 视图基础接口：加载框与请求标识，Activity 和 Fragment 都实现它，Presenter 和网络回调通过它操作界面
 */
public interface IBaseView {

    /**
     * 显示加载框，已显示时只更新文字
     */
    void showLoading(String msg);

    /**
     * 关闭加载框，未显示时不做任何事
     */
    void dismissLoading();

    /**
     * 本界面网络请求的标识，界面销毁时按它取消请求
     */
    Object getRequestTag();
}
