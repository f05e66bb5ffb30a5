/*
 * Shows a centered dialog with a title, content and a cancel and a confirm button. Its views are
 * created in initDialog, which runs inside the BaseDialog constructor. Each showHintDialog2 call
 * sets the texts and stores one listener type, clearing the other; onClick calls the matching
 * callback and then always closes the dialog.
 */
package cn.melvirio.aframework.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import cn.melvirio.aframework.R;
import cn.melvirio.aframework.listener.ConfirmHintDialogListener;
import cn.melvirio.aframework.listener.DefaultHintDialogListener;

/**
 * 默认的提示对话框：标题、内容，左边取消按钮、右边确定按钮；点任一按钮先回调再关闭
 */
public class DefaultHintDialog extends BaseDialog {

    /**
     * These fields and the listeners below have no initializers on purpose: initDialog sets the
     * views during the superclass constructor, and an initializer would reset them to null
     * afterwards.
     */
    private TextView tv_hint_title, tv_hint_content, tv_hint_cancel, tv_hint_confirm;
    private ConfirmHintDialogListener confirmListener;
    private DefaultHintDialogListener hintListener;

    public DefaultHintDialog(Context context) {
        super(context);
    }

    @Override
    public Dialog initDialog(Context context) {
        View view = View.inflate(context, R.layout.af_dialog_default_hint, null);
        tv_hint_title = (TextView) view.findViewById(R.id.tv_hint_title);
        tv_hint_content = (TextView) view.findViewById(R.id.tv_hint_content);
        tv_hint_cancel = (TextView) view.findViewById(R.id.tv_hint_cancel);
        tv_hint_confirm = (TextView) view.findViewById(R.id.tv_hint_confirm);
        tv_hint_cancel.setOnClickListener(this);
        tv_hint_confirm.setOnClickListener(this);
        // 宽度为屏幕的 4/5
        int width = context.getResources().getDisplayMetrics().widthPixels * 4 / 5;
        return initDialog(view, context, Gravity.CENTER, android.R.style.Animation_Dialog, width, LayoutParams.WRAP_CONTENT, 0);
    }

    /**
     * 按钮为"取消""确定"，确定回调 clickConfirmButton，取消只关闭
     */
    public void showHintDialog2(String title, String content, ConfirmHintDialogListener listener) {
        // With this overload the cancel button only closes the dialog, since
        // ConfirmHintDialogListener has no cancel callback.
        show("取消", "确定", title, content, listener, null);
    }

    /**
     * @param cancelText  左边（取消）按钮的文字，点击回调 clickCancelButton
     * @param confirmText 右边（确定）按钮的文字，点击回调 clickConfirmButton
     */
    public void showHintDialog2(String cancelText, String confirmText, String title, String content, DefaultHintDialogListener listener) {
        show(cancelText, confirmText, title, content, null, listener);
    }

    private void show(String cancelText, String confirmText, String title, String content,
                      ConfirmHintDialogListener confirmListener, DefaultHintDialogListener hintListener) {
        // Both listeners are overwritten on every show, so a listener from an earlier call never
        // fires.
        this.confirmListener = confirmListener;
        this.hintListener = hintListener;
        tv_hint_cancel.setText(cancelText);
        tv_hint_confirm.setText(confirmText);
        tv_hint_title.setText(title);
        tv_hint_content.setText(content);
        showDialog();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_hint_confirm) {
            // The two-button listener wins; if both are null, confirm only closes the dialog.
            if (hintListener != null) {
                hintListener.clickConfirmButton();
            } else if (confirmListener != null) {
                confirmListener.clickConfirmButton();
            }
        } else if (id == R.id.tv_hint_cancel) {
            if (hintListener != null) {
                hintListener.clickCancelButton();
            }
        }
        // Dismissal happens after the callback and for any other view routed here as well.
        dismissDialog();
    }
}
