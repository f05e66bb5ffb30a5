/*
 * Shows a bottom dialog with a date wheel, a title, and cancel and confirm buttons. Each show
 * method stores a caller-chosen type and sets the title. It then sets the wheel's range and which
 * of the month and day wheels are visible, and opens the dialog. Confirm passes the type plus age,
 * year, month and day from the wheel to the listener, then dismisses. Cancel only dismisses. The
 * show methods use views bound in initDialog, so it must run before any of them.
 */
package cn.melvirio.wuranyuan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.melvirio.aframework.dialog.BaseDialog;
import cn.melvirio.aframework.listener.OnCallbackListener;
import cn.melvirio.wuranyuan.R;
import cn.melvirio.wuranyuan.widget.DateWheelView;

@SuppressWarnings("deprecation")
public class ChooseDateDialog extends BaseDialog {

	/**
	 * Holds the type of the last show call, unchanged until the next one, and is returned with the
	 * confirm callback so one listener can tell requests apart.
	 */
	private int type;
	private TextView tv_dialog_title;
	private DateWheelView mDateWheelView;

	public ChooseDateDialog(Context context, OnCallbackListener onCallbackListener) {
		super(context, onCallbackListener);
	}

	@Override
	public Dialog initDialog(Context context) {
		View view = View.inflate(context, R.layout.dialog_choose_date, null);
		tv_dialog_title = (TextView) view.findViewById(R.id.tv_dialog_title);
		view.findViewById(R.id.tv_dialog_cancel).setOnClickListener(this);
		view.findViewById(R.id.tv_dialog_confirm).setOnClickListener(this);
		mDateWheelView = (DateWheelView) view.findViewById(R.id.mDateWheelView);
		return initBottomInputMethodDialog(view, context);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_dialog_confirm:
			if (onCallbackListener != null) {
				// Values are read from the wheel at confirm time, so a year-only or month-only
				// picker still reports month and day from its hidden wheels.
				onCallbackListener.onCallback(type, mDateWheelView.getAge(), mDateWheelView.getYear(), mDateWheelView.getMonth(),
						mDateWheelView.getDay());
			}
			// The dialog closes on confirm even when no listener is set.
			dismissDialog();
			break;
		case R.id.tv_dialog_cancel:
			dismissDialog();
			break;
		}
	}

	// 显示今天及其今天之前的时间的日历
	public void showTodayWheelDialog(int type, String title) {
		this.type = type;
		tv_dialog_title.setText(title);
		// The wheel view persists between calls, so each show method sets both the range and the
		// month and day visibility rather than relying on the previous state.
		mDateWheelView.setToday(true, 1900, false);
		mDateWheelView.monthWheelView.setVisibility(View.VISIBLE);
		mDateWheelView.dayWheelView.setVisibility(View.VISIBLE);
		showDialog();
	}

	// 显示当前时间之前的日历
	public void showDateWheelDialog(int type, String title) {
		this.type = type;
		tv_dialog_title.setText(title);
		mDateWheelView.setAfterNow(false);
		mDateWheelView.monthWheelView.setVisibility(View.VISIBLE);
		mDateWheelView.dayWheelView.setVisibility(View.VISIBLE);
		showDialog();
	}

	// 显示月份
	public void showMonthWheelDialog(int type, String title) {
		this.type = type;
		tv_dialog_title.setText(title);
		mDateWheelView.setAfterNow(false);
		// This hides the day wheel; the full date pickers show it again.
		mDateWheelView.monthWheelView.setVisibility(View.VISIBLE);
		mDateWheelView.dayWheelView.setVisibility(View.GONE);
		showDialog();
	}

	// 显示年份
	public void showYearWheelDialog(int type, String title) {
		this.type = type;
		tv_dialog_title.setText(title);
		mDateWheelView.setAfterNow(false);
		// Both month and day wheels are hidden; the month and date pickers show them again.
		mDateWheelView.monthWheelView.setVisibility(View.GONE);
		mDateWheelView.dayWheelView.setVisibility(View.GONE);
		showDialog();
	}

	// 显示当前时间之后的日历
	public void showDateWheelDialog(int type, String title, int year, int startYear, int endYear, int month, int day) {
		this.type = type;
		tv_dialog_title.setText(title);
		// setAfterNow runs before setYear, so the caller's year range and preset date are applied
		// after the mode is switched.
		mDateWheelView.setAfterNow(true);
		mDateWheelView.setYear(year, startYear, endYear, month, day);
		mDateWheelView.monthWheelView.setVisibility(View.VISIBLE);
		mDateWheelView.dayWheelView.setVisibility(View.VISIBLE);
		showDialog();
	}
}
