/*
 * Builds dialogs for subclasses: the constructor stores the context and callback, then asks the
 * subclass's initDialog(context) for the Dialog. The helper initDialog overloads make a title-less
 * window with a transparent background at a given gravity, size and vertical offset. showDialog,
 * dismissDialog and setOnDismissListener do nothing when the dialog is null, and show or dismiss
 * only when the state actually changes. Clicks are routed to this object, and subclasses override
 * onClick.
 */
package cn.melvirio.aframework.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;

import cn.melvirio.aframework.listener.OnCallbackListener;

/**
 * 对话框基类：构造时调用 initDialog(context) 建好对话框，子类随后即可使用其中的View
 */
public abstract class BaseDialog implements View.OnClickListener {

    protected Context context;
    protected OnCallbackListener onCallbackListener;
    protected Dialog dialog;

    public BaseDialog(Context context) {
        this(context, null);
    }

    public BaseDialog(Context context, OnCallbackListener onCallbackListener) {
        this.context = context;
        this.onCallbackListener = onCallbackListener;
        // This runs inside the superclass constructor, before subclass field initializers and
        // constructor bodies; any subclass field set in initDialog must have no initializer, or it
        // is reset afterwards.
        dialog = initDialog(context);
    }

    /**
     * 创建对话框，可以返回null
     */
    public abstract Dialog initDialog(Context context);

    /**
     * 无标题、透明背景的对话框
     *
     * @param view      内容
     * @param gravity   窗口位置
     * @param animStyle 窗口动画
     * @param width     窗口宽
     * @param height    窗口高
     * @param y         窗口纵向偏移
     */
    public Dialog initDialog(View view, Context context, int gravity, int animStyle, int width, int height, int y) {
        Dialog newDialog = new Dialog(context);
        // Window features must be requested before setContentView; Android throws if they come
        // after.
        newDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        newDialog.setContentView(view);
        Window window = newDialog.getWindow();
        if (window != null) {
            // Only the content view's own background remains visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(gravity);
            window.setWindowAnimations(animStyle);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = width;
            params.height = height;
            // The offset is measured from the gravity edge; with Gravity.BOTTOM and y=100 the
            // window sits 100 px above the bottom.
            params.y = y;
            window.setAttributes(params);
        }
        return newDialog;
    }

    /** 宽度铺满、高度自适应的对话框 */
    public Dialog initMatchWrapDialog(View view, Context context, int gravity, int animStyle) {
        return initDialog(view, context, gravity, animStyle, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 0);
    }

    /** 底部弹出、宽度铺满的对话框 */
    public Dialog initBottomInputMethodDialog(View view, Context context) {
        // Full-width dialog pinned to the bottom, using the platform input-method slide animation.
        return initMatchWrapDialog(view, context, Gravity.BOTTOM, android.R.style.Animation_InputMethod);
    }

    public void showDialog() {
        // The dialog may be null because initDialog is allowed to return null.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        if (dialog != null) {
            dialog.setOnDismissListener(listener);
        }
    }

    @Override
    public void onClick(View v) {
    }
}
