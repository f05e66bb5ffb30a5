/*
 * Shows a modal spinner with a message using the framework dialog style; taps outside are ignored
 * while the back key still cancels it.
 */
package cn.melvirio.aframework.activity;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import cn.melvirio.aframework.R;

/**
 * 加载框：转圈加提示文字，点外部不消失，按返回键可取消
 */
public class LoadingDialog extends Dialog {

    private TextView tv_msg;

    public LoadingDialog(Context context) {
        super(context, R.style.AfLoadingDialog);
        setContentView(R.layout.af_dialog_loading);
        // Looked up once after setContentView; setMessage writes to this view whether or not the
        // dialog is showing.
        tv_msg = (TextView) findViewById(R.id.af_tv_loading_msg);
        setCanceledOnTouchOutside(false);
        setCancelable(true);
    }

    /**
     * 设置提示文字，已显示时直接更新
     */
    public void setMessage(String msg) {
        tv_msg.setText(msg);
    }
}
