/*
 * Handles a failed HTTP request by closing the view's loading dialog, logging the error under the
 * request name and optionally toasting a fixed message.
 */
package cn.melvirio.aframework.listener;

import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import cn.melvirio.aframework.app.AfApplication;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.aframework.view.IBaseView;

/**
 * 请求失败：关闭加载框，打印日志，有提示语时弹出提示
 */
public class VolleyErrorListener implements Response.ErrorListener {

    private IBaseView mView;
    private String mName;
    private String mMessage;

    /**
     * @param name 请求名称，用作日志标签
     */
    public VolleyErrorListener(IBaseView view, String name) {
        this(view, name, null);
    }

    /**
     * @param message 失败时弹出的提示语
     */
    public VolleyErrorListener(IBaseView view, String name, String message) {
        mView = view;
        mName = name;
        mMessage = message;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (mView != null) {
            mView.dismissLoading();
        }
        AtyUtils.e(mName, error);
        // A null or empty message means no toast, as with the two-argument constructor.
        if (!TextUtils.isEmpty(mMessage)) {
            AtyUtils.showShort(AfApplication.appContext, mMessage, false);
        }
    }
}
