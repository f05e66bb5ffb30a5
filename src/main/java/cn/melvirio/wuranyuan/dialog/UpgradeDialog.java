/*
 * Shows a centered update prompt with a title, the version prefixed by "V" and the contents, built
 * from a layout the caller chooses, which must contain the five tv_upgrade views. Confirm calls
 * back with code 1 and the stored file path; either button then dismisses.
 */
package cn.melvirio.wuranyuan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import cn.melvirio.aframework.dialog.BaseDialog;
import cn.melvirio.aframework.listener.OnCallbackListener;
import cn.melvirio.wuranyuan.R;

/**
 * 版本更新提示框：点击更新回调 1 和下载地址
 */
public class UpgradeDialog extends BaseDialog {

	private String filePath;
	private TextView tv_upgrade_title, tv_upgrade_version, tv_upgrade_contents, tv_upgrade_cancel, tv_upgrade_confirm;

	public UpgradeDialog(Context context, OnCallbackListener onCallbackListener, int layoutId) {
		super(context, onCallbackListener);
		// 布局由调用者传入，构造父类时还拿不到，所以在这里创建对话框
		View view = View.inflate(context, layoutId, null);
		tv_upgrade_title = (TextView) view.findViewById(R.id.tv_upgrade_title);
		tv_upgrade_version = (TextView) view.findViewById(R.id.tv_upgrade_version);
		tv_upgrade_contents = (TextView) view.findViewById(R.id.tv_upgrade_contents);
		tv_upgrade_cancel = (TextView) view.findViewById(R.id.tv_upgrade_cancel);
		tv_upgrade_confirm = (TextView) view.findViewById(R.id.tv_upgrade_confirm);
		tv_upgrade_cancel.setOnClickListener(this);
		tv_upgrade_confirm.setOnClickListener(this);
		// Sets the inherited dialog field: centered, stock dialog animation, full width, wrapped
		// height, with the last argument 0 passed as it is.
		dialog = initDialog(view, context, Gravity.CENTER, android.R.style.Animation_Dialog,
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 0);
	}

	@Override
	public Dialog initDialog(Context context) {
		// The dialog is already built in the constructor, so this returns null.
		return null;
	}

	public void showUpgradeDialog(String title, String contents, String filePath, String version) {
		// Each show overwrites the path that confirm reports.
		this.filePath = filePath;
		tv_upgrade_title.setText(title);
		tv_upgrade_version.setText("V" + version);
		tv_upgrade_contents.setText(contents);
		showDialog();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_upgrade_confirm:
			if (onCallbackListener != null) {
				onCallbackListener.onCallback(1, filePath);
			}
			break;
		}
		// Every click, cancel included, dismisses the dialog.
		dismissDialog();
	}
}
