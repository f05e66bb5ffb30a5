/*
 * Shows one company's pollution monitoring readings as a SmartTable, for either wastewater (type
 * 0) or exhaust gas (type 1), with a filter bar for type, outlet and time. The flow runs from
 * initView, which binds the views and builds the filter bar, to initData. initData styles the
 * table, asks the server for the outlet list and then fires the exhaust or wastewater data
 * request. Each data response is parsed into airList and handed to getAirTable, which builds that
 * type's columns and either replaces the table data or appends to it. Popup choices arrive in
 * onCallback, which rewrites the shared filter fields (type, outputName, timeType, startTimew,
 * endTime), resets page and isLast, and reloads. The refresh and load-more listeners also move
 * page and isLast before reloading.
 */
package cn.melvirio.wuranyuan.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melvirio.aframework.listener.OnCallbackListener;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.wuranyuan.R;
import cn.melvirio.wuranyuan.base.BaseFragment;
import cn.melvirio.wuranyuan.bean.MonitoringAir;
import cn.melvirio.wuranyuan.pop.ChooseTimePop;
import cn.melvirio.wuranyuan.pop.VerticalListPop;
import cn.melvirio.wuranyuan.utils.ParserUtils;
import cn.melvirio.wuranyuan.view.MyLineChart;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bin.david.form.core.SmartTable;
import com.bin.david.form.data.CellInfo;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.grid.BaseAbstractGridFormat;
import com.bin.david.form.data.style.FontStyle;
import com.bin.david.form.data.style.LineStyle;
import com.bin.david.form.data.table.PageTableData;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

/**
 * The constructor takes the monitoring type and company ID and keeps them in the arguments too, so
 * a fragment the system rebuilds reads them back in onCreate.
 */
@SuppressLint("ValidFragment")
public class CompanyMonitorFragment extends BaseFragment implements View.OnClickListener, OnCallbackListener, PopupWindow.OnDismissListener, OnRefreshListener, OnLoadMoreListener {

    protected RelativeLayout rl_choose_type, rl_choose_area, rl_choose_time;
    protected TextView tv_choose_type, tv_choose_area, tv_choose_time;
    protected View line_pops, topView;
    /**
     * Pixel height handed to all three popups; computed once in initFragmentView.
     */
    protected int height;
    protected int colorTheme, colorTextDarkerGray;
    private FrameLayout fl_top;
    public SmartTable<MonitoringAir> table;
    public List<MonitoringAir> portlist;
    public VerticalListPop pop1, pop2;
    public ChooseTimePop pop3;
    /**
     * Also rewritten by onCallback case 1. It selects the request endpoint, the parser mode and
     * the column set, so it must be set before initData runs.
     */
    public int type;//0 废水 1 废气
    public int page = 1;
    /**
     * Sent as pageSize only by the wastewater request; the exhaust request sends no paging
     * parameters.
     */
    public int pagesize = 99999999;
    int size = AtyUtils.dip2px(getActivity(), 15);
    public RefreshLayout smartlayout;
    private MyLineChart mLineChart;
    private boolean isFirst = true;
    // 时间
    public int timeType = 1;
    public String id;//公司ID
    /**
     * An empty string stands for all outlets; onCallback stores "" whenever 所有排口 is picked.
     */
    public String outputName = "";
    /**
     * Filled only by the time popup (onCallback case 3), so until then both bounds go out as empty
     * strings.
     */
    public String startTimew = "";
    public String endTime = "";
    /**
     * Passed to the requests as their loadmore flag: true only after onLoadMore, false after a
     * refresh or any filter change. It decides whether getAirTable replaces or appends rows.
     */
    public Boolean isLast = false;
    /**
     * Cleared when a data request starts and replaced by the parsed response, so it only ever
     * holds the latest page; getLineChart and setLineData read it.
     */
    private List<MonitoringAir> airList = new ArrayList<>();
    private List<Entry> xAxislist = new ArrayList<>();

    /**
     * 系统重建时用（转屏、进程恢复），类型和公司ID从 arguments 取回
     */
    public CompanyMonitorFragment() {
    }

    @SuppressLint("ValidFragment")
    public CompanyMonitorFragment(int type, String id) {
        this.type = type;
        this.id = id;
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("id", id);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs after the constructor, so from here on the arguments are the single source
        // of type and id, whichever constructor built the fragment.
        type = getArguments().getInt("type");
        id = getArguments().getString("id");
    }

    @Override
    public View initFragment(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return View.inflate(getActivity(), R.layout.fragment_companymonitor, null);
    }

    @Override
    public void initView(View contentView) {
        // The three popups are created only when first clicked. This method sets up only the
        // static views, the filter bar and the listeners.
        super.initView(contentView);
        fl_top = (FrameLayout) contentView.findViewById(R.id.fl_top);
        table = (SmartTable<MonitoringAir>) contentView.findViewById(R.id.samrttable);
        mLineChart = (MyLineChart) contentView.findViewById(R.id.mLineChart);
        smartlayout = (RefreshLayout) contentView.findViewById(R.id.smartlayout);
        initFragmentView(contentView);
        smartlayout.setOnRefreshListener(this);
        // Both pull gestures are switched off here, so the layout's own gestures do not reach
        // onRefresh or onLoadMore even though they are registered below.
        smartlayout.setEnableLoadMore(false);
        smartlayout.setEnableRefresh(false);
        smartlayout.setOnLoadMoreListener(this);
    }

    private void initFragmentView(View contentView) {
        int statusHeight = AtyUtils.getStatusHeight(mActivity);
        int realHeight = AtyUtils.getRealHeight(mActivity);
        int tabHeight = (int) getResources().getDimension(R.dimen.height_normal);
        // Subtracts the status bar and three rows of the normal-height dimension from the real
        // screen height; for example 1920 − 72 − 3 × 144 = 1416 px of room for a popup's list.
        height = realHeight - statusHeight - tabHeight * 3;

        colorTheme = ContextCompat.getColor(mActivity, R.color.colorTheme);
        colorTextDarkerGray = ContextCompat.getColor(mActivity, R.color.colorTextDarkerGray);

        initTopView();
    }

    private void initTopView() {
        // Drops an existing filter bar first, so calling this again swaps the bar instead of
        // stacking a second one inside fl_top.
        if (topView != null) {
            fl_top.removeView(topView);
            topView = null;
        }

        topView = View.inflate(mActivity, R.layout.fragment_pollution_source_monitoring3, null);
        rl_choose_type = (RelativeLayout) topView.findViewById(R.id.rl_choose_type);
        tv_choose_type = (TextView) topView.findViewById(R.id.tv_choose_type);
        rl_choose_area = (RelativeLayout) topView.findViewById(R.id.rl_choose_area);
        tv_choose_area = (TextView) topView.findViewById(R.id.tv_choose_area);
        tv_choose_area.setText("所有排口");
        // Resets the time filter code together with its label. startTimew and endTime keep
        // whatever they last held.
        timeType = 1;
        rl_choose_time = (RelativeLayout) topView.findViewById(R.id.rl_choose_time);
        tv_choose_time = (TextView) topView.findViewById(R.id.tv_choose_time);
        // isTimePopShow returns true here, so the label starts as 今日; an override returning false
        // would show 前一天.
        tv_choose_time.setText(isTimePopShow() ? "今日" : "前一天");
        line_pops = topView.findViewById(R.id.line_pops);
        fl_top.addView(topView);
        // The label follows the current type field: only 0 reads 废水 and every other value reads
        // 废气.
        if (type == 0)
            tv_choose_type.setText("废水");
        else tv_choose_type.setText("废气");
        rl_choose_type.setOnClickListener(this);
        rl_choose_area.setOnClickListener(this);
        rl_choose_time.setOnClickListener(this);

    }


    @Override
    public void initData() {
        // Styling comes first because getAirTable only swaps data into the already configured
        // table.
        setTableStyle();
        // Only type 1 takes the exhaust path; any other value, including 0, goes to the wastewater
        // request. The outlet list is refetched on every reload, so it follows type changes.
        if (type == 1) {
            getPortData();
            getAPIdata(id, outputName, timeType, startTimew, endTime, String.valueOf(page), isLast);
        } else {
            getPortData();
            getWaterAPIData(id, outputName, timeType, startTimew, endTime, String.valueOf(page), isLast);
        }
    }

    public void getPortData() {
        // portlist is reset to an empty list before the request goes out. If the outlet popup is
        // built before the response arrives, or the request fails, or filterJson rejects the body,
        // the popup shows only 所有排口.
        portlist = new ArrayList<>();
        // The server uses its own code: type 0 (wastewater) is sent as ptype 1, and any other type
        // as ptype 2.
        int ptype = (type == 0) ? 1 : 2;  //ptype:1 ,废水，2:废气
        Map<String, String> map = new HashMap<>();
        map.put("pscode", id);
        map.put("ptype", ptype + "");
        ZmStringRequest request = new ZmStringRequest("http://monitor.example:8118/wrywry/app/SearchPI/getPIoutput", map, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                AtyUtils.i("排口数据", s);
                if (ParserUtils.filterJson(s)) {
                    portlist = ParserUtils.parseJsonObect(s, MonitoringAir.class);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        ZmVolley.request(request);
    }

    @Override
    public void onClick(View v) {
        // Each popup is created once, kept in its field and reused; only pop2 is ever thrown away
        // (onCallback case 1), so the outlet list can be rebuilt for the new type.
        switch (v.getId()) {
            case R.id.rl_choose_type:
                if (pop1 == null) {
                    pop1 = new VerticalListPop(mActivity, this);
                    pop1.setOnDismissListener(this);
                    List<String> list = new ArrayList<String>();
                    list.add("废气");
                    list.add("废水");
                    // The first argument, 1 here and 2 for the outlet list, lines up with the
                    // onCallback cases that handle type and outlet choices.
                    pop1.setVerticalList(1, list, height);
                }
                pop1.showAsDown(line_pops);
                // The open popup's label is highlighted in the theme colour; onDismiss puts all
                // three back to gray.
                tv_choose_type.setTextColor(colorTheme);
                tv_choose_type.setBackgroundResource(R.drawable.right_down_selecteds);
                break;
            case R.id.rl_choose_area:
                if (pop2 == null) {
                    pop2 = new VerticalListPop(mActivity, this);
                    pop2.setOnDismissListener(this);
                    List<String> list2 = new ArrayList<String>();
                    // Index 0 is always the all-outlets entry, followed by each outlet's
                    // OUTPUTNAME in the order the server returned.
                    list2.add(0, "所有排口");
                    if (portlist.size() > 0) {
                        for (int i = 0; i < portlist.size(); i++) {
                            list2.add(portlist.get(i).OUTPUTNAME);
                        }
                    }
                    pop2.setVerticalList(2, list2, height);
                }
                pop2.showAsDown(line_pops);
                tv_choose_area.setTextColor(colorTheme);
                tv_choose_area.setBackgroundResource(R.drawable.right_down_selecteds);
                break;
            case R.id.rl_choose_time:
                if (pop3 == null) {
                    pop3 = new ChooseTimePop(mActivity, this);
                    pop3.setOnDismissListener(this);
                    pop3.setHeightPop(height);
                }
                // The same isTimePopShow flag drives both this popup's mode and the label
                // initTopView sets, so the two stay consistent.
                pop3.showOutAsDown(isTimePopShow(), line_pops);
                tv_choose_time.setTextColor(colorTheme);
                tv_choose_time.setBackgroundResource(R.drawable.right_down_selecteds);
                break;
        }
    }

    /**
     * Always true here; it is public so a subclass can return another value and change both the
     * time label and the time popup mode.
     */
    public Boolean isTimePopShow() {
        return true;
    }

    @Override
    public void onCallback(int type, Object... values) {
        // The parameter type shadows the field, which is why every assignment to the monitoring
        // type below writes this.type.
        switch (type) {
            case 1:
                this.type = (Integer) values[0];
                tv_choose_type.setText((String) values[1]);
                tv_choose_area.setText("所有排口");
                // Nulling pop2 forces the next outlet click to rebuild its list from the portlist
                // that initData refetches for the new type; outputName is cleared to match.
                pop2 = null;
                outputName = "";
                // Whatever integer arrives in values[0], the chosen label decides the final type:
                // 废气 gives 1 and 废水 gives 0. Picking 废气 therefore ends with type 1 even if
                // values[0] was 0.
                if (tv_choose_type.getText().equals("废气")) {
                    this.type = 1;
                } else if (tv_choose_type.getText().equals("废水")) {
                    this.type = 0;
                }

                break;
            case 2:
                tv_choose_area.setText((String) values[1]);
                // Picking the all-outlets entry stores an empty outputName, so the request is not
                // filtered by outlet; any other label is sent as is.
                if (tv_choose_area.getText().equals("所有排口")) {
                    outputName = "";
                } else {
                    outputName = AtyUtils.getText(tv_choose_area);
                }
                break;
            case 3:
                // values carries, in order, the time code, the label, the start and the end, all
                // stored for the next request.
                timeType = (Integer) values[0];
                tv_choose_time.setText((String) values[1]);
                startTimew = (String) values[2];
                endTime = (String) values[3];
                break;
        }
        // Every filter change restarts from page 1 in replace mode, so the table is rebuilt
        // instead of appended to.
        page = 1;
        isLast = false;
        initData();
    }

    @Override
    public void onDismiss() {
        // Resets all three labels no matter which popup closed, because the same listener is
        // registered on each popup.
        tv_choose_type.setTextColor(colorTextDarkerGray);
        tv_choose_type.setBackgroundResource(R.drawable.right_down_normals);
        tv_choose_area.setTextColor(colorTextDarkerGray);
        tv_choose_area.setBackgroundResource(R.drawable.right_down_normals);
        tv_choose_time.setTextColor(colorTextDarkerGray);
        tv_choose_time.setBackgroundResource(R.drawable.right_down_normals);
    }

    // 废气
    private void getAPIdata(String id, String outputName, int timeType, String startTimew, String endTimew, String page, Boolean loadmore) {
        showLoading("加载数据中");
        table.setVisibility(View.VISIBLE);
        // airList is emptied at once, so until the response arrives the chart data source is
        // empty.
        airList.clear();
        Map<String, String> map = new HashMap<String, String>();
        map.put("pscode", id);
        map.put("outputName", outputName);
        map.put("startTime", startTimew);
        if (timeType == 2) {
            map.put("endTime", endTimew);
        } else {
            map.put("endTime", endTimew);
        }
        ZmStringRequest request = new ZmStringRequest("http://monitor.example:8118/wrywry/app/SearchPI/getFQData", map, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                AtyUtils.i("企业废气监控数据:", s);
                table.setVisibility(View.VISIBLE);
                // The parser receives the field type as it stands when the response arrives, not
                // when the request was sent.
                airList = ParserUtils.ParseWatchAirJson(s, type);
                if (airList.size() > 0) {
                    try {
                        // getAirTable also finishes the refresh or load-more state. If it throws,
                        // the table is hidden but the refresh state is not finished here.
                        getAirTable(airList, loadmore, type);
                        dismissLoading();
                    } catch (Exception e) {
                        e.printStackTrace();
                        AtyUtils.i("生成表格失败", e.toString());
                        dismissLoading();
                        table.setVisibility(View.GONE);
                    }
                } else {
                    dismissLoading();
                    // An empty response is still a success for a refresh. For load-more, a page
                    // above 1 means the end was reached: page "3" with no rows calls
                    // finishLoadMoreWithNoMoreData, while page "1" reports a failed load.
                    if (!loadmore)
                        smartlayout.finishRefresh();
                    else {
                        if (Integer.valueOf(page) > 1)
                            smartlayout.finishLoadMoreWithNoMoreData();
                        else smartlayout.finishLoadMore(false);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @TargetApi(Build.VERSION_CODES.N)
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Network or server error: the spinner closes, a toast is shown, and whichever
                // action was running is finished with success false.
                dismissLoading();
                AtyUtils.showShort(getActivity(), "拉取数据失败", false);
                if (!loadmore)
                    smartlayout.finishRefresh(false);
                else
                    smartlayout.finishLoadMore(false);
            }
        });
        ZmVolley.request(request, REQUEST_TAG);

    }

    /**
     * Both column sets are built on every call and the type argument picks one. Leaf columns take
     * a string resource as the MonitoringAir field they show, and a column built from child
     * columns becomes a header above them. Each measure therefore gets a two-row header: name on
     * top, unit or note below.
     */
    private void getAirTable(List<MonitoringAir> airList, Boolean loadmore, int type) {
        if (airList.size() > 0) {
            table.getConfig().setShowXSequence(false).setShowYSequence(false).setShowTableTitle(false);
            Column SO2AnnotationColumn = new Column("(折算/标准)", getString(R.string.SO2));
            Column NOxAnnotationColumn = new Column("(折算/标准)", getString(R.string.danyang));
            Column dustAnnotationColumn = new Column("(折算/标准)", getString(R.string.yanchen));
            Column oxygenAnnotationColumn = new Column("%", getString(R.string.yangHanLiang));
            Column smokeTempAnnotationColumn = new Column("°C", getString(R.string.yanWen));
            Column smokeTeSpeedAnnotationColumn = new Column("  m/s  ", getString(R.string.yanQiLiuSu));
            Column smokeAllVAnnotationColumn = new Column("mg/m³", getString(R.string.yanQiLiuLiang));

            Column portColumn = new Column("排口", getString(R.string.port));
            // Port and time are fixed so they stay in view while the wider measure columns scroll
            // sideways; both data objects below share these two column instances.
            portColumn.setFixed(true);
            Column monitorTimeColumn = new Column("监测时间", getString(R.string.time));
            monitorTimeColumn.setFixed(true);
            Column oxygenColumn = new Column("氧含量", oxygenAnnotationColumn);
            Column smokeTempColumn = new Column("烟温", smokeTempAnnotationColumn);
            Column speedColumn = new Column("烟气流速", smokeTeSpeedAnnotationColumn);
            Column SO2Column = new Column("SO₂(mg/m³)", SO2AnnotationColumn);
            Column NOxColumn = new Column("NOx(mg/m³)", NOxAnnotationColumn);
            Column dustColumn = new Column("烟尘(mg/m³)", dustAnnotationColumn);
            Column smokeFlowColumn = new Column("烟气流量", smokeAllVAnnotationColumn);

            // The order of the column arguments is the display order: port, time, SO₂, NOx, dust,
            // flue gas flow, oxygen, temperature, speed.
            PageTableData<MonitoringAir> data = new PageTableData("", airList, portColumn, monitorTimeColumn, SO2Column, NOxColumn, dustColumn, smokeFlowColumn, oxygenColumn, smokeTempColumn, speedColumn);

//////////////////////////////废水///////////////////////////////////////////////////////////////
            Column codowColumn = new Column("(浓度/标准)", getString(R.string.COD1));
            Column ANDANColumn = new Column("(浓度/标准)", getString(R.string.ANDAN1));
            Column ZONGLINColumn = new Column("(浓度/标准)", getString(R.string.ZONGLIN1));
            Column codColumn = new Column(getString(R.string.COD), codowColumn);
            Column dinColumn = new Column(getString(R.string.ANDAN), ANDANColumn);
            Column zonglinColumn = new Column(getString(R.string.ZONGLIN), ZONGLINColumn);
            // Wastewater layout: port, time, then three measures, each with a
            // concentration/standard sub-header.
            PageTableData<MonitoringAir> data2 = new PageTableData("", airList, portColumn, monitorTimeColumn, codColumn, dinColumn, zonglinColumn);

            if (type == 0) {
                // A first load replaces the table data with the full column set. A load-more
                // appends the rows at the bottom of the data already set, keeping its columns.
                if (!loadmore) {
                    table.setTableData(data2);
                    smartlayout.finishRefresh();
                } else {
                    table.addData(airList, true);
                    smartlayout.finishLoadMore();
                }
            } else {
                if (!loadmore) {
                    table.setTableData(data);
                    smartlayout.finishRefresh();
                } else {
                    table.addData(airList, true);
                    smartlayout.finishLoadMore();
                }
            }
        } else {
            // Shows a toast instead of touching the table when there are no rows; the table keeps
            // its previous contents.
            AtyUtils.showShort(getActivity(), "暂无数据", false);
        }
    }

    // 废水
    private void getWaterAPIData(String psCode, String outputName, int timeType, String startTime, String endTime, String page, Boolean loadmore) {
        showLoading("加载数据中");
        airList.clear();
        Map<String, String> map = new HashMap<String, String>();
        map.put("pscode", psCode);
        map.put("outputName", outputName);
        map.put("timeType", timeType + "");
        map.put("startTime", startTime);
        // With time code 2 both bounds are the start value, so a start of X queries from X to X;
        // any other code sends the separate end value.
        if (timeType == 2) {
            map.put("endTime", startTime);
        } else {
            map.put("endTime", endTime);
        }
        map.put("pageNum", page + "");
        map.put("pageSize", String.valueOf(pagesize));
        ZmStringRequest request = new ZmStringRequest("http://monitor.example:8118/wrywry/app/SearchPI/getFSData", map, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                table.setVisibility(View.VISIBLE);
                AtyUtils.i("企业废水监控数据:", s);
                airList = ParserUtils.ParseWatchAirJson(s, type);
                if (airList.size() > 0) {
                    try {
                        getAirTable(airList, loadmore, type);
                        dismissLoading();
                    } catch (Exception e) {
                        e.printStackTrace();
                        AtyUtils.i("生成表格失败", e.toString());
                        dismissLoading();
                        table.setVisibility(View.GONE);
                    }
                } else {
                    dismissLoading();
                    // An empty wastewater result hides the table before the refresh or load-more
                    // is finished, by the same page rule as the exhaust branch.
                    table.setVisibility(View.GONE);
                    if (!loadmore)
                        smartlayout.finishRefresh();
                    else {
                        if (Integer.valueOf(page) > 1)
                            smartlayout.finishLoadMoreWithNoMoreData();
                        else smartlayout.finishLoadMore(false);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @TargetApi(Build.VERSION_CODES.N)
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Same finishing rule as the exhaust error handler, without the toast.
                dismissLoading();
                if (!loadmore)
                    smartlayout.finishRefresh(false);
                else
                    smartlayout.finishLoadMore(false);
            }
        });
        ZmVolley.request(request, REQUEST_TAG);
    }

    public void setTableStyle() {
        // The screen width becomes the minimum table width, so a table with few columns is
        // stretched to fill the screen.
        int screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        table.getConfig().setShowXSequence(false)
                .setShowYSequence(false)
                .setShowTableTitle(false)
                .setCountStyle(new FontStyle().setTextSize(15))//设置计数框样式
                .setMinTableWidth(screenWidth);
        LineStyle lineStyle = new LineStyle();
        // The header grid line uses a transparent colour, so the column title rows show no grid.
        lineStyle.setColor(ContextCompat.getColor(getActivity(), android.R.color.transparent));
        // Rows are split only by horizontal lines; returning false for vertical lines removes
        // column dividers.
        table.getConfig().setTableGridFormat(new BaseAbstractGridFormat() {

            @Override
            protected boolean isShowHorizontalLine(int row, int row1, CellInfo cellInfo) {
                return true;
            }

            @Override
            protected boolean isShowVerticalLine(int row, int row1, CellInfo cellInfo) {
                return false;
            }
        }).setColumnTitleGridStyle(lineStyle)
                .setShowXSequence(false)
                .setFixedYSequence(true)
                .setVerticalPadding(24)
                .setHorizontalPadding(24);

    }


    /**
     * Builds a line chart from airList: the x index of each point is its row position, and the x
     * labels are the rows' monitortime values.
     */
    private void getLineChart() {
        mLineChart.setVisibility(View.VISIBLE);
        String[] mMonths = new String[]{
                "1月", "2月", "3月", "4月", "5月", "6月",
                "7月", "8月", "9月", "10月", "11月", "12月"
        };
        mLineChart.setTouchEnabled(true);

        // 启用/禁用 图表中划和缩放的可能性。
        // if disabled, scaling can be done on x- and y-axis separately
        mLineChart.setPinchZoom(true);

        mLineChart.setScaleEnabled(true);
        mLineChart.setScaleXEnabled(true);

        // 取消描述显示
        Description description = mLineChart.getDescription();
        description.setEnabled(false);

//        box 图表设置
        Legend legend = mLineChart.getLegend();
        legend.setTextSize(18);
        legend.setWordWrapEnabled(true);

        // 初始横向放大3倍
        mLineChart.getViewPortHandler().getMatrixTouch().postScale(3f, 1f);

        XAxis xAxis = mLineChart.getXAxis();
        xAxis.setTextSize(11f);
        xAxis.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorBlack));
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);


        // Taken from airList at the moment the chart is built, so the labels match the rows
        // setLineData plots.
        List<String> timelist = new ArrayList<>();
        timelist.clear();
        for (int i = 0; i < airList.size(); i++) {
            timelist.add(airList.get(i).monitortime);
        }
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Maps an axis value to a time label by truncating and wrapping; with 5 rows, a
                // value of 6.4 becomes 6 % 5 = 1, the second row's time.
                return timelist.get((int) value % timelist.size());
            }
        });
        // Asks for one label per row, so every point can carry its timestamp.
        xAxis.setLabelCount(timelist.size());
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        YAxis leftAxis = mLineChart.getAxisLeft();
        leftAxis.setTextColor(ColorTemplate.getHoloBlue());
        // The left axis is pinned at 0, so every plotted series starts from zero on that axis.
        leftAxis.setAxisMinimum(0f);

        leftAxis.setLabelCount(5);
        leftAxis.setDrawAxisLine(true);
        leftAxis.setDrawLabels(true);
        leftAxis.setDrawGridLines(true);
        leftAxis.setStartAtZero(true);
        leftAxis.setGranularityEnabled(true);
        YAxis rightAxis = mLineChart.getAxisRight();
        rightAxis.setEnabled(false);

        // count is the full row count, so setLineData plots one point per row of airList.
        setLineData(airList.size(), 30);

    }

    /***
     * 设置数据
     *
     * @param count 数据长度，也就是x轴的长度
     */
    private void setLineData(int count, float range) {
        // Each of the seven loops reads one field per row, writes "0" back into airList when the
        // field is empty, and then parses it. Blank readings plot as zero, and later readers of
        // airList see "0" too; a non-numeric value makes parseFloat throw.
        ArrayList<Entry> lightvalues = new ArrayList<Entry>();
        for (int i = 0; i < count; i++) {
            if (TextUtils.isEmpty(airList.get(i).p02))
                airList.get(i).p02 = "0";
            float val = Float.parseFloat(airList.get(i).p02);
            // 在此可查看 Entry构造方法，可发现 x，y 坐标值 为float类型
            lightvalues.add(new Entry(i, val));
        }

        ArrayList<Entry> ntvalues = new ArrayList<Entry>();

        for (int i = 0; i < count; i++) {
            if (TextUtils.isEmpty(airList.get(i).p03))
                airList.get(i).p03 = "0";
            float val = Float.parseFloat(airList.get(i).p03);
            ntvalues.add(new Entry(i, val));
        }


        ArrayList<Entry> ptvalues = new ArrayList<Entry>();

        for (int i = 0; i < count; i++) {
            if (TextUtils.isEmpty(airList.get(i).p01))
                airList.get(i).p01 = "0";
            float val = Float.parseFloat(airList.get(i).p01);
            ptvalues.add(new Entry(i, val));
        }

        ArrayList<Entry> avalues = new ArrayList<Entry>();

        for (int i = 0; i < count; i++) {
            if (TextUtils.isEmpty(airList.get(i).S08))
                airList.get(i).S08 = "0";
            float val = Float.parseFloat(airList.get(i).S08);
            avalues.add(new Entry(i, val));
        }

        ArrayList<Entry> fvalues = new ArrayList<Entry>();

        for (int i = 0; i < count; i++) {
            if (TextUtils.isEmpty(airList.get(i).S01))
                airList.get(i).S01 = "0";
            float val = Float.parseFloat(airList.get(i).S01);
            fvalues.add(new Entry(i, val));
        }

        ArrayList<Entry> cvalues = new ArrayList<Entry>();

        for (int i = 0; i < count; i++) {
            if (TextUtils.isEmpty(airList.get(i).S03))
                airList.get(i).S03 = "0";
            float val = Float.parseFloat(airList.get(i).S03);
            cvalues.add(new Entry(i, val));
        }

        ArrayList<Entry> evalues = new ArrayList<Entry>();

        for (int i = 0; i < count; i++) {
            if (TextUtils.isEmpty(airList.get(i).S02))
                airList.get(i).S02 = "0";
            float val = Float.parseFloat(airList.get(i).S02);
            evalues.add(new Entry(i, val));
        }
        LineDataSet set1, set2, set3, set4, set5, set6, set7;

        // Series label and source field pairs: SO₂ ← p02, NOx ← p03, 烟尘 ← p01, 烟气流量 ← S08, 含氧量 ←
        // S01, 烟温 ← S03, 烟气流速 ← S02.
        set1 = new LineDataSet(lightvalues, "SO₂");

        set2 = new LineDataSet(ntvalues, "NOx");

        set3 = new LineDataSet(ptvalues, "烟尘");

        set4 = new LineDataSet(avalues, "烟气流量");

        set5 = new LineDataSet(fvalues, "含氧量");


        set6 = new LineDataSet(cvalues, "烟温");

        set7 = new LineDataSet(evalues, "烟气流速");
        //图表已有数据时，直接更新已有数据集
        if (mLineChart.getData() != null && mLineChart.getData().getDataSetCount() > 0) {
            // The existing sets are fetched by index 0 to 6, so their order must match the order
            // they are created in the else branch. The styling below is applied only when the
            // chart is first filled.
            set1 = (LineDataSet) mLineChart.getData().getDataSetByIndex(0);
            set2 = (LineDataSet) mLineChart.getData().getDataSetByIndex(1);
            set3 = (LineDataSet) mLineChart.getData().getDataSetByIndex(2);
            set4 = (LineDataSet) mLineChart.getData().getDataSetByIndex(3);
            set5 = (LineDataSet) mLineChart.getData().getDataSetByIndex(4);
            set6 = (LineDataSet) mLineChart.getData().getDataSetByIndex(5);
            set7 = (LineDataSet) mLineChart.getData().getDataSetByIndex(6);
            set1.setValues(lightvalues);
            set2.setValues(ntvalues);
            set3.setValues(ptvalues);
            set4.setValues(avalues);
            set5.setValues(fvalues);
            set6.setValues(cvalues);
            set7.setValues(evalues);

            //设置完数据需调用此方法
            mLineChart.getData().notifyDataChanged();
            // 需要通知图表数据已改变
            mLineChart.notifyDataSetChanged();
        } else {

            // create a dataset and give it a type
            set1.setAxisDependency(YAxis.AxisDependency.LEFT);
            set1.setColor(Color.GREEN);
            set1.setCircleColor(Color.BLACK);
            set1.setValueTextSize(0f);
            //设置曲线操盘细
            set1.setLineWidth(2f);
            set1.setCircleRadius(3f);
            set1.setFillAlpha(65);
            //设置阴者范围
            set1.setFillColor(ColorTemplate.getHoloBlue());
            set1.setDrawValues(false);
//           设置起始 圆球
            set1.setDrawCircleHole(false);


            // set2 to set7 depend on the right axis, which getLineChart disables, so only set1's
            // scale is labelled on screen.
            set2.setAxisDependency(YAxis.AxisDependency.RIGHT);
            set2.setColor(Color.RED);
            set2.setCircleColor(Color.BLACK);
            set2.setLineWidth(2f);
            set2.setCircleRadius(3f);
            set2.setFillAlpha(65);
            set2.setValueTextSize(0f);
            set2.setFillColor(Color.RED);
            set2.setValueTextColor(Color.BLACK);
            set2.setDrawCircleHole(false);
            //终点dian 是否显示数值
            set2.setDrawValues(false);
//            点击上先后 会红色点出字符  十字线 横线颜色
            set2.setHighLightColor(Color.rgb(244, 117, 117));


            set3.setAxisDependency(YAxis.AxisDependency.RIGHT);
            set3.setColor(Color.CYAN);
            set3.setCircleColor(Color.BLACK);
            set3.setLineWidth(2f);
            set3.setCircleRadius(3f);
            set3.setFillAlpha(65);
            //终点dian 是否显示数值
            set3.setDrawValues(false);
            set3.setValueTextSize(0f);
            set3.setFillColor(ColorTemplate.colorWithAlpha(Color.YELLOW, 200));
            set3.setDrawCircleHole(false);
//            点击上先后 会红色点出字符  十字线 横线颜色
            set3.setHighLightColor(Color.rgb(244, 117, 117));


            set4.setAxisDependency(YAxis.AxisDependency.RIGHT);
            set4.setColor(Color.YELLOW);
            set4.setCircleColor(Color.BLACK);
            set4.setLineWidth(2f);
            set4.setCircleRadius(3f);
            set4.setFillAlpha(65);
            //终点dian 是否显示数值
            set4.setValueTextSize(0f);
            set4.setDrawValues(false);
            set4.setFillColor(ColorTemplate.colorWithAlpha(Color.YELLOW, 200));
            set4.setDrawCircleHole(false);
//            点击上先后 会红色点出字符  十字线 横线颜色
            set4.setHighLightColor(Color.rgb(244, 117, 117));


            set5.setAxisDependency(YAxis.AxisDependency.RIGHT);
            set5.setColor(Color.BLUE);
            set5.setCircleColor(Color.BLACK);
            set5.setLineWidth(2f);
            set5.setCircleRadius(3f);
            set5.setFillAlpha(65);
            set5.setValueTextSize(0f);
            //终点dian 是否显示数值
            set5.setDrawValues(false);
            set5.setFillColor(ColorTemplate.colorWithAlpha(Color.YELLOW, 200));
            set5.setDrawCircleHole(false);
//            点击上先后 会红色点出字符  十字线 横线颜色
            set5.setHighLightColor(Color.rgb(244, 117, 117));


            set6.setAxisDependency(YAxis.AxisDependency.RIGHT);
            set6.setColor(Color.GRAY);
            set6.setCircleColor(Color.BLACK);
            set6.setLineWidth(2f);
            set6.setCircleRadius(3f);
            set6.setFillAlpha(65);
            //终点dian 是否显示数值
            set6.setDrawValues(false);
            set6.setFillColor(ColorTemplate.colorWithAlpha(Color.YELLOW, 200));
            set6.setDrawCircleHole(false);
//            点击上先后 会红色点出字符  十字线 横线颜色
            set6.setHighLightColor(Color.rgb(244, 117, 117));


            set7.setAxisDependency(YAxis.AxisDependency.RIGHT);
            set7.setColor(Color.MAGENTA);
            set7.setCircleColor(Color.BLACK);
            set7.setLineWidth(2f);
            set7.setCircleRadius(3f);
            set7.setFillAlpha(65);
            //终点dian 是否显示数值
            set7.setDrawValues(false);
            set7.setFillColor(ColorTemplate.colorWithAlpha(Color.YELLOW, 200));
            set7.setDrawCircleHole(false);
//            点击上先后 会红色点出字符  十字线 横线颜色
            set7.setHighLightColor(Color.rgb(244, 117, 117));

            // create a data object with the data sets
            LineData data = new LineData(set1, set2, set3, set4, set5, set6, set7);
            //设置曲线值的文本颜色 白色
            data.setValueTextColor(Color.WHITE);
            //设置 曲线值的 字体大小
            data.setValueTextSize(9f);
            // set data
            mLineChart.setData(data);
        }


    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        // A refresh restarts from the first page in replace mode.
        page = 1;
        isLast = false;
        initData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        // Load-more asks for the next page and switches to append mode. Only the wastewater
        // request sends the page number; the exhaust request uses it only to choose the
        // end-of-data state.
        page += 1;
        isLast = true;
        initData();
    }

    /**
     * Maps an axis value to an entry of a fixed label array by truncating and wrapping; with 12
     * labels, a value of 13.7 becomes 13 % 12 = 1, the second label.
     */
    public class MyIAxisValueFormatter implements IAxisValueFormatter {
        private String[] mValues;

        public MyIAxisValueFormatter(String[] values) {
            this.mValues = values;
        }

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            // "value" represents the position of the label on the axis (x or y)
            return mValues[(int) value % mValues.length];
        }

    }

}
