/*
 * Reads and writes one private SharedPreferences file named by AfConstant.SP_NAME, using
 * AfApplication.appContext when the context is null. putData picks the typed setter from the
 * runtime type of the value. getData picks the getter from the type of the default. A key should
 * therefore be read with a default of the same type it was written with.
 */
package cn.melvirio.aframework.utils;

import android.content.Context;
import android.content.SharedPreferences;

import cn.melvirio.aframework.app.AfApplication;
import cn.melvirio.aframework.constant.AfConstant;

/**
 * SharedPreferences 存取，按默认值或存入值的类型读写
 */
public class SpUtils {

    private static SharedPreferences getSp(Context context) {
        Context ctx = context != null ? context : AfApplication.appContext;
        return ctx.getSharedPreferences(AfConstant.SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 保存数据，value 为 null 时删除该项
     */
    public static void putData(Context context, String key, Object value) {
        SharedPreferences.Editor editor = getSp(context).edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Other types, Double among them, are stored as their toString text, so read them back
            // with a String default.
            editor.putString(key, value.toString());
        }
        // apply writes to disk in the background; a read right after still sees the new value from
        // memory.
        editor.apply();
    }

    /**
     * 读取数据，返回值类型与 defValue 相同
     */
    public static Object getData(Context context, String key, Object defValue) {
        SharedPreferences sp = getSp(context);
        if (defValue instanceof Integer) {
            return sp.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Float) {
            return sp.getFloat(key, (Float) defValue);
        } else if (defValue instanceof Long) {
            return sp.getLong(key, (Long) defValue);
        }
        // A null or non-primitive default reads a String. If the key holds another type, getString
        // throws ClassCastException.
        return sp.getString(key, defValue == null ? null : defValue.toString());
    }

    /**
     * 清空全部数据
     */
    public static void clearData(Context context) {
        getSp(context).edit().clear().apply();
    }
}
