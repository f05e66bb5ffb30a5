/*
 * Connects a pull-to-refresh list view to the network. onAttach keeps the view only when it
 * implements IPullToRefreshView, and getData posts the form through ZmVolley. Both listeners check
 * mView again before calling back, because onDetach may clear it while a request is in flight. An
 * empty url skips the network but still hands null to the view later, on the main thread.
 */
package cn.melvirio.aframework.presenter;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.aframework.view.IPullToRefreshView;

import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

/**
 * 下拉刷新列表的数据请求：POST 表单，结果交给 IPullToRefreshView
 */
public class PullToRefreshPresenter extends BasePresenter {

    private IPullToRefreshView mView;

    @Override
    public void onAttach(IBaseView view) {
        // A view of any other type leaves mView as it was, so getData may then do nothing.
        if (view instanceof IPullToRefreshView) {
            mView = (IPullToRefreshView) view;
        }
    }

    @Override
    public void onDetach() {
        mView = null;
    }

    /**
     * 请求一页数据。url 为空时不发请求，直接在主线程回调 onSuccessResponse(null)，由视图自己生成数据
     */
    public void getData(final String url, Map<String, String> params) {
        if (mView == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            // Posted rather than called directly, so this result also arrives after getData
            // returns, as a network result would.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (mView != null) {
                        mView.onSuccessResponse(null);
                    }
                }
            });
            return;
        }
        // The request is tagged with mView.getRequestTag(), read now while mView is known to be
        // non-null.
        ZmVolley.request(new ZmStringRequest(url, params, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                AtyUtils.i("PullToRefresh", url + "\n" + response);
                if (mView != null) {
                    mView.onSuccessResponse(response);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AtyUtils.e("PullToRefresh", url + "\n" + error);
                if (mView != null) {
                    // The view gets the error's text, not the VolleyError.
                    mView.onFailedResponse(error.toString());
                }
            }
        }), mView.getRequestTag());
    }
}
