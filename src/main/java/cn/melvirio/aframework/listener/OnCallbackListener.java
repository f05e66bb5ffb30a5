/*
 * Generic callback passing a type code and any number of values.
 */
package cn.melvirio.aframework.listener;

/**
 * 通用回调：type 区分来源，values 为回传的数据
 */
public interface OnCallbackListener {

    void onCallback(int type, Object... values);
}
