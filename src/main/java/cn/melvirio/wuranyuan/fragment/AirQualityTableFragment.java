/*
 * Shows real-time air quality per city in a SmartTable under a header of date pickers and radio
 * buttons. ButterKnife fills flTop and the table in onCreateView. initView inflates the header
 * into flTop, and initData styles the table and sends a Volley request. The response handler
 * parses JSON into beans, derives combined PM text and a numeric level, builds grouped columns for
 * the table and writes an update time into the header. onDestroyView unbinds the views, and the
 * handler checks for that before using them.
 */
package cn.melvirio.wuranyuan.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.melvirio.aframework.listener.OnCallbackListener;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.wuranyuan.R;
import cn.melvirio.wuranyuan.base.BaseFragment;
import cn.melvirio.wuranyuan.bean.AirEnvironmentalQuality4_1;
import cn.melvirio.wuranyuan.dialog.ChooseDateDialog;
import cn.melvirio.wuranyuan.utils.ParserUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bin.david.form.core.SmartTable;
import com.bin.david.form.data.CellInfo;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.grid.BaseAbstractGridFormat;
import com.bin.david.form.data.style.FontStyle;
import com.bin.david.form.data.style.LineStyle;
import com.bin.david.form.data.table.TableData;
import com.bin.david.form.utils.DensityUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

public class AirQualityTableFragment extends BaseFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, OnCallbackListener {
    /**
     * addTopView first sets this to yesterday's yyyy-MM-dd and then overwrites it with the current
     * yyyy-MM. A tag 8 dialog result replaces it with two formatted values joined by a dash.
     */
    private String choose_date = "";// 选择的日期
    private int end_year;
    private int end_month;
    private int end_day;
    private TextView tv_start_time;
    private TextView tv_end_time;
    /**
     * Receives choose_date when a month result (tag 8) arrives from the date dialog.
     */
    private String start_time = "";// 开始时间
    private String end_time = "";// 结束时间
    private RadioGroup radiogroup;
    private RadioButton rb_now;
    private RadioButton rb_day;
    private RadioButton rb_month;
    private RadioButton rb_year;

    /**
     * Set by the generated ViewBinder inside onCreateView and cleared in onDestroyView, so it is
     * null outside that window.
     */
    @Bind(R.id.fl_top)
    FrameLayout flTop;
    @Bind(R.id.samrttable1)
    SmartTable samrttable1;
    private View topView;
    /**
     * Created lazily by whichever header checkbox is checked first and then shared by both. Its
     * callback listener and dismiss listener are set only when it is created.
     */
    private ChooseDateDialog dialogDate;
    private LinearLayout ll_choose_date_day;
    private LinearLayout ll_choose_date_month;
    private TextView tv_choose_now;
    private LinearLayout ll_choose_date_year;
    private CheckBox cb_choose_date_day;
    private CheckBox cb_choose_date_month;
    private CheckBox cb_refresh_province;


    @Override
    public View initFragment(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with a null parent, so the root gets no layout params from the
        // container.
        return View.inflate(getActivity(), R.layout.fragment_newdetail, null);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        addTopView();
    }

    private TextView tv_start_time_type3;
    private TextView tv_end_time_type3;
    private TextView tv_refresh_time_type3;
    private TextView tv_refresh_time;
    private TextView tv_10;
    private TextView tv_25;

    /**
     * Toggles the header. If one exists it is removed from flTop and forgotten; otherwise a new
     * one is inflated, wired and added. Two calls in a row therefore leave no header.
     */
    private void addTopView() {
        if (topView != null) {
            flTop.removeView(topView);
            topView = null;
        } else {
            topView = null;
            topView = View.inflate(mActivity, R.layout.fragment_air_environment_quality2_top1,
                    null);
            ll_choose_date_day = (LinearLayout) topView.findViewById(R.id.ll_choose_date_day);
            cb_choose_date_day = (CheckBox) topView.findViewById(R.id.cb_choose_date_day);
            ll_choose_date_month = (LinearLayout) topView.findViewById(R.id.ll_choose_date_month);
            cb_choose_date_month = (CheckBox) topView.findViewById(R.id.cb_choose_date_month);

            tv_choose_now = (TextView) topView.findViewById(R.id.tv_choose_now);

            ll_choose_date_year = (LinearLayout) topView.findViewById(R.id.ll_choose_date_year);

            tv_start_time = (TextView) topView.findViewById(R.id.tv_start_time);
            tv_end_time = (TextView) topView.findViewById(R.id.tv_end_time);
            // ParserUtils.getYearBefore with offsets 0 and 1 supplies the end and start dates
            // shown as the default range, both in yyyy-MM-dd.
            String endYear = new SimpleDateFormat("yyyy-MM-dd").format(ParserUtils.getYearBefore(new Date(), 0));
            String start = new SimpleDateFormat("yyyy-MM-dd").format(ParserUtils.getYearBefore(new Date(), 1));

            tv_start_time.setText(start);
            tv_end_time.setText(endYear);

            tv_refresh_time = (TextView) topView.findViewById(R.id.tv_refresh_time);

            tv_10 = (TextView) topView.findViewById(R.id.tv_10);
            tv_25 = (TextView) topView.findViewById(R.id.tv_25);


            tv_start_time.setOnClickListener(this);
            tv_end_time.setOnClickListener(this);
            tv_refresh_time.setOnClickListener(this);

            // AtyUtils.getDateBefore(now, 1) supplies the day checkbox's initial label.
            choose_date = new SimpleDateFormat("yyyy-MM-dd").format(AtyUtils.getDateBefore(new Date(), 1));
            cb_choose_date_day.setText(choose_date);
            // Checking the box opens the day wheel. The dismiss listener unchecks it again so the
            // next tap produces another true; a box left checked would not report a second check.
            cb_choose_date_day.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        if (dialogDate == null) {
                            // Day dialog results are delivered to this fragment's own onCallback.
                            dialogDate = new ChooseDateDialog(mActivity, AirQualityTableFragment.this);
                            dialogDate.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    cb_choose_date_day.setChecked(false);
                                }
                            });
                        }
                        // Tag 7 marks this as the day picker when the result reaches a callback.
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
                        if (dialogDate == null) {
                            dialogDate = new ChooseDateDialog(mActivity,
                                    new OnCallbackListener() {
                                        @Override
                                        public void onCallback(int tag, Object... values) {
                                            // Only tag 8 is acted on. values[1] and values[2] are
                                            // cast to int, so the dialog must pass Integers in
                                            // those slots.
                                            if (tag == 8) {
                                                choose_date = AtyUtils.formatInt((int) values[1])
                                                        + "-" + AtyUtils.formatInt((int) values[2]);
                                                // initData restyles the table and sends a new
                                                // request before the label changes. The request
                                                // carries neither choose_date nor start_time, so the
                                                // fetched data does not depend on the picked month.
                                                initData();
                                                cb_choose_date_month.setText(choose_date);
                                                start_time = choose_date;
                                            }
                                        }
                                    });
                            dialogDate.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    cb_choose_date_month.setChecked(false);
                                }
                            });
                        }
                        dialogDate.showMonthWheelDialog(8, "选择月份");
                    }
                }
            });

            rb_now = (RadioButton) topView.findViewById(R.id.rb_now);
            // rb_now is checked before the group listener is attached below, so this initial check
            // does not reach onCheckedChanged.
            rb_now.setChecked(true);
            rb_day = (RadioButton) topView.findViewById(R.id.rb_day);
            rb_month = (RadioButton) topView.findViewById(R.id.rb_month);
            rb_year = (RadioButton) topView.findViewById(R.id.rb_year);

            radiogroup = (RadioGroup) topView.findViewById(R.id.radiogroup);
            radiogroup.setOnCheckedChangeListener(AirQualityTableFragment.this);
            // The radio group, the update-time text and all three date rows start hidden. Only
            // tv_choose_now is made visible later, when a response arrives.
            radiogroup.setVisibility(View.GONE);

            tv_choose_now.setVisibility(View.GONE);
            ll_choose_date_day.setVisibility(View.GONE);
            ll_choose_date_month.setVisibility(View.GONE);
            ll_choose_date_year.setVisibility(View.GONE);

            flTop.addView(topView);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding happens on the view returned by the base class. Code that touches flTop or
        // samrttable1 needs this bind to have run first.
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // From here on flTop and samrttable1 are null.
        ButterKnife.unbind(this);
    }

    @Override
    public void initData() {
        // Styling runs before the request, so the config is already in place when the response
        // handler passes data to the table.
        setTableStyle();
        getAPIData();
    }

    private void setTableStyle() {
        WindowManager wm = getActivity().getWindowManager();
        // The display width in pixels becomes the minimum table width, so a table with narrow
        // columns still stretches across the screen.
        int width = wm.getDefaultDisplay().getWidth();
        // The cast only adds the bean type parameter; it refers to the same bound table object.
        SmartTable<AirEnvironmentalQuality4_1> table = (SmartTable<AirEnvironmentalQuality4_1>) samrttable1;
        table.getConfig().setShowXSequence(false)// 不显示顶部序号
                .setShowYSequence(false)// 不显示左侧行号
                .setShowTableTitle(false)// 不显示表名
                .setCountStyle(new FontStyle().setTextSize(30))
                .setMinTableWidth(width);// 最小宽度为屏幕宽度
        LineStyle lineStyle = new LineStyle();
        lineStyle.setColor(ContextCompat.getColor(getActivity(), android.R.color.transparent));
        // This grid format draws horizontal lines for every cell and no vertical lines at all.
        table.getConfig().setTableGridFormat(new BaseAbstractGridFormat() {
            @Override
            protected boolean isShowHorizontalLine(int col, int row, CellInfo cellInfo) {
                return true;
            }

            @Override
            protected boolean isShowVerticalLine(int col, int row, CellInfo cellInfo) {
                return false;
            }
        }).setColumnTitleGridStyle(lineStyle)// 列标题的网格线透明
                .setShowXSequence(false)// 不显示顶部序号
                .setFixedYSequence(true)   // 左侧序号在横向滚动时固定
                .setVerticalPadding(36)
                .setHorizontalPadding(36);
    }

    private void getAPIData() {
        // The request has no date or filter parameters, so every call asks for the same data. The
        // outcome goes to exactly one of the two listeners below.
        ZmStringRequest stringRequest = new ZmStringRequest("http://api.example:8118/wrykqzl/app/DataQuery/getRealTimeData",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // A reply that arrives after onDestroyView finds the views unbound and is
                        // dropped.
                        if (samrttable1 == null) {
                            return;
                        }
                        // list stays empty unless the response passes filterJson and parses to at
                        // least one bean. Otherwise setTableData is skipped and the table keeps
                        // whatever it showed before.
                        List<AirEnvironmentalQuality4_1> list = new ArrayList<>();
                        if (ParserUtils.filterJson(response)) {
                            List<AirEnvironmentalQuality4_1> tempList = ParserUtils.parseJsonObect(response,
                                    AirEnvironmentalQuality4_1.class);
                            if (tempList.size() > 0) {
                                for (int i = 0; i < tempList.size(); i++) {
                                    AirEnvironmentalQuality4_1 bean = tempList.get(i);
                                    // Builds the realtime/cumulative text shown under each PM
                                    // header; for example, AVG_PM10_HO 45 and PM10DAY 60 give
                                    // "45/60".
                                    bean.pm_10 = (bean.AVG_PM10_HO + "/" + bean.PM10DAY);
                                    bean.pm_2_5 = (bean.AVG_PM25_HO + "/" + bean.PM25DAY);
                                    // Maps the six STATUS labels to levels 1 to 6 in the order
                                    // listed. Any other label leaves level unchanged, and a null
                                    // STATUS would throw, since a switch on a null String raises
                                    // NullPointerException.
                                    switch (bean.STATUS) {
                                        case "优":
                                            bean.level = 1;
                                            break;

                                        case "良":
                                            bean.level = 2;
                                            break;

                                        case "轻度污染":
                                            bean.level = 3;
                                            break;

                                        case "中度污染":
                                            bean.level = 4;
                                            break;

                                        case "重度污染":
                                            bean.level = 5;
                                            break;

                                        case "严重污染":
                                            bean.level = 6;
                                            break;
                                    }
                                }
                                list = tempList;
                                // Reached only with a non-empty list, so the table is never
                                // replaced with zero rows.
                                setTableData(list);
                            }
                        }

                        // The update time is written even when parsing yields no rows, so it
                        // records the last reply received, not the last change to the table.
                        if (tv_choose_now != null) {
                            tv_choose_now.setVisibility(View.VISIBLE);
                            tv_choose_now.setText("更新时间：" + (new SimpleDateFormat("yyyy.MM.dd HH:mm:ss").format(new Date())));
                        }
                    }
                },
                new Response.ErrorListener() {
                    // On failure nothing is changed; the previous rows and update time stay on
                    // screen.
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                    }
                });
        ZmVolley.request(stringRequest);
    }


    /**
     * Builds the column tree. A Column made from a title and another Column becomes a header
     * spanning that child. The pm10 and PM2.5 headers therefore sit over sub-columns that read the
     * derived pm_10 and pm_2_5 fields, and the primary-pollutant header sits over its second title
     * line. Columns made from a title and a field name read that field from each bean.
     */
    private void setTableData(List<AirEnvironmentalQuality4_1> list) {

        DensityUtils.dp2px(getActivity(), 20);

        // 城市列
        Column<String> nameColumn = new Column<>("城市", "CITYNAME");

        // 这是 小标题
        Column<String> pm10 = new Column<>("(实时/累计)", "pm_10");
        Column<String> pm2_5 = new Column<>("(实时/累计)", "pm_2_5");
        Column<String> pm10Title = new Column<>("pm10", pm10);
        Column<String> pm2_5Title = new Column<>("PM2.5", pm2_5);

        // 主标题
        Column<String> aqiColumn = new Column<>("AQI", "CITY_AQI");

        // 标题
        Column<String> PRIMARY_POLL = new Column<>("(污染物)", "PRIMARY_POLL");

        // 标题
        Column<String> primaryColumn = new Column<>("首要", PRIMARY_POLL);

        // 二氧化硫
        Column<String> so2Column = new Column<>("SO₂", "CITYNAME");

        Column<String> levelColum = new Column<>("级别", "STATUS");

        // 臭氧
        Column<String> o3Column = new Column<>("O3", "CITYNAME");

        // NO2
        Column<String> no2Column = new Column<>("NO2", "CITYNAME");

        // CO
        Column<String> coColumn = new Column<>("CO", "CITYNAME");

        //  优 良
        Column<String> yAndLColumn = new Column<>("优良", "CITYNAME");


        // Only the columns passed here are displayed, in this order from left to right. The empty
        // name is the table title, which setTableStyle already hides.
        TableData<AirEnvironmentalQuality4_1> tableData = new TableData<AirEnvironmentalQuality4_1>(""
                , list, nameColumn, pm10Title, pm2_5Title, aqiColumn, primaryColumn, levelColum);
        // Each call hands the table newly built Column objects together with the latest list.
        samrttable1.setTableData(tableData);
    }

    /**
     * Receives taps on the start time, end time and refresh time views wired in addTopView.
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * Registered on the header radio group, which addTopView hides.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

    }

    /**
     * Receives results from the date dialog when the day checkbox created it, including tag 7 from
     * the day wheel.
     */
    @Override
    public void onCallback(int tag, Object... values) {

    }
}
