/*
 * A Volley string request with response caching turned off, sent as a GET when built without
 * parameters and as a POST form otherwise. getParams supplies a cleaned copy of the parameter map
 * for the form body. parseNetworkResponse decodes the body bytes using the charset named in the
 * response headers.
 */
package zm.http.volley.request;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * 字符串请求：有参数时以 POST 表单发送，没有参数的三参构造为 GET。返回按响应头的编码解码，默认 UTF-8。
 * url 为空时不会抛异常，请求在队列里失败并回调 errorListener
 */
public class ZmStringRequest extends StringRequest {

    private Map<String, String> mParams;

    public ZmStringRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.GET, url, listener, errorListener);
        setShouldCache(false);
    }

    /**
     * @param params 表单参数，可为 null；值为 null 时按空串发送
     */
    public ZmStringRequest(String url, Map<String, String> params, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, listener, errorListener);
        mParams = params;
        setShouldCache(false);
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        if (mParams == null) {
            return null;
        }
        // A new map is filled, so the caller's map stays untouched: entries with a null key are
        // dropped and null values become empty strings, e.g. {a=null, null=x} is sent as a= only.
        Map<String, String> params = new HashMap<String, String>();
        for (Map.Entry<String, String> entry : mParams.entrySet()) {
            if (entry.getKey() != null) {
                params.put(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        }
        return params;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            // UTF-8 applies only when the Content-Type header names no charset; a charset name the
            // platform does not know falls back to the default decoding below.
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            parsed = new String(response.data);
        }
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }
}
