/*
 * Dialog subclass whose initDialog builds no view and returns null, so it has no content of its
 * own.
 */
package cn.melvirio.wuranyuan.dialog;

import android.app.Dialog;
import android.content.Context;

import cn.melvirio.aframework.dialog.BaseDialog;

/**
 * 未确定
 *
 */
public class AreaWheelDialog4 extends BaseDialog {

    public AreaWheelDialog4(Context context) {
        super(context);
    }

    @Override
    public Dialog initDialog(Context context) {
        return null;
    }

}
