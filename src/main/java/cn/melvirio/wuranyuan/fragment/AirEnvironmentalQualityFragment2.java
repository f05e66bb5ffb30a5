/*
 * Loads paged air-quality rankings into a list and switches between a city ranking and a county
 * ranking according to type. refreshData stores type, rebuilds the header for it in initTopView,
 * and then refreshes. The overrides setUrl, setParams and filterResponse supply the request and
 * parse its reply for BaseRecyclerFragment, and the adapter binds the resulting rows. Header
 * controls write the shared fields start_time, end_time and province_type, and setParams reads
 * them on the next request. These controls are the start and end date pickers, the province
 * checkbox, the county mode radio group and the day and month pickers. The picker dialogs report
 * back through onCallback, and its request code decides which field is filled.
 */
package cn.melvirio.wuranyuan.fragment;

import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.melvirio.aframework.listener.OnCallbackListener;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.aframework.utils.SpannableStringUtils;
import cn.melvirio.wuranyuan.R;
import cn.melvirio.wuranyuan.base.BaseRecyclerFragment;
import cn.melvirio.wuranyuan.bean.AirEnvironmentalQuality2;
import cn.melvirio.wuranyuan.dialog.ChooseDateDialog;
import cn.melvirio.wuranyuan.utils.ParserUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.divider.ListItemDecoration;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 市区县空气环境质量
 */
public class AirEnvironmentalQualityFragment2 extends BaseRecyclerFragment<AirEnvironmentalQuality2> implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, OnCallbackListener, RadioGroup.OnCheckedChangeListener {


    /**
     * Sent as pageSize with every request of both ranking kinds, together with the base class's
     * pageindex as pageNum.
     */
    private int pageSize = 15;
    /**
     * Picks the header, URL, parameters and row binding. The value 3 means the county ranking. Any
     * other value is the city ranking and goes out as type + 1, so 0 is sent as "1".
     */
    private int type;
    /**
     * Set only when a start date is picked (onCallback case 1), to the day after that date. They
     * prefill the end-date picker and stay 0 until a start date is picked.
     */
    private int end_year, end_month, end_day;//截至日期
    private View topView;//时间选择布局
    private View bottomView;//空气污染指数级别布局

    /***市区空气环境质量***/
    private TextView tv_start_time;//开始时间
    private TextView tv_end_time;//截止时间
    private TextView tv_refresh_time;//刷新
    private CheckBox cb_refresh_province;//是否刷新全省空气质量排名
    /**
     * dialogDate1 serves request code 1 and dialogDate2 serves code 2. dialogDate is the county
     * day picker with code 7, and dialogMonth is the month picker with code 8. Each dialog is
     * created on first use and then reused.
     */
    private ChooseDateDialog dialogDate, dialogDate1, dialogDate2, dialogMonth;//日历dialog

    private LinearLayout ll_choose_date_day;
    private CheckBox cb_choose_date_day;

    private LinearLayout ll_choose_date_month;
    private CheckBox cb_choose_date_month;

    private LinearLayout ll_choose_date_year;

    private int isHeNan;
    private TextView tv_choose_now;
    private RadioGroup radiogroup;
    private RadioButton rb_now;
    private RadioButton rb_month;
    private RadioButton rb_year;
    private RadioButton rb_day;
    /**
     * Text color of the selected radio button; the other buttons get colorText. Both colors are
     * reloaded each time initTopView runs.
     */
    private int colorTheme;
    private int colorText;
    private int Type3_index = 1;
    /**
     * County mode taken from the radio group and sent as type: 1 now, 2 day, 3 month, 4 year. It
     * also decides which item fields the adapter binds.
     */
    private int province_type = 1;

    public AirEnvironmentalQualityFragment2() {
    }

    /**
     * The type must be set before initTopView, because the header layout and the request URL and
     * parameters all depend on it. The refresh comes last so the request reads the newly bound
     * views. The new county header starts on "now", so province_type starts there too.
     */
    public void refreshData(int type) {
        this.type = type;
        province_type = 1;
        initTopView();
        onRefresh(refreshLayout);
    }

    @Override
    public RecyclerView.LayoutManager initLayoutManager() {
        return new LinearLayoutManager(mActivity);
    }

    @Override
    public RecyclerView.ItemDecoration initItemDecoration() {
        return new ListItemDecoration(mActivity);
    }

    @Override
    public BaseQuickAdapter<AirEnvironmentalQuality2, BaseViewHolder> initAdapter() {
        return new BaseQuickAdapter<AirEnvironmentalQuality2, BaseViewHolder>(R.layout.item_air_environmental_quality2, dataList) {

            @Override
            protected void convert(BaseViewHolder helper, AirEnvironmentalQuality2 item) {
                // The generic fields are bound first. For the county ranking they are overwritten
                // below with the field names that ranking returns, so the city ranking relies on
                // CITY, PM10, PM25 and CNT alone.
                helper.setText(R.id.tv_rank, item.num);
                helper.setText(R.id.tv_city_name, item.CITY);
                helper.setText(R.id.tv_pm_10, item.PM10 + "");
                helper.setText(R.id.tv_pm_2_5, item.PM25 + "");
                helper.setText(R.id.tv_day_excellent, item.CNT + "");

                if (type == 3) {
                    // In now mode (province_type 1), county rows carry CITYNAME, PM10DAY and
                    // PM25DAY. The day, month and year modes carry CITY_NAME and the averaged PM
                    // values. Both cases show ATTAINMENTDAYS.
                    if (province_type != 1) {
                        /***监测县***/
                        helper.setText(R.id.tv_rank, item.num);
                        helper.setText(R.id.tv_city_name, item.CITY_NAME);
                        helper.setText(R.id.tv_pm_10, String.valueOf(item.PM10_VALUE_AVG));
                        helper.setText(R.id.tv_pm_2_5, String.valueOf(item.PM25_VALUE_AVG));
                        helper.setText(R.id.tv_day_excellent, String.valueOf(item.ATTAINMENTDAYS));
                    } else {
                        helper.setText(R.id.tv_rank, item.num);
                        helper.setText(R.id.tv_city_name, item.CITYNAME);
                        helper.setText(R.id.tv_pm_10, String.valueOf(item.PM10DAY));
                        helper.setText(R.id.tv_pm_2_5, String.valueOf(item.PM25DAY));
                        helper.setText(R.id.tv_day_excellent, String.valueOf(item.ATTAINMENTDAYS));
                    }


                }


            }
        };
    }

    @Override
    public String setUrl() {
        // The county ranking (type 3) and the city ranking use different endpoints on the same
        // host. setParams picks its fields by the same test.
        if (type == 3) {
            return "http://air-quality.example:8118/wrykqzl/app/EQData/EQgetCountyRanking";
        } else {
            return "http://air-quality.example:8118/wrykqzl/app/EQData/EQgetRanking";
        }
    }

    @Override
    public Map<String, String> setParams() {
        Map<String, String> map = new HashMap<>();
        // The province checkbox is read only in this branch, since only the city header binds
        // cb_refresh_province. Its state goes out as flag "1" or "0".
        if (type != 3) {

            map.clear();
            map.put("type", String.valueOf(type + 1));
            map.put("startTime", start_time);
            map.put("endTime", end_time);
            map.put("pageNum", String.valueOf(pageindex));
            map.put("pageSize", String.valueOf(pageSize));
            map.put("flag", cb_refresh_province.isChecked() ? "1" : "0");

        } else {
            // For the county ranking, the type sent is the radio mode set in onCheckedChanged: 1
            // now, 2 day, 3 month, 4 year. start_time holds the "yyyy-MM-dd" day or the "yyyy-MM"
            // month shown for the mode, set on switching to it and by its picker.
            map.put("type", String.valueOf(province_type));
            map.put("pageNum", String.valueOf(pageindex));
            map.put("pageSize", String.valueOf(pageSize));
            map.put("startTime", String.valueOf(start_time));
            map.put("endTime", String.valueOf(end_time));
        }
        return map;
    }

    @Override
    public List<AirEnvironmentalQuality2> filterResponse(String json) {

        List<AirEnvironmentalQuality2> list = new ArrayList<>();
        // When ParserUtils.filterJson rejects the reply, an empty list is returned without the
        // no-data toast. The toast appears only for an accepted reply that has no rows.
        if (ParserUtils.filterJson(json)) {


            list = ParserUtils.parseJsonObect(json, AirEnvironmentalQuality2.class);

            if (list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    AirEnvironmentalQuality2 info = list.get(i);
                }
            } else {
                AtyUtils.showShort(getActivity(), "暂无数据", false);

            }


        }
        // The update stamp is rewritten after every reply, with or without rows, once a county
        // header has bound tv_choose_now. It uses the device clock and the default time zone.
        if (tv_choose_now != null) {
            tv_choose_now.setText("更新时间：" + new SimpleDateFormat("yyyy.MM.dd HH:mm:ss").format(new Date()));
        }

        return list;

    }


    @Override
    public void initTopView() {
        // Removing the previous header first lets refreshData switch types without stacking two
        // headers in topLayout.
        if (topView != null) {
            topLayout.removeView(topView);
            topView = null;
        }
        colorTheme = ContextCompat.getColor(mActivity, R.color.colorTheme);
        colorText = ContextCompat.getColor(mActivity, R.color.colorText);

        if (type != 3) {

            topView = View.inflate(mActivity, R.layout.fragment_air_environmental_quality2_top, null);

            TextView tv_10 = (TextView) topView.findViewById(R.id.tv_10);
            TextView tv_25 = (TextView) topView.findViewById(R.id.tv_25);
            tv_10.setText(SpannableStringUtils.getBuilder("PM").append("10").setProportion(0.75f).create());
            tv_25.setText(SpannableStringUtils.getBuilder("PM").append("2.5").setProportion(0.75f).create());
            tv_start_time = (TextView) topView.findViewById(R.id.tv_start_time);
            tv_end_time = (TextView) topView.findViewById(R.id.tv_end_time);
            tv_refresh_time = (TextView) topView.findViewById(R.id.tv_refresh_time);
            cb_refresh_province = (CheckBox) topView.findViewById(R.id.cb_refresh_province);

            tv_start_time.setOnClickListener(this);
            tv_end_time.setOnClickListener(this);
            tv_refresh_time.setOnClickListener(this);

            cb_refresh_province.setOnCheckedChangeListener(this);
            topLayout.addView(topView);
        } else {
            topView = null;
            topView = View.inflate(mActivity, R.layout.fragment_air_environment_quality2_top1, null);
            ll_choose_date_day = (LinearLayout) topView.findViewById(R.id.ll_choose_date_day);
            cb_choose_date_day = (CheckBox) topView.findViewById(R.id.cb_choose_date_day);

            ll_choose_date_month = (LinearLayout) topView.findViewById(R.id.ll_choose_date_month);
            cb_choose_date_month = (CheckBox) topView.findViewById(R.id.cb_choose_date_month);

            tv_choose_now = (TextView) topView.findViewById(R.id.tv_choose_now);


            ll_choose_date_year = (LinearLayout) topView.findViewById(R.id.ll_choose_date_year);

            tv_start_time = (TextView) topView.findViewById(R.id.tv_start_time);
            tv_end_time = (TextView) topView.findViewById(R.id.tv_end_time);
            tv_refresh_time = (TextView) topView.findViewById(R.id.tv_refresh_time);

            tv_10 = (TextView) topView.findViewById(R.id.tv_10);
            tv_25 = (TextView) topView.findViewById(R.id.tv_25);

            tv_start_time.setOnClickListener(this);
            tv_end_time.setOnClickListener(this);
            tv_refresh_time.setOnClickListener(this);

            /***初始化**/
            choose_date = new SimpleDateFormat("yyyy-MM-dd").format(AtyUtils.getDateBefore(new Date(), 1));
            cb_choose_date_day.setText(choose_date);

            // The checkbox acts as a button: checking it opens the day picker.
            cb_choose_date_day.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        if (dialogDate == null) {
                            dialogDate = new ChooseDateDialog(mActivity, AirEnvironmentalQualityFragment2.this);
                            // Unchecking on dismiss resets the box, so the next tap checks it
                            // again and reopens the picker. Without this, every second tap would
                            // only uncheck it.
                            dialogDate.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    cb_choose_date_day.setChecked(false);
                                }
                            });
                        }
                        dialogDate.showTodayWheelDialog(7, "选择日期");

                    }
                }
            });

            choose_date = new SimpleDateFormat("yyyy-MM").format(new Date());
            cb_choose_date_month.setText(choose_date);

            cb_choose_date_month.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        // The month picker has its own dialog, so its callback and dismiss
                        // listener never take over the day picker's.
                        if (dialogMonth == null) {
                            dialogMonth = new ChooseDateDialog(mActivity, new OnCallbackListener() {
                                @Override
                                public void onCallback(int requestCode, Object... values) {
                                    switch (requestCode) {
                                        case 8:
                                            // The month text is values[1] and values[2] joined by
                                            // a dash. It becomes start_time, so the month-mode
                                            // request sends the picked month before the list
                                            // reloads.
                                            choose_date = AtyUtils.formatInt((int) values[1]) + "-" + AtyUtils.formatInt(((int) values[2]));
                                            cb_choose_date_month.setText(choose_date);
                                            start_time = choose_date;
                                            onRefresh(refreshLayout);
                                            break;
                                    }
                                }
                            });
                            dialogMonth.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    cb_choose_date_month.setChecked(false);
                                }
                            });
                        }
                        dialogMonth.showMonthWheelDialog(8, "选择月份");
                    }
                }
            });


            rb_now = (RadioButton) topView.findViewById(R.id.rb_now);
            // Checked before the group listener is attached at the end of this block, so building
            // the header fires neither onCheckedChanged nor initData. The header opens in now
            // mode, matching the province_type of 1 set by refreshData.
            rb_now.setChecked(true);
            rb_now.setTextColor(rb_now.isChecked() ? colorTheme : colorText);
            rb_day = (RadioButton) topView.findViewById(R.id.rb_day);
            rb_month = (RadioButton) topView.findViewById(R.id.rb_month);
            rb_year = (RadioButton) topView.findViewById(R.id.rb_year);
            radiogroup = (RadioGroup) topView.findViewById(R.id.radiogroup);
            radiogroup.setOnCheckedChangeListener(this);
            topLayout.addView(topView);

        }
    }

    private TextView tv_25;
    private TextView tv_10;
    private String choose_date = "";
    private String start_time = "";
    private String end_time = "";

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_start_time:
                if (dialogDate1 == null) {
                    dialogDate1 = new ChooseDateDialog(mActivity, this);
                }
                dialogDate1.showDateWheelDialog(1, "选择开始时间");
                break;
            case R.id.tv_end_time:
                // The end picker needs a start date first, because its default year, month and day
                // come from end_year, end_month and end_day, which are computed when a start date
                // is picked.
                if (TextUtils.isEmpty(start_time)) {
                    AtyUtils.showShort(mActivity, "请先选择开始时间", false);
                    return;
                }
                if (dialogDate2 == null) {
                    dialogDate2 = new ChooseDateDialog(mActivity, this);
                }
                dialogDate2.showDateWheelDialog(2, "选择截止时间", end_year, end_year, end_year + 50,
                        end_month, end_day);
                break;
            case R.id.tv_refresh_time:
                // A manual refresh runs only once both dates are chosen, since the city request
                // sends both as startTime and endTime.
                if (TextUtils.isEmpty(start_time)) {
                    AtyUtils.showShort(mActivity, "请选择开始时间", false);
                    return;
                }
                if (TextUtils.isEmpty(end_time)) {
                    AtyUtils.showShort(mActivity, "请选择截止时间", false);
                    return;
                }
                onRefresh(refreshLayout);
                break;
        }
    }

    @Override
    public void onCallback(int requestCode, Object... values) {
        switch (requestCode) {
            case 1:// 开始时间
                // values[1] to values[3] are joined with dashes into the "yyyy-MM-dd" form that is
                // parsed just below.
                start_time = AtyUtils.formatInt((int) values[1]) + "-" + AtyUtils.formatInt(((int) values[2])) +
                        "-" + AtyUtils.formatInt(((int) values[3]));
                tv_start_time.setText(start_time);

                // 清空截止时间，截止日期选择默认从开始时间后一天开始
                end_time = "";
                tv_end_time.setText(end_time);

                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(sdf.parse(start_time));
                    // Calendar is lenient by default, so day + 1 rolls over: a start on day 31 of
                    // month 12 gives day 1 of month 1 in the next year. Calendar.MONTH is
                    // zero-based, hence the + 1 two lines down.
                    calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) + 1);
                    end_year = calendar.get(Calendar.YEAR);
                    end_month = calendar.get(Calendar.MONTH) + 1;
                    end_day = calendar.get(Calendar.DATE);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case 2://截止时间
                end_time = AtyUtils.formatInt((int) values[1]) + "-" + AtyUtils.formatInt(((int) values[2])) +
                        "-" + AtyUtils.formatInt(((int) values[3]));
                tv_end_time.setText(end_time);
                break;

            // Callback of the county day picker (dialogDate shows code 7). The picked day becomes
            // the row label and start_time, and the list reloads at once.
            case 7:
                choose_date = AtyUtils.formatInt((int) values[1]) + "-" + AtyUtils.formatInt(((int) values[2])) +
                        "-" + AtyUtils.formatInt(((int) values[3]));
                cb_choose_date_day.setText(choose_date);

                start_time = choose_date;
                onRefresh(refreshLayout);

                break;

            // Handled the same way as in the month dialog's own listener, for a code-8 callback
            // that reaches this fragment.
            case 8:
                choose_date = AtyUtils.formatInt((int) values[1]) + "-" + AtyUtils.formatInt(((int) values[2]));
                cb_choose_date_month.setText(choose_date);
                start_time = choose_date;
                onRefresh(refreshLayout);

                break;
        }

    }


    /**
     * Registered only on cb_refresh_province, so toggling the province flag either way reloads the
     * list with the new flag value.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        onRefresh(refreshLayout);
    }

    @Override
    public void initBottomView() {
        // Removes any earlier bottom view from bottomLayout, then inflates the pollution-level
        // layout into bottomView.
        if (bottomView != null) {
            bottomLayout.removeView(bottomView);
            bottomView = null;
        }
        bottomView = View.inflate(mActivity, R.layout.layout_pollution_aqi_level, null);

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Every button first falls back to colorText and every date row is hidden, so after the
        // switch only the chosen mode's color and row remain.
        rb_now.setTextColor(colorText);
        rb_month.setTextColor(colorText);
        rb_year.setTextColor(colorText);
        rb_day.setTextColor(colorText);
        tv_choose_now.setVisibility(View.GONE);
        ll_choose_date_day.setVisibility(View.GONE);
        ll_choose_date_month.setVisibility(View.GONE);
        ll_choose_date_year.setVisibility(View.GONE);
        switch (checkedId) {
            // Now mode shows the update stamp and leaves start_time and end_time as they were.
            case R.id.rb_now:
                rb_now.setTextColor(rb_now.isChecked() ? colorTheme : colorText);
                province_type=1;
                tv_choose_now.setVisibility(View.VISIBLE);
                break;
            case R.id.rb_day:
                rb_day.setTextColor(rb_day.isChecked() ? colorTheme : colorText);
                province_type=2;
                ll_choose_date_day.setVisibility(View.VISIBLE);
                // 请求用这一行显示的日期
                start_time = cb_choose_date_day.getText().toString();
                break;
            case R.id.rb_month:
                rb_month.setTextColor(rb_month.isChecked() ? colorTheme : colorText);
                province_type=3;
                ll_choose_date_month.setVisibility(View.VISIBLE);
                // Month mode sends whatever month the month row currently shows, either the
                // default or the last one picked.
                start_time = cb_choose_date_month.getText().toString();
                break;
            case R.id.rb_year:
                rb_year.setTextColor(rb_year.isChecked() ? colorTheme : colorText);
                province_type=4;
                ll_choose_date_year.setVisibility(View.VISIBLE);
                // Year mode takes its range from the current text of the start and end views in
                // the county header.
                start_time = tv_start_time.getText().toString();
                end_time = tv_end_time.getText().toString();
                break;
        }
        // province_type and start_time are set before initData, so whatever it loads sees the new
        // mode and date.
        initData();

    }
}
