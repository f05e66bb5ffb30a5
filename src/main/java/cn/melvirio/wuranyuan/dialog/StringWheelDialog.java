/*
 * Shows a bottom dialog with a title and a five-row WheelView over a list of strings.
 * showStringWheelDialog loads the list, resets the selection to the first row and opens the
 * dialog. Confirm reports the index and the chosen string, and cancel reports the index with
 * "cancle". The constructor's code is echoed in every callback so one listener can tell dialogs
 * apart. The views come from initDialog, so it must have run before showStringWheelDialog.
 */
package cn.melvirio.wuranyuan.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.melvirio.aframework.dialog.BaseDialog;
import cn.melvirio.aframework.listener.OnCallbackListener;
import cn.melvirio.aframework.widget.wheel.WheelView;
import cn.melvirio.aframework.widget.wheel.adapter.ArrayWheelAdapter;
import cn.melvirio.wuranyuan.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 单个滚轮的字符串选择对话框。
 * 确定回调 onCallback(code, 下标, 选中的文字)，取消回调 onCallback(code, 下标, "cancle")。
 */
public class StringWheelDialog extends BaseDialog {

    private int code;
    private TextView tv_dialog_title;
    private WheelView mWheelView;
    /**
     * Kept beside the wheel's array so confirm can return the original string.
     */
    private List<String> items = new ArrayList<>();

    public StringWheelDialog(Activity activity, OnCallbackListener onCallbackListener, int code) {
        super(activity, onCallbackListener);
        this.code = code;
    }

    @Override
    public Dialog initDialog(Context context) {
        View view = View.inflate(context, R.layout.dialog_string_wheel, null);
        tv_dialog_title = (TextView) view.findViewById(R.id.tv_dialog_title);
        view.findViewById(R.id.tv_dialog_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_dialog_confirm).setOnClickListener(this);
        mWheelView = (WheelView) view.findViewById(R.id.mWheelView);
        mWheelView.setVisibleItems(5);
        return initBottomInputMethodDialog(view, context);
    }

    /**
     * 显示对话框，从第一项开始选
     */
    public void showStringWheelDialog(String title, List<String> list) {
        // A null list becomes empty; the caller's list is kept by reference.
        items = list == null ? new ArrayList<String>() : list;
        tv_dialog_title.setText(title);
        // The wheel's adapter gets its own array copy of the strings.
        mWheelView.setAdapter(new ArrayWheelAdapter<>(context, items.toArray(new String[items.size()])));
        // Resets to the first row; on an empty list setAdapter has already set the index to 0.
        mWheelView.setCurrentItem(0);
        showDialog();
    }

    @Override
    public void onClick(View v) {
        // With an empty list the index is 0, and 0 < 0 fails, so confirm just closes.
        int index = mWheelView.getCurrentItem();
        switch (v.getId()) {
            case R.id.tv_dialog_confirm:
                // 没有可选项时只关闭
                if (onCallbackListener != null && index < items.size()) {
                    onCallbackListener.onCallback(code, index, items.get(index));
                }
                dismissDialog();
                break;
            case R.id.tv_dialog_cancel:
                if (onCallbackListener != null) {
                    // Cancel also reports the current index, even with an empty list.
                    onCallbackListener.onCallback(code, index, "cancle");
                }
                dismissDialog();
                break;
        }
    }
}
