/*
 * Parses server replies that are one JSON object with a status field, a message field and a data
 * field. The key names and the success rule sit in static fields, and init overwrites them for
 * every later call. Each public method parses the string again through parseObject, which turns
 * empty text, invalid JSON or a non-object top level into null. As a result callers get false, ""
 * or an empty list instead of an exception.
 */
package cn.melvirio.aframework.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务器返回数据的解析。返回格式为 {状态, 提示语, 数据}，三个字段名和状态的成功值由 init 配置
 */
public class JsonUtils {

    /** 状态为布尔值，true 为成功 */
    private static final int SUCCESS_BOOLEAN = 3;

    private static int successType = SUCCESS_BOOLEAN;
    private static String statusKey = "status";
    private static String msgKey = "msg";
    private static String dataKey = "data";

    /**
     * 配置返回格式
     *
     * @param type      状态成功值的类型：3 布尔值 true
     * @param status    状态字段名
     * @param msg       提示语字段名
     * @param data      数据字段名
     */
    public static void init(int type, String status, String msg, String data) {
        successType = type;
        statusKey = status;
        msgKey = msg;
        dataKey = data;
    }

    /**
     * 状态是否成功；空串、非 JSON 对象或无状态字段都返回 false
     */
    public static boolean filterJson(String json) {
        JSONObject object = parseObject(json);
        if (object == null || !object.containsKey(statusKey)) {
            return false;
        }
        Object status = object.get(statusKey);
        // Success needs the boolean type from init and a status of true or the string "true". With
        // any other type passed to init, every call returns false.
        return successType == SUCCESS_BOOLEAN && (Boolean.TRUE.equals(status) || "true".equals(String.valueOf(status)));
    }

    /**
     * 提示语，没有时返回空串
     */
    public static String getMsg(String json) {
        JSONObject object = parseObject(json);
        String msg = object == null ? null : object.getString(msgKey);
        return msg == null ? "" : msg;
    }

    /**
     * 把数据字段解析成列表：数组逐项解析，对象解析成只有一项的列表，其它情况返回空列表，不返回 null
     */
    public static <T> List<T> parseJson(String json, Class<T> clazz) {
        List<T> list = new ArrayList<T>();
        JSONObject object = parseObject(json);
        if (object == null) {
            return list;
        }
        try {
            Object data = object.get(dataKey);
            if (data instanceof JSONArray) {
                // Serialized back to text and parsed again so fastjson maps each element to clazz.
                // If any element fails, the exception is caught before addAll and the list comes
                // back empty.
                List<T> datas = JSON.parseArray(((JSONArray) data).toJSONString(), clazz);
                if (datas != null) {
                    list.addAll(datas);
                }
            } else if (data instanceof JSONObject) {
                T bean = JSON.parseObject(((JSONObject) data).toJSONString(), clazz);
                if (bean != null) {
                    list.add(bean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    private static JSONObject parseObject(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            Object object = JSON.parse(json);
            // A top-level array or primitive is rejected as well.
            return object instanceof JSONObject ? (JSONObject) object : null;
        } catch (Exception e) {
            return null;
        }
    }
}
