/*
 * Handles a successful HTTP response: it closes the view's loading dialog, logs the body, and lets
 * JsonUtils decide whether the server status is a success. It then optionally toasts the server
 * msg for that outcome and calls onSuccessResponse or onFailedResponse with the raw body.
 */
package cn.melvirio.aframework.listener;

import com.android.volley.Response;

import cn.melvirio.aframework.app.AfApplication;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.aframework.utils.JsonUtils;
import cn.melvirio.aframework.view.IBaseView;

/**
 * 请求成功：关闭加载框，按 JsonUtils 的约定判断状态，成功回调 onSuccessResponse，失败回调 onFailedResponse
 */
public abstract class VolleySuccessListener implements Response.Listener<String> {

    /** 成功时弹出服务器的 msg */
    private static final int TOAST_SUCCESS = 1;
    /** 失败时弹出服务器的 msg */
    private static final int TOAST_FAILED = 2;

    private IBaseView mView;
    private String mName;
    private int mToastFlag;

    /**
     * @param name 请求名称，用作日志标签
     * @param toastFlag 弹出服务器 msg 的时机：TOAST_SUCCESS、TOAST_FAILED 按位组合，3 为两者都弹
     */
    public VolleySuccessListener(IBaseView view, String name, int toastFlag) {
        mView = view;
        mName = name;
        mToastFlag = toastFlag;
    }

    @Override
    public void onResponse(String result) {
        if (mView != null) {
            mView.dismissLoading();
        }
        AtyUtils.i(mName, result);
        if (JsonUtils.filterJson(result)) {
            // Bit flags: 1 toasts only on success, 2 only on failure, 3 on both, 0 never.
            if ((mToastFlag & TOAST_SUCCESS) != 0) {
                // The toast uses the application context, so it works even if the screen has gone.
                AtyUtils.showShort(AfApplication.appContext, JsonUtils.getMsg(result), false);
            }
            // The callback runs after the toast and receives the unparsed body.
            onSuccessResponse(result);
        } else {
            if ((mToastFlag & TOAST_FAILED) != 0) {
                AtyUtils.showShort(AfApplication.appContext, JsonUtils.getMsg(result), false);
            }
            onFailedResponse(result);
        }
    }

    /**
     * 状态成功
     */
    public abstract void onSuccessResponse(String result);

    /**
     * 状态失败，默认不处理
     */
    public void onFailedResponse(String result) {
    }
}
