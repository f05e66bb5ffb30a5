/*
 * Keeps one static Volley request queue, plus the timeout and retry count that every request sent
 * through it receives. initVolley has to run first, because request adds straight to the queue
 * field, which stays null until then. Calling initVolley again stops the old queue before
 * replacing it. Requests given a tag can later be dropped together through cancel.
 */
package zm.http.volley;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.Volley;

/**
 * 网络请求队列：应用启动时 initVolley 一次，之后用 request 发请求，用 cancel 按标识取消
 */
public class ZmVolley {

    private static RequestQueue mRequestQueue;
    private static int mTimeoutMs = DefaultRetryPolicy.DEFAULT_TIMEOUT_MS;
    private static int mMaxRetries = DefaultRetryPolicy.DEFAULT_MAX_RETRIES;

    /**
     * 为应用创建请求队列，已有的旧队列停止
     *
     * @param timeout    超时时间（秒）
     * @param maxRetries 失败重试次数
     */
    public static synchronized void initVolley(Context context, int timeout, int maxRetries) {
        if (mRequestQueue != null) {
            mRequestQueue.stop();
        }
        mRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
        // The argument is in seconds while the policy takes milliseconds, so 15 becomes 15000.
        mTimeoutMs = timeout * 1000;
        mMaxRetries = maxRetries;
    }

    public static RequestQueue getRequestQueue() {
        return mRequestQueue;
    }

    /**
     * 发送请求
     */
    public static void request(Request<?> request) {
        // A new policy is built for each request from the current fields, so a later initVolley
        // affects only requests sent after it.
        RetryPolicy policy = new DefaultRetryPolicy(mTimeoutMs, mMaxRetries, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        request.setRetryPolicy(policy);
        mRequestQueue.add(request);
    }

    /**
     * 发送请求，tag 为取消时用的标识
     */
    public static void request(Request<?> request, Object tag) {
        request.setTag(tag);
        request(request);
    }

    /**
     * 取消标识为 tag 的所有请求
     */
    public static void cancel(Object tag) {
        if (mRequestQueue != null && tag != null) {
            mRequestQueue.cancelAll(tag);
        }
    }
}
