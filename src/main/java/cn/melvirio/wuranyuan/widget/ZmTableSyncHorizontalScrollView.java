/*
 * A horizontal scroll row of a table that reports its scroll offset to a BaseFragment only while
 * it is the row last touched. The fragment holds that row in mTouchView and receives the offsets
 * through its onScrollChanged.
 */
package cn.melvirio.wuranyuan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import cn.melvirio.wuranyuan.base.BaseFragment;

/**
 * 表格的横向滚动行：被手指拖动的一行把滚动位置交给 BaseFragment，由它带动表头和其它行一起滚动
 */
public class ZmTableSyncHorizontalScrollView extends HorizontalScrollView {

    private BaseFragment fragment;

    public ZmTableSyncHorizontalScrollView(Context context) {
        super(context);
    }

    public ZmTableSyncHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZmTableSyncHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Without a fragment the row scrolls on its own, recording no touches and reporting no
     * scrolling.
     */
    public void setFragment(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 手指按在哪一行，哪一行就是带动其它行滚动的那一行
        if (fragment != null) {
            // Set on every dispatched event before the row handles it, so the mark is in place
            // when the scroll that touch causes arrives.
            fragment.mTouchView = this;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // 只有被拖动的一行通知 fragment，跟随滚动的行不再回传，避免互相带动
        if (fragment != null && fragment.mTouchView == this) {
            fragment.onScrollChanged(l, t, oldl, oldt);
        }
    }
}
