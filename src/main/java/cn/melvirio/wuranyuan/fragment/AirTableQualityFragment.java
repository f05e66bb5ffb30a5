/*
 * Shows an air-quality ranking table: it requests pages of city or county records over HTTP
 * through Volley and renders them in a SmartTable inside a pull-to-refresh layout. The field type
 * chooses the header and the endpoint. The value 3 builds a county header with now, day, month and
 * year tabs, and any other value builds a date-range header with a province checkbox. Header
 * widgets and date dialogs write the shared fields start_time, end_time, province_type and
 * pageindex, then go through onRefresh, onLoadMore or initData, which styles the table and sends
 * the request. Each response either replaces the table's data or is appended to it, depending on
 * whether the request came from a load-more gesture.
 */
package cn.melvirio.wuranyuan.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.melvirio.aframework.listener.OnCallbackListener;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.aframework.utils.SpannableStringUtils;
import cn.melvirio.wuranyuan.R;
import cn.melvirio.wuranyuan.base.BaseFragment;
import cn.melvirio.wuranyuan.bean.AirEnvironmentalQuality2;
import cn.melvirio.wuranyuan.dialog.ChooseDateDialog;
import cn.melvirio.wuranyuan.utils.ParserUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bin.david.form.core.SmartTable;
import com.bin.david.form.data.CellInfo;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.column.ColumnInfo;
import com.bin.david.form.data.format.grid.BaseAbstractGridFormat;
import com.bin.david.form.data.format.title.TitleImageDrawFormat;
import com.bin.david.form.data.style.FontStyle;
import com.bin.david.form.data.style.LineStyle;
import com.bin.david.form.data.table.TableData;
import com.bin.david.form.listener.OnColumnClickListener;
import com.bin.david.form.utils.DensityUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

/**
 * One instance serves as the listener for header clicks, radio tab changes, date dialog callbacks,
 * the province checkbox and the refresh and load-more gestures, so each of these handlers works on
 * the same fields that getAPIData reads.
 */
public class AirTableQualityFragment extends BaseFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, OnCallbackListener, CompoundButton.OnCheckedChangeListener, OnRefreshListener, OnLoadMoreListener {

    /**
     * The four tab buttons and the radio group exist only in the county header built when type is
     * 3.
     */
    public RadioButton rb_now;
    public RadioButton rb_month;
    public RadioButton rb_year;
    public RadioButton rb_day;
    public RadioGroup radiogroup;
    private View topView;
    /**
     * Bound only in the non-county header; its checked state is sent as the flag parameter ("1" or
     * "0"), and toggling it reloads from page 1.
     */
    public CheckBox cb_refresh_province;

    public LinearLayout ll_top;

    /**
     * 时间选择，上面跟时间相关的View
     */
    public LinearLayout ll_choose_date_year;
    public LinearLayout ll_choose_date_month;
    public CheckBox cb_choose_date_month;
    private LinearLayout ll_choose_date_day;
    private CheckBox cb_choose_date_day;
    public TextView tv_start_time;
    /**
     * Assigned only when the county header is built; every response that reaches onResponse stamps
     * it with the current time.
     */
    public TextView tv_choose_now;
    private TextView tv_start_time_type3;
    public TextView tv_end_time;
    private TextView tv_end_time_type3;
    private TextView tv_refresh_time;
    private TextView tv_refresh_time_type3;


    private TextView tv_10;
    private TextView tv_25;


    private SmartTable<AirEnvironmentalQuality2> table;
    private int pageSize = 30;
    private int Type3_index = 1;
    /**
     * The value 3 selects the county endpoint, header and column sets; any other value is sent to
     * the server as type + 1, so type 0 goes out as "1".
     */
    public int type;
    /**
     * County tab code: now 1, day 2, month 3, year 4. It is sent as the type parameter and also
     * picks the column set in setTableData.
     */
    public int province_type = 1;
    private int isHeNan;
    private int Sort = 1;
    private String sort_params = "";
    public SmartRefreshLayout refreshLayout;
    /**
     * True while the pending request comes from load-more; it decides whether results are appended
     * or replace the table and how an empty page is finished.
     */
    private Boolean isLast = false;
    /**
     * One-based page number sent as pageNum; onRefresh resets it to 1 and onLoadMore increments
     * it.
     */
    private int pageindex = 1;


    /**
     * start_time and end_time are the exact strings sent as startTime and endTime. They are
     * yyyy-MM-dd for ranges and days, and the month tab puts its yyyy-MM label into start_time.
     */
    public String choose_date = "", start_time = "", end_time = "";

    private SimpleDateFormat dateFormat;
    private FrameLayout fl_top;
    /**
     * Resolves the table, header container and refresh layout, then builds the header for the
     * current type, so type must already hold its value when the view is created.
     */
    @Override
    public void initView(View contentView) {
        super.initView(contentView);
        table= contentView.findViewById(R.id.samrttable);
        fl_top = contentView.findViewById(R.id.fl_top);
        refreshLayout = contentView.findViewById(R.id.smartlayout);
        initTopView();
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.autoLoadMore();
    }


    @Override
    public View initFragment(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return View.inflate(getActivity(), R.layout.fragment_companymonitor, null);
    }

    /**
     * Every reload path ends here; the table config is reapplied before each request, and the
     * request uses the current value of the isLast field.
     */
    @Override
    public void initData() {
        setTableStyle();
        getAPIData(isLast);
    }


    /**
     * Resolved in initTopView; the checked tab's text uses colorTheme and the other tabs use
     * colorText.
     */
    private int colorTheme, colorText;

    public void setTableStyle() {

        // This is the screen width in pixels. It makes the table at least as wide as the screen.
        int width = getActivity().getWindowManager().getDefaultDisplay().getWidth();

        table.getConfig()
                .setShowXSequence(false)//不显示X序号
                .setShowYSequence(false)//不显示Y序号
                .setShowTableTitle(false)//不显示表名
                .setCountStyle(new FontStyle().setTextSize(30))
                .setMinTableWidth(width);


        // The transparent line style is applied to the column title grid, so header cells draw no
        // visible border.
        LineStyle lineStyle = new LineStyle();
        lineStyle.setColor(ContextCompat.getColor(getActivity(), android.R.color.transparent));
        // Horizontal lines are drawn for every cell and vertical lines for none, so rows are
        // separated only by horizontal rules.
        table.getConfig().setTableGridFormat(new BaseAbstractGridFormat() {
            @Override
            protected boolean isShowHorizontalLine(int col, int row, CellInfo cellInfo) {
                return true;
            }

            @Override
            protected boolean isShowVerticalLine(int col, int row, CellInfo cellInfo) {
                return false;
            }
        }).setColumnTitleGridStyle(lineStyle)
                .setColumnTitleVerticalPadding(24)
                .setShowXSequence(false)
                .setFixedYSequence(true)
                .setVerticalPadding(36)
                .setHorizontalPadding(36);

    }

    public void getAPIData(final Boolean isLast) {
        String url = "http://www.hnep.gov.cn:8118/wrykqzl/app/EQData/";
        // County mode (type 3) uses the county ranking endpoint; every other type uses the general
        // ranking endpoint.
        if (type != 3) {
            url += "EQgetRanking";
        } else {
            url += "EQgetCountyRanking";
        }

        // A new map is built for each request, so parameters from a previous mode never carry
        // over.
        final Map<String, String> params = new HashMap<>();
        params.clear();
        // Non-county requests send the shifted type, the date range, the page and the province
        // flag; pageSize is sent as an empty string in both branches.
        if (type != 3) {
            params.put("type", (type + 1) + "");
            params.put("startTime", start_time);//开始时间
            params.put("endTime", end_time);//结束时间
            params.put("pageNum", String.valueOf(pageindex));
            params.put("pageSize", "");
            params.put("flag", cb_refresh_province.isChecked() ? "1" : "0");
        } else {
            // County requests send the tab code instead of a shifted type. They send no flag, so
            // the province checkbox, which this header lacks, is never read here.
            params.put("type", province_type + "");
            params.put("pageNum", String.valueOf(pageindex));
            params.put("pageSize", "");
            // Both dates are sent for every tab. The day and month tabs only overwrite start_time,
            // so end_time keeps the last value set elsewhere.
            params.put("startTime", start_time + "");
            params.put("endTime", end_time + "");

        }


        // isLast is the final parameter captured at request time, so a gesture that changes the
        // field before the reply arrives does not change how this reply is handled.
        ZmStringRequest request = new ZmStringRequest(url, params, new Response.Listener<String>() {
            @Override
            public void onResponse(String json) {

                List<AirEnvironmentalQuality2> list = new ArrayList<>();
                // When ParserUtils.filterJson rejects the payload, both the refresh and the
                // load-more indicators are ended as failed, so whichever gesture started the
                // request stops.
                if (ParserUtils.filterJson(json)) {

                    list = ParserUtils.parseJsonObect(json, AirEnvironmentalQuality2.class);
                    // An empty page after a load-more means there are no more pages. On a refresh
                    // it shows a "no data" toast, ends the refresh and keeps the current table.
                    if (list.size() > 0) {
                        setTableData(list, isLast);
                    } else {
                        if (isLast) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            AtyUtils.showShort(getActivity(), "暂无数据", false);
                            refreshLayout.finishRefresh();
                        }
                    }
                } else {
                    refreshLayout.finishRefresh(false);
                    refreshLayout.finishLoadMore(false);
                }

                //刷新当期时间
                if (tv_choose_now!=null){
                    // The timestamp is written after empty and rejected replies too, so it marks
                    // the last reply rather than the last data.
                    tv_choose_now.setText("更新时间：" + (new SimpleDateFormat("yyyy.MM.dd HH:mm:ss")).format(new Date()));
                }

            }
        }, new Response.ErrorListener() {
            // On a network or server error a toast ("拉取数据失败") is shown and both indicators are
            // ended as failed; pageindex keeps whatever value the gesture gave it.
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                AtyUtils.showShort(getActivity(), "拉取数据失败", false);
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
            }
        });
        // Queues the request and returns at once; all UI updates happen in the two listeners
        // above.
        ZmVolley.request(request);
    }


    /**
     * Builds every column set on each call, then either appends the list to the current table or
     * installs one complete TableData chosen by type and province_type. The second Column argument
     * names the bean field that the column reads.
     */
    public void setTableData(List<AirEnvironmentalQuality2> list, Boolean isLastRequest) {
        // 25dp converted to pixels, used as both the width and the height of the sort icon drawn
        // beside each title.
        final int baseHeight = DensityUtils.dp2px(mActivity, 25.0f);

        // 各列
        Column<String> city1 = new Column<>("城市", "CITYNAME");
        // The two city columns read different fields: the "now" set uses CITYNAME with the ...DAY
        // and AVG_..._HO fields, while the day, month and year sets use CITY_NAME with the
        // ..._VALUE_AVG fields. Both are fixed so the city stays visible when the table scrolls
        // sideways.
        Column<String> city11 = new Column<>("城市", "CITY_NAME");
        city1.setFixed(true);
        city11.setFixed(true);
        Column<String> pm10 = new Column<>("pm10", "PM10DAY");
        Column<String> pm1011 = new Column<>("pm10", "PM10_VALUE_AVG");
        Column<String> pm2_5 = new Column<>("pm2.5", "PM25DAY");
        Column<String> pm2_5111 = new Column<>("pm2.5", "PM25_VALUE_AVG");
        Column<String> aqi = new Column<>("AQI", "CITY_AQI");
        Column<String> so = new Column<>("SO₂", "AVG_SO2_HO");
        Column<String> so1 = new Column<>("SO₂", "SO2_VALUE_AVG");
        Column<String> no = new Column<>("NO2", "AVG_NO2_HO");
        Column<String> no1 = new Column<>("NO2", "NO2_VALUE_AVG");
        Column<String> o3 = new Column<>("O3", "AVG_O3_HO");
        Column<String> o31 = new Column<>("O3", "O3H8_VALUE_AVG");
        Column<String> co = new Column<>("CO", "AVG_CO_HO");
        Column<String> co1 = new Column<>("CO", "CO_VALUE_AVG");
        // The days-meeting-standard column appears only in data6, which serves the month and year
        // tabs.
        Column<String> level = new Column<>("优良", "ATTAINMENTDAYS");
        Column<String> zhu = new Column<>("首要污染物", "PRIMARY_POLL");
        Column<String> zhu2 = new Column<>("首要污染物", "PRIMARY_POLLUTANTS");

        // The aqi column object is shared by all three county sets, while each set has its own
        // city and pollutant columns.
        final TableData<AirEnvironmentalQuality2> data4 = new TableData<AirEnvironmentalQuality2>("", list, city1, pm10, pm2_5, aqi, so, o3, no, co, zhu);
        final TableData<AirEnvironmentalQuality2> data5 = new TableData<AirEnvironmentalQuality2>("", list, city11, pm1011, pm2_5111, aqi, so1, no1, o31, co1);
        final TableData<AirEnvironmentalQuality2> data6 = new TableData<AirEnvironmentalQuality2>("", list, city11, pm1011, pm2_5111, aqi, so1, no1, o31, co1, level);


        // getResourceID picks the icon for each title: 0 gives no icon, used here for the city and
        // primary pollutant columns, and the other columns show orderby_down when reverse-sorted
        // and orderby_up otherwise. setDirection is called before each icon is chosen.
        data4.setTitleDrawFormat(new TitleImageDrawFormat(baseHeight, baseHeight, 2, 3) {
            @Override
            protected Context getContext() {
                return getActivity();
            }

            @Override
            protected int getResourceID(Column column) {
                setDirection(3);
                // 城市列和首要污染物列不显示排序图标
                if ((column == city1) || column == zhu) {
                    return 0;
                }
                if (column.isReverseSort()) {
                    return R.drawable.orderby_down;
                } else {
                    return R.drawable.orderby_up;
                }
            }
        });
        // data5 and data6 use the same format rule, with city11 as the column left without an
        // icon.
        data5.setTitleDrawFormat(new TitleImageDrawFormat(baseHeight, baseHeight, 2, 3) {
            @Override
            protected Context getContext() {
                return getActivity();
            }

            @Override
            protected int getResourceID(Column column) {
                setDirection(3);
                if ((column == city11) || column == zhu2) {
                    return 0;
                }
                if (column.isReverseSort()) {
                    return R.drawable.orderby_down;
                } else {
                    return R.drawable.orderby_up;
                }
            }
        });
        data6.setTitleDrawFormat(new TitleImageDrawFormat(baseHeight, baseHeight, 2, 3) {
            @Override
            protected Context getContext() {
                return getActivity();
            }

            @Override
            protected int getResourceID(Column column) {
                setDirection(3);
                if ((column == city11) || column == zhu2) {
                    return 0;
                }
                if (column.isReverseSort()) {
                    return R.drawable.orderby_down;
                } else {
                    return R.drawable.orderby_up;
                }
            }

        });
        //当期的排序参数

        if (type == 3) {
            // County mode only. A header click flips the sort on that column: a column with
            // isReverseSort false is sorted reversed and its icon turns to orderby_down, and the
            // next click restores it. The listener is set again on every call.
            table.setOnColumnClickListener(new OnColumnClickListener() {
                @Override
                public void onClick(ColumnInfo columnInfo) {
                    if ((columnInfo.column==city1)||columnInfo.column==zhu){
                        return;
                    }
                    table.setSortColumn(columnInfo.column, !columnInfo.column.isReverseSort());

                }
            });
        }


        // Column set for non-county types; these columns read num, CITY, PM10, PM25, CNT and the
        // pollutant fields of the same bean.
        Column<String> num = new Column<String>("序号", "num");
        Column<String> city = new Column<String>("城市", "CITY");
        Column<String> pm101 = new Column<String>("PM10", "PM10");
        Column<String> pm2_51 = new Column<String>("PM25", "PM25");
        Column<String> num1 = new Column<String>("优良天数", "CNT");
        Column<String> so2 = new Column<String>("SO₂", "SO2");
        Column<String> no2 = new Column<String>("NO2", "NO2");
        Column<String> co1_1 = new Column<String>("CO", "CO");
        Column<String> o38 = new Column<String>("O38", "O38");


        final TableData<AirEnvironmentalQuality2> tableData = new TableData<AirEnvironmentalQuality2>("", list, num, city, pm101, pm2_51, num1, so2, no2, co1_1, o38);
        // Load-more adds the rows to the table's current data and keeps its columns. A refresh
        // installs a whole set: province_type 1 gives data4, 2 gives data5, and 3 or 4 gives
        // data6.
        if (isLastRequest) {
            refreshLayout.finishLoadMore(true);
            table.addData(list, true);
        } else {
            if (type == 3) {
                if (province_type == 1) {
                    table.setTableData(data4);
                } else if (province_type == 2) {
                    table.setTableData(data5);
                } else {
                    table.setTableData(data6);
                }
            } else {
                table.setTableData(tableData);

            }
            // The refresh indicator is ended as successful only after the new data is installed.
            refreshLayout.finishRefresh(true);
        }
    }


    /**
     * Rebuilds the header for the current type and resets the date fields to that header's
     * defaults, so every later request starts from those defaults.
     */
    public void initTopView() {
        // The old header is removed first, so a type change replaces the header instead of
        // stacking a second one in fl_top.
        if (topView != null) {
            fl_top.removeView(topView);
            topView = null;
        }
        colorTheme =ContextCompat.getColor(mActivity,R.color.colorTheme);
        colorText = ContextCompat.getColor(mActivity,R.color.colorText);
        if (type == 3) {
            dateFormat =new SimpleDateFormat("yyyy-MM-dd");

            topView = null;
            topView = View.inflate(mActivity, R.layout.fragment_air_environment_quality2_top1, null);
            ll_top = topView.findViewById(R.id.ll_top);

            /**
             * 日监测
             */
            ll_choose_date_day = topView.findViewById(R.id.ll_choose_date_day);
            cb_choose_date_day = topView.findViewById(R.id.cb_choose_date_day);
            /**
             * 月监测
             */
            ll_choose_date_month = topView.findViewById(R.id.ll_choose_date_month);
            cb_choose_date_month = topView.findViewById(R.id.cb_choose_date_month);
            /**
             * 当期监测
             */
            tv_choose_now=topView.findViewById(R.id.tv_choose_now);
            /**
             * 年监测
             */
            ll_choose_date_year = topView.findViewById(R.id.ll_choose_date_year);
            tv_start_time = topView.findViewById(R.id.tv_start_time);////////开始时间
            tv_end_time = topView.findViewById(R.id.tv_end_time);//////////结束时间

            // Today's date in yyyy-MM-dd, shown as the end of the year tab's range.
            String format = dateFormat.format(new Date());
            // The range runs from the first of the year to today, in the labels and in start_time
            // and end_time; the end picker starts from the day after the start.
            String startTime = Calendar.getInstance().get(Calendar.YEAR) + "-01-01";
            tv_start_time.setText(startTime);
            tv_end_time.setText(format);
            start_time = startTime;
            end_time = format;
            end_year = Calendar.getInstance().get(Calendar.YEAR);
            end_month = 1;
            end_day = 2;


            tv_refresh_time = topView.findViewById(R.id.tv_refresh_time);
            tv_10 = topView.findViewById(R.id.tv_10);
            tv_25 = topView.findViewById(R.id.tv_25);

            tv_start_time.setOnClickListener(this);
            tv_end_time.setOnClickListener(this);
            tv_refresh_time.setOnClickListener(this);


            // The day checkbox label starts as AtyUtils.getDateBefore(now, 1) in yyyy-MM-dd;
            // choose_date is overwritten just below with the month label.
            choose_date = (new SimpleDateFormat("yyyy-MM-dd")).format(AtyUtils.getDateBefore(new Date(), 1));
            cb_choose_date_day.setText(choose_date);
            // The checkbox behaves as a button: checking it opens the date dialog with action id
            // 7, the dismiss listener unchecks it so the next tap fires again, and the chosen date
            // arrives in onCallback case 7.
            cb_choose_date_day.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {
                        // dialogDate is created once and reused by the day checkbox; the month
                        // checkbox has its own dialogMonth with its own callback and dismiss
                        // listener.
                        if (dialogDate == null) {
                            dialogDate = new ChooseDateDialog(mActivity, AirTableQualityFragment.this);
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


            /**
             * 监测月份默认本月
             */
            choose_date = (new SimpleDateFormat("yyyy-MM")).format(new Date());
            cb_choose_date_month.setText(choose_date);
            // The month dialog gets its own inline listener for action id 8, so its picks go there
            // and not to this fragment's onCallback.
            cb_choose_date_month.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {
                        if (dialogMonth == null) {
                            dialogMonth = new ChooseDateDialog(mActivity, new OnCallbackListener() {
                                @Override
                                public void onCallback(int actionId, Object... params) {
                                    switch (actionId) {
                                        case 8:
                                            choose_date = AtyUtils.formatInt(((Integer) params[1])) + "-" + AtyUtils.formatInt(((Integer) params[2]));
                                            // The new label becomes start_time and page 1 is
                                            // reloaded at once; no separate confirm tap is needed.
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


            rb_now = topView.findViewById(R.id.rb_now);
            // Checked before the group listener is attached, so no tab callback or reload fires
            // during setup; for the same reason the highlight colour is applied here by hand.
            rb_now.setChecked(true);
            rb_now.setTextColor(rb_now.isChecked() ? colorTheme : colorText);

            rb_day = topView.findViewById(R.id.rb_day);
            rb_month = topView.findViewById(R.id.rb_month);
            rb_year = topView.findViewById(R.id.rb_year);

            radiogroup = topView.findViewById(R.id.radiogroup);
            // From now on any tab change goes to the fragment's RadioGroup onCheckedChanged.
            radiogroup.setOnCheckedChangeListener(this);
            fl_top.addView(topView);
        } else {
            topView = null;
            topView = View.inflate(mActivity, R.layout.fragment_air_environmental_quality2_top, null);
            // In this branch the PM labels are local views; the tv_10 and tv_25 fields are
            // assigned only in the county branch.
            TextView tvPm10 = topView.findViewById(R.id.tv_10);
            TextView tvPm25 = topView.findViewById(R.id.tv_25);

            // Each label is built from "PM" with the pollutant number appended and a proportion of
            // 0.75 set on the builder.
            tvPm10.setText(SpannableStringUtils.getBuilder("PM").append("10").setProportion(.75f).create());
            tvPm25.setText(SpannableStringUtils.getBuilder("PM").append("2.5").setProportion(.75f).create());

            tv_start_time = topView.findViewById(R.id.tv_start_time);
            tv_end_time = topView.findViewById(R.id.tv_end_time);

            // For non-county types the default range runs from yesterday to today, in the labels
            // and in start_time and end_time; the end picker starts from the day after the start.
            String endTime = (new SimpleDateFormat("yyyy-MM-dd")).format(AtyUtils.getDateBefore(new Date(), 0));
            String startTime = (new SimpleDateFormat("yyyy-MM-dd")).format(AtyUtils.getDateBefore(new Date(), 1));
            tv_start_time.setText(startTime);
            tv_end_time.setText(endTime);
            start_time = startTime;
            end_time = endTime;
            end_year = Calendar.getInstance().get(Calendar.YEAR);
            end_month = Calendar.getInstance().get(Calendar.MONTH) + 1;
            end_day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

            ll_top = topView.findViewById(R.id.ll_top);

            tv_refresh_time = topView.findViewById(R.id.tv_refresh_time);
            cb_refresh_province = topView.findViewById(R.id.cb_refresh_province);
            tv_start_time.setOnClickListener(this);
            tv_end_time.setOnClickListener(this);
            tv_refresh_time.setOnClickListener(this);
            // Toggling the province checkbox goes to the fragment's CompoundButton
            // onCheckedChanged, which reloads from page 1.
            cb_refresh_province.setOnCheckedChangeListener(this);
            fl_top.addView(topView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Start-date dialog, created on first use and reused; its picks return to onCallback with
     * action id 1.
     */
    private ChooseDateDialog dialogDate1;

    /**
     * End-date dialog, created on first use and reused; its picks return with action id 2.
     */
    private ChooseDateDialog dialogDate2;

    /**
     * 结束时间 年月份
     */

    private int end_day;

    /**
     * The month is kept one-based, as Calendar.MONTH + 1, and passed to the end picker in that
     * form.
     */
    private int end_month;

    private int end_year;

    /**
     * 选择日期/月份的dialog
     */
    public ChooseDateDialog dialogDate, dialogMonth;

    /**
     * Start and end labels open date dialogs, which do not reload by themselves; only the refresh
     * label triggers a reload, and only after both labels are filled.
     */
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        switch (viewId) {
            case R.id.tv_start_time:
                if (dialogDate1 == null) {
                    dialogDate1 = new ChooseDateDialog(mActivity, this);
                }
                dialogDate1.showDateWheelDialog(1, "选择开始时间");
                break;
            case R.id.tv_end_time:
                // After a new start date is picked, end_time is cleared, but this check looks only
                // at start_time, so the end picker still opens.
                if (TextUtils.isEmpty(start_time)) {
                    AtyUtils.showShort(mActivity, "请先选择开始时间", false);
                    return;
                }
                if (dialogDate2 == null) {
                    dialogDate2 = new ChooseDateDialog(mActivity, this);
                }
                // The end picker starts at the day after the start date and allows years up to 50
                // past it. end_year, end_month and end_day are set with start_time, by the default
                // range or a picked start date, which is why an empty start_time is rejected first.
                dialogDate2.showDateWheelDialog(2, "选择截止时间", end_year, end_year, end_year + 50, end_month, end_day);
                break;

            case R.id.tv_refresh_time:
                // The checks read the label text, not the fields. Because picking a start date
                // empties the end label, the refresh label refuses to reload until an end date is
                // chosen again.
                if (AtyUtils.isTextEmpty(tv_start_time)) {
                    AtyUtils.showShort(mActivity, "请选择开始时间", false);
                    return;
                }
                if (AtyUtils.isTextEmpty(tv_end_time)) {
                    AtyUtils.showShort(mActivity, "请选择截止时间", false);
                    return;
                }
                onRefresh(refreshLayout);
                break;

        }
    }

    /**
     * Resets all four tab colours and hides all four date rows, then highlights the checked tab,
     * shows its row, sets province_type and copies that row's label into the request dates before
     * requesting.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checked) {
        rb_now.setTextColor(colorText);
        rb_month.setTextColor(colorText);
        rb_year.setTextColor(colorText);
        rb_day.setTextColor(colorText);
        tv_choose_now.setVisibility(View.GONE);
        ll_choose_date_day.setVisibility(View.GONE);
        ll_choose_date_month.setVisibility(View.GONE);
        ll_choose_date_year.setVisibility(View.GONE);

        // Tab to code: now 1, day 2, month 3, year 4. The year tab takes both range labels, the
        // day and month tabs take only start_time, and the now tab changes neither date.
        switch (checked) {
            case R.id.rb_now:
                rb_now.setTextColor(rb_now.isChecked() ? colorTheme : colorText);
                province_type = 1;
                tv_choose_now.setVisibility(View.VISIBLE);
                break;
            case R.id.rb_month:
                rb_month.setTextColor(rb_month.isChecked() ? colorTheme : colorText);
                province_type = 3;

                ll_choose_date_month.setVisibility(View.VISIBLE);
                // 请求用这一行显示的月份（日期、起止时间同样）
                start_time = AtyUtils.getText(cb_choose_date_month);

                break;
            case R.id.rb_year:
                rb_year.setTextColor(rb_year.isChecked() ? colorTheme : colorText);
                ll_choose_date_year.setVisibility(View.VISIBLE);
                province_type = 4;
                start_time = AtyUtils.getText(tv_start_time);
                end_time = AtyUtils.getText(tv_end_time);
                break;
            case R.id.rb_day:
                rb_day.setTextColor(rb_day.isChecked() ? colorTheme : colorText);
                province_type = 2;
                ll_choose_date_day.setVisibility(View.VISIBLE);
                start_time = AtyUtils.getText(cb_choose_date_day);
                break;
        }
        // initData is called here instead of onRefresh, so the request uses the current pageindex
        // and isLast.
        initData();
    }

    /**
     * Handles dialog results by action id: 1 is the range start, 2 the range end, 7 the day and 8
     * the month. Date parts come from params[1] onward, each passed through AtyUtils.formatInt and
     * joined with dashes.
     */
    @Override
    public void onCallback(int actionId, Object... params) {
        switch (actionId) {
            case 1://选择起始时间
                start_time = AtyUtils.formatInt(((int) params[1])) + "-" + AtyUtils.formatInt(((int) params[2])) + "-" + AtyUtils.formatInt(((int) params[3]));
                tv_start_time.setText(start_time);
                // The old end date is cleared so a range can never keep an end that was chosen for
                // an earlier start.
                end_time = "";
                tv_end_time.setText(end_time);

                try {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                    Calendar c = Calendar.getInstance();
                    c.setTime(format.parse(start_time));
                    // The calendar rolls past the end of a month: day 31 of month 12 becomes day 1
                    // of month 1 in the next year, so end_year goes up by one and end_month and
                    // end_day become 1.
                    c.set(Calendar.DATE, c.get(Calendar.DATE) + 1);
                    end_year = c.get(Calendar.YEAR);
                    end_month = c.get(Calendar.MONTH) + 1;
                    end_day = c.get(Calendar.DAY_OF_MONTH);

                } catch (Exception e) {
                    // If parsing fails, the end picker keeps its previous starting date.
                    e.printStackTrace();
                }

                break;
            case 2: //选择截止时间
                // Setting the end date does not reload; the refresh label has to be tapped.
                end_time = AtyUtils.formatInt(((int) params[1])) + "-" + AtyUtils.formatInt(((int) params[2])) + "-" + AtyUtils.formatInt(((int) params[3]));
                tv_end_time.setText(end_time);
                break;
            case 7: {
                /**
                 * 按日期选择
                 */
                choose_date = AtyUtils.formatInt(((Integer) params[1])) + "-" + AtyUtils.formatInt(((Integer) params[2])) + "-" + AtyUtils.formatInt(((Integer) params[3]));
                // The day pick updates the checkbox label and start_time and reloads page 1 at
                // once.
                cb_choose_date_day.setText(choose_date);
                start_time = choose_date;
                onRefresh(refreshLayout);
                break;
            }
            case 8: {
                /**
                 * 按月份选择
                 */
                choose_date = AtyUtils.formatInt(((Integer) params[1])) + "-" + AtyUtils.formatInt(((Integer) params[2]));
                // Same handling as the month dialog's inline listener, for a month result
                // delivered to this fragment.
                cb_choose_date_month.setText(choose_date);
                start_time = choose_date;
                onRefresh(refreshLayout);
                break;
            }

        }
    }

    /**
     * Only the province checkbox registers this listener; any toggle reloads from page 1 with the
     * new flag.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        onRefresh(refreshLayout);
    }

    /**
     * A pull-to-refresh, or any code path that calls this, starts over at page 1 in replace mode.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        pageindex = 1;
        isLast = false;
        initData();
    }

    /**
     * Advances one page in append mode: from page 1, pageNum "2" is requested and its rows are
     * added below; an empty page ends load-more with no more data.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        pageindex++;
        isLast = true;
        initData();
    }

    public void refreshData(int type) {
        // type must be set before initTopView, because the top view and the request parameters
        // both depend on it. The new county top view starts on "now", and province_type with it.
        this.type = type;
        province_type = 1;
        // Rebuilding the header also resets start_time and end_time to the new header's default
        // range before the reload.
        initTopView();
        onRefresh(refreshLayout);
    }
}
