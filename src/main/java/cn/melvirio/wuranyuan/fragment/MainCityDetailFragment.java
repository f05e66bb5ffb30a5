/*
 * Shows emission statistics for one region over a date range, in two modes: pollution_type 2
 * selects the waste-gas titles, buttons and columns, and any other value selects waste water.
 * initData starts three independent requests: header totals and exceedance counts, per-district
 * figures, and the monthly trend. The per-district figures feed the bar chart, the RecyclerView
 * lists and main_table1. The exceedance reply, success or error, then starts the industry or river
 * breakdown behind the pie chart and main_table2. Replies are kept in list, FS_list, toplist and
 * chartBeanList, which the chart builders and radio-button listeners read back. Date dialogs
 * report through onCallback, and the refresh button reruns the requests.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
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
import cn.melvirio.wuranyuan.activity.MainModeDataActivity;
import cn.melvirio.wuranyuan.adapter.MainFeiqiLeftAdapter;
import cn.melvirio.wuranyuan.adapter.MainFeiqiRightAdapter;
import cn.melvirio.wuranyuan.base.BaseFragment;
import cn.melvirio.wuranyuan.bean.CityBean;
import cn.melvirio.wuranyuan.bean.LineChartBean;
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
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.LineChart;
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
import com.google.gson.Gson;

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
 * Holds its region and time settings in fields set by the constructor, which also keeps them in an
 * arguments Bundle for the no-arg constructor the system uses on recreation. The constructor with
 * arguments is why the ValidFragment lint check is suppressed here.
 */
@SuppressLint("ValidFragment")
public class MainCityDetailFragment extends BaseFragment implements View.OnClickListener, OnCallbackListener {

    /**
     * regioncode goes as the regioncode parameter on every request in this class and as citycode
     * to the detail screens, while regionname only labels those screens; both come from the
     * constructor or, after recreation, from the arguments read in initView.
     */
    private String regioncode, regionname;
    private TextView tv_mode1, tv_mode2, tv_mode3, tv_mode4;
    private TextView tv_pis1, tv_pis2, tv_cahrt_title, tv_pollution_air, tv_pollution_water, tv_main_fqnums, tv_main_fsnums, tv_pro_title1, tv_pro_title2, tv_pro_title3, tv_pro_title4,
            tv_start_time, tv_end_time, tv_refresh_time;
    private SmartTable main_table1, main_table2;
    private LinearLayout ll_top;
    private BarChart mBarChart;
    private PieChart pie_chat2;
    private CombinedChart combinedChart;
    private ChooseDateDialog dialogDate1, dialogDate2;
    private SimpleDateFormat dateFormat;
    private RadioButton rb_fq, rb_fs;
    private TextView tv_show1, tv_show2;
    private LineChart lineChart;
    private RelativeLayout rl_fragment;
    // 区县的数据
    private List<MainNewBean.DataListBean> list;
    private List<MainNewBean.SumListBean> sumlist;
    // 区县的废气和废水
    private List<MainNewBean> all_list, FS_list;
    // 头部的排放汇总数据
    private List<MainNewTopBean> toplist;
    // 城市的超标情况
    private List<CityBean> cityBeanList;
    // 一个月的趋势图数据
    private List<LineChartBean> chartBeanList;
    /**
     * Every test in this class compares against 2 only, so 2 means the waste-gas views and any
     * other value behaves as water; changeButtonView_fs stores 1 here. It is sent as ptype to the
     * district and trend requests and copied into MyApplication.CHOOSE_TYPE.
     */
    private int pollution_type = 2;
    /**
     * Both range fields hold "yyyy-MM-dd" strings; they are sent as request parameters and
     * compared as plain strings by the refresh check, so endTime is "" only in the gap after a new
     * start date is picked.
     */
    private String endTime = "";
    private String startTime = "";
    /**
     * "1" shows the RecyclerView district list and the blue indicator, "2" the SmartTable
     * main_table1 and the red indicator; the gas and water switch buttons set it to "1" and "2"
     * along with the pollution type.
     */
    private String choosetype = "1";
    /**
     * Filled from the chosen start date plus one day in onCallback.
     */
    private int end_year;
    private int end_month;
    private int end_day;
    /**
     * Index of the checked bar-chart radio button, 0 to 7; setBarChart turns 0 into emission (plus
     * intensity for gas) and any n of 1 or more into getBarDataSet(n + 2). Buttons 1 to 3 are
     * shown only for gas and 4 to 7 only for water.
     */
    private int barChartType;
    private RadioButton barChartType0, barChartType1, barChartType2, barChartType3, barChartType4, barChartType5, barChartType6, barChartType7;
    /**
     * Uses the same 0 to 7 numbering as the bar buttons, and setPieChat2 reads the same bean field
     * per index as getBarDataSet does.
     */
    private int pieChartType;
    private RadioButton pieChartType0, pieChartType1, pieChartType2, pieChartType3, pieChartType4, pieChartType5, pieChartType6, pieChartType7;
    /**
     * One-shot flags set just before a pollution-type switch re-checks button 0, so the checked
     * event it causes updates the index without redrawing from data of the old type; initData
     * redraws once new data arrives. If button 0 was already checked, setChecked raises no event
     * and the flag is set to false anyway.
     */
    private boolean isChangeBarChartType;
    private boolean isChangePieChartType;
    /**
     * Bar-chart x labels, rebuilt on each setBarChart; the axis formatter reads this field when it
     * draws, not the list it saw when created.
     */
    private List<String> cityList;
    List<String> chartDataList;


    private RecyclerView recyclerCityLeft, recyclerCityRight;
    private LinearLayoutManager cityLayoutManager;
    private MainFeiqiLeftAdapter cityLeftAdapter;
    private MainFeiqiRightAdapter cityRightAdapter;
    private View view_blue, view_red;
    @Bind(R.id.ll_fq)
    LinearLayout llFq;
    @Bind(R.id.ll_fs)
    LinearLayout llFs;

    /**
     * Used when the system recreates the fragment; initView then takes the values from the
     * arguments.
     */
    public MainCityDetailFragment() {
    }

    /**
     * The Bundle keys here must match the keys initView reads back; a new setting needs both a put
     * here and a get there, or it is lost when the system recreates the fragment.
     */
    public MainCityDetailFragment (String regioncode, String regionname, int pollution_type, String startTime, String endTime, String choosetype) {
        this.regioncode = regioncode;
        this.regionname = regionname;
        this.pollution_type = pollution_type;
        this.startTime = startTime;
        this.endTime = endTime;
        this.choosetype = choosetype;
        Bundle args = new Bundle();
        args.putString("regioncode", regioncode);
        args.putString("regionname", regionname);
        args.putInt("pollution_type", pollution_type);
        args.putString("startTime", startTime);
        args.putString("endTime", endTime);
        args.putString("choosetype", choosetype);
        setArguments(args);
    }

    @Override
    public View initFragment(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout_* attributes are not resolved
        // against the container.
        return View.inflate(mActivity, R.layout.fragment_citydetail2, null);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        if (regioncode == null) {// 系统重建时从arguments取回
            regioncode = getArguments().getString("regioncode");
            regionname = getArguments().getString("regionname");
            pollution_type = getArguments().getInt("pollution_type");
            startTime = getArguments().getString("startTime");
            endTime = getArguments().getString("endTime");
            choosetype = getArguments().getString("choosetype");
        }
        // 柱状图单选按钮
        barChartType0 = view.findViewById(R.id.barChartType0);
        barChartType1 = view.findViewById(R.id.barChartType1);
        barChartType2 = view.findViewById(R.id.barChartType2);
        barChartType3 = view.findViewById(R.id.barChartType3);
        barChartType4 = view.findViewById(R.id.barChartType4);
        barChartType5 = view.findViewById(R.id.barChartType5);
        barChartType6 = view.findViewById(R.id.barChartType6);
        barChartType7 = view.findViewById(R.id.barChartType7);
        // Button 0 is checked before the listeners are attached, so no listener fires here and no
        // chart is drawn before data exists; barChartType keeps its default of 0 to match.
        barChartType0.setChecked(true);
        barChartType0.setOnCheckedChangeListener(new BarChartTypeChangedListener());
        barChartType1.setOnCheckedChangeListener(new BarChartTypeChangedListener());
        barChartType2.setOnCheckedChangeListener(new BarChartTypeChangedListener());
        barChartType3.setOnCheckedChangeListener(new BarChartTypeChangedListener());
        barChartType4.setOnCheckedChangeListener(new BarChartTypeChangedListener());
        barChartType5.setOnCheckedChangeListener(new BarChartTypeChangedListener());
        barChartType6.setOnCheckedChangeListener(new BarChartTypeChangedListener());
        barChartType7.setOnCheckedChangeListener(new BarChartTypeChangedListener());
        // 饼状图单选按钮
        pieChartType0 = view.findViewById(R.id.pieChartType0);
        pieChartType1 = view.findViewById(R.id.pieChartType1);
        pieChartType2 = view.findViewById(R.id.pieChartType2);
        pieChartType3 = view.findViewById(R.id.pieChartType3);
        pieChartType4 = view.findViewById(R.id.pieChartType4);
        pieChartType5 = view.findViewById(R.id.pieChartType5);
        pieChartType6 = view.findViewById(R.id.pieChartType6);
        pieChartType7 = view.findViewById(R.id.pieChartType7);
        // Same order as the bar buttons: checking before attaching listeners keeps pieChartType at
        // 0 without drawing an empty pie.
        pieChartType0.setChecked(true);
        pieChartType0.setOnCheckedChangeListener(new PieChartTypeChangedListener());
        pieChartType1.setOnCheckedChangeListener(new PieChartTypeChangedListener());
        pieChartType2.setOnCheckedChangeListener(new PieChartTypeChangedListener());
        pieChartType3.setOnCheckedChangeListener(new PieChartTypeChangedListener());
        pieChartType4.setOnCheckedChangeListener(new PieChartTypeChangedListener());
        pieChartType5.setOnCheckedChangeListener(new PieChartTypeChangedListener());
        pieChartType6.setOnCheckedChangeListener(new PieChartTypeChangedListener());
        pieChartType7.setOnCheckedChangeListener(new PieChartTypeChangedListener());

        // 区县的模块
        tv_mode1 = view.findViewById(R.id.tv_mode1);
        tv_mode2 = view.findViewById(R.id.tv_mode2);
        tv_mode3 = view.findViewById(R.id.tv_mode3);
        tv_mode4 = view.findViewById(R.id.tv_mode4);
        tv_mode1.setOnClickListener(this);
        tv_mode2.setOnClickListener(this);
        tv_mode3.setOnClickListener(this);
        tv_mode4.setOnClickListener(this);

        // 区县的废气废水数据相关
        tv_pro_title1 = view.findViewById(R.id.tv_pro_title1);
        main_table1 = view.findViewById(R.id.main_table1);
        tv_pro_title2 = view.findViewById(R.id.tv_pro_title2);
        mBarChart = view.findViewById(R.id.mBarChart);

        // Scaling the touch matrix by 3 horizontally starts the chart zoomed so about a third of
        // the x range fits the screen and the rest is reached by dragging; setScaleEnabled(false)
        // keeps the user from pinching it back.
        mBarChart.getViewPortHandler().getMatrixTouch().postScale(3f, 1f);
        mBarChart.setDrawGridBackground(false);
        mBarChart.setScaleEnabled(false);
        // A disabled Description object hides the corner text that the chart draws by default.
        Description description = new Description();
        description.setEnabled(false);
        mBarChart.setDescription(description);

        // Legend sits below the chart, centred and wrapped, so the two grouped data sets of the
        // gas view fit on narrow screens.
        Legend mLegend = mBarChart.getLegend();
        mLegend.setWordWrapEnabled(true);
        mLegend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        mLegend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        mLegend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        mLegend.setDrawInside(false);

        combinedChart = view.findViewById(R.id.combinedChart);
        combinedChart.getViewPortHandler().getMatrixTouch().postScale(2f, 1f);
        combinedChart.setDrawBarShadow(false);
        combinedChart.setPinchZoom(false);
        combinedChart.setDescription(null);
        combinedChart.setDrawOrder(new CombinedChart.DrawOrder[]{CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.LINE});
        combinedChart.setScaleEnabled(false);

        Legend mLegend2 = combinedChart.getLegend();
        mLegend2.setWordWrapEnabled(true);
        mLegend2.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        mLegend2.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        mLegend2.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        mLegend2.setDrawInside(false);
        tv_pro_title3 = view.findViewById(R.id.tv_pro_title3);
        main_table2 = view.findViewById(R.id.main_table2);
        tv_pro_title4 = view.findViewById(R.id.tv_pro_title4);
        tv_cahrt_title = view.findViewById(R.id.tv_cahrt_title);
        pie_chat2 = view.findViewById(R.id.pie_chat2);
        ll_top = view.findViewById(R.id.ll_top);

        // 方便刷新选择日期模块

        tv_start_time = view.findViewById(R.id.tv_start_time);
        tv_start_time.setOnClickListener(this);
        tv_end_time = view.findViewById(R.id.tv_end_time);
        tv_end_time.setOnClickListener(this);
        tv_refresh_time = view.findViewById(R.id.tv_refresh_time);
        tv_refresh_time.setOnClickListener(this);
        tv_pollution_air = view.findViewById(R.id.tv_pollution_air);
        tv_main_fqnums = view.findViewById(R.id.tv_main_fqnums);
        tv_pollution_water = view.findViewById(R.id.tv_pollution_water);
        tv_main_fsnums = view.findViewById(R.id.tv_main_fsnums);
        tv_pis1 = view.findViewById(R.id.tv_pis1);
        tv_pis2 = view.findViewById(R.id.tv_pis2);

        rb_fq = view.findViewById(R.id.rb_fq);
        rb_fs = view.findViewById(R.id.rb_fs);
        tv_show1 = view.findViewById(R.id.tv_show1);
        tv_show2 = view.findViewById(R.id.tv_show2);
        rl_fragment = view.findViewById(R.id.rl_fragment);
        lineChart = view.findViewById(R.id.city_chart);
        view_blue = view.findViewById(R.id.view_blue);
        view_red = view.findViewById(R.id.view_red);
        // A non-empty value other than "1" shows the red indicator, as "2" does; an empty value
        // becomes "1" here without showing either indicator.
        if (!TextUtils.isEmpty(choosetype)) {
            if (choosetype.equals("1")) {
                view_blue.setVisibility(View.VISIBLE);
            } else {
                view_red.setVisibility(View.VISIBLE);
            }
        } else {
            choosetype = "1";
        }
        //全市废水废气切换按钮列表的控件
        view.findViewById(R.id.rl_fq).setOnClickListener(this);
        view.findViewById(R.id.rl_fs).setOnClickListener(this);
        rb_fq.setOnClickListener(this);
        rb_fs.setOnClickListener(this);
        tv_pro_title1.setText("区县废气污染物排放情况");
        tv_pro_title2.setText("区县废气污染物排放情况对比");
        tv_pro_title3.setText("重点行业废气污染物排放情况");
        tv_pro_title4.setText("重点行业废气污染物排放情况对比");

        // Same pattern the refresh check relies on when it compares the range as strings.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // The default range is the single day before today, used for both the start and end labels
        // and fields when nothing was passed in.
        Date date = AtyUtils.getDateBefore(new Date(), 1);
        String currentTime = dateFormat.format(date);
        if (startTime == null || startTime.equals("")) {
            startTime = currentTime;
            tv_start_time.setText(currentTime);
        } else {
            tv_start_time.setText(startTime);
        }
        if (endTime == null || endTime.equals("")) {
            endTime = currentTime;
            tv_end_time.setText(currentTime);
        } else {
            tv_end_time.setText(endTime);
        }
        // Both helpers overwrite pollution_type with 2 or 1, so any other value passed in is
        // normalised to 1 before the first request is built.
        if (pollution_type == 2) {
            changeButtonView_fq();
        } else {
            changeButtonView_fs();
        }

        //设置recyclerview数据列表
        fqTable = view.findViewById(R.id.fq_table);
        scrollView = view.findViewById(R.id.scrollView);
        hsvHeader1 = view.findViewById(R.id.hsv_header1);
        hsvContent = view.findViewById(R.id.hsv_content);
        fqHeader = view.findViewById(R.id.main_fq_header);
        recyclerCityLeft = view.findViewById(R.id.recycler_left);
        recyclerCityRight = view.findViewById(R.id.recycler_right);

        // The adapters start empty and get rows from setAreaData once the district reply arrives.
        cityLayoutManager = new LinearLayoutManager(getActivity());
        cityLeftAdapter = new MainFeiqiLeftAdapter(null);
        recyclerCityLeft.setLayoutManager(cityLayoutManager);
        recyclerCityLeft.setAdapter(cityLeftAdapter);

        cityRightAdapter = new MainFeiqiRightAdapter(null);
        recyclerCityRight.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerCityRight.setAdapter(cityRightAdapter);
        // Opens a district's detail with the dates taken from the labels rather than the fields;
        // REGIONCODE + "" turns the code into a string extra whatever its type.
        cityRightAdapter.setOnItemClickListener((adapter, view1, position) -> {
            MainNewBean.DataListBean item = (MainNewBean.DataListBean) adapter.getData().get(position);
            if (position != 0) {
                startActivity(new Intent(mActivity, MainModeDataActivity.class)
                        .putExtra("cityname", item.REGIONNAME).putExtra("ptype", pollution_type)
                        .putExtra("startTime", AtyUtils.getText(tv_start_time)).putExtra("endTime", AtyUtils.getText(tv_end_time))
                        .putExtra("citycode", item.REGIONCODE + "")
                        .putExtra("type", "排放量"));
            }

        });
        // Returning true consumes every touch, so the header never scrolls by itself and moves
        // only through the content listener below.
        hsvHeader1.setOnTouchListener((v, event) -> true); // 屏蔽表头的触摸滚动
        // View.setOnScrollChangeListener exists only from API 23, so on older devices the header
        // stays still while the content scrolls sideways.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            hsvContent.setOnScrollChangeListener(new View.OnScrollChangeListener() { // 同步横向滚动  API23 及以上
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    hsvHeader1.setScrollX(scrollX);// 同步横向滚动
                }
            });
            scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    recyclerCityLeft.measure(w, h);
                    int height = recyclerCityLeft.getMeasuredHeight();
                    int width = recyclerCityLeft.getMeasuredWidth();
                }
            });
        }


    }

    private ScrollView scrollView;
    private HorizontalScrollView hsvHeader1, hsvContent;
    private View fqHeader, fqTable;

    /**
     * Sends two independent requests with the same range and region; their replies may arrive in
     * either order.
     */
    private void initTopViewData() {
        // 获取头部的排放汇总数据
        Map<String, String> params = new HashMap<>();
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        params.put("regioncode", regioncode);
        ZmStringRequest zmStringRequest = new ZmStringRequest("http://wry.example:8118/wrywry/app/WryIndex2/pfqkAllByCounties", params, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // A reply that fails filterJson leaves the header labels as they were.
                if (ParserUtils.filterJson(response)) {
                    // Both branches end by assigning a freshly parsed list, so the old list's
                    // contents are not reused.
                    if (toplist != null) {
                        toplist.clear();
                        toplist = ParserUtils.parseJsonObect(response, MainNewTopBean.class);
                    } else {
                        toplist = ParserUtils.parseJsonObect(response, MainNewTopBean.class);
                    }
                    setTopData(toplist);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
            }
        });
        ZmVolley.request(zmStringRequest);


        // 城市的超标情况
        cityBeanList = new ArrayList<CityBean>();

        Map<String, String> params7 = new HashMap<>();
        params7.put("startTime", startTime);
        params7.put("endTime", endTime);
        params7.put("regioncode", regioncode);
        ZmStringRequest stringRequest5 = new ZmStringRequest("http://wry.example:8118/wrywry/app/WryIndex2/cbCount", params7, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The breakdown request is started from this reply and from the error listener,
                // before any parsing, so it always waits for this request to end and runs once per
                // call of initTopViewData.
                getQxSecondData();
                if (ParserUtils.filterJson(response)) {
                    cityBeanList = ParserUtils.parseJsonObect(response,
                            CityBean.class);
                    if (cityBeanList != null && cityBeanList.size() > 0) {
                        // getResources needs an attached fragment, so a reply arriving after the
                        // fragment is detached stops here.
                        if (getActivity() == null)
                            return;
                        // Only element 0 is read; the gas line shows companies and hours over
                        // limit, the water line companies and days, each count in the colorUpRed
                        // colour. Both lines are filled, and changeButtonView decides which one is
                        // visible.
                        tv_pis1.setText(SpannableStringUtils.getBuilder("废气超标企业")
                                .append("" + cityBeanList.get(0).FQOVERPSCNT)
                                .setForegroundColor(getResources().getColor(R.color.colorUpRed)).append("家,累计超标时长")
                                .append("" + cityBeanList.get(0).FQOVERHOURS)
                                .setForegroundColor(getResources().getColor(R.color.colorUpRed)).append("小时")
                                .create());
                        tv_pis2.setText(SpannableStringUtils.getBuilder("废水超标企业")
                                .append("" + cityBeanList.get(0).FSOVERPSCNT)
                                .setForegroundColor(getResources().getColor(R.color.colorUpRed)).append("家,累计超标时长")
                                .append("" + cityBeanList.get(0).FSOVERDAYS)
                                .setForegroundColor(getResources().getColor(R.color.colorUpRed)).append("日")
                                .create());
                    } else {
                        tv_pis1.setVisibility(View.GONE);
                        tv_pis2.setVisibility(View.GONE);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                getQxSecondData();
                tv_pis1.setVisibility(View.GONE);
                tv_pis2.setVisibility(View.GONE);
            }
        });
        ZmVolley.request(stringRequest5);
    }

    /**
     * Reads only element 0 and leaves the labels untouched on null or empty. Example: FQPFL 12.5
     * gives "污染物排放总量:12.5吨", and FQPSCNT 40 with FQOUTCNT 65 gives "40家企业/65个排口".
     */
    private void setTopData(List<MainNewTopBean> toplist) {
        if (toplist != null && toplist.size() > 0) {
            tv_pollution_air.setText(SpannableStringUtils.getBuilder("污染物排放总量:")
                    .append(toplist.get(0).FQPFL + "").append("吨").create());
            tv_main_fqnums.setText(SpannableStringUtils.getBuilder(toplist.get(0).FQPSCNT + "")
                    .append("家企业/").append(toplist.get(0).FQOUTCNT + "").append("个排口").create());
            tv_main_fsnums.setText(SpannableStringUtils.getBuilder(toplist.get(0).FSPSCNT + "")
                    .append("家企业/").append(toplist.get(0).FSOUTCNT + "").append("个排口").create());
            tv_pollution_water.setText(SpannableStringUtils.getBuilder("污染物排放总量:")
                    .append(toplist.get(0).FSPFL + "").append("吨").create());
        }
    }

    @Override
    public void initData() {
        // The three requests start one after another without waiting; only getQxData shows the
        // loading dialog, and the breakdown request follows from initTopViewData's exceedance
        // reply.
        initTopViewData();

        // 区县的废水废气数据相关
        getQxData();

        setNearDayLineChart();
    }

    // 区县的行业/流域数据
    private void getQxSecondData() {
        // Both breakdown views are hidden up front so content of the previous type or range does
        // not show while loading, on error or on an empty reply.
        main_table2.setVisibility(View.GONE);
        pie_chat2.setVisibility(View.GONE);
        String requestUrl = "";
        // Gas asks for the per-industry breakdown and any other type the per-river one, matching
        // the HYNAME and VALLEYNAME labels used for the pie slices and the table's first column.
        if (pollution_type == 2) {
            requestUrl = "http://wry.example:8118/wrywry/app/WryIndex2/pfqkFQByCountiesTrade";
        } else {
            requestUrl = "http://wry.example:8118/wrywry/app/WryIndex2/pfqkFSByCountiesValley";
        }
        Map<String, String> params1 = new HashMap<String, String>();
        params1.put("startTime", startTime);
        params1.put("endTime", endTime);
        params1.put("regioncode", regioncode);
        Log.e("rrrr", "getQxSecondData:param" + new Gson().toJson(params1));
        ZmStringRequest zm2 = new ZmStringRequest(requestUrl, params1, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                AtyUtils.i("区县行业/流域", response);

                // Reset to an empty list first, so a rejected reply leaves nothing for setPieChat2
                // to draw from a later radio click.
                FS_list = new ArrayList<MainNewBean>();
                if (ParserUtils.filterJson(response)) {
                    if (getActivity() == null)
                        return;
                    FS_list = ParserUtils.parseJsonObect(response,
                            MainNewBean.class);
                    // Only FS_list element 0 is read. An empty FS_list or dataList hides the pie
                    // chart and skips the table, so the table stays hidden from the reset at the
                    // top of this method.
                    if (!FS_list.isEmpty() && FS_list.get(0).dataList != null && FS_list.get(0).dataList.size() > 0) {
                        pie_chat2.setVisibility(View.VISIBLE);
                        setPieChat2();

                        // Builds the display strings for the two count columns, e.g. PSCNT 8 and
                        // OUTCNT 14 give CNT "8/14"; the pie drawn just before reads only numeric
                        // fields.
                        for (int i = 0; i < FS_list.get(0).dataList.size(); i++) {
                            FS_list.get(0).dataList.get(i).CNT = FS_list.get(0).dataList.get(i).PSCNT + "/" + FS_list.get(0).dataList.get(i).OUTCNT;
                            FS_list.get(0).dataList.get(i).LWCNT = FS_list.get(0).dataList.get(i).LWPSCNT + "/" + FS_list.get(0).dataList.get(i).LWOUTCNT;
                        }
                        setWorkTypeTable(FS_list.get(0).dataList);
                    } else {
                        pie_chat2.setVisibility(View.GONE);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
            }
        });
        ZmVolley.request(zm2);
    }

    /**
     * The guard is what a pie radio click hits before any breakdown data has arrived.
     */
    private void setPieChat2() {
        if (FS_list == null || FS_list.isEmpty() || FS_list.get(0) == null || FS_list.get(0).dataList == null || FS_list.get(0).dataList.size() <= 0) {
            return;
        }
        List<PieEntry> mPieEntries = new ArrayList<PieEntry>();
        List<Integer> mColors = new ArrayList<>();
        for (int i = 0; i < FS_list.get(0).dataList.size(); i++) {
            MainNewBean.DataListBean beanObj_fs = FS_list.get(0).dataList.get(i);
            float perc = 0;
            // Index to field mapping: 0 PFL, 1 PFL2, 2 PFL3, 3 PFL1 for gas; 4 PFL1, 5 PFL2, 6
            // PFL4, 7 PFL3 for water; this is the same order as getBarDataSet types 3 to 9. An
            // unknown index leaves every slice at 0.
            switch (pieChartType) {
                case 0:
                    perc = (float) beanObj_fs.PFL;
                    break;
                case 1:
                    perc = (float) beanObj_fs.PFL2;
                    break;
                case 2:
                    perc = (float) beanObj_fs.PFL3;
                    break;
                case 3:
                    perc = (float) beanObj_fs.PFL1;
                    break;
                case 4:
                    perc = (float) beanObj_fs.PFL1;
                    break;
                case 5:
                    perc = (float) beanObj_fs.PFL2;
                    break;
                case 6:
                    perc = (float) beanObj_fs.PFL4;
                    break;
                case 7:
                    perc = (float) beanObj_fs.PFL3;
                    break;
                default:
                    break;
            }
            // Slice labels follow the same gas and water split as the request endpoint.
            mPieEntries.add(new PieEntry(perc, pollution_type == 2 ? beanObj_fs.HYNAME : beanObj_fs.VALLEYNAME));
            // Colours are drawn again on every call, so slices change colour whenever the pie is
            // redrawn.
            int colorIndex = Color.parseColor(API.getRandColor());
            mColors.add(colorIndex);
        }
        PieChartManagger mPieChartManagger = new PieChartManagger(pie_chat2);
        mPieChartManagger.showSolidPieChart(mPieEntries, mColors);
        pie_chat2.invalidate();
    }

    /**
     * Each Column binds to a DataListBean field by its name string, so a renamed bean field must
     * be renamed here too. The first column is grouped under an industry or river header and fixed
     * so it stays visible while the table scrolls sideways.
     */
    private void setWorkTypeTable(List<MainNewBean.DataListBean> list) {
        main_table2.setVisibility(View.VISIBLE);
        setTableStyle(main_table2, list.size());
        Column ZB = new Column<>("占全市比(%)", "ZB");
        Column PFQDColumn = new Column<>("占全市比(%)", "PFQD");
        Column PFL1Column = new Column<>("COD(吨)", "PFL1");
        Column PFL2Column = new Column<>("氨氮(吨)", "PFL2");
        Column VALLEYNAMEColumn = new Column<>("名称", "VALLEYNAME");
        Column groupColumn1 = new Column<>("河流", VALLEYNAMEColumn);
        groupColumn1.setFixed(true);
        Column HYNAMENameColumn = new Column<>("名称", "HYNAME");
        Column groupHYNAMEColumn = new Column<>("行业", HYNAMENameColumn);
        groupHYNAMEColumn.setFixed(true);
        Column IWORKERLWNUMSColumn = new Column<>("联网企业/排口数", "LWCNT");
        Column CO1Column = new Column<>("生产企业/排口数", "CNT");
        Column PFLColumn = new Column<>("排放总量(吨)", "PFL");
        Column PFQDColumn1 = new Column<>("(毫克/平方米)", "PFQD");
        Column PFQDGroupColumn = new Column<>("排放强度", PFQDColumn1);
        Column PFL2Column2 = new Column<>("SO₂(吨)", "PFL2");
        Column NO = new Column<>("NOx(吨)", "PFL3");
        Column YC = new Column<>("烟尘(吨)", "PFL1");
        Column ZL = new Column<>("总磷(吨)", "PFL4");
        Column DAN = new Column<>("总氮(吨)", "PFL3");
        // Both layouts are built and only the one for the current pollution type is shown. Gas:
        // industry, networked and production counts, total, share of city, SO₂, NOx, smoke dust.
        // Water: river, the same counts, total, share, COD, ammonia nitrogen, total phosphorus,
        // total nitrogen.
        TableData<MainNewBean.DataListBean> tableData1 = new TableData<MainNewBean.DataListBean>("", list, groupHYNAMEColumn, IWORKERLWNUMSColumn, CO1Column, PFLColumn, ZB, PFL2Column2, NO, YC);
        TableData<MainNewBean.DataListBean> tableData2 = new TableData<MainNewBean.DataListBean>("", list, groupColumn1, IWORKERLWNUMSColumn, CO1Column, PFLColumn, ZB, PFL1Column, PFL2Column, ZL, DAN);
        if (pollution_type == 2) {
            setClickWorkTypeData(tableData1);
            main_table2.setTableData(tableData1);
        } else {
            setClickWorkTypeData(tableData2);
            main_table2.setTableData(tableData2);
        }
    }

    /**
     * Only gas rows open the industry detail, with HYNAME and this fragment's regioncode; water
     * rows do nothing. Position 0 is not skipped here because the breakdown list has no inserted
     * total row.
     */
    private void setClickWorkTypeData(TableData<MainNewBean.DataListBean> tableData) {
        tableData.setOnRowClickListener(new TableData.OnRowClickListener<MainNewBean.DataListBean>() {
            @Override
            @SuppressLint("WrongConstant")
            public void onClick(Column column, MainNewBean.DataListBean item, int col, int position) {

                if (pollution_type == 2) {
                    startActivity(new Intent(mActivity, MainModeDataActivity.class).putExtra("ptype", pollution_type)
                            .putExtra("type", "行业企业排放量").putExtra("startTime", AtyUtils.getText(tv_start_time))
                            .putExtra("endTime", AtyUtils.getText(tv_end_time)).putExtra("hyName", item.HYNAME)
                            .putExtra("citycode", regioncode).putExtra("cityname", ""));
                }
            }
        });
    }

    private void getQxData() { // 区县的废气废水数据

        // Both views are hidden until a reply shows one of them, so an error leaves neither
        // visible.
        main_table1.setVisibility(View.GONE);
        mBarChart.setVisibility(View.GONE);

        // The loading dialog is dismissed at the end of the success listener on every path,
        // including a reply that fails filterJson, and by the error listener.
        showLoading("加载数据中");
        Map<String, String> params2 = new HashMap<String, String>();
        params2.put("ptype", pollution_type + "");
        params2.put("startTime", startTime);
        params2.put("endTime", endTime);
        params2.put("regioncode", regioncode);
        ZmStringRequest zm3 = new ZmStringRequest("http://wry.example:8118/wrywry/app/WryIndex2/pfqkByCounties",
                params2, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                AtyUtils.i("区县JSON数据", response);
                // Reset before parsing so a rejected reply does not leave the previous range's
                // rows in place.
                list = new ArrayList<MainNewBean.DataListBean>();
                sumlist = new ArrayList<>();
                all_list = new ArrayList<MainNewBean>();
                if (ParserUtils.filterJson(response)) {
                    if (getActivity() == null) return;
                    all_list = ParserUtils.parseJsonObect(response,
                            MainNewBean.class);

                    // Only element 0 of the parsed list is read: its dataList holds one row per
                    // district and sumList element 0 holds the city total.
                    list = all_list.isEmpty() ? null : all_list.get(0).dataList;
                    sumlist = all_list.isEmpty() ? null : all_list.get(0).sumList;
                    // 区县模式数据改变
                    if (choosetype.equals("1")) {
                        fqHeader.setVisibility(View.VISIBLE);
                        main_table1.setVisibility(View.GONE);
                        fqTable.setVisibility(View.VISIBLE);
                    } else if (choosetype.equals("2")) {
                        fqHeader.setVisibility(View.GONE);
                        main_table1.setVisibility(View.VISIBLE);
                        fqTable.setVisibility(View.GONE);
                    }
                    // The city-wide total is copied into a DataListBean and inserted at index 0.
                    // That is why both click handlers ignore position 0.
                    MainNewBean.DataListBean listBean = new MainNewBean.DataListBean();
                    // setBarChart is called after the total row is inserted and skips index 0, so
                    // every drawing of the chart shows the district rows only and a district's bar
                    // index equals its position in the server list.
                    if (sumlist != null && sumlist.size() > 0) {
                        // The total row takes its REGIONNAME and REGIONCODE from the sum's
                        // OREGIONNAME and OREGIONCODE, so that name labels it in the tables and
                        // lists.
                        listBean.FLOORAREA = sumlist.get(0).FLOORAREA;
                        listBean.PFL = sumlist.get(0).PFL;
                        listBean.LWPSCNT = sumlist.get(0).LWPSCNT;
                        listBean.LWOUTCNT = sumlist.get(0).LWOUTCNT;
                        listBean.PSCNT = sumlist.get(0).PSCNT;
                        listBean.OUTCNT = sumlist.get(0).OUTCNT;
                        listBean.PFL3 = sumlist.get(0).PFL3;
                        listBean.PFL2 = sumlist.get(0).PFL2;
                        listBean.PFL1 = sumlist.get(0).PFL1;
                        listBean.PFL4 = sumlist.get(0).PFL4;
                        listBean.REGIONNAME = sumlist.get(0).OREGIONNAME;
                        listBean.REGIONCODE = sumlist.get(0).OREGIONCODE;
                        listBean.OREGIONNAME = sumlist.get(0).OREGIONNAME;
                        listBean.OREGIONCODE = sumlist.get(0).OREGIONCODE;
                        listBean.PFQD = sumlist.get(0).PFQD;
                        list.add(0, listBean);
                        // The bar chart is drawn before the count strings are built, which is fine
                        // because it reads only numeric fields.
                        setBarChart();
                    }
                    if (list != null && list.size() > 0) {
                        // Runs over every row including the total at index 0. Example: PSCNT 120
                        // and OUTCNT 300 give CNT "120/300"; OREGIONNAME is overwritten with
                        // REGIONNAME on each row.
                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).CNT = list.get(i).PSCNT + "/" + list.get(i).OUTCNT;
                            list.get(i).LWCNT = list.get(i).LWPSCNT + "/" + list.get(i).LWOUTCNT;
                            list.get(i).OREGIONNAME = list.get(i).REGIONNAME;
                        }

                        // The lists and main_table1 receive the same list object, so any later
                        // change to a row bean shows in both.
                        setAreaData(list);
                        // 区县的废气废水相关
                        setTableData(list);
                        dismissLoading();
                    }

                }
                dismissLoading();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                dismissLoading();
            }
        });
        ZmVolley.request(zm3);
    }

    /**
     * Only the gas view fills the RecyclerViews; for water they keep whatever rows they held.
     */
    private void setAreaData(List<MainNewBean.DataListBean> list) {
        if (pollution_type == 2) {
            cityLeftAdapter.setNewData(list);
            cityRightAdapter.setNewData(list);
        }
    }

    /**
     * x-axis labels for the trend chart; setNearDayLineChart replaces the list before each request
     * so refreshes do not pile old labels onto new ones.
     */
    private List<String> timelist;

    /**
     * The chart stays hidden until a non-empty reply arrives; an error or empty reply leaves it
     * hidden.
     */
    private void setNearDayLineChart() {
        lineChart.setVisibility(View.GONE);
        chartBeanList = new ArrayList<LineChartBean>();
        timelist = new ArrayList<>();
        Map<String, String> params4 = new HashMap<String, String>();
        params4.put("startTime", startTime);
        params4.put("endTime", endTime);
        params4.put("regioncode", regioncode);
        params4.put("ptype", pollution_type + "");
        ZmStringRequest stringRequest4 = new ZmStringRequest("http://wry.example:8118/wrywry/app/WryIndex2/pfqkByCountiesMonth", params4, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (ParserUtils.filterJson(response)) {
                    AtyUtils.i("近30天折线图JSON", response);
                    chartBeanList = ParserUtils.parseJsonObect(response, LineChartBean.class);
                    if (chartBeanList != null && chartBeanList.size() > 0) {
                        if (getActivity() == null) return;
                        setLineChartData(chartBeanList);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
            }
        });
        ZmVolley.request(stringRequest4);
    }

    /**
     * Per-series entry lists rebuilt on each draw; only the four gas lists or the five water lists
     * get entries.
     */
    private ArrayList<Entry> pfzl_list, so2_list, danyang_list, yanchen_list, cod_list, andan_list, zonglin_list, zongdan_list;

    private void setLineChartData(List<LineChartBean> chartBeanList) {
        if (getActivity() == null) return;
        lineChart.setVisibility(View.VISIBLE);
        if (chartBeanList == null || chartBeanList.size() == 0) return;
        pfzl_list = new ArrayList<>();
        so2_list = new ArrayList<>();
        danyang_list = new ArrayList<>();
        yanchen_list = new ArrayList<>();
        // 废水
        cod_list = new ArrayList<>();
        andan_list = new ArrayList<>();
        zonglin_list = new ArrayList<>();
        zongdan_list = new ArrayList<>();
        lineChart.setDescription(null);
        // 允许双指缩放
        lineChart.setPinchZoom(true);
        // 获取时间的数组
        for (int i = 0; i < chartBeanList.size(); i++) {
            timelist.add(chartBeanList.get(i).MONITORTIME);
        }
        XAxis mxAxis = lineChart.getXAxis();
        mxAxis.setTextSize(11);
        mxAxis.setDrawGridLines(false);
        mxAxis.setDrawAxisLine(false);
        mxAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        mxAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The modulo wraps x values past the end. Example: with 30 points, 31 gives index
                // 1. With an empty list, float % 0 is NaN, the cast gives 0, get throws and the
                // label is "".
                try {
                    return timelist.get((int) (value % timelist.size()));
                } catch (Exception e) {
                    return "";
                }
            }
        });

        YAxis mAxisLeft = lineChart.getAxisLeft();
        // All series use the left axis starting at zero; the right axis is disabled so it draws no
        // second scale.
        mAxisLeft.setAxisMinimum(0f);
        mAxisLeft.setDrawGridLines(true);

        YAxis rightAxis = lineChart.getAxisRight();
        rightAxis.setEnabled(false);

        // Gas series: PFL total, PFL2 SO₂, PFL3 NOx, PFL1 smoke dust. Water series: PFL total,
        // PFL1 COD, PFL2 ammonia nitrogen, PFL4 total phosphorus, PFL3 total nitrogen, matching
        // the table columns.
        if (pollution_type == 2) {
            for (int i = 0; i < chartBeanList.size(); i++) {
                pfzl_list.add(new Entry((float) i, (float) chartBeanList.get(i).PFL));
                so2_list.add(new Entry((float) i, (float) chartBeanList.get(i).PFL2));
                danyang_list.add(new Entry((float) i, (float) chartBeanList.get(i).PFL3));
                yanchen_list.add(new Entry((float) i, (float) chartBeanList.get(i).PFL1));
            }

        } else {
            for (int i = 0; i < chartBeanList.size(); i++) {
                pfzl_list.add(new Entry((float) i, (float) chartBeanList.get(i).PFL));
                cod_list.add(new Entry((float) i, (float) chartBeanList.get(i).PFL1));
                andan_list.add(new Entry((float) i, (float) chartBeanList.get(i).PFL2));
                zonglin_list.add(new Entry((float) i, (float) chartBeanList.get(i).PFL4));
                zongdan_list.add(new Entry((float) i, (float) chartBeanList.get(i).PFL3));
            }
        }

        if (pollution_type == 2) {
            LineDataSet set1 = new LineDataSet(pfzl_list, "排放总量");
            set1.setAxisDependency(YAxis.AxisDependency.LEFT);
            set1.setValues(pfzl_list);
            set1.setColor(getResources().getColor(R.color.colorTheme));
            set1.setCircleColor(getResources().getColor(R.color.colorTheme));

            LineDataSet set2 = new LineDataSet(so2_list, "SO₂");
            set2.setAxisDependency(YAxis.AxisDependency.LEFT);
            set2.setValues(so2_list);
            set2.setColor(getResources().getColor(R.color.color_green_default));
            set2.setCircleColor(getResources().getColor(R.color.color_green_default));
            LineDataSet set3 = new LineDataSet(danyang_list, "NOx");
            set3.setAxisDependency(YAxis.AxisDependency.LEFT);
            set3.setValues(danyang_list);
            set3.setColor(getResources().getColor(R.color.colorUpRed));
            set3.setCircleColor(getResources().getColor(R.color.colorUpRed));
            LineDataSet set4 = new LineDataSet(yanchen_list, "烟尘");
            set4.setAxisDependency(YAxis.AxisDependency.LEFT);
            set4.setValues(yanchen_list);
            set4.setColor(getResources().getColor(R.color.Lightcyan));
            set4.setCircleColor(getResources().getColor(R.color.Lightcyan));

            // Point values are hidden; with one point per day the numbers would overlap.
            LineData data = new LineData(set1, set2, set3, set4);
            data.setDrawValues(false);
            lineChart.setData(data);
            lineChart.invalidate();
        } else {
            LineDataSet set1 = new LineDataSet(pfzl_list, "排放总量");
            set1.setAxisDependency(YAxis.AxisDependency.LEFT);
            set1.setColor(getResources().getColor(R.color.colorTheme));
            set1.setCircleColor(getResources().getColor(R.color.colorTheme));
            set1.setValues(pfzl_list);

            LineDataSet set2 = new LineDataSet(cod_list, "COD");
            set2.setAxisDependency(YAxis.AxisDependency.LEFT);
            set2.setColor(getResources().getColor(R.color.Lightcyan));
            set2.setCircleColor(getResources().getColor(R.color.Lightcyan));
            set2.setValues(cod_list);

            LineDataSet set3 = new LineDataSet(andan_list, "氨氮");
            set3.setAxisDependency(YAxis.AxisDependency.LEFT);
            set3.setColor(getResources().getColor(R.color.colorUpRed));
            set3.setCircleColor(getResources().getColor(R.color.colorUpRed));
            set3.setValues(andan_list);

            LineDataSet set4 = new LineDataSet(zonglin_list, "总磷");
            set4.setAxisDependency(YAxis.AxisDependency.LEFT);
            set4.setColor(getResources().getColor(R.color.purple));
            set4.setCircleColor(getResources().getColor(R.color.purple));
            set4.setValues(zonglin_list);

            LineDataSet set5 = new LineDataSet(zongdan_list, "总氮");
            set5.setAxisDependency(YAxis.AxisDependency.LEFT);
            set5.setColor(getResources().getColor(R.color.pink));
            set5.setCircleColor(getResources().getColor(R.color.pink));
            set5.setValues(zongdan_list);

            LineData data = new LineData(set1, set2, set3, set4, set5);
            data.setDrawValues(false);

            lineChart.setData(data);
            lineChart.invalidate();
        }
    }

    /**
     * Row 0 is the city total inserted by getQxData; the REGIONNAME column is fixed so names stay
     * visible while the table scrolls sideways. Only the gas layout has the intensity column,
     * grouped under the 排放强度 header.
     */
    private void setTableData(List<MainNewBean.DataListBean> list) {
        setTableStyle(main_table1, list.size());
        Column PFQDColumn = new Column<>("占全市比(%)", "PFQD");
        Column PFL1Column = new Column<>("COD(吨)", "PFL1");
        Column PFL2Column = new Column<>("氨氮(吨)", "PFL2");
        Column REGIONNAMEColumn = new Column<>("城市", "REGIONNAME");
        REGIONNAMEColumn.setFixed(true);
        Column IWORKERLWNUMSColumn = new Column<>("联网企业/排口数", "LWCNT");
        Column CO1Column = new Column<>("生产企业/排口数", "CNT");
        Column PFLColumn = new Column<>("排放总量(吨)", "PFL");
        Column PFQDColumn1 = new Column<>("(毫克/平方米)", "PFQD");
        Column PFQDGroupColumn = new Column<>("排放强度", PFQDColumn1);
        Column PFL2Column2 = new Column<>("SO₂(吨)", "PFL2");
        Column NO = new Column<>("NOx(吨)", "PFL3");
        Column YC = new Column<>("烟尘(吨)", "PFL1");
        Column ZL = new Column<>("总磷(吨)", "PFL4");
        Column DAN = new Column<>("总氮(吨)", "PFL3");
        TableData<MainNewBean.DataListBean> tableData1 = new TableData<MainNewBean.DataListBean>("", list, REGIONNAMEColumn, IWORKERLWNUMSColumn, CO1Column, PFLColumn, PFQDGroupColumn, PFL2Column2, NO, YC);
        TableData<MainNewBean.DataListBean> tableData2 = new TableData<MainNewBean.DataListBean>("", list, REGIONNAMEColumn, IWORKERLWNUMSColumn, CO1Column, PFLColumn, PFL1Column, PFL2Column, ZL, DAN);
        if (pollution_type == 2) {
            // The row listener is attached before the data is handed to the table.
            setClickData(tableData1);
            main_table1.setTableData(tableData1);
        } else {
            setClickData(tableData2);
            main_table1.setTableData(tableData2);
        }
    }

    /**
     * Hides the row and column number strips and the title, and draws horizontal grid lines only.
     * If the fragment is detached, only the first line of settings is applied.
     */
    private void setTableStyle(SmartTable table, int size) {
        table.getConfig().setShowXSequence(false).setShowYSequence(false).setShowTableTitle(false);
        if (getActivity() == null) return;
        LineStyle lineStyle = new LineStyle();
        // A transparent line style hides the grid around the column titles.
        lineStyle.setColor(ContextCompat.getColor(getActivity(), android.R.color.transparent));

        // 设置表格的样式
        table.getConfig().setTableGridFormat(new BaseAbstractGridFormat() {
            @Override
            protected boolean isShowHorizontalLine(int row, int rowCount, CellInfo cellInfo) {
                return true;
            }

            @Override
            protected boolean isShowVerticalLine(int col, int colCount, CellInfo cellInfo) {
                return false;
            }
        }).setColumnTitleGridStyle(lineStyle).setShowXSequence(false).setFixedYSequence(true)
                .setVerticalPadding(36).setHorizontalPadding(24);
        int titleWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
    }

    /**
     * Sends the row's REGIONNAME and REGIONCODE with the dates from the labels and the "排放量" type
     * string.
     */
    private void setClickData(TableData<MainNewBean.DataListBean> tableData) {
        tableData.setOnRowClickListener(new TableData.OnRowClickListener<MainNewBean.DataListBean>() {
            @Override
            public void onClick(Column column, MainNewBean.DataListBean item, int col, int position) {
                if (position == 0) {
                    return;
                } else {
                    startActivity(new Intent(mActivity, MainModeDataActivity.class).putExtra("cityname", item.REGIONNAME)
                            .putExtra("ptype", pollution_type).putExtra("startTime", AtyUtils.getText(tv_start_time))
                            .putExtra("endTime", AtyUtils.getText(tv_end_time)).putExtra("citycode", item.REGIONCODE + "")
                            .putExtra("type", "排放量"));
                }
            }
        });
    }

    /**
     * Returns the field as last set, including dates picked in a dialog before refresh is pressed.
     */
    public String getStartTime() {
        return startTime;
    }

    /**
     * Is "" right after a new start date is picked, until an end date is chosen.
     */
    public String getEndTime() {
        return endTime;
    }

    @Override
    public void onClick(View v) {
        // The four mode buttons open the same detail screen for this fragment's region and differ
        // only in the type string; the dates come from the labels.
        switch (v.getId()) {
            case R.id.tv_mode1:
                startActivity(new Intent(mActivity, MainModeDataActivity.class).putExtra("cityname", regionname)
                        .putExtra("citycode", regioncode).putExtra("type", "最新数据")
                        .putExtra("startTime", AtyUtils.getText(tv_start_time)).putExtra("ptype", pollution_type)
                        .putExtra("endTime", AtyUtils.getText(tv_end_time)));
                break;
            case R.id.tv_mode2:
                startActivity(new Intent(mActivity, MainModeDataActivity.class).putExtra("cityname", regionname)
                        .putExtra("citycode", regioncode).putExtra("type", "污染物排放量前十")
                        .putExtra("startTime", AtyUtils.getText(tv_start_time)).putExtra("ptype", pollution_type)
                        .putExtra("endTime", AtyUtils.getText(tv_end_time)));
                break;
            case R.id.tv_mode3:
                startActivity(new Intent(mActivity, MainModeDataActivity.class).putExtra("cityname", regionname)
                        .putExtra("citycode", regioncode).putExtra("type", "企业停运信息")
                        .putExtra("startTime", AtyUtils.getText(tv_start_time)).putExtra("ptype", pollution_type)
                        .putExtra("endTime", AtyUtils.getText(tv_end_time)));
                break;
            case R.id.tv_mode4:
                startActivity(new Intent(mActivity, MainModeDataActivity.class).putExtra("cityname", regionname)
                        .putExtra("citycode", regioncode).putExtra("type", "超标情况")
                        .putExtra("startTime", AtyUtils.getText(tv_start_time)).putExtra("ptype", pollution_type)
                        .putExtra("endTime", AtyUtils.getText(tv_end_time)));
                break;
            case R.id.tv_start_time:
                // Each dialog is created once and reused; onCallback treats type 1 as the start
                // date and 2 as the end date, the same numbers passed to showDateWheelDialog here.
                if (dialogDate1 == null) {
                    dialogDate1 = new ChooseDateDialog(mActivity, this);
                }
                dialogDate1.showDateWheelDialog(1, "选择开始时间");
                break;
            case R.id.tv_end_time:
                // An end date cannot be picked before a start date.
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
                } else if (AtyUtils.isTextEmpty(tv_end_time)) {
                    AtyUtils.showShort(mActivity, "请先选择结束时间", false);
                    return;
                } else if (endTime.compareTo(startTime) < 0) {
                    AtyUtils.showShort(mActivity, "请检查日期范围！", false);
                    return;
                } else {
                    // initData calls initTopViewData itself, so this path sends both header
                    // requests twice and starts the breakdown request once per exceedance reply.
                    initTopViewData();
                    initData();
                }
                break;


            case R.id.rb_fq:
            case R.id.rl_fq:
                view_blue.setVisibility(View.VISIBLE);
                view_red.setVisibility(View.GONE);
                choosetype = "1";
                // The flags must be set before setChecked, because the checked listener runs
                // inside that call; changeButtonView also runs before initData so the new requests
                // carry the new pollution_type.
                isChangeBarChartType = !barChartType0.isChecked();
                isChangePieChartType = !pieChartType0.isChecked();
                changeButtonView_fq();
                barChartType0.setChecked(true);
                pieChartType0.setChecked(true);
                initData();


                break;
            case R.id.rb_fs:
            case R.id.rl_fs:
                view_blue.setVisibility(View.GONE);
                view_red.setVisibility(View.VISIBLE);
                choosetype = "2";
                // Same steps as the gas branch, with the water titles, buttons and red indicator.
                isChangeBarChartType = !barChartType0.isChecked();
                isChangePieChartType = !pieChartType0.isChecked();
                changeButtonView_fs();
                barChartType0.setChecked(true);
                pieChartType0.setChecked(true);
                initData();
                break;


        }


    }

    /**
     * Switches every title, visibility and button label to the water layout: bar and pie buttons 1
     * to 3 are hidden and 4 to 7 shown, the gas panel is hidden and the water one shown. It calls
     * getActivity(), so it must run while the fragment is attached.
     */
    private void changeButtonView_fs() {
        //切换了废水之后更换标题
        tv_pro_title1.setText("区县废水污物排放情况");
        tv_pro_title2.setText("区县废水污染物排放情况对比");
        tv_pro_title3.setText("重点流域废水污染物排放情况");
        tv_pro_title4.setText("重点流域废水污染物排放情况对比");

        rb_fq.setTextColor(getActivity().getResources().getColor(R.color.colorText));
        rb_fs.setTextColor(getActivity().getResources().getColor(R.color.colorTheme));
        pollution_type = 1;
        MyApplication.CHOOSE_TYPE = pollution_type;
        tv_cahrt_title.setText("近30天全市废水污染物排放情况");
        llFq.setVisibility(View.GONE);
        llFs.setVisibility(View.VISIBLE);
        tv_pis1.setVisibility(View.GONE);
        tv_pis2.setVisibility(View.VISIBLE);
        tv_show1.setVisibility(View.INVISIBLE);
        tv_show2.setVisibility(View.VISIBLE);
        //同时更换柱状图单选按钮
        barChartType0.setText("排放量");
        barChartType1.setVisibility(View.GONE);
        barChartType2.setVisibility(View.GONE);
        barChartType3.setVisibility(View.GONE);

        barChartType4.setVisibility(View.VISIBLE);
        barChartType5.setVisibility(View.VISIBLE);
        barChartType6.setVisibility(View.VISIBLE);
        barChartType7.setVisibility(View.VISIBLE);

        //同时更换饼状图单选按钮
        pieChartType1.setVisibility(View.GONE);
        pieChartType2.setVisibility(View.GONE);
        pieChartType3.setVisibility(View.GONE);

        pieChartType4.setVisibility(View.VISIBLE);
        pieChartType5.setVisibility(View.VISIBLE);
        pieChartType6.setVisibility(View.VISIBLE);
        pieChartType7.setVisibility(View.VISIBLE);


    }

    /**
     * Mirror of changeButtonView_fs for gas: buttons 1 to 3 are shown, 4 to 7 hidden, and button 0
     * becomes the emission-plus-intensity choice that setBarChart draws as two grouped sets.
     */
    private void changeButtonView_fq() {
        pollution_type = 2;
        MyApplication.CHOOSE_TYPE = pollution_type;
        tv_cahrt_title.setText("近30天全市废气污染物排放情况");
        llFq.setVisibility(View.VISIBLE);
        llFs.setVisibility(View.GONE);
        tv_pis1.setVisibility(View.VISIBLE);
        tv_pis2.setVisibility(View.GONE);
        tv_pro_title1.setText("区县废气污染物排放情况");
        tv_pro_title2.setText("区县废气污染物排放情况对比");
        tv_pro_title3.setText("重点行业废气污染物排放情况");
        tv_pro_title4.setText("重点行业废气污染物排放情况对比");

        rb_fq.setTextColor(getActivity().getResources().getColor(R.color.colorTheme));
        rb_fs.setTextColor(getActivity().getResources().getColor(R.color.colorText));
        tv_show1.setVisibility(View.VISIBLE);
        tv_show2.setVisibility(View.INVISIBLE);
        //同时更换柱状图单选按钮
        barChartType0.setText("排放量/强度");
        barChartType1.setVisibility(View.VISIBLE);
        barChartType2.setVisibility(View.VISIBLE);
        barChartType3.setVisibility(View.VISIBLE);

        barChartType4.setVisibility(View.GONE);
        barChartType5.setVisibility(View.GONE);
        barChartType6.setVisibility(View.GONE);
        barChartType7.setVisibility(View.GONE);

        //同时更换饼状图单选按钮
        pieChartType1.setVisibility(View.VISIBLE);
        pieChartType2.setVisibility(View.VISIBLE);
        pieChartType3.setVisibility(View.VISIBLE);

        pieChartType4.setVisibility(View.GONE);
        pieChartType5.setVisibility(View.GONE);
        pieChartType6.setVisibility(View.GONE);
        pieChartType7.setVisibility(View.GONE);


    }

    /**
     * values[1] to values[3] are year, month and day as ints; values[0] is not read.
     */
    @Override
    public void onCallback(int type, Object... values) {
        switch (type) {
            case 1:
                startTime = AtyUtils.formatInt((int) values[1]) + "-" + AtyUtils.formatInt((int) values[2]) + "-" + AtyUtils.formatInt((int) values[3]);
                tv_start_time.setText(startTime);
                // A new start date clears the end date and its label, so refresh is refused until
                // an end date is picked again.
                endTime = "";
                tv_end_time.setText(endTime);
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    Calendar ca = Calendar.getInstance();
                    ca.setTime(sdf.parse(startTime));
                    ca.set(Calendar.DAY_OF_MONTH, ca.get(Calendar.DAY_OF_MONTH) + 1);
                    end_year = ca.get(Calendar.YEAR);
                    end_month = ca.get(Calendar.MONTH) + 1;
                    end_day = ca.get(Calendar.DATE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                // No check against the start date here; the refresh button does that comparison.
                endTime = AtyUtils.formatInt((int) values[1]) + "-" + AtyUtils.formatInt((int) values[2]) + "-" + AtyUtils.formatInt((int) values[3]);
                tv_end_time.setText(endTime);
                break;
        }
    }

    /**
     * Ignores uncheck events so each selection change redraws once; a redraw reads list, which
     * holds the last district reply.
     */
    public class BarChartTypeChangedListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                switch (buttonView.getId()) {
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
                // Consumes the flag set by a pollution-type switch instead of redrawing from data
                // of the previous type.
                if (isChangeBarChartType) {
                    isChangeBarChartType = false;
                } else {
                    setBarChart();
                }
            }
        }

    }

    /**
     * Same scheme as the bar listener, redrawing the pie from FS_list.
     */
    public class PieChartTypeChangedListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                switch (buttonView.getId()) {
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
                // Consumes the flag set by a pollution-type switch; the breakdown reply redraws
                // the pie later.
                if (isChangePieChartType) {
                    isChangePieChartType = false;
                } else {
                    setPieChat2();
                }
            }
        }

    }

    // region 绑定view
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding needs the view built by the base class, so llFq and llFs are usable only after
        // this returns.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound views, so no code may touch llFq or llFs after the view is
        // destroyed.
        ButterKnife.unbind(this);
    }
    // endregion

    private void setBarChart() {
        // Draws districts only: index 0 of list is the city total and is skipped, so label i and
        // bar i both come from list element i + 1.
        mBarChart.setVisibility(View.VISIBLE);
        cityList = new ArrayList<>();

        YAxis rightAxis = mBarChart.getAxisRight();
        rightAxis.setDrawGridLines(false);
        rightAxis.setAxisMinimum(0f);
        // In the gas dual view the right axis carries intensity and takes the same colorUpRed as
        // those bars; otherwise it uses colorWhite.
        rightAxis.setTextColor(ContextCompat.getColor(mActivity, barChartType == 0 && pollution_type == 2 ? R.color.colorUpRed : R.color.colorWhite));

        YAxis leftAxis = mBarChart.getAxisLeft();
        leftAxis.setDrawGridLines(false);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setTextColor(ContextCompat.getColor(mActivity, R.color.colorTheme));

        XAxis xAxis = mBarChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        xAxis.setGranularityEnabled(true);
        xAxis.setGranularity(1.0f);

        if (list != null && list.size() > 0) {
            for (int i = 1; i < list.size(); i++) {
                cityList.add(list.get(i).REGIONNAME);
            }
            // The value-label limit and label count are tied to the district count so every bar
            // keeps its label.
            mBarChart.setMaxVisibleValueCount(cityList.size());
            xAxis.setLabelCount(cityList.size());
        }
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                try {
                    return cityList.get((int) (value % cityList.size()));
                } catch (Exception e) {
                    return "";
                }
            }
        });
        // Grouped bars span one x unit per district starting at 0, so labels are centred and the
        // axis ends just past the last group; e.g. 5 districts run from 0 to 5.1. Single bars sit
        // on integer x, so the range runs from -0.5 to 4.5 for 5 districts.
        if (barChartType == 0 && pollution_type == 2) {
            xAxis.setAxisMinimum(0);
            xAxis.setAxisMaximum(cityList.size() + 0.1f);
        } else {
            xAxis.setAxisMinimum(-0.5f);
            xAxis.setAxisMaximum(cityList.size() - 0.5f);
        }
        xAxis.setCenterAxisLabels(barChartType == 0 && pollution_type == 2 ? true : false);

        List<IBarDataSet> dateSets = new ArrayList<>();
        // Type 0 draws emission, plus intensity for gas; types 1 to 7 map to getBarDataSet 3 to 9.
        switch (barChartType) {
            case 0:
                dateSets.add(getBarDataSet(1));
                if (pollution_type == 2) {
                    dateSets.add(getBarDataSet(2));
                }
                break;
            case 1:
                dateSets.add(getBarDataSet(3));
                break;
            case 2:
                dateSets.add(getBarDataSet(4));
                break;
            case 3:
                dateSets.add(getBarDataSet(5));
                break;
            case 4:
                dateSets.add(getBarDataSet(6));
                break;
            case 5:
                dateSets.add(getBarDataSet(7));
                break;
            case 6:
                dateSets.add(getBarDataSet(8));
                break;
            case 7:
                dateSets.add(getBarDataSet(9));
                break;

            default:
                break;
        }
        BarData mBarData = new BarData(dateSets);
        // Width 0.7 / 2 = 0.35 per bar with group space 0.3 and bar space 0 gives 2 × 0.35 + 0.3 =
        // 1.0 per group, matching the one-unit steps on the x axis.
        if (barChartType == 0 && pollution_type == 2) {
            mBarData.setBarWidth(0.7f / dateSets.size());
            mBarData.groupBars(0f, 0.3f, 0f);
        } else {
            mBarData.setBarWidth(0.5f);
        }
        mBarChart.setData(mBarData);
        mBarChart.invalidate();
    }

    /**
     * Builds one series from list, skipping the total row, with x = i - 1 so the first district
     * sits at 0; the field read per type is 1 PFL, 2 PFQD, 3 PFL2, 4 PFL3, 5 PFL1, 6 PFL1, 7 PFL2,
     * 8 PFL4, 9 PFL3.
     */
    private BarDataSet getBarDataSet(int type) {
        List<BarEntry> values = new ArrayList<BarEntry>();
        if (list != null && list.size() > 0) {
            for (int i = 1; i < list.size(); i++) {
                if (type == 1) {
                    values.add(new BarEntry(i - 1, (float) list.get(i).PFL));
                } else if (type == 2) {
                    values.add(new BarEntry(i - 1, (float) list.get(i).PFQD));
                } else if (type == 3) {
                    values.add(new BarEntry(i - 1, (float) list.get(i).PFL2));
                } else if (type == 4) {
                    values.add(new BarEntry(i - 1, (float) list.get(i).PFL3));
                } else if (type == 5) {
                    values.add(new BarEntry(i - 1, (float) list.get(i).PFL1));
                } else if (type == 6) {
                    values.add(new BarEntry(i - 1, (float) list.get(i).PFL1));
                } else if (type == 7) {
                    values.add(new BarEntry(i - 1, (float) list.get(i).PFL2));
                } else if (type == 8) {
                    values.add(new BarEntry(i - 1, (float) list.get(i).PFL4));
                } else if (type == 9) {
                    values.add(new BarEntry(i - 1, (float) list.get(i).PFL3));
                }
            }
        }
        BarDataSet set = null;
        // Only type 2, intensity, uses the right axis and the colorUpRed colour; every other type
        // uses the left axis and the theme colour. Any type outside 1 to 9 returns null, but
        // setBarChart passes only 1 to 9.
        if (type == 1) {
            set = new BarDataSet(values, "排放量(吨)");
            set.setColor(getResources().getColor(R.color.colorTheme));
            set.setValueTextSize(12);
            set.setAxisDependency(YAxis.AxisDependency.LEFT);
            set.setDrawValues(true);
        } else if (type == 2) {
            set = new BarDataSet(values, "排放强度(毫克/平方米)");
            set.setColor(getResources().getColor(R.color.colorUpRed));
            set.setValueTextSize(12);
            set.setAxisDependency(YAxis.AxisDependency.RIGHT);
            set.setDrawValues(true);
        } else if (type == 3) {
            set = new BarDataSet(values, "SO₂(吨)");
            set.setColor(getResources().getColor(R.color.colorTheme));
            set.setValueTextSize(12);
            set.setAxisDependency(YAxis.AxisDependency.LEFT);
            set.setDrawValues(true);
        } else if (type == 4) {
            set = new BarDataSet(values, "NOx(吨)");
            set.setColor(getResources().getColor(R.color.colorTheme));
            set.setValueTextSize(12);
            set.setAxisDependency(YAxis.AxisDependency.LEFT);
            set.setDrawValues(true);
        } else if (type == 5) {
            set = new BarDataSet(values, "烟尘(吨)");
            set.setColor(getResources().getColor(R.color.colorTheme));
            set.setValueTextSize(12);
            set.setAxisDependency(YAxis.AxisDependency.LEFT);
            set.setDrawValues(true);
        } else if (type == 6) {
            set = new BarDataSet(values, "COD(吨)");
            set.setColor(getResources().getColor(R.color.colorTheme));
            set.setValueTextSize(12);
            set.setAxisDependency(YAxis.AxisDependency.LEFT);
            set.setDrawValues(true);
        } else if (type == 7) {
            set = new BarDataSet(values, "氨氮(吨)");
            set.setColor(getResources().getColor(R.color.colorTheme));
            set.setValueTextSize(12);
            set.setAxisDependency(YAxis.AxisDependency.LEFT);
            set.setDrawValues(true);
        } else if (type == 8) {
            set = new BarDataSet(values, "总磷(吨)");
            set.setColor(getResources().getColor(R.color.colorTheme));
            set.setValueTextSize(12);
            set.setAxisDependency(YAxis.AxisDependency.LEFT);
            set.setDrawValues(true);
        } else if (type == 9) {
            set = new BarDataSet(values, "总氮(吨)");
            set.setColor(getResources().getColor(R.color.colorTheme));
            set.setValueTextSize(12);
            set.setAxisDependency(YAxis.AxisDependency.LEFT);
            set.setDrawValues(true);
        }
        return set;
    }

    private void setCombinedChart() {
        cityList = new ArrayList<>();

        YAxis rightAxis = combinedChart.getAxisRight();
        rightAxis.setDrawGridLines(false);
        rightAxis.setAxisMinimum(0f);

        YAxis leftAxis = combinedChart.getAxisLeft();
        leftAxis.setDrawGridLines(false);
        leftAxis.setAxisMinimum(0f);

        XAxis xAxis = combinedChart.getXAxis();
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularityEnabled(true);
        xAxis.setGranularity(1.0f);

        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                cityList.add(list.get(i).REGIONNAME);
            }
            combinedChart.setMaxVisibleValueCount(cityList.size());
            xAxis.setLabelCount(cityList.size());
        }
        xAxis.setAxisMinimum(-0.5f);
        xAxis.setAxisMaximum(cityList.size() - 0.5f);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return cityList.get((int) (value % cityList.size()));
            }
        });

        CombinedData data = new CombinedData();
        data.setData(getLineData());
        data.setData(getBarData());
        combinedChart.setData(data);
        combinedChart.invalidate();
    }

    private LineData getLineData() {
        LineData lineData = new LineData();

        List<Entry> values = new ArrayList<Entry>();

        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                values.add(new Entry(i, (float) list.get(i).PFQD));
            }
        }

        LineDataSet set1 = new LineDataSet(values, "排放强度(毫克/平方米)");
        set1.setColor(getResources().getColor(R.color.colorUpRed));
        set1.setLineWidth(0.7f);
        set1.setDrawValues(false);
        set1.setCircleColor(getResources().getColor(R.color.colorUpRed));
        set1.setCircleRadius(2);
        set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        set1.setAxisDependency(YAxis.AxisDependency.RIGHT);

        lineData.addDataSet(set1);
        return lineData;
    }

    private BarData getBarData() {
        BarData barData = new BarData();

        List<BarEntry> values = new ArrayList<BarEntry>();

        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                values.add(new BarEntry(i, (float) list.get(i).PFL));
            }
        }

        BarDataSet set1 = new BarDataSet(values, "排放量(吨)");
        set1.setColor(getResources().getColor(R.color.colorTheme));
        set1.setValueTextSize(16);
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        set1.setDrawValues(true);

        barData.setBarWidth(0.5f);// 柱子的宽度跟比例有关 大的比例为1
        barData.addDataSet(set1);
        return barData;
    }

}
