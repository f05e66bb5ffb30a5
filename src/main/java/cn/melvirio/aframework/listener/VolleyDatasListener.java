/*
 * Handles a successful HTTP response: it closes the view's loading dialog, logs the body, and lets
 * JsonUtils decide whether the server status is a success. On success the data is parsed into a
 * list of the given item class and passed to onDatasResponse; on failure the server's msg is
 * toasted and the callback is skipped.
 */
package cn.melvirio.aframework.listener;

import com.android.volley.Response;

import cn.melvirio.aframework.app.AfApplication;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.aframework.utils.JsonUtils;
import cn.melvirio.aframework.view.IBaseView;

import java.util.List;

/**
 * 请求成功：关闭加载框，状态成功时把 data 解析成列表交给 onDatasResponse，失败时弹出服务器的 msg
 */
public abstract class VolleyDatasListener<T> implements Response.Listener<String> {

    private IBaseView mView;
    private String mName;
    private Class<T> mClazz;

    /**
     * @param name 请求名称，用作日志标签
     * @param clazz data 中每一项的类型
     */
    public VolleyDatasListener(IBaseView view, String name, Class<T> clazz) {
        mView = view;
        mName = name;
        mClazz = clazz;
    }

    @Override
    public void onResponse(String result) {
        // The view may be null, e.g. for requests made without a screen.
        if (mView != null) {
            mView.dismissLoading();
        }
        AtyUtils.i(mName, result);
        if (JsonUtils.filterJson(result)) {
            onDatasResponse(JsonUtils.parseJson(result, mClazz));
        } else {
            // Uses the application context so the toast works even if the screen has gone.
            AtyUtils.showShort(AfApplication.appContext, JsonUtils.getMsg(result), false);
        }
    }

    /**
     * 解析后的数据，不为 null，data 为对象时是只有一项的列表
     */
    public abstract void onDatasResponse(List<T> datas);
}
