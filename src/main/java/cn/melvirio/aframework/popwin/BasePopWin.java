/*
 * Builds popup windows for subclasses: the constructor stores the context and callback, then asks
 * the subclass's initPop for the PopupWindow. It shows the popup below an anchor view and closes
 * it, each only when the state actually changes. Clicks are routed to this object, and subclasses
 * override onClick.
 */
package cn.melvirio.aframework.popwin;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import cn.melvirio.aframework.listener.OnCallbackListener;

/**
 * 弹窗基类：构造时调用 initPop(context) 建好弹窗，显示在锚点View下方
 */
public abstract class BasePopWin implements View.OnClickListener {

    protected Context context;
    protected OnCallbackListener onCallbackListener;
    protected PopupWindow pop;

    public BasePopWin(Context context, OnCallbackListener onCallbackListener) {
        this.context = context;
        this.onCallbackListener = onCallbackListener;
        // Runs inside the superclass constructor, before subclass field initializers; subclass
        // fields set in initPop must have no initializer.
        pop = initPop(context);
    }

    /**
     * 创建弹窗
     */
    public abstract PopupWindow initPop(Context context);

    /**
     * 铺满的弹窗：透明背景，点外部可关闭，可获得焦点
     */
    protected PopupWindow initMatchPop(View contentView) {
        PopupWindow popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        // The background drawable is set together with outside-touchable so that taps outside the
        // window close it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        return popupWindow;
    }

    public void showAsDown(View anchor) {
        showAsDown(anchor, 0, 0);
    }

    public void showAsDown(View anchor, int xoff, int yoff) {
        // The isShowing check keeps a second call from showing the popup again while it is already
        // up.
        if (pop != null && !pop.isShowing()) {
            pop.showAsDropDown(anchor, xoff, yoff);
        }
    }

    public void dismissPop() {
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
        }
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        if (pop != null) {
            pop.setOnDismissListener(listener);
        }
    }

    @Override
    public void onClick(View v) {
    }
}
