/*
 * Callback fired when a hint dialog's confirm button is clicked.
 */
package cn.melvirio.aframework.listener;

/**
 * 只有确定按钮的提示框回调
 */
public interface ConfirmHintDialogListener {

    void clickConfirmButton();
}
