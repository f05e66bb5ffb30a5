package cn.melvirio.aframework.view;

/**
 * 下拉刷新列表的视图接口，接收 PullToRefreshPresenter 的请求结果
 */
public interface IPullToRefreshView extends IBaseView {

    /**
     * 请求成功，result 为服务器返回的原始字符串；未发送请求时为 null
     */
    void onSuccessResponse(String result);

    /**
     * 请求失败
     */
    void onFailedResponse(String result);
}
