/*
 * Shows province-level emission figures for exhaust gas (pollution_type 2) or wastewater
 * (pollution_type 1) over a chosen date range, loaded by three ZmVolley request methods. initView
 * wires the charts, tables and pickers and requests the header totals; initData then runs
 * changeData, which sets the type, resets the chart pickers and calls getData. getData fetches
 * per-region rows into list (bar chart, region table, recycler lists) and trade or valley rows
 * into FS_list (pie chart, second table). Picker listeners redraw from those stored lists using
 * barChartType and pieChartType. onCallback records picked dates, which the refresh view validates
 * before reloading.
 */
package cn.melvirio.wuranyuan.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.melvirio.aframework.listener.OnCallbackListener;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.aframework.utils.SpannableStringUtils;
import cn.melvirio.wuranyuan.MyApplication;
import cn.melvirio.wuranyuan.R;
import cn.melvirio.wuranyuan.activity.MainCityDetailActivity2;
import cn.melvirio.wuranyuan.activity.MainModeDataActivity;
import cn.melvirio.wuranyuan.activity.PollutionSourceMonitoringActivity;
import cn.melvirio.wuranyuan.adapter.MainFeiqiLeftAdapter;
import cn.melvirio.wuranyuan.adapter.MainFeiqiRightAdapter;
import cn.melvirio.wuranyuan.base.BaseFragment;
import cn.melvirio.wuranyuan.bean.MainNewBean;
import cn.melvirio.wuranyuan.bean.MainNewTopBean;
import cn.melvirio.wuranyuan.dialog.ChooseDateDialog;
import cn.melvirio.wuranyuan.net.API;
import cn.melvirio.wuranyuan.utils.ParserUtils;
import cn.melvirio.wuranyuan.utils.PieChartManagger;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bin.david.form.core.SmartTable;
import com.bin.david.form.data.CellInfo;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.grid.BaseAbstractGridFormat;
import com.bin.david.form.data.style.LineStyle;
import com.bin.david.form.data.table.TableData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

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
 * Acts as its own click listener for the date, refresh and type views. It is also the
 * OnCallbackListener that ChooseDateDialog reports picked dates to, and the callback type equals
 * the number passed to showDateWheelDialog.
 */
public class MainProvinceFragment extends BaseFragment implements View.OnClickListener, OnCallbackListener {
    private BarChart mBarChart;
    /**
     * The initial value follows the app-wide MyApplication.CHOOSE_TYPE, which changeData writes
     * back, so a recreated fragment opens on the last chosen type.
     */
    private int pollution_type = MyApplication.CHOOSE_TYPE == 2 ? 2 : 1;//类型 1.废水； 2.废气
    private RadioButton pieChartType0;
    private RadioButton pieChartType1;
    private RadioButton pieChartType2;
    private RadioButton pieChartType3;
    private RadioButton pieChartType4;
    private RadioButton pieChartType5;
    private RadioButton pieChartType6;
    private RadioButton pieChartType7;
    /**
     * Index 0-7 of the checked bar-chart button. setBarChart maps it to the plotted field: 0 means
     * the total PFL, plus PFQD for exhaust.
     */
    private int barChartType;
    private RadioButton barChartType0;
    private RadioButton barChartType1;
    private RadioButton barChartType2;
    private RadioButton barChartType3;
    private RadioButton barChartType4;
    private RadioButton barChartType5;
    private RadioButton barChartType6;
    private RadioButton barChartType7;
    /**
     * When set, the next checked event of the matching listener only clears the flag and skips the
     * redraw, so code can check a button without drawing.
     */
    private boolean isChangeBarChartType;
    private boolean isChangePieChartType;
    /**
     * Index 0-7 of the checked pie-chart button. setPieChat2 maps each index to the same PFL field
     * the bar chart uses for it.
     */
    private int pieChartType;
    private ArrayList<BarEntry> barEntryArrayList;
    /**
     * Region names for the chart x-axis, rebuilt by setBarChart and setCombinedChart from list
     * entries 1 onwards. The axis formatters read this field rather than a copy, so they see the
     * latest rebuild.
     */
    private List<String> cityList;
    private CombinedChart combinedChart;
    /**
     * Summary rows of the last region response. Its first element becomes the row inserted at
     * index 0 of list.
     */
    private List<MainNewBean.SumListBean> sumlist;
    private List<MainNewBean> all_list;
    /**
     * After getAreaData, when sumlist had a row, index 0 holds that copied summary row. This is
     * why the charts start at index 1 and the click handlers subtract 1.
     */
    private List<MainNewBean.DataListBean> list;//首页市级数据点的集合
    private TextView tv_main_fqnums;
    private TextView tv_main_fsnums;
    private TextView tv_pollution_water;
    private TextView tv_pollution_air;
    private TextView tv_start_time;
    private TextView tv_end_time;
    private TextView tv_title2;
    private TextView tv_title4;
    private TextView tv_title3;
    private TextView tv_title1;
    /**
     * smartTable1 lists regions and is shown for wastewater; smartTable2 lists trades or valleys.
     * setTableData and setWorkTypeTable rebuild their columns on each response.
     */
    private SmartTable<MainNewBean.DataListBean>  smartTable1, smartTable2;
    private RadioButton rb_fq;
    private RadioButton rb_fs;
    private TextView tv_refresh_time;
    private List<MainNewTopBean> toplist;
    /**
     * Format of both request dates. The refresh check compares them as strings, which matches date
     * order only with this fixed-width layout.
     */
    private SimpleDateFormat dateFormat;
    /**
     * The date range sent with every request. It is set in initView, changed by onCallback when a
     * date is picked, and re-read from the text views on refresh.
     */
    public String endTime = "";
    public String startTime = "";
    private ChooseDateDialog dialogDate1;
    private ChooseDateDialog dialogDate2;
    /**
     * Parsed trade or valley response. Only element 0's dataList is drawn in the pie chart and the
     * second table.
     */
    private List<MainNewBean> FS_list;
    private View view_blue;
    private View view_red;
    private PieChart pie_chat2;
    private LinearLayout ll_top;
    private RelativeLayout rl_fragment;
    private FrameLayout fl_top;
    private RecyclerView recyclerCityLeft;
    private RecyclerView recyclerCityRight;
    private LinearLayoutManager cityLayoutManager;
    private MainFeiqiLeftAdapter cityLeftAdapter;
    private MainFeiqiRightAdapter cityRightAdapter;
    private TextView tv_show1;
    private TextView tv_show2;
    private List<String> typeList;
    @Bind(R.id.ll_fq)
    LinearLayout llFq;
    @Bind(R.id.ll_fs)
    LinearLayout llFs;
    /**
     * The day after the picked start date, computed in onCallback.
     */
    private int end_year;
    private int end_month;
    private int end_day;
    /**
     * Uses the opposite numbering from pollution_type: "1" goes with type 2 (exhaust) and "2" with
     * type 1. changeData keeps the pair in step.
     */
    public String choosetype = MyApplication.CHOOSE_TYPE == 2 ? "1" : "2";//传值用
    private View topView;

    @Override
    public View initFragment(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the container's layout params are not applied to the root
        // at this point.
        return View.inflate(mActivity, R.layout.fragment_mainprovince2, null);
    }

    @SuppressLint("WrongConstant")
    @Override
    public void initView(View view) {
        super.initView(view);
        // Tapping either type container acts like its radio button, because onClick routes both
        // ids to the same changeData call.
        view.findViewById(R.id.rl_fq).setOnClickListener(this);
        view.findViewById(R.id.rl_fs).setOnClickListener(this);
        mBarChart = view.findViewById(R.id.mBarChart);
        // Pre-zooms the x-axis threefold through the touch matrix, so only about a third of the
        // regions fit on screen at once. Scaling is disabled below, so the user pans rather than
        // zooms.
        mBarChart.getViewPortHandler().getMatrixTouch().postScale(3, 1);//x轴放大3倍
        mBarChart.setDrawGridBackground(false);
        mBarChart.setScaleEnabled(false);
        Description description = new Description();
        description.setEnabled(false);
        mBarChart.setDescription(description);
        Legend l = mBarChart.getLegend();
        l.setWordWrapEnabled(true);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);

        barChartType0 = view.findViewById(R.id.barChartType0);
        barChartType1 = view.findViewById(R.id.barChartType1);
        barChartType2 = view.findViewById(R.id.barChartType2);
        barChartType3 = view.findViewById(R.id.barChartType3);
        barChartType4 = view.findViewById(R.id.barChartType4);
        barChartType5 = view.findViewById(R.id.barChartType5);
        barChartType6 = view.findViewById(R.id.barChartType6);
        barChartType7 = view.findViewById(R.id.barChartType7);
        // Checked before the listeners are attached, so this default selection triggers no redraw
        // before any data exists.
        barChartType0.setChecked(true);
        barChartType0.setOnCheckedChangeListener(new BarChartTypeChangedListener());
        barChartType1.setOnCheckedChangeListener(new BarChartTypeChangedListener());
        barChartType2.setOnCheckedChangeListener(new BarChartTypeChangedListener());
        barChartType3.setOnCheckedChangeListener(new BarChartTypeChangedListener());
        barChartType4.setOnCheckedChangeListener(new BarChartTypeChangedListener());
        barChartType5.setOnCheckedChangeListener(new BarChartTypeChangedListener());
        barChartType6.setOnCheckedChangeListener(new BarChartTypeChangedListener());
        barChartType7.setOnCheckedChangeListener(new BarChartTypeChangedListener());

        pieChartType0 = view.findViewById(R.id.pieChartType0);
        pieChartType1 = view.findViewById(R.id.pieChartType1);
        pieChartType2 = view.findViewById(R.id.pieChartType2);
        pieChartType3 = view.findViewById(R.id.pieChartType3);
        pieChartType4 = view.findViewById(R.id.pieChartType4);
        pieChartType5 = view.findViewById(R.id.pieChartType5);
        pieChartType6 = view.findViewById(R.id.pieChartType6);
        pieChartType7 = view.findViewById(R.id.pieChartType7);
        // The same ordering as the bar buttons: the default check happens before a listener could
        // redraw the pie.
        pieChartType0.setChecked(true);
        pieChartType0.setOnCheckedChangeListener(new PieChartTypeChangedListener());
        pieChartType1.setOnCheckedChangeListener(new PieChartTypeChangedListener());
        pieChartType2.setOnCheckedChangeListener(new PieChartTypeChangedListener());
        pieChartType3.setOnCheckedChangeListener(new PieChartTypeChangedListener());
        pieChartType4.setOnCheckedChangeListener(new PieChartTypeChangedListener());
        pieChartType5.setOnCheckedChangeListener(new PieChartTypeChangedListener());
        pieChartType6.setOnCheckedChangeListener(new PieChartTypeChangedListener());
        pieChartType7.setOnCheckedChangeListener(new PieChartTypeChangedListener());


        combinedChart = view.findViewById(R.id.combinedChart);
        // The same threefold x pre-zoom as the bar chart, so the combined chart also pans across
        // regions.
        combinedChart.getViewPortHandler().getMatrixTouch().postScale(3, 1);//x轴放大3倍

        combinedChart.setDrawBarShadow(false);
        combinedChart.setPinchZoom(false);
        combinedChart.setDescription(null);
        // Bars are drawn first, so the intensity line stays visible on top of them.
        combinedChart.setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.LINE
        });
        combinedChart.setScaleEnabled(false);
        Legend comblegend = combinedChart.getLegend();
        comblegend.setWordWrapEnabled(true);
        comblegend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        comblegend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        comblegend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        comblegend.setDrawInside(false);

        pie_chat2 = view.findViewById(R.id.pie_chat2);
        smartTable1 = view.findViewById(R.id.main_table1);
        smartTable2 = view.findViewById(R.id.main_table2);
        tv_title1 = view.findViewById(R.id.tv_pro_title1);
        tv_title2 = view.findViewById(R.id.tv_pro_title2);
        tv_title3 = view.findViewById(R.id.tv_pro_title3);
        tv_title4 = view.findViewById(R.id.tv_pro_title4);
        fl_top = view.findViewById(R.id.fl_top);
        tv_title1.setText("污染物排放情况");
        tv_title2.setText("污染物排放情况对比");
        tv_title3.setText("重点行业污染物排放情况");
        tv_title4.setText("重点行业污染物排放情况对比");
        ll_top = view.findViewById(R.id.ll_top);
        tv_start_time = view.findViewById(R.id.tv_start_time);
        // The start, end and refresh views all route through onClick: the first two open pickers
        // and the last reloads the data.
        tv_start_time.setOnClickListener(this);
        tv_end_time = view.findViewById(R.id.tv_end_time);
        tv_end_time.setOnClickListener(this);
        tv_refresh_time = view.findViewById(R.id.tv_refresh_time);
        tv_refresh_time.setOnClickListener(this);
        tv_pollution_air = view.findViewById(R.id.tv_pollution_air);
        tv_main_fqnums = view.findViewById(R.id.tv_main_fqnums);
        tv_pollution_water = view.findViewById(R.id.tv_pollution_water);
        tv_main_fsnums = view.findViewById(R.id.tv_main_fsnums);
        rb_fq = view.findViewById(R.id.rb_fq);
        rb_fs = view.findViewById(R.id.rb_fs);
        rb_fq.setOnClickListener(this);
        rb_fs.setOnClickListener(this);
        tv_show1 = view.findViewById(R.id.tv_show1);
        tv_show2 = view.findViewById(R.id.tv_show2);
        rl_fragment = view.findViewById(R.id.rl_fragment);
        recyclerCityLeft = view.findViewById(R.id.recycler_left);
        recyclerCityRight = view.findViewById(R.id.recycler_right);
        view_blue = view.findViewById(R.id.view_blue);
        view_blue.setVisibility(View.VISIBLE);
        view_red = view.findViewById(R.id.view_red);

        // A non-empty date passed by the host PollutionSourceMonitoringActivity wins; otherwise
        // today's date in yyyy-MM-dd is used. The cast requires this fragment to be hosted by that
        // activity.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        //优先使用上级页面传入的时间，否则取当天
        if (!((PollutionSourceMonitoringActivity) mActivity).startTime.equals("")){
            startTime = ((PollutionSourceMonitoringActivity) mActivity).startTime;
        }else{
            startTime = dateFormat.format(new Date());
        }
        if (!((PollutionSourceMonitoringActivity) mActivity).endTime.equals("")){
            endTime = ((PollutionSourceMonitoringActivity) mActivity).endTime;
        }else{
            endTime = dateFormat.format(new Date());
        }
        tv_start_time.setText(startTime);
        tv_end_time.setText(endTime);
        // Requests the header totals with the dates just set. Region and trade data are loaded
        // later by getData through changeData.
        initTopViewData();
        scrollView = view.findViewById(R.id.scrollView);
        fqTable = view.findViewById(R.id.fq_table);
        hsvHeader1 = view.findViewById(R.id.hsv_header1);
        hsvContent = view.findViewById(R.id.hsv_content);
        fqHeader = view.findViewById(R.id.main_fq_header);
        cityLayoutManager = new LinearLayoutManager(getActivity());
        // Both adapters start empty and receive the region list in setAreaData.
        cityLeftAdapter = new MainFeiqiLeftAdapter(null);
        recyclerCityLeft.setLayoutManager(cityLayoutManager);
        recyclerCityLeft.setAdapter(cityLeftAdapter);

        cityRightAdapter = new MainFeiqiRightAdapter(null);
        recyclerCityRight.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerCityRight.setAdapter(cityRightAdapter);

        cityRightAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position 0 is the inserted summary row and opens nothing. Other rows pass
                // position - 1 as index, which matches the region rows without the summary row.
                if (position==0) return;
                startActivity(new Intent(mActivity, MainCityDetailActivity2.class)
                        .putExtra("ptype", pollution_type)//类型 1.废水； 2.废气
                        .putExtra("index", position-1)//点击的是第几个点
                        .putExtra("startTime", AtyUtils.getText(tv_start_time))
                        .putExtra("endTime", AtyUtils.getText(tv_end_time))
                        .putExtra("choosetype",choosetype));
            }
        });

        // Consuming every touch stops the header from scrolling on its own. It moves only by
        // mirroring hsvContent's horizontal offset below.
        hsvHeader1.setOnTouchListener((v, event) -> true);
        // These scroll listeners need API 23, so on older devices the header does not follow the
        // content.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            hsvContent.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    hsvHeader1.setScrollX(scrollX);
                }
            });

            scrollView.setOnScrollChangeListener(new  View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Measures the left list with unspecified size on each vertical scroll. The
                    // measured height and width stay in local variables of this callback.
                    int w = View.MeasureSpec.makeMeasureSpec(0,
                            View.MeasureSpec.UNSPECIFIED);
                    int h = View.MeasureSpec.makeMeasureSpec(0,
                            View.MeasureSpec.UNSPECIFIED);
                    recyclerCityLeft.measure(w, h);
                    int height =recyclerCityLeft.getMeasuredHeight();
                    int width =recyclerCityLeft.getMeasuredWidth();
                }
            });
        }
    }

    /**
     * Fetches the header totals for startTime to endTime. A failed request, or a response that
     * ParserUtils.filterJson rejects, leaves the previous totals on screen.
     */
    private void initTopViewData() {
        Map<String, String> map = new HashMap<>();
        map.put("startTime", startTime);
        map.put("endTime", endTime);
        ZmStringRequest request = new ZmStringRequest("http://api.example:8118/wrywry/app/WryIndex/pfqkAllByRegion",
                map, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (ParserUtils.filterJson(response)){
                    if(toplist == null){
                        toplist = ParserUtils.parseJsonObect(response,MainNewTopBean.class);
                    }else{
                        toplist.clear();
                        toplist = ParserUtils.parseJsonObect(response,MainNewTopBean.class);
                    }
                    setTopData(toplist);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) { }
        });
        ZmVolley.request(request);
    }

    /**
     * Fills the four header texts from element 0 only. FQ-prefixed fields go to the air views and
     * FS-prefixed fields to the water views. For example, FQPSCNT 12 and FQOUTCNT 30 give
     * "12家企业/30个排口".
     */
    private void setTopData(List<MainNewTopBean> toplist) {
        if(toplist.size() > 0 && toplist != null){
            tv_pollution_air.setText(SpannableStringUtils.getBuilder("污染物排放总量:")
                    .append(toplist.get(0).FQPFL+"").append("吨").create());
            tv_main_fqnums.setText(SpannableStringUtils.getBuilder(toplist.get(0).FQPSCNT+"").append("家企业/").append(toplist.get(0).FQOUTCNT+"").append("个排口")
                    .create());
            tv_pollution_water.setText(SpannableStringUtils.getBuilder("污染物排放总量:")
                    .append(toplist.get(0).FSPFL+"").append("吨").create());
            tv_main_fsnums.setText(SpannableStringUtils.getBuilder(toplist.get(0).FSPSCNT+"").append("家企业/").append(toplist.get(0).FSOUTCNT+"").append("个排口")
                    .create());

        }
    }

    @Override
    public void onClick(View v) {
        // The date views open lazily created dialogs. Each dialog's wheel number, 1 for start and
        // 2 for end, comes back as the callback type in onCallback.
        switch (v.getId()) {
            case R.id.tv_start_time:
                if (dialogDate1 == null) {
                    dialogDate1 = new ChooseDateDialog(mActivity, this);
                }
                dialogDate1.showDateWheelDialog(1, "选择开始时间");
                break;
            case R.id.tv_end_time:
                // An end date can only be picked once a start exists, because picking a start
                // clears the end.
                if (AtyUtils.isTextEmpty(tv_start_time)) {
                    AtyUtils.showShort(mActivity, "请先选择开始时间", false);
                    return;
                }
                if (dialogDate2 == null) {
                    dialogDate2 = new ChooseDateDialog(mActivity, this);
                }
                dialogDate2.showDateWheelDialog(2, "选择截止时间");
                break;
            case R.id.tv_refresh_time:
                if (AtyUtils.isTextEmpty(tv_start_time)) {
                    AtyUtils.showShort(mActivity, "请先选择开始时间", false);
                    return;
                }
                if (AtyUtils.isTextEmpty(tv_end_time)) {
                    AtyUtils.showShort(mActivity, "请先选择结束时间", false);
                    return;
                }
                // Re-reads both dates from the views, then rejects an end that sorts before the
                // start. The string comparison gives date order only for fixed-width yyyy-MM-dd
                // text, where "-09-" sorts before "-10-".
                startTime = AtyUtils.getText(tv_start_time);
                endTime = AtyUtils.getText(tv_end_time);
                if(endTime.compareTo(startTime) < 0){
                    AtyUtils.showShort(mActivity, "请检查日期范围！", false);
                    return;
                }
                // Reloads the header totals and both data sections with the validated range.
                initTopViewData();
                getData();
                break;
            // The container and the radio button of each type both switch to it: 2 is exhaust and
            // 1 is wastewater.
            case R.id.rl_fq:
            case R.id.rb_fq:
                changeData(2);
                break;
            case R.id.rl_fs:
            case R.id.rb_fs:
                changeData(1);
                break;
        }
    }
    @SuppressLint("WrongConstant")
    private void changeData(int mPollutionType) {
        if (mPollutionType == 2) {
            view_blue.setVisibility(View.VISIBLE);
        } else {
            view_blue.setVisibility(View.GONE);
        }
        if (mPollutionType == 1) {
            view_red.setVisibility(View.VISIBLE);
        } else {
            view_red.setVisibility(View.GONE);
        }
        // Derived from the blue indicator, which is visible only for type 2, so choosetype becomes
        // "1" for exhaust and "2" for wastewater.
        choosetype = view_blue.getVisibility() == View.VISIBLE ? "1" : "2";

        pollution_type = mPollutionType;
        MyApplication.CHOOSE_TYPE = mPollutionType;
        // All three charts are hidden here. The region and trade responses show the bar and pie
        // charts again when they carry data.
        combinedChart.setVisibility(View.GONE);
        mBarChart.setVisibility(View.GONE);
        pie_chat2.setVisibility(View.GONE);
        if (mPollutionType == 2) {
            // The active type shows as theme-colored text on its radio button and by which of
            // tv_show1 and tv_show2 is visible.
            rb_fq.setTextColor(getActivity().getResources().getColor(R.color.colorTheme));
            rb_fs.setTextColor(getActivity().getResources().getColor(R.color.colorText));
            tv_show1.setVisibility(View.VISIBLE);
            tv_show2.setVisibility(View.INVISIBLE);
            tv_title1.setText("污染物排放情况");
            tv_title2.setText("污染物排放情况对比");
            tv_title3.setText("重点行业污染物排放情况");
            tv_title4.setText("重点行业污染物排放情况对比");

            barChartType0.setText("排放量/强度");
            barChartType1.setVisibility(View.VISIBLE);
            barChartType2.setVisibility(View.VISIBLE);
            barChartType3.setVisibility(View.VISIBLE);
            barChartType4.setVisibility(View.GONE);
            barChartType5.setVisibility(View.GONE);
            barChartType6.setVisibility(View.GONE);
            barChartType7.setVisibility(View.GONE);

            pieChartType1.setVisibility(View.VISIBLE);
            pieChartType2.setVisibility(View.VISIBLE);
            pieChartType3.setVisibility(View.VISIBLE);
            pieChartType4.setVisibility(View.GONE);
            pieChartType5.setVisibility(View.GONE);
            pieChartType6.setVisibility(View.GONE);
            pieChartType7.setVisibility(View.GONE);
        } else {//废水
            rb_fq.setTextColor(getActivity().getResources().getColor(R.color.colorText));
            rb_fs.setTextColor(getActivity().getResources().getColor(R.color.colorTheme));
            tv_show1.setVisibility(View.INVISIBLE);
            tv_show2.setVisibility(View.VISIBLE);
            tv_title1.setText("污染物排放情况");
            tv_title2.setText("污染物排放情况对比");
            tv_title3.setText("重点流域污染物排放情况");
            tv_title4.setText("重点流域污染物排放情况对比");

            // Wastewater plots no intensity series, so button 0 is labelled as the total only.
            barChartType0.setText("排放量");
            barChartType1.setVisibility(View.GONE);
            barChartType2.setVisibility(View.GONE);
            barChartType3.setVisibility(View.GONE);
            barChartType4.setVisibility(View.VISIBLE);
            barChartType5.setVisibility(View.VISIBLE);
            barChartType6.setVisibility(View.VISIBLE);
            barChartType7.setVisibility(View.VISIBLE);

            pieChartType1.setVisibility(View.GONE);
            pieChartType2.setVisibility(View.GONE);
            pieChartType3.setVisibility(View.GONE);
            pieChartType4.setVisibility(View.VISIBLE);
            pieChartType5.setVisibility(View.VISIBLE);
            pieChartType6.setVisibility(View.VISIBLE);
            pieChartType7.setVisibility(View.VISIBLE);
        }
        // Resetting both pickers to index 0 before fetching makes the charts built from the new
        // responses show totals. If a check changes state, its listener also redraws once from the
        // old data.
        barChartType0.setChecked(true);
        pieChartType0.setChecked(true);
        getData();
    }

    /**
     * The two requests run independently and may finish in either order. Each touches only its own
     * chart and table, so the order does not matter.
     */
    private void getData() {
        getAreaData();//加载各地市数据 -> 柱状图、表格
        getWorkTypeData();//加载行业/流域数据 -> 饼状图、表格
    }

    @Override
    public void initData() {
        // The first load goes through changeData, so the views match the initial pollution_type
        // before any request starts.
        changeData(pollution_type);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, parent, savedInstanceState);
        // Binding after the base class builds the view fills llFq and llFs through the generated
        // ViewBinder. onDestroyView unbinds to release them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
    /**
     * Draws the per-region bar chart from list, skipping the summary row at index 0, so entry x =
     * j - 1 lines up with cityList. Exhaust with barChartType 0 shows two grouped series: PFL on
     * the left axis and PFQD on the right. Every other case shows one series from getBarDataSet.
     */
    private void setBarChart() {
        this.cityList = new ArrayList<>();
        YAxis axisRight = mBarChart.getAxisRight();
        axisRight.setDrawGridLines(false);
        axisRight.setAxisMinimum(0);
        // The right axis carries a series only in the grouped exhaust case; otherwise its labels
        // use colorWhite.
        axisRight.setTextColor(ContextCompat.getColor(mActivity, barChartType == 0 && pollution_type == 2 ?
                R.color.colorUpRed : R.color.colorWhite));

        YAxis axisLeft = mBarChart.getAxisLeft();
        axisLeft.setDrawGridLines(false);
        axisLeft.setAxisMinimum(0);
        axisLeft.setTextColor(ContextCompat.getColor(mActivity, R.color.colorTheme));

        XAxis axis = mBarChart.getXAxis();
        axis.setPosition(XAxis.XAxisPosition.BOTTOM);
        axis.setDrawGridLines(false);
        axis.setDrawAxisLine(false);
        axis.setGranularityEnabled(true);
        axis.setGranularity(1.0f);
        if (this.list != null && this.list.size() > 0) {

            for (int i = 1; i < this.list.size(); i++) {
                cityList.add(this.list.get(i).OREGIONNAME);
            }
            // One label and one drawn value per region. With no rows, cityList stays empty and the
            // formatter returns empty labels.
            mBarChart.setMaxVisibleValueCount(this.cityList.size());
            axis.setLabelCount(this.cityList.size());
        }


        axis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                try {
                    return cityList.get((int) (value % cityList.size()));
                } catch (Exception e) {
                    return "";
                }
            }
        });
        // Grouped bars start at x = 0 with centered labels, so the axis runs from 0 to n + 0.1.
        // Single bars sit on integers, so -0.5 to n - 0.5 leaves half a slot on each side; 3
        // regions give -0.5 to 2.5.
        if (barChartType == 0 && pollution_type == 2) {
            axis.setAxisMinimum(0f);
            axis.setAxisMaximum(cityList.size() + 0.1f);
        } else {
            axis.setAxisMinimum(-0.5f);
            axis.setAxisMaximum(cityList.size() - 0.5f);
        }
        axis.setCenterAxisLabels(barChartType == 0 && pollution_type == 2);
        List<IBarDataSet> dataSets = new ArrayList<>();
        // Button 0 gives the total, and buttons 1-7 map to getBarDataSet(index + 2): 1 to 3 are
        // exhaust pollutants and 4 to 7 wastewater ones.
        switch (barChartType) {
            case 0:
                dataSets.add(getBarDataSet(1));
                if (pollution_type == 2) {
                    dataSets.add(getBarDataSet(2));
                }
                break;
            case 1:
                dataSets.add(getBarDataSet(3));//SO2（吨）
                break;
            case 2:
                dataSets.add(getBarDataSet(4));//NOx（吨）
                break;
            case 3:
                dataSets.add(getBarDataSet(5));//烟尘（吨）
                break;
            case 4:
                dataSets.add(getBarDataSet(6));//COD（吨）
                break;
            case 5:
                dataSets.add(getBarDataSet(7));//氨氮（吨）
                break;
            case 6:
                dataSets.add(getBarDataSet(8));//总磷（吨）
                break;
            case 7:
                dataSets.add(getBarDataSet(9));//总氮（吨）
                break;
        }
        BarData barData = new BarData(dataSets);
        // Two sets give a bar width of 0.35. groupBars(0, 0.3, 0) then spans 2 × 0.35 + 0.3 = 1.0
        // per group, so group k covers x = k to k + 1 and its centered label lands in the middle.
        if (barChartType == 0 && pollution_type == 2) {
            barData.setBarWidth(0.7f / dataSets.size());
            barData.groupBars(0, 0.3f, 0);
        } else {
            barData.setBarWidth(0.5f);
        }
        mBarChart.setData(barData);
        mBarChart.invalidate();
    }

    /**
     * Builds one series from list rows 1 onwards, with entry x = j - 1. Per the labels, the same
     * fields carry different pollutants by type: for exhaust PFL2 is SO₂, PFL3 NOx and PFL1 烟尘;
     * for wastewater PFL1 is COD, PFL2 氨氮, PFL4 总磷 and PFL3 总氮. An i outside 1-9 returns null.
     */
    private BarDataSet getBarDataSet(int i) {
        List<BarEntry> entries = new ArrayList<>();
        if (this.list != null && this.list.size() > 0) {
            for (int j = 1; j < this.list.size(); j++) {
                if (i == 1) {//排放量
                    entries.add(new BarEntry(j - 1, (float) this.list.get(j).PFL));
                } else if (i == 2) {//排放强度
                    entries.add(new BarEntry(j - 1, (float) this.list.get(j).PFQD));
                } else if (i == 3) {//SO2（吨）
                    entries.add(new BarEntry(j - 1, (float) this.list.get(j).PFL2));
                } else if (i == 4) {//NOx（吨）
                    entries.add(new BarEntry(j - 1, (float) this.list.get(j).PFL3));
                } else if (i == 5) {//烟尘（吨）
                    entries.add(new BarEntry(j - 1, (float) this.list.get(j).PFL1));
                } else if (i == 6) {//COD（吨）
                    entries.add(new BarEntry(j - 1, (float) this.list.get(j).PFL1));
                } else if (i == 7) {//氨氮（吨）
                    entries.add(new BarEntry(j - 1, (float) this.list.get(j).PFL2));
                } else if (i == 8) {//总磷（吨）
                    entries.add(new BarEntry(j - 1, (float) this.list.get(j).PFL4));
                } else if (i == 9) {//总氮（吨）
                    entries.add(new BarEntry(j - 1, (float) this.list.get(j).PFL3));
                }
            }
        }
        BarDataSet barDataSet = null;
        // Only the intensity series (i == 2) uses the red color and the right axis. All other
        // series use the theme color and the left axis.
        if (i == 1) {//排放量
            barDataSet = new BarDataSet(entries, "排放量(吨)");
            barDataSet.setColor(getResources().getColor(R.color.colorTheme));
            barDataSet.setValueTextSize(12f);
            barDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
            barDataSet.setDrawValues(true);
        } else if (i == 2) {//排放强度
            barDataSet = new BarDataSet(entries, "排放强度(毫克/平方米)");
            barDataSet.setColor(getResources().getColor(R.color.colorUpRed));
            barDataSet.setValueTextSize(12f);
            barDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
            barDataSet.setDrawValues(true);
        } else if (i == 3) {//SO2（吨）
            barDataSet = new BarDataSet(entries, "SO₂(吨)");
            barDataSet.setColor(getResources().getColor(R.color.colorTheme));
            barDataSet.setValueTextSize(12f);
            barDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
            barDataSet.setDrawValues(true);
        } else if (i == 4) {//NOx（吨）
            barDataSet = new BarDataSet(entries, "NOx(吨)");
            barDataSet.setColor(getResources().getColor(R.color.colorTheme));
            barDataSet.setValueTextSize(12f);
            barDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
            barDataSet.setDrawValues(true);
        } else if (i == 5) {//烟尘（吨）
            barDataSet = new BarDataSet(entries, "烟尘(吨)");
            barDataSet.setColor(getResources().getColor(R.color.colorTheme));
            barDataSet.setValueTextSize(12f);
            barDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
            barDataSet.setDrawValues(true);
        } else if (i == 6) {//COD（吨）
            barDataSet = new BarDataSet(entries, "COD(吨)");
            barDataSet.setColor(getResources().getColor(R.color.colorTheme));
            barDataSet.setValueTextSize(12f);
            barDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
            barDataSet.setDrawValues(true);
        } else if (i == 7) {//氨氮（吨）
            barDataSet = new BarDataSet(entries, "氨氮(吨)");
            barDataSet.setColor(getResources().getColor(R.color.colorTheme));
            barDataSet.setValueTextSize(12f);
            barDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
            barDataSet.setDrawValues(true);
        } else if (i == 8) {//总磷（吨）
            barDataSet = new BarDataSet(entries, "总磷(吨)");
            barDataSet.setColor(getResources().getColor(R.color.colorTheme));
            barDataSet.setValueTextSize(12f);
            barDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
            barDataSet.setDrawValues(true);
        } else if (i == 9) {//总氮（吨）
            barDataSet = new BarDataSet(entries, "总氮(吨)");
            barDataSet.setColor(getResources().getColor(R.color.colorTheme));
            barDataSet.setValueTextSize(12f);
            barDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
            barDataSet.setDrawValues(true);
        }
        return barDataSet;
    }

    /**
     * Builds a combined region chart: PFL as bars on the left axis and PFQD as a line on the
     * right. Both come from list rows 1 onwards, with the same x layout and label formatter as the
     * single-series bar chart.
     */
    private void setCombinedChart() {
        this.cityList = new ArrayList<>();
        YAxis axisRight = combinedChart.getAxisRight();
        axisRight.setDrawGridLines(false);
        axisRight.setAxisMinimum(0);

        YAxis axisLeft = combinedChart.getAxisLeft();
        axisLeft.setDrawGridLines(false);
        axisLeft.setAxisMinimum(0);

        XAxis axis = combinedChart.getXAxis();
        axis.setPosition(XAxis.XAxisPosition.BOTTOM);
        axis.setDrawGridLines(false);
        axis.setDrawAxisLine(false);
        axis.setGranularityEnabled(true);
        axis.setGranularity(1.0f);
        if (this.list != null && this.list.size() > 0) {
            for (int i = 1; i < this.list.size(); i++) {
                cityList.add(this.list.get(i).OREGIONNAME);
            }
            combinedChart.setMaxVisibleValueCount(this.cityList.size());
            axis.setLabelCount(this.cityList.size());
        }
        // Single bars are centered on integers, hence the half-slot padding at both ends.
        axis.setAxisMinimum(-0.5f);
        axis.setAxisMaximum(cityList.size() - 0.5f);
        axis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                try {
                    return cityList.get((int) (value % cityList.size()));
                } catch (Exception e) {
                    return "";
                }
            }
        });

        CombinedData combinedData = new CombinedData();
        combinedData.setData(getLineData());
        combinedData.setData(getBarData());
        combinedChart.setData(combinedData);
        combinedChart.invalidate();
    }
    /**
     * Fetches per-region rows for pollution_type and the date range. It then rebuilds list with a
     * summary row at the front and redraws the bar chart, the region table and the recycler lists.
     * The loading indicator is dismissed in the no-data, parse-failure and error paths, and after
     * the tables are filled.
     */
    private void getAreaData() {
        showLoading("加载数据中");
        Map<String, String> map = new HashMap<>();
        map.put("ptype", pollution_type + "");
        map.put("startTime", startTime);
        map.put("endTime", endTime);
        ZmStringRequest request = new ZmStringRequest("http://api.example:8118/wrywry/app/WryIndex/pfqkByRegion", map,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Fresh lists for each response, so rows from an earlier range are never
                        // mixed in.
                        list = new ArrayList<>();
                        sumlist = new ArrayList<>();
                        all_list = new ArrayList<>();
                        AtyUtils.i("首页数据",response);
                        if(ParserUtils.filterJson(response)){
                            all_list = ParserUtils.parseJsonObect(response,MainNewBean.class);
                            // Only the first response element is read; an empty parsed array
                            // leaves both lists null, which reports no data below.
                            list = all_list.isEmpty() ? null : all_list.get(0).dataList;
                            sumlist = all_list.isEmpty() ? null : all_list.get(0).sumList;
                            MainNewBean.DataListBean dataListBean = new MainNewBean.DataListBean();
                            if(list != null && list.size() > 0){
                                // Exhaust ("1") shows the fixed header with the two-list table.
                                // Wastewater ("2") shows the SmartTable instead.
                                if(choosetype.equals("1")){
                                    fqHeader.setVisibility(View.VISIBLE);
                                    smartTable1.setVisibility(View.GONE);
                                    fqTable.setVisibility(View.VISIBLE);
                                }else if(choosetype.equals("2")){
                                    fqHeader.setVisibility(View.GONE);
                                    smartTable1.setVisibility(View.VISIBLE);
                                    fqTable.setVisibility(View.GONE);
                                }
                                mBarChart.setVisibility(View.VISIBLE);
                            }else{
                                // No region rows: the table and chart are hidden and a toast is
                                // shown. With an empty list and a non-empty sumlist, the summary
                                // row below is still inserted and list holds only that row.
                                smartTable1.setVisibility(View.GONE);
                                mBarChart.setVisibility(View.GONE);
                                dismissLoading();
                                AtyUtils.showShort(mActivity, "暂无数据", false);
                            }
                            // Copies the first summary row field by field into the new bean and
                            // puts it at index 0, so the tables show the total first. The bar
                            // chart is redrawn only when this row exists.
                            if(sumlist != null && sumlist.size() > 0){
                                dataListBean.FLOORAREA = sumlist.get(0).FLOORAREA;
                                dataListBean.PFL = sumlist.get(0).PFL;
                                dataListBean.PSCNT = sumlist.get(0).PSCNT;
                                dataListBean.OUTCNT = sumlist.get(0).OUTCNT;
                                dataListBean.LWPSCNT = sumlist.get(0).LWPSCNT;
                                dataListBean.LWOUTCNT = sumlist.get(0).LWOUTCNT;
                                dataListBean.PFL3 = sumlist.get(0).PFL3;
                                dataListBean.PFL2 = sumlist.get(0).PFL2;
                                dataListBean.PFL1 = sumlist.get(0).PFL1;
                                dataListBean.PFL4 = sumlist.get(0).PFL4;
                                dataListBean.OREGIONNAME = sumlist.get(0).OREGIONNAME;
                                dataListBean.OREGIONCODE = sumlist.get(0).OREGIONCODE;
                                dataListBean.PFQD = sumlist.get(0).PFQD;
                                list.add(0, dataListBean);
                                setBarChart();
                            }
                            // CNT and LWCNT are display strings built as count/count; for example,
                            // PSCNT 12 and OUTCNT 30 give "12/30". The tables bind columns to
                            // them.
                            if(list != null && list.size() > 0){
                                for (int i = 0; i < list.size(); i++) {
                                    list.get(i).CNT = list.get(i).PSCNT + "/" + list.get(i).OUTCNT;
                                    list.get(i).LWCNT = list.get(i).LWPSCNT + "/" + list.get(i).LWOUTCNT;
                                }
                                setAreaData(list);
                                setTableData(list);
                                dismissLoading();
                            }
                        }else{
                            dismissLoading();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                dismissLoading();
            }
        });
        ZmVolley.request(request);
    }

    private ScrollView scrollView;
    private View fqTable;
    private HorizontalScrollView hsvHeader1;
    private HorizontalScrollView hsvContent;
    private View fqHeader;

    /**
     * Only exhaust fills the left and right recycler lists, and both receive the same list with
     * the summary row included.
     */
    private void setAreaData(List<MainNewBean.DataListBean> result) {
        if(pollution_type == 2){
            cityLeftAdapter.setNewData(result);
            cityRightAdapter.setNewData(result);
        }
    }
    /**
     * Binds columns to DataListBean fields by field name. The city column is fixed, so it stays
     * visible while the table scrolls sideways. g1 wraps g6 to give a two-level 排放强度 heading over
     * PFQD. Exhaust gets that column and SO₂/NOx/烟尘; wastewater gets the four water pollutants.
     * Both variants open region details on row click.
     */
    private void setTableData(List<MainNewBean.DataListBean> list1) {
        setTableStyle(smartTable1);
        Column<String> index = new Column<>("占全省比(%)", "PFQD");

        Column<String> c2 = new Column<>("COD(吨)", "PFL1");
        Column<String> n2 = new Column<>("氨氮(吨)", "PFL2");
        Column<String> c1 = new Column<>("城市","OREGIONNAME");
        c1.setFixed(true);
        Column<String> c3 = new Column<>("联网企业/排口数","LWCNT");
        Column<String> c4 = new Column<>("生产企业/排口数","CNT");
        Column<String> c5 = new Column<>("排放总量(吨)","PFL");
        Column<String> g6 = new Column<>("(毫克/平方米)", "PFQD");
        Column<String> g1  = new Column<>("排放强度", g6);
        Column<String> g2 = new Column<>("SO₂(吨)", "PFL2");
        Column<String> g3 = new Column<>("NOx(吨)", "PFL3");
        Column<String> g4 = new Column<>("烟尘(吨)", "PFL1");
        Column<String> s1 = new Column<>("总磷(吨)", "PFL4");
        Column<String> s2 = new Column<>("总氮(吨)", "PFL3");
        TableData<MainNewBean.DataListBean> tableData = new TableData<>("", list1, c1, c3, c4,c5, g1,g2, g3, g4);
        TableData<MainNewBean.DataListBean> tableData2 = new TableData<>("", list1, c1, c3, c4, c5,c2, n2, s1, s2);

        if(pollution_type == 2){
            setClickData(tableData);
            smartTable1.setTableData(tableData);
        }else{
            setClickData(tableData2);
            smartTable1.setTableData(tableData2);
        }
    }

    /**
     * Opens the region detail page for a clicked row, passing the shown dates, choosetype and
     * pollution_type. A row whose OREGIONNAME equals the fixed province name opens nothing.
     */
    private void setClickData(TableData<MainNewBean.DataListBean> tableData) {
        tableData.setOnRowClickListener(new TableData.OnRowClickListener<MainNewBean.DataListBean>() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(Column column, MainNewBean.DataListBean dataListBean, int i, int b) {
                if (!TextUtils.equals(dataListBean.OREGIONNAME, "河南省")) {
                    startActivity(new Intent(mActivity, MainCityDetailActivity2.class)
                            .putExtra("ptype", pollution_type)
                            .putExtra("index", b - 1)//减1是因为 b==0的行是加的统计数据
                            .putExtra("startTime", AtyUtils.getText(tv_start_time))
                            .putExtra("endTime", AtyUtils.getText(tv_end_time))
                            .putExtra("choosetype",  choosetype));
                }
            }
        });
    }
    /**
     * Opens the per-city breakdown of a clicked trade (exhaust) or valley (wastewater) row. It
     * passes HYNAME or VALLEYNAME as hyName and an empty citycode. For a pollution_type other than
     * 1 or 2, title and hyName both stay empty.
     */
    private void setClickWorkTypeData(TableData<MainNewBean.DataListBean> tableData) {
        tableData.setOnRowClickListener(new TableData.OnRowClickListener<MainNewBean.DataListBean>() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(Column column, MainNewBean.DataListBean dataListBean, int i, int b) {
                String title = "";
                String hyName = "";
                switch (pollution_type) {
                    case 1:
                        title = "流域各地市排放量";
                        hyName=dataListBean.VALLEYNAME;
                        break;
                    case 2:
                        title = "行业各地市排放量";
                        hyName=dataListBean.HYNAME;
                        break;
                }
                startActivity(new Intent(mActivity, MainModeDataActivity.class)
                        .putExtra("ptype",pollution_type)
                        .putExtra("type", title)
                        .putExtra("startTime", AtyUtils.getText(tv_start_time))
                        .putExtra("endTime", AtyUtils.getText(tv_end_time))
                        .putExtra("hyName",hyName)
                        .putExtra("citycode","")
                        .putExtra("cityname",dataListBean.OREGIONNAME));
            }
        });
    }

    /**
     * Fetches the trade (exhaust) or valley (wastewater) breakdown for the date range, with the
     * endpoint chosen by pollution_type. It shows no loading indicator, and a failed request
     * leaves the screen as it was.
     */
    private void getWorkTypeData() {
        String mUrl = pollution_type == 2 ? "http://api.example:8118/wrywry/app/WryIndex/pfqkFQByTrade"
                : "http://api.example:8118/wrywry/app/WryIndex/pfqkFSByValley";//接口地址
        Map<String, String> map = new HashMap<>();
        map.put("startTime", startTime);
        map.put("endTime", endTime);
        ZmStringRequest request = new ZmStringRequest(mUrl, map,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        AtyUtils.i("省市行业/流域",response);
                        FS_list = new ArrayList<>();
                        if(ParserUtils.filterJson(response)){
                            FS_list = ParserUtils.parseJsonObect(response,MainNewBean.class);
                            // The table is shown first and is hidden again below when there are no
                            // rows.
                            smartTable2.setVisibility(View.VISIBLE);
                            // An empty FS_list or a missing or empty dataList reports no data.
                            if(FS_list.size() > 0 && FS_list.get(0).dataList != null && FS_list.get(0).dataList.size() > 0){
                                pie_chat2.setVisibility(View.VISIBLE);
                                // The pie is drawn before the CNT strings are added, since it
                                // reads only the PFL fields.
                                setPieChat2();
                                for(int i=0;i<FS_list.get(0).dataList.size(); i++){
                                    FS_list.get(0).dataList.get(i).CNT = FS_list.get(0).dataList.get(i).PSCNT + "/" + FS_list.get(0).dataList.get(i).OUTCNT;
                                    FS_list.get(0).dataList.get(i).LWCNT = FS_list.get(0).dataList.get(i).LWPSCNT + "/" + FS_list.get(0).dataList.get(i).LWOUTCNT;
                                }
                                setWorkTypeTable(FS_list.get(0).dataList);
                            }else{
                                smartTable2.setVisibility(View.GONE);
                                pie_chat2.setVisibility(View.GONE);
                                AtyUtils.showShort(mActivity, "暂无数据", false);
                            }

                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {

            }
        });
        ZmVolley.request(request);
    }

    /**
     * Draws one slice per row of FS_list element 0. Each slice is valued by the field pieChartType
     * selects, using the same index-to-field mapping as the bar chart. It is labelled with HYNAME
     * for exhaust or VALLEYNAME for wastewater. With missing or empty data nothing is redrawn, so
     * the previous pie stays.
     */
    private void setPieChat2(){
        if(this.FS_list != null && this.FS_list.size() > 0 && this.FS_list.get(0) != null && this.FS_list.get(0).dataList != null && this.FS_list.get(0).dataList.size() > 0){
            List<PieEntry> entries1 = new ArrayList<>();
            List<Integer> pieChartColors=new ArrayList<>();
            for (int i = 0; i < this.FS_list.get(0).dataList.size(); i++) {
                MainNewBean.DataListBean bean = this.FS_list.get(0).dataList.get(i);
                float value = 0;
                switch (pieChartType) {
                    case 0:
                        value = (float) bean.PFL;
                        break;
                    case 1:
                        value = (float) bean.PFL2;
                        break;
                    case 2:
                        value = (float) bean.PFL3;
                        break;
                    case 3:
                        value = (float) bean.PFL1;
                        break;
                    case 4:
                        value = (float) bean.PFL1;
                        break;
                    case 5:
                        value = (float) bean.PFL2;
                        break;
                    case 6:
                        value = (float) bean.PFL4;
                        break;
                    case 7:
                        value = (float) bean.PFL3;
                        break;
                }
                String hyName = pollution_type == 2 ? bean.HYNAME : bean.VALLEYNAME;
                entries1.add(new PieEntry(value, hyName));
                // One color per slice from API.getRandColor, whose result must be text that
                // Color.parseColor accepts.
                pieChartColors.add(Color.parseColor(API.getRandColor()));
            }
            PieChartManagger pieChartManagger = new PieChartManagger(pie_chat2);
            //  pieChartColors为饼状图颜色的 int值的list
            pieChartManagger.showSolidPieChart(entries1,pieChartColors);
            pie_chat2.invalidate();
        }
    }
    /**
     * Builds the trade or valley table. Exhaust uses a fixed 行业 column over HYNAME with
     * SO₂/NOx/烟尘; wastewater uses a fixed 河流 column over VALLEYNAME with the water pollutants.
     * Both show ZB as the share column. Only the exhaust table gets a row click handler.
     */
    private void setWorkTypeTable(List<MainNewBean.DataListBean> list2) {
        setTableStyle(smartTable2);
        Column<String> index = new Column<>("占全省比(%)", "ZB");

        Column<String> c2 = new Column<>("COD(吨)", "PFL1");
        Column<String> n2 = new Column<>("氨氮(吨)", "PFL2");
        Column<String> c1 = new Column<>("名称","VALLEYNAME");
        Column<String> valley = new Column<>("河流",c1);
        Column<String> c6 = new Column<>("名称","HYNAME");
        Column<String> hyname = new Column<>("行业",c6);
        Column<String> c3 = new Column<>("联网企业/排口数","LWCNT");
        Column<String> c4 = new Column<>("生产企业/排口数","CNT");
        Column<String> c5 = new Column<>("排放总量(吨)","PFL");
        Column<String> g6 = new Column<>("(毫克/平方米)", "PFQD");
        Column<String> g1  = new Column<>("排放强度", g6);
        Column<String> g2 = new Column<>("SO₂(吨)", "PFL2");
        Column<String> g3 = new Column<>("NOx(吨)", "PFL3");
        Column<String> g4 = new Column<>("烟尘(吨)", "PFL1");
        Column<String> s1 = new Column<>("总磷(吨)", "PFL4");
        Column<String> s2 = new Column<>("总氮(吨)", "PFL3");
        hyname.setFixed(true);
        valley.setFixed(true);
        TableData<MainNewBean.DataListBean> tableData = new TableData<>("", list2, hyname, c3, c4,c5, index,g2, g3, g4);
        TableData<MainNewBean.DataListBean> tableData2 = new TableData<>("", list2, valley, c3, c4,c5, index,c2, n2, s1, s2);

        if(pollution_type == 2){
            setClickWorkTypeData(tableData);
            smartTable2.setTableData(tableData);
        }else{
            smartTable2.setTableData(tableData2);
        }
    }

    /**
     * Receives picked dates, where params[1] to params[3] form the yyyy-MM-dd text. A new start
     * clears the end, so the end must be picked again. It also stores the following day in
     * end_year, end_month and end_day.
     */
    @Override
    public void onCallback(int type, Object... params) {
        switch (type) {
            case 1:
                startTime = AtyUtils.formatInt((int) params[1]) + "-" + AtyUtils.formatInt((int) params[2])
                        + "-" + AtyUtils.formatInt((int) params[3]);
                tv_start_time.setText(startTime);
                endTime = "";
                tv_end_time.setText(endTime);
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(sdf.parse(startTime));
                    // Calendar is lenient by default, so adding one to the last day of a month
                    // rolls over to day 1 of the next month. MONTH is zero-based, hence the + 1
                    // below.
                    calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) + 1);
                    end_year = calendar.get(Calendar.YEAR);
                    end_month = calendar.get(Calendar.MONTH) + 1;
                    end_day = calendar.get(Calendar.DAY_OF_MONTH);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                endTime = AtyUtils.formatInt((int) params[1]) + "-" + AtyUtils.formatInt((int) params[2])
                        + "-" + AtyUtils.formatInt((int) params[3]);
                tv_end_time.setText(endTime);
                break;
        }
    }

    /**
     * Intensity line: PFQD of list rows 1 onwards at x = i - 1, on the right axis. Values are
     * hidden, so only the curve and its small circles show.
     */
    private LineData getLineData() {
        LineData d = new LineData();

        List<Entry> entries = new ArrayList<>();
        if (this.list != null && this.list.size() > 0) {
            for (int i = 1; i < this.list.size(); i++) {
                entries.add(new Entry(i - 1, (float) this.list.get(i).PFQD));
            }
        }
        LineDataSet set = new LineDataSet(entries, "排放强度(微克/平方米)");
        set.setColor(getResources().getColor(R.color.colorUpRed));
        set.setLineWidth(0.7f);
        set.setDrawValues(false);
        set.setCircleColor(getResources().getColor(R.color.colorUpRed));
        set.setCircleRadius(2f);
        set.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        set.setAxisDependency(YAxis.AxisDependency.RIGHT);
        d.addDataSet(set);
        return d;
    }

    /**
     * Emission bars: PFL of list rows 1 onwards at x = i - 1, on the left axis. The width of 0.5
     * fits the -0.5 to n - 0.5 x range.
     */
    private BarData getBarData() {
        BarData d = new BarData();
        List<BarEntry> entries = new ArrayList<>();
        if (this.list != null && this.list.size() > 0) {
            for (int i = 1; i < this.list.size(); i++) {
                entries.add(new BarEntry(i - 1, (float) this.list.get(i).PFL));
            }
        }
        BarDataSet set = new BarDataSet(entries, "排放量(吨)");
        set.setColor(getResources().getColor(R.color.colorTheme));
        set.setValueTextSize(16f);
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        set.setDrawValues(true);
        d.setBarWidth(0.5f);
        d.addDataSet(set);
        return d;
    }
    /**
     * Gives both tables the same look: no sequence headers or title, horizontal grid lines only, a
     * transparent column-title grid and fixed padding. The display width is read into a local
     * variable.
     */
    private void setTableStyle(SmartTable table) {
        table.getConfig()
                .setShowXSequence(false)
                .setShowYSequence(false)
                .setShowTableTitle(false);

        LineStyle lineStyle = new LineStyle();
        lineStyle.setColor(ContextCompat.getColor(getActivity(), android.R.color.transparent));
        table.getConfig().setTableGridFormat(new BaseAbstractGridFormat() {
            @Override
            protected boolean isShowHorizontalLine(int row, int col, CellInfo cellInfo) {
                //这里控制表格的横线显示
                return true;
            }

            @Override
            protected boolean isShowVerticalLine(int row, int col, CellInfo cellInfo) {
                return false;
            }
        }).setColumnTitleGridStyle(lineStyle).setShowXSequence(false)
                .setFixedYSequence(true)
                .setVerticalPadding(36)
                .setHorizontalPadding(24);
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        int w = display.getWidth();
    }

    public class PieChartTypeChangedListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            // Only events with b true act; unchecking events are ignored.
            if (b) {
                int id = compoundButton.getId();
                switch (id) {
                    case R.id.pieChartType0:
                        pieChartType = 0;
                        break;
                    case R.id.pieChartType1:
                        pieChartType = 1;
                        break;
                    case R.id.pieChartType2:
                        pieChartType = 2;
                        break;
                    case R.id.pieChartType3:
                        pieChartType = 3;
                        break;
                    case R.id.pieChartType4:
                        pieChartType = 4;
                        break;
                    case R.id.pieChartType5:
                        pieChartType = 5;
                        break;
                    case R.id.pieChartType6:
                        pieChartType = 6;
                        break;
                    case R.id.pieChartType7:
                        pieChartType = 7;
                        break;
                }
                // A set flag swallows this one event without redrawing; otherwise the pie is
                // redrawn from the current FS_list.
                if (isChangePieChartType) {
                    isChangePieChartType = false;
                } else {
                    setPieChat2();
                }
            }
        }
    }

    /**
     * Follows the same pattern as the pie listener, but redraws the bar chart from the current
     * list with the new barChartType.
     */
    public class BarChartTypeChangedListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            if (b) {
                int id = compoundButton.getId();
                switch (id) {
                    case R.id.barChartType0:
                        barChartType = 0;
                        break;
                    case R.id.barChartType1:
                        barChartType = 1;
                        break;
                    case R.id.barChartType2:
                        barChartType = 2;
                        break;
                    case R.id.barChartType3:
                        barChartType = 3;
                        break;
                    case R.id.barChartType4:
                        barChartType = 4;
                        break;
                    case R.id.barChartType5:
                        barChartType = 5;
                        break;
                    case R.id.barChartType6:
                        barChartType = 6;
                        break;
                    case R.id.barChartType7:
                        barChartType = 7;
                        break;
                }
                if (isChangeBarChartType) {
                    isChangeBarChartType = false;
                } else {
                    setBarChart();
                }
            }
        }
    }
}
