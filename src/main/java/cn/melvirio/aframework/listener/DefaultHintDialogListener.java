/*
 * Adds a cancel callback to the inherited confirm one.
 */
package cn.melvirio.aframework.listener;

/**
 * 带确定、取消两个按钮的提示框回调
 */
public interface DefaultHintDialogListener extends ConfirmHintDialogListener {

    void clickCancelButton();
}
