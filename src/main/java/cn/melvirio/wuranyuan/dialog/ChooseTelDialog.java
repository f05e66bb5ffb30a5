/*
 * Shows a bottom sheet offering two phone numbers under a title chosen by type.
 * showChooseTelDialog stores the type and numbers and fills in the views. Tapping either number
 * sends the type and that number to the listener, then dismisses.
 */
package cn.melvirio.wuranyuan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.melvirio.aframework.dialog.BaseDialog;
import cn.melvirio.aframework.listener.OnCallbackListener;
import cn.melvirio.wuranyuan.R;

public class ChooseTelDialog extends BaseDialog {

	private int type;
	private String tel1, tel2;
	private TextView tv_dialog_title, tv_tel1, tv_tel2, tv_dialog_cancel;

	public ChooseTelDialog(Context context, OnCallbackListener onCallbackListener) {
		super(context, onCallbackListener);
	}

	@Override
	public Dialog initDialog(Context context) {
		View view = View.inflate(context, R.layout.dialog_choose_tel, null);
		tv_dialog_title = (TextView) view.findViewById(R.id.tv_dialog_title);
		tv_tel1 = (TextView) view.findViewById(R.id.tv_tel1);
		tv_tel2 = (TextView) view.findViewById(R.id.tv_tel2);
		tv_dialog_cancel = (TextView) view.findViewById(R.id.tv_dialog_cancel);
		tv_tel1.setOnClickListener(this);
		tv_tel2.setOnClickListener(this);
		tv_dialog_cancel.setOnClickListener(this);
		return initMatchWrapDialog(view, context, Gravity.BOTTOM, android.R.style.Animation_InputMethod);
	}

	public void showChooseTelDialog(int type, String tel1, String tel2) {
		this.type = type;
		this.tel1 = tel1;
		this.tel2 = tel2;

		// Types other than 1 and 2 leave whatever title the previous call set.
		if (type == 1) {
			tv_dialog_title.setText("发短信");
		} else if (type == 2) {
			tv_dialog_title.setText("打电话");
		}
		tv_tel1.setText("电话:" + tel1);
		tv_tel2.setText("固话:" + tel2);
		showDialog();
	}

	@Override
	public void onClick(View v) {
		// Without a listener every tap returns here, cancel included, so the dialog stays open.
		if (onCallbackListener == null) {
			return;
		}
		switch (v.getId()) {
		case R.id.tv_tel1:
			onCallbackListener.onCallback(type, tel1);
			break;
		case R.id.tv_tel2:
			onCallbackListener.onCallback(type, tel2);
			break;
		}
		// Cancel also reaches this point, so it dismisses without a callback.
		dismissDialog();
	}
}
