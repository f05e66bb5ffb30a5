package cn.melvirio.aframework.widget.wheel.listener;

import cn.melvirio.aframework.widget.wheel.WheelView;

/**
 * 滚轮当前条目改变的监听
 */
public interface OnWheelChangedListener {

    /**
     * 当前条目改变时回调（滑动、惯性滚动或 setCurrentItem）
     *
     * @param wheel    滚轮
     * @param oldValue 原来的下标
     * @param newValue 新的下标
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
