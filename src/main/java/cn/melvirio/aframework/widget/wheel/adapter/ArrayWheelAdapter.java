/*
 * Wraps an array for WheelView, giving its length and each element's toString; a null array counts
 * as empty.
 */
package cn.melvirio.aframework.widget.wheel.adapter;

import android.content.Context;

/**
 * 数组滚轮适配器，条目文字取 toString()
 *
 * @param <T> 条目类型
 */
public class ArrayWheelAdapter<T> {

    private T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        this.items = items;
    }

    /** 条目个数 */
    public int getItemsCount() {
        return items == null ? 0 : items.length;
    }

    /** 条目文字，越界或为空时返回 "" */
    public CharSequence getItemText(int index) {
        // Out-of-range indices and null elements both give "", so callers can call toString on the
        // result without a null check.
        if (index < 0 || index >= getItemsCount() || items[index] == null) {
            return "";
        }
        return items[index].toString();
    }
}
