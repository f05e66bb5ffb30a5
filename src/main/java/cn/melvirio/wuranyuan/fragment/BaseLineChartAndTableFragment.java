/*
 * Shows pollutant exceedance records for one outlet in a paged table that supports pull-to-refresh
 * and load-more, and also holds code that turns the same records into a line chart. initView binds
 * the views and registers the fragment with the refresh layout. initData styles the table and
 * calls getAPIData, and the refresh and load-more callbacks call initData again after moving the
 * shared page and isLast fields. The reply is parsed into outInfoList, and getWaterTable then
 * either replaces the table rows or appends to them, depending on isLast at the time the reply
 * arrives. getLineChart and setLineData read the same outInfoList to build chart series from each
 * row's OVERVALUE.
 */
package cn.melvirio.wuranyuan.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import cn.melvirio.aframework.listener.OnCallbackListener;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.wuranyuan.R;
import cn.melvirio.wuranyuan.base.BaseFragment;
import cn.melvirio.wuranyuan.bean.MonitoringAir;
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
import com.bin.david.form.data.table.TableData;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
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
 * Of the five listener methods, only onRefresh and onLoadMore do any work; onClick, onCallback and
 * onDismiss are empty.
 */
@SuppressLint("ValidFragment")
public class BaseLineChartAndTableFragment extends BaseFragment implements View.OnClickListener,
        OnCallbackListener, PopupWindow.OnDismissListener, OnLoadMoreListener, OnRefreshListener {
    /**
     * Its style is set again on every initData call, so each refresh and each load-more restyles
     * it before the request goes out.
     */
    private SmartTable<MonitoringAir> table;
    /**
     * A new list is assigned at the start of each request and again after each successful parse;
     * the chart methods read whatever list is held at the time they run.
     */
    private List<MonitoringAir> outInfoList;
    private MyLineChart mLineChart;
    /**
     * Sent as the pageSize parameter, so each page asks for 15 rows.
     */
    private String PageSize = "15";
    /**
     * The page number is 1-based: onRefresh resets it to 1, onLoadMore adds one, and a failed
     * load-more subtracts one again.
     */
    private int page = 1;
    /**
     * True while the current request is a load-more; the response callbacks read this field when
     * the reply arrives rather than a value captured when the request was made.
     */
    private Boolean isLast = false;
    private SmartRefreshLayout refreshLayout;
    private String type;
    private String portName;
    private String id;
    private String start_time;
    private String end_time;
    private String timetype;
    private FrameLayout fl_top;

    /**
     * The system calls this one when it re-creates the fragment (rotation); the host activity then
     * replaces it with one built from its extras, so its parameters stay null.
     */
    public BaseLineChartAndTableFragment() {
    }

    /**
     * Every query parameter is fixed here for the fragment's lifetime. type "0" selects the first
     * endpoint and any other value the second.
     */
    public BaseLineChartAndTableFragment(String type, String portName, String id, String start_time, String end_time, String timetype) {
        this.type = type;
        this.portName = portName;
        this.id = id;
        this.start_time = start_time;
        this.end_time = end_time;
        this.timetype = timetype;
    }


    @Override
    public void initView(View parentView) {
        super.initView(parentView);
        // The cast depends on the layout file holding these view types under these ids; a
        // different view type there fails with a ClassCastException here.
        table = (SmartTable<MonitoringAir>) parentView.findViewById(R.id.samrttable);
        mLineChart = (MyLineChart) parentView.findViewById(R.id.mLineChart);
        refreshLayout = (SmartRefreshLayout) parentView.findViewById(R.id.smartlayout);
        refreshLayout.setOnLoadMoreListener(this);
        fl_top = (FrameLayout) parentView.findViewById(R.id.fl_top);
        // The top frame is hidden for this screen.
        fl_top.setVisibility(View.GONE);
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public View initFragment(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Because the view is inflated with no parent, the root's layout parameters from the XML
        // are not applied.
        return View.inflate(getActivity(), R.layout.fragment_companymonitor, null);
    }

    @Override
    public void initData() {
        // Styling runs before the request so that the config is in place before getWaterTable sets
        // or appends the data.
        setTableStyle();
        getAPIData(isLast);
    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Example: after the first page (page 1, rows 1–15), a load-more asks for page 2, which is
        // rows 16–30, and the new rows are appended.
        page = page + 1;
        isLast = true;
        initData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        // A refresh always goes back to page 1 in replace mode, whatever page had been reached.
        page = 1;
        isLast = false;
        initData();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onCallback(int requestCode, Object... values) {

    }

    @Override
    public void onDismiss() {
    }

    /*
    设置表格样式
     */
    public void setTableStyle() {
        WindowManager wm = getActivity().getWindowManager();
        // The minimum table width is set to the screen width in pixels, so a table with few
        // columns is stretched to fill the screen.
        int width = wm.getDefaultDisplay().getWidth();
        table.getConfig()
                .setShowXSequence(false)
                .setShowYSequence(false)
                .setShowTableTitle(false)
                .setCountStyle(new FontStyle().setTextSize(30))
                .setMinTableWidth(width);
        LineStyle lineStyle = new LineStyle();
        // Column-title grid lines are drawn in transparent colour, so they do not show.
        lineStyle.setColor(ContextCompat.getColor(getActivity(), android.R.color.transparent));
        // With this grid format, horizontal lines are drawn between rows and vertical lines are
        // never drawn.
        table.getConfig().setTableGridFormat(new BaseAbstractGridFormat() {
            @Override
            protected boolean isShowHorizontalLine(int row, int count, CellInfo cellInfo) {
                return true;
            }

            @Override
            protected boolean isShowVerticalLine(int col, int count, CellInfo cellInfo) {
                return false;
            }
        })
                .setColumnTitleGridStyle(lineStyle)
                .setShowXSequence(false)
                .setFixedYSequence(true)
                .setVerticalPadding(36)
                .setHorizontalPadding(24);

    }


    /*
  获得接口数据
   */
    private void getAPIData(final Boolean isLoadMore) {
        // A new list is made on every call, so the clear that follows acts on an empty list.
        outInfoList = new ArrayList<>();
        outInfoList.clear();
        String url;
        // Only the exact string "0" picks the first endpoint; any other value, null included,
        // picks the second.
        if ("0".equals(type)) {
            url = "http://wry-service.example:8118/wrywry/app/SearchPI/getFSoverproofData";
        } else {
            url = "http://wry-service.example:8118/wrywry/app/SearchPI/getFQoverproofData";
        }
        Map<String, String> params = new HashMap<>();
        params.put("pscode", id);
        params.put("outputName", portName);
        params.put("timeType", timetype);
        params.put("startTime", start_time);
        params.put("endTime", end_time);
        // The page number is read when the request is built, so it is the value after onRefresh or
        // onLoadMore changed it.
        params.put("pageNum", page + "");
        params.put("pageSize", PageSize + "");
        ZmStringRequest request = new ZmStringRequest(url, params, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                AtyUtils.i("企业超标数据", response);
                // Only a reply accepted by filterJson is parsed, and the rows are read from its
                // "listParam" entry.
                if (ParserUtils.filterJson(response)) {
                    outInfoList = ParserUtils.parseJson(response, MonitoringAir.class, "listParam");
                    if (outInfoList.size() > 0 && outInfoList != null) {
                        // Both branches do the same thing: show the table and fill it.
                        if (type.equals("0")) {
                            table.setVisibility(View.VISIBLE);
                                // The field isLast is passed here, so the reply is appended when
                                // this is a load-more and replaces the rows when it is a refresh.
                                getWaterTable(outInfoList, isLast);

                        } else {
                            table.setVisibility(View.VISIBLE);
                            getWaterTable(outInfoList, isLast);//填入数据
                        }
                    } else {
                        // An empty page during load-more ends the footer in the no-more-data state
                        // and leaves the page counter where it was.
                        if (isLast) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            // An empty first page shows a "no data" toast, ends both indicators
                            // and hides the table.
                            AtyUtils.showShort(getActivity(), "暂无数据", false);
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                            table.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // When the filter rejects the response, a log line is written and both
                    // indicators are finished; a failed load-more asks for the same page next time.
                    AtyUtils.i("超标数据加载出错", response);
                    refreshLayout.finishRefresh(false);
                    refreshLayout.finishLoadMore(false);
                    if (isLast) {
                        page--;
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed HTTP or network request shows a toast and ends both indicators in the
                // failed state.
                AtyUtils.showShort(getActivity(), "拉取数据失败", false);
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
                // 这一页没取到，下次加载更多还取这一页
                if (isLast) {
                    page--;
                }
            }
        });
        // Tagged so that AfFragment.onDestroy cancels a reply still on its way after the user
        // leaves the screen.
        ZmVolley.request(request, REQUEST_TAG);
    }


    /*
  显示超标数据表格
   */
    private void getWaterTable(List<MonitoringAir> outInfoList, Boolean isLoadMore) {
        // These display flags repeat the ones setTableStyle already set.
        table.getConfig()
                .setShowXSequence(false)
                .setShowYSequence(false)
                .setShowTableTitle(false);
        // The second argument names the MonitoringAir field that the column reads; this one is
        // fixed, so it stays in view while the table scrolls sideways.
        Column<String> column1 = new Column<>("排口", "OUTPUTNAME");
        column1.setFixed(true);
        Column<String> column2 = new Column<>("超标因子", "POLLUTANTNAME");
        Column<String> column3 = new Column<>("(mg/l)", "STANDVALUE");
        // A parent column wrapping a child column gives a two-row header: the group title on top
        // and its unit below.
        Column<Column> column4 = new Column<>("排放标准", column3);
        Column<String> column5 = new Column<>("(mg/l)", "OVERVALUE");
        Column<Column> column6 = new Column<>("最大超标浓度", column5);
        Column<String> column7 = new Column<>("(mg/l)", "OVERMULTIPLE");
        Column<Column> column8 = new Column<>("最大超标倍数", column7);
        Column<String> column9 = new Column<>("超标累计时间", "OVERCNTS");
        // The title is empty and the columns appear on screen in the order they are passed here;
        // this TableData is used only on the replace path.
        TableData<MonitoringAir> tableData = new TableData<>("", outInfoList, column1, column2, column4, column6, column8, column9);
        //表格行之间的分割线
        LineStyle lineStyle = new LineStyle();
        // Lines between content cells are drawn in transparent colour.
        lineStyle.setColor(ContextCompat.getColor(getActivity(), android.R.color.transparent));
        table.getConfig()
                .setContentGridStyle(lineStyle)
                .setShowXSequence(false)
                .setFixedYSequence(true)
                .setVerticalPadding(20)
                .setHorizontalPadding(80);
        WindowManager wm = getActivity().getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        // A load-more adds the new rows at the bottom of the existing data and ends the footer as
        // a success. A refresh installs a new TableData, which drops earlier pages, and ends the
        // header.
        if (isLoadMore) {
            table.addData(outInfoList, true);
            refreshLayout.finishLoadMore(true);
        } else {
            table.setTableData(tableData);
            refreshLayout.finishRefresh();
        }

    }


    /*
  烟气建立图标
   */
    private void getLineChart() {
        // The chart is made visible before it is set up.
        mLineChart.setVisibility(View.VISIBLE);//显示
        final String[] month = new String[]{"1月", "2月", "3月", "4月", "5月", "6月", "7月", "8月", "9月", "10月", "11月", "12月"};
        mLineChart.setTouchEnabled(true);
        mLineChart.setPinchZoom(true);
        // enable scaling and dragging
        mLineChart.setScaleEnabled(true);
        mLineChart.setScaleXEnabled(true);
        mLineChart.getDescription().setEnabled(false);
        Legend lineLegend = mLineChart.getLegend();
        lineLegend.setTextSize(18f);
        lineLegend.setWordWrapEnabled(true);
        // The chart starts zoomed to three times its width on the x axis only, so about a third of
        // the points fit on screen and the rest are reached by dragging.
        mLineChart.getViewPortHandler().getMatrixTouch().postScale(3f, 1f);
        XAxis xAxis = mLineChart.getXAxis();
        xAxis.setTextSize(11f);
        xAxis.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorBlack));
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        List<String> company = new ArrayList<>();
        company.clear();
        // Each row's monitortime is gathered, but only the count of these values is given to the x
        // axis as its label count.
        for (int i = 0; i < outInfoList.size(); i++) {
            company.add(outInfoList.get(i).monitortime);
        }
        xAxis.setLabelCount(company.size());
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);


        YAxis leftAxis = mLineChart.getAxisLeft();
        leftAxis.setTextColor(ColorTemplate.getHoloBlue());
        // The left axis starts at zero and shows five labels.
        leftAxis.setAxisMinimum(0f);
        leftAxis.setLabelCount(5);
        leftAxis.setDrawAxisLine(true);
        leftAxis.setDrawLabels(true);


        leftAxis.setDrawGridLines(true);
        leftAxis.setStartAtZero(true);
        leftAxis.setGranularityEnabled(true);
        YAxis rightAxis = mLineChart.getAxisRight();
        rightAxis.setEnabled(false);
        // Every row currently in outInfoList becomes one point on each series.
        setLineData(outInfoList.size(), 30);
    }


    /**
     * Builds seven series in which point i plots row i's OVERVALUE, so every series gets the same
     * values. Example: rows with OVERVALUE 1.5 and 0 give the points (0,1.5) and (1,0) in each
     * series. count must not be larger than outInfoList.size().
     */
    private void setLineData(int count, float range) {
        ArrayList<Entry> values1 = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            if (outInfoList.get(i).OVERVALUE == 0) {
                outInfoList.get(i).OVERVALUE = 0;
            }
            float val = (float) outInfoList.get(i).OVERVALUE;
            values1.add(new Entry(i, val));
        }

        ArrayList<com.github.mikephil.charting.data.Entry> values2 = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // In each of these loops, a zero OVERVALUE writes "0" into one of the row's other
            // fields; the plotted value stays OVERVALUE.
            if (outInfoList.get(i).OVERVALUE == 0) {
                outInfoList.get(i).p03 = "0";
            }
            float val = (float) outInfoList.get(i).OVERVALUE;
            values2.add(new com.github.mikephil.charting.data.Entry(i, val));
        }
        ArrayList<com.github.mikephil.charting.data.Entry> values3 = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            if (outInfoList.get(i).OVERVALUE == 0) {
                outInfoList.get(i).p01 = "0";
            }
            float val = (float) outInfoList.get(i).OVERVALUE;
            values3.add(new com.github.mikephil.charting.data.Entry(i, val));
        }
        ArrayList<com.github.mikephil.charting.data.Entry> values4 = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            if (outInfoList.get(i).OVERVALUE == 0) {
                outInfoList.get(i).S08 = "0";
            }
            float val = (float) outInfoList.get(i).OVERVALUE;
            values4.add(new com.github.mikephil.charting.data.Entry(i, val));
        }
        ArrayList<com.github.mikephil.charting.data.Entry> values5 = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            if (outInfoList.get(i).OVERVALUE == 0) {
                outInfoList.get(i).S01 = "0";
            }
            float val = (float) outInfoList.get(i).OVERVALUE;
            values5.add(new com.github.mikephil.charting.data.Entry(i, val));
        }
        ArrayList<com.github.mikephil.charting.data.Entry> values6 = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            if (outInfoList.get(i).OVERVALUE == 0) {
                outInfoList.get(i).S03 = "0";
            }
            float val = (float) outInfoList.get(i).OVERVALUE;
            values6.add(new com.github.mikephil.charting.data.Entry(i, val));
        }
        ArrayList<com.github.mikephil.charting.data.Entry> values7 = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Here the check is different: S02 is set to "0" only when it is null or empty.
            if (TextUtils.isEmpty(outInfoList.get(i).S02)) {
                outInfoList.get(i).S02 = "0";
            }
            float val = (float) outInfoList.get(i).OVERVALUE;
            values7.add(new com.github.mikephil.charting.data.Entry(i, val));
        }
        LineDataSet d1;
        LineDataSet d2;
        LineDataSet d3;
        LineDataSet d4;
        LineDataSet d5;
        LineDataSet d6;
        LineDataSet d7;
        d1 = new LineDataSet(values1, "SO₂");
        d2 = new LineDataSet(values2, "NOx");
        d3 = new LineDataSet(values3, "烟尘");
        d4 = new LineDataSet(values4, "烟气流量");
        d5 = new LineDataSet(values5, "含氧量");
        d6 = new LineDataSet(values6, "烟温");
        d7 = new LineDataSet(values7, "烟气流速");
        // When the chart already holds datasets, the existing sets are fetched by index and given
        // the new values. Both the data and the chart are then notified so that ranges and drawing
        // are worked out again.
        if (mLineChart.getData() != null && mLineChart.getData().getDataSetCount() > 0) {
            d1 = (LineDataSet) mLineChart.getData().getDataSetByIndex(0);
            d2 = (LineDataSet) mLineChart.getData().getDataSetByIndex(1);
            d3 = (LineDataSet) mLineChart.getData().getDataSetByIndex(2);
            d4 = (LineDataSet) mLineChart.getData().getDataSetByIndex(4);
            d5 = (LineDataSet) mLineChart.getData().getDataSetByIndex(5);
            d6 = (LineDataSet) mLineChart.getData().getDataSetByIndex(6);
            d7 = (LineDataSet) mLineChart.getData().getDataSetByIndex(7);
            d1.setValues(values1);
            d2.setValues(values2);
            d3.setValues(values3);
            d4.setValues(values4);
            d5.setValues(values5);
            d6.setValues(values6);
            mLineChart.getData().notifyDataChanged();
            mLineChart.notifyDataSetChanged();
        } else {
            // create a dataset and give it a type
            d1.setAxisDependency(YAxis.AxisDependency.LEFT);
            d1.setColor(Color.GREEN);
            d1.setCircleColor(Color.BLACK);
            d1.setValueTextSize(0f);
            d1.setLineWidth(2f);
            d1.setCircleRadius(3f);
            d1.setFillAlpha(65);
            d1.setFillColor(ColorTemplate.getHoloBlue());
            d1.setDrawValues(false);
            d1.setDrawCircleHole(false);
            d2.setAxisDependency(YAxis.AxisDependency.RIGHT);
            d2.setColor(Color.RED);
            d2.setCircleColor(Color.BLACK);
            d2.setLineWidth(2f);
            d2.setCircleRadius(3f);
            d2.setFillAlpha(65);
            d2.setValueTextSize(0f);
            d2.setFillColor(Color.RED);
            d2.setValueTextColor(Color.BLACK);
            d2.setDrawCircleHole(false);
            d2.setDrawValues(false);
            d2.setHighLightColor(Color.rgb(244, 117, 117));
            d3.setAxisDependency(YAxis.AxisDependency.RIGHT);
            d3.setColor(Color.CYAN);
            d3.setCircleColor(Color.BLACK);
            d3.setLineWidth(2f);
            d3.setCircleRadius(3f);
            d3.setFillAlpha(65);
            d3.setDrawValues(false);
            d3.setValueTextSize(0f);
            d3.setFillColor(ColorTemplate.colorWithAlpha(Color.YELLOW, 200));
            d3.setDrawCircleHole(false);
            d3.setHighLightColor(Color.rgb(244, 117, 117));
            d4.setAxisDependency(YAxis.AxisDependency.RIGHT);
            d4.setColor(Color.BLUE);
            d4.setCircleColor(Color.BLACK);
            d4.setLineWidth(2f);
            d4.setCircleRadius(3f);
            d4.setFillAlpha(65);
            d4.setValueTextSize(0f);
            d4.setDrawValues(false);
            d4.setFillColor(ColorTemplate.colorWithAlpha(Color.YELLOW, 200));
            d4.setDrawCircleHole(false);
            d4.setHighLightColor(Color.rgb(244, 117, 117));
            d5.setAxisDependency(YAxis.AxisDependency.RIGHT);
            d5.setColor(Color.GRAY);
            d5.setCircleColor(Color.BLACK);
            d5.setLineWidth(2f);
            d5.setCircleRadius(3f);
            d5.setFillAlpha(65);
            d5.setDrawValues(false);
            d5.setFillColor(ColorTemplate.colorWithAlpha(Color.YELLOW, 200));
            d5.setDrawCircleHole(false);
            d5.setHighLightColor(Color.rgb(244, 117, 117));
            d6.setAxisDependency(YAxis.AxisDependency.RIGHT);
            d6.setColor(Color.MAGENTA);
            d6.setCircleColor(Color.BLACK);
            d6.setLineWidth(2f);
            d6.setCircleRadius(3f);
            d6.setFillAlpha(65);
            d6.setDrawValues(false);
            d6.setFillColor(ColorTemplate.colorWithAlpha(Color.YELLOW, 200));
            d6.setDrawCircleHole(false);
            d6.setHighLightColor(Color.rgb(244, 117, 117));
            d7.setAxisDependency(YAxis.AxisDependency.RIGHT);
            d7.setColor(Color.MAGENTA);
            d7.setCircleColor(Color.BLACK);
            d7.setLineWidth(2f);
            d7.setCircleRadius(3f);
            d7.setFillAlpha(65);
            d7.setDrawValues(false);
            d7.setFillColor(ColorTemplate.colorWithAlpha(Color.YELLOW, 200));
            d7.setDrawCircleHole(false);
            d7.setHighLightColor(Color.rgb(244, 117, 117));
            // create a data object with the data sets
            LineData data = new LineData(d1, d2, d3, d4, d5, d6, d7);
            data.setValueTextColor(Color.WHITE);
            data.setValueTextSize(9f);
            // set data
            mLineChart.setData(data);

        }
    }
}
