/*
 * Shows a drop-down filter for a time range: four preset buttons (all, yesterday, this month, this
 * year) or a start and end date picked in wheel dialogs. Each preset that becomes checked fills
 * start_time and end_time and reports them to onCallbackListener at once. Custom dates come back
 * through MyCallbackListener, which also computes the earliest allowed end date. The refresh view
 * reports the current range and closes the popup. initPop must run before any other method, since
 * it creates the views and dateFormat that all later handlers use.
 */
package cn.melvirio.wuranyuan.pop;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.melvirio.aframework.listener.OnCallbackListener;
import cn.melvirio.aframework.popwin.BasePopWin;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.wuranyuan.R;
import cn.melvirio.wuranyuan.dialog.ChooseDateDialog;
import cn.melvirio.wuranyuan.utils.ParserUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 选择时间筛选类
 */
 public class ChooseTimePop extends BasePopWin implements CompoundButton.OnCheckedChangeListener {
    private RadioButton btn_choose_time1; // 全部
    private RadioButton btn_choose_time2; // 昨天
    private RadioButton btn_choose_time3; // 本月
    private RadioButton btn_choose_time4; // 本年
    private TextView tv_start_time; // 开始时间
    private TextView tv_end_time; // 截止时间
    private TextView tv_refresh_time; // 刷新时间

    /**
     * Popup height applied by showAsDown on Android 7.0 and later; set through setHeightPop before
     * showing.
     */
    private int heightPop;

    private SimpleDateFormat dateFormat; // 时间格式

    /**
     * Created lazily on the first tap and reused. Both dialogs share myCallbackListener; the tags
     * 1 and 2 passed to showDateWheelDialog match the cases it handles.
     */
    private ChooseDateDialog dialogDate1; // 选择时间对话框
    private ChooseDateDialog dialogDate2; // 选择时间对话框
    private MyCallbackListener myCallbackListener;
    /**
     * Preset chosen when the popup is built: 1 to 4 map to the four buttons, and any other value
     * keeps the first button.
     */
    private int type;   // 用户指定默认选中那个按钮

    public ChooseTimePop(Context context, OnCallbackListener onCallbackListener) {
        super(context, onCallbackListener);
    }

    public ChooseTimePop(Context context, OnCallbackListener onCallbackListener, int type) {
        super(context, onCallbackListener);
        this.type = type;
    }

    @Override
    public PopupWindow initPop(Context context) {
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");

        myCallbackListener = new MyCallbackListener();
        View view = View.inflate(context, R.layout.pop_choose_time, null);
        btn_choose_time1 = (RadioButton) view.findViewById(R.id.btn_choose_time1);
        btn_choose_time2 = (RadioButton) view.findViewById(R.id.btn_choose_time2);
        btn_choose_time3 = (RadioButton) view.findViewById(R.id.btn_choose_time3);
        btn_choose_time4 = (RadioButton) view.findViewById(R.id.btn_choose_time4);
        tv_start_time = (TextView) view.findViewById(R.id.tv_start_time);
        tv_end_time = (TextView) view.findViewById(R.id.tv_end_time);
        tv_refresh_time = (TextView) view.findViewById(R.id.tv_refresh_time);

        view.findViewById(R.id.pop_bottom).setOnClickListener(this);
        // The first button is checked before any listener is attached, so this default selection
        // sends no callback.
        btn_choose_time1.setChecked(true); // btn_choose_time1默认选中
        btn_choose_time1.setOnCheckedChangeListener(this);
        btn_choose_time2.setOnCheckedChangeListener(this);
        btn_choose_time3.setOnCheckedChangeListener(this);
        btn_choose_time4.setOnCheckedChangeListener(this);
        tv_start_time.setOnClickListener(this);
        tv_end_time.setOnClickListener(this);
        tv_refresh_time.setOnClickListener(this);

        pop = initMatchPop(view);
        pop.setAnimationStyle(R.style.PopAnimTopIn);
        // Runs after the listeners are attached, so type 2 to 4 goes through onCheckedChanged and
        // notifies the listener while the popup is still being built. Type 1 sends nothing,
        // because that button is already checked.
        switch (type) {
            case 1:
                btn_choose_time1.setChecked(true);
                break;
            case 2:
                btn_choose_time2.setChecked(true);
                break;
            case 3:
                btn_choose_time3.setChecked(true);
                break;
            case 4:
                btn_choose_time4.setChecked(true);
                break;
        }
        return pop;
    }
    /**
     * Stays at its last preset when dates are picked by hand, because MyCallbackListener never
     * changes it.
     */
    private int chooseType = 1; // 1 全部 2 昨天 3本月 4本年
    private String start_time = ""; // 开始时间
    private String end_time = ""; // 截止时间

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking fires too; only the newly checked button updates the range.
        if (!isChecked) {
            return;
        }
        switch (buttonView.getId()) {
            case R.id.btn_choose_time1:
                chooseType = 1;
                start_time = "";
                end_time = "";
                break;
            case R.id.btn_choose_time2:
                chooseType = 2;
                // Yesterday is a one-day range, so start and end get the same date.
                start_time = dateFormat.format(AtyUtils.getDateBefore(new Date(), 1));
                end_time = dateFormat.format(AtyUtils.getDateBefore(new Date(), 1));
                break;
            case R.id.btn_choose_time3:
                chooseType = 3;
                start_time = dateFormat.format(ParserUtils.getMonthBefore(new Date(), 1));
                end_time = dateFormat.format(ParserUtils.getMonthBefore(new Date(), 0));
                break;
            case R.id.btn_choose_time4:
                chooseType = 4;
                // Built by hand as January 1st of the current year, e.g. year Y gives "Y-01-01";
                // the end is today.
                start_time = Calendar.getInstance().get(Calendar.YEAR) + "-01-01";
                end_time = dateFormat.format(new Date());
                break;
        }
        tv_start_time.setText(start_time);
        tv_end_time.setText(end_time);
        // Calendar.MONTH is zero-based, hence the +1. Setting DATE one past the last day rolls
        // over, so a start on January 31st gives end_month 2 and end_day 1. For 全部 start_time is
        // empty and the end bounds are left as they were.
        if (chooseType != 1) {// 截止时间从开始时间的后一天起选
            try {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(dateFormat.parse(start_time));
                calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) + 1);
                end_year = calendar.get(Calendar.YEAR);
                end_month = calendar.get(Calendar.MONTH) + 1;
                end_day = calendar.get(Calendar.DATE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (onCallbackListener != null) {
            // Callback tag 3 carries chooseType, the checked button's text as the label, then the
            // start and end strings (both empty for 全部).
            onCallbackListener.onCallback(3, chooseType, AtyUtils.getText(buttonView), start_time, end_time);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_start_time:
                if (dialogDate1 == null) {
                    dialogDate1 = new ChooseDateDialog(context, myCallbackListener);
                }
                // Tag 1 makes the result arrive in MyCallbackListener case 1.
                dialogDate1.showDateWheelDialog(1, "选择开始时间");
                break;
            case R.id.tv_end_time:
                // The end picker opens only after a start date is chosen, because its lower bound
                // comes from end_year, end_month and end_day, which are set when a start date is
                // picked or a time button other than 全部 is checked.
                if (TextUtils.isEmpty(start_time)) {
                    AtyUtils.showShort(context, "请先选择开始时间", false);
                    break;
                }
                if (dialogDate2 == null) {
                    dialogDate2 = new ChooseDateDialog(context, myCallbackListener);
                }
                dialogDate2.showDateWheelDialog(2, "选择截止时间", end_year, end_year, end_year + 50, end_month, end_day);
                break;
            case R.id.tv_refresh_time:
                // 全部 skips both checks and reports empty dates, so its label is just "~".
                if (chooseType != 1) {
                    if (AtyUtils.isTextEmpty(tv_start_time)) {
                        AtyUtils.showShort(context, "请选择开始时间", false);
                        break;
                    }
                    if (AtyUtils.isTextEmpty(tv_end_time)) {
                        AtyUtils.showShort(context, "请选择截止时间", false);
                        break;
                    }
                }
                if (onCallbackListener != null) {
                    onCallbackListener.onCallback(3, chooseType, start_time + "~" + end_time, start_time, end_time);
                }
            // The refresh case has no break and falls through here, so the popup closes after
            // reporting. Clicks on pop_bottom also land here.
            default:
                dismissPop();
                break;
        }
    }

    /** 选择时间对话框点击监听器 */
    public class MyCallbackListener implements OnCallbackListener {

        @Override
        public void onCallback(int type, Object... params) {
            switch (type) {
                case 1: // 更新选择开始时间
                    // params[1] to params[3] are cast to Integer as year, month and day; a
                    // different type in those slots throws ClassCastException.
                    start_time = AtyUtils.formatInt((Integer) params[1]) + "-" + AtyUtils.formatInt((Integer) params[2]) + "-"
                            + AtyUtils.formatInt((Integer) params[3]);
                    tv_start_time.setText(start_time);
                    // A new start clears the end date, so a stale end earlier than the start
                    // cannot remain and must be picked again.
                    end_time = "";
                    tv_end_time.setText(end_time);
                    try {
                        // A local formatter parses the picked date; on a parse failure the end
                        // bounds keep their old values.
                        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(df.parse(start_time));// 用指定的时间设置calendar
                        // 日期-1=前一天，日期+1=后一天，月的话也同理
                        calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) + 1);
                        end_year = calendar.get(Calendar.YEAR);
                        end_month = calendar.get(Calendar.MONTH) + 1;
                        end_day = calendar.get(Calendar.DATE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 2: // 更新选择截止时间
                    end_time = AtyUtils.formatInt((Integer) params[1]) + "-" + AtyUtils.formatInt((Integer) params[2]) + "-"
                            + AtyUtils.formatInt((Integer) params[3]);
                    tv_end_time.setText(end_time);
                    break;
            }
        }
    }

    /**
     * Lower bound for the end-date picker, written by the start-date callback and by the time
     * buttons that set a start date.
     */
    private int end_year, end_month, end_day;

    public void setHeightPop(int heightPop) {
        this.heightPop = heightPop;
    }

    @Override
    public void showAsDown(View view, int xoff, int yoff) {
        if (pop != null && !pop.isShowing()) {
            // 兼容7.0的处理
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Rect rect = new Rect();
                view.getGlobalVisibleRect(rect);
                int h = view.getResources().getDisplayMetrics().heightPixels - rect.bottom;
                pop.setHeight(h);
                pop.setHeight(heightPop);
                pop.showAsDropDown(view, 0, yoff);
            } else {
                pop.showAsDropDown(view, 0, yoff);
            }
        }
    }

    /**
     * @param display 控制全部显示与否
     * @param view  当前 的布局
     */
    public void showOutAsDown(Boolean display,View view){
        if (display) {
            btn_choose_time1.setVisibility(View.VISIBLE);
        }else {
            btn_choose_time1.setVisibility(View.GONE);
        }
        showAsDown(view);

    }

}
