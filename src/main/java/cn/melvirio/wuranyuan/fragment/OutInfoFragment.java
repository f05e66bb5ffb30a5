/*
 * Shows a company's over-limit emission records in a paged table inside the company monitoring
 * screen, for either wastewater (type 0) or waste gas (type 1). initData styles the table, then
 * getAPIData posts the company id, outlet, time type, time range and page to the matching
 * endpoint. The reply's "listParam" array becomes MonitoringAir rows, which getWaterTable either
 * appends (isLast true) or installs as a fresh table, and it then ends the refresh layout's
 * load-more or refresh. Tapping a row opens the company detail screen with the current filters. A
 * separate chart path fills a three-line chart with random sample values labelled by month.
 */
package cn.melvirio.wuranyuan.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import cn.melvirio.aframework.listener.OnCallbackListener;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.wuranyuan.R;
import cn.melvirio.wuranyuan.activity.CompanyInfoDetailActivity;
import cn.melvirio.wuranyuan.bean.MonitoringAir;
import cn.melvirio.wuranyuan.pop.VerticalListPop;
import cn.melvirio.wuranyuan.utils.ParserUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.style.LineStyle;
import com.bin.david.form.data.table.TableData;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

/**
 * Lint flags fragments that have a constructor with arguments, because the system recreates
 * fragments through the no-argument one. This suppresses that check, and onCreate restores the
 * company id from the arguments for that case.
 */
@SuppressLint("ValidFragment")

public class OutInfoFragment extends CompanyMonitorFragment implements View.OnClickListener, OnCallbackListener, PopupWindow.OnDismissListener {

    /**
     * Replaced by the freshly parsed page on every response, so it holds only the latest page, not
     * the whole table.
     */
    private List<MonitoringAir> outInfoList = new ArrayList<>();
    private VerticalListPop outputName_pop;
    private FrameLayout fl_top;
    protected int colorTheme;
    protected int pollution_type;
    protected int colorTextDarkerGray;
    protected int height;
    /**
     * The company code, sent as "pscode" and passed to the detail screen as "id".
     */
    private String id;
    private LineChart mLineChart;

    /**
     * type is assigned here as well as passed to the super constructor. page starts at 1 and
     * isLast at false, so the first request asks for page one and replaces the table rather than
     * appending to it.
     */
    public OutInfoFragment(int type, String id) {
        super(type, id);
        this.type = type;
        this.id = id;
        page = 1;
        isLast = false;
    }

    /**
     * 系统重建时用，公司ID从 arguments 取回
     */
    public OutInfoFragment() {
    }

    /**
     * Runs after either constructor and overwrites id with the "id" argument, so whoever creates
     * this fragment must put the company id into its arguments under that key.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        id = getArguments().getString("id");
    }


    @Override
    public void initView(View v) {
        super.initView(v);
    }

    /**
     * Styles the table through the base class before getAPIData fills it, then also calls the base
     * class's getPortData.
     */
    @Override
    public void initData() {
        setTableStyle();
        getAPIData();
        getPortData();
    }

    //    获取企业超标数据
    private void getAPIData() {
        //0废水 1废气
        String apiUrl = type == 0 ? "http://env-portal.example:8118/wrywry/app/SearchPI/getFSoverproofData"
                : "http://env-portal.example:8118/wrywry/app/SearchPI/getFQoverproofData";
        // timeType is sent minus one, e.g. a timeType of 2 goes out as "1". outputName,
        // startTimew, endTime, page and pagesize are base class fields that hold the current
        // filter and paging state.
        Map<String, String> map = new HashMap<>();
        map.put("pscode", id);
        map.put("outputName", outputName);
        map.put("timeType", timeType - 1 + "");
        map.put("startTime", startTimew);
        if (timeType == 2) {
            map.put("endTime", endTime);
        } else {
            map.put("endTime", endTime);
        }
        map.put("pageNum", page + "");
        map.put("pageSize", String.valueOf(pagesize));
        ZmStringRequest zsr = new ZmStringRequest(apiUrl, map, new Response.Listener<String>() {
            @Override
            public void onResponse(String json) {
                AtyUtils.i("企业超标数据", json);
                if (ParserUtils.filterJson(json)) {
                    outInfoList = ParserUtils.parseJson(json, MonitoringAir.class, "listParam");
                    // There are three outcomes. If rows came back, they are drawn, and appended
                    // when isLast is true. If there are no rows while loading more, the layout is
                    // told no further pages exist. If there are no rows on a fresh load, "no data"
                    // is shown, refresh and load-more are both ended, and the table is rebuilt
                    // from the now empty list so the old rows disappear.
                    if (outInfoList.size() > 0 && outInfoList != null) {
                        table.setVisibility(View.VISIBLE);
                        getWaterTable(outInfoList, isLast);
                    } else {
                        if (isLast) {
                            smartlayout.finishLoadMoreWithNoMoreData();
                        } else {
                            AtyUtils.showShort(getActivity(), "暂无数据", false);
                            smartlayout.finishRefresh();
                            smartlayout.finishLoadMore();
                            outInfoList.clear();
                            getWaterTable(outInfoList, isLast);
                        }

                    }

                } else {
                    AtyUtils.i("超标数据加载出错", json);
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network failure only a toast is shown, and the table keeps the rows it
                // already had.
                AtyUtils.showShort(getActivity(), "拉取数据失败", false);
            }
        });
        ZmVolley.request(zsr, REQUEST_TAG);

    }

    /**
     * Column names are MonitoringAir field names that the table reads from each row. The nested
     * columns put the unit as a sub-header under a grouped title. Wastewater (type 0) shows
     * AVGSTRENGTH in mg/l as the maximum concentration and OVERDAYS in days; waste gas shows
     * OVERVALUE in mg/m³ and OVERCNTS in hours.
     */
    private void getWaterTable(List<MonitoringAir> warterList, Boolean isLast) {
        table.getConfig()
                .setShowXSequence(false)
                .setShowYSequence(false)
                .setShowTableTitle(false);
        Column<String> outPutName = new Column<>("排口", "OUTPUTNAME");
        // A fixed column stays in place while the rest of the table scrolls sideways.
        outPutName.setFixed(true);
        Column<String> pollutionName = new Column<>("超标因子", "POLLUTANTNAME");
        Column<String> standValue = null;
        if (type == 0) {
            standValue = new Column<>("(mg/l)", "STANDVALUE");
        } else {
            standValue = new Column<>("(mg/m³)", "STANDVALUE");
        }
        Column<Column<String>> column1 = new Column<>("排放标准", standValue);
        Column<String> maxConcentration = null;
        if (type == 0) {
            maxConcentration = new Column<>("(mg/l)", "AVGSTRENGTH");
        } else {
            maxConcentration = new Column<>("(mg/m³)", "OVERVALUE");
        }
        Column<Column<String>> column2 = new Column<>("最大超标浓度", maxConcentration);
        Column<String> multiples = new Column<>("最大超标倍数", "OVERMULTIPLE");
        Column<String> hours = null;
        if (type == 1) {
            hours = new Column<>("小时", "OVERCNTS");
        } else {
            hours = new Column<>("天", "OVERDAYS");

        }
        Column<Column<String>> totalTime = new Column<>("超标累计时间", hours);
        TableData<MonitoringAir> tableData = new TableData<>("", warterList, outPutName, pollutionName, column1, column2, multiples, totalTime);

        LineStyle lineStyle = new LineStyle();
        // Transparent lines hide the cell grid, while the vertical padding of 20 and horizontal
        // padding of 80 set below still space the cells.
        lineStyle.setColor(ContextCompat.getColor(getActivity(), android.R.color.transparent));

        table.getConfig()
                .setContentGridStyle(lineStyle)/*网格样式*/
                .setShowXSequence(false)
                .setFixedYSequence(true)
                .setVerticalPadding(20)
                .setHorizontalPadding(80);//表格内部 左右间隙

        // The detail screen receives the type as text, the company id, the tapped row's outlet
        // name and the current start time, end time and time type, so it opens on the same filter.
        // row indexes the list passed into this call.
        tableData.setOnRowClickListener(new TableData.OnRowClickListener<MonitoringAir>() {
            @Override
            public void onClick(Column column, MonitoringAir monitoringAir, int col, int row) {
                startActivity(new Intent(getActivity(), CompanyInfoDetailActivity.class)
                        .putExtra("type", String.valueOf(type))
                        .putExtra("id", id)
                        .putExtra("port", warterList.get(row).OUTPUTNAME)
                        .putExtra("start_time", startTimew)
                        .putExtra("end_time", endTime)
                        .putExtra("timetype", timeType + ""));
            }
        });
        WindowManager wm = getActivity().getWindowManager();

        // The display width in pixels; using it as the minimum table width stretches a narrow
        // table to fill the screen.
        int width = wm.getDefaultDisplay().getWidth();

        table.getConfig().setMinTableWidth(width);

        // In append mode only the new rows are added to the existing table, and load-more finishes
        // successfully. Otherwise the whole TableData, with its columns and click listener,
        // replaces the old one and the refresh ends.
        if (isLast) {
            table.addData(warterList, true);
            smartlayout.finishLoadMore(true);
        } else {
            table.setTableData(tableData);
            smartlayout.finishRefresh();
        }


    }

    /**
     * Configures the chart for display only: touch is off and the description is hidden. Twelve
     * month labels sit along the bottom, the left axis starts at zero with about five labels and
     * grid lines, and the right axis is hidden.
     */
    private void getLineChart() {
        String[] mMonths = {"1月", "2月", "3月", "4月", "5月", "6月", "7月", "8月", "9月", "10月", "11月", "12月"};
        setLineData(12, 30);
        mLineChart.setTouchEnabled(false);
        mLineChart.getDescription().setEnabled(false);
        Legend l = mLineChart.getLegend();
        l.setTextSize(18);
        XAxis xAxis = mLineChart.getXAxis();
        //设置X轴
        xAxis.setTextSize(11f); //设置字体
        xAxis.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorBlack));//设置字体颜色
        xAxis.setDrawGridLines(false);//不绘制格网线
        xAxis.setDrawAxisLine(false); //不显示坐标线
        xAxis.setValueFormatter(new MyIAxisValueFormatter(mMonths));
        // The true flag forces exactly twelve labels, one per month, instead of letting the chart
        // choose how many to draw.
        xAxis.setLabelCount(mMonths.length, true); //设置x轴的显示个数
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM); //设置x轴的显示位置 在底部


        //设置y轴
        YAxis leftAxis = mLineChart.getAxisLeft();
        leftAxis.setTextColor(ColorTemplate.getHoloBlue());
        leftAxis.setAxisMinimum(0f); //设置纵坐标最小值
        leftAxis.setLabelCount(5); //显示多少个y轴点
        leftAxis.setDrawAxisLine(true);
        leftAxis.setDrawLabels(true); //显示label
        leftAxis.setDrawGridLines(true);
        leftAxis.setStartAtZero(true);
        leftAxis.setGranularityEnabled(true);

        mLineChart.getAxisRight().setEnabled(false);
    }

    @Override
    public Boolean isTimePopShow() {
        return true;
    }

    /**
     * Fills three series with random sample values. SO₂ gets count points between 50 and 50 +
     * range/2, NOx gets count − 1 points between 150 and 150 + range, and dust gets count points
     * between 110 and 110 + range. With (12, 30) that is 12 points in [50, 65), 11 in [150, 180)
     * and 12 in [110, 140).
     */
    private void setLineData(int count, int range) {
        //线条1 SO₂
        ArrayList<Entry> values = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            float num = (float) (Math.random() * (range / 2f)) + 50;
            values.add(new Entry(i, num));
        }
        //线条2 NOx
        ArrayList<Entry> values1 = new ArrayList<>();
        for (int i = 0; i < count - 1; i++) {
            float num = (float) (Math.random() * range) + 150;
            values1.add(new Entry(i, num));
        }
        //线条3 烟尘
        ArrayList<Entry> values2 = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            float num = (float) (Math.random() * range) + 110;
            values2.add(new Entry(i, num));
        }

        // If the chart already holds data, the new values are written into the existing first
        // three data sets and the chart is told to recompute. This relies on the else branch
        // having created them in the order SO₂, NOx, dust. Otherwise the three styled data sets
        // are created and handed to the chart.
        if (mLineChart.getData() != null && mLineChart.getData().getDataSetCount() > 0) { //无数据时为NULL
            //获取数据1
            LineDataSet set1 = (LineDataSet) mLineChart.getData().getDataSetByIndex(0);
            //获取数据2
            LineDataSet set2 = (LineDataSet) mLineChart.getData().getDataSetByIndex(1);
            LineDataSet set3 = (LineDataSet) mLineChart.getData().getDataSetByIndex(2);
            set1.setValues(values);
            set2.setValues(values1);
            set3.setValues(values2);

            //刷新数据
            mLineChart.getData().notifyDataChanged();
            mLineChart.notifyDataSetChanged();
        } else {
            //设置数据1  参数1：数据源 参数2：图例名称
            LineDataSet set1 = new LineDataSet(values, "SO₂");
            set1.setAxisDependency(YAxis.AxisDependency.LEFT);  //设置曲线值的位置
            set1.setColor(Color.GREEN);
            set1.setCircleColor(Color.BLACK);
            set1.setValueTextSize(0f);
            set1.setLineWidth(2f); //设置线宽
            set1.setCircleRadius(3f); //设置焦点圆心的大小
            set1.setFillAlpha(65); //设置填充透明度
            set1.setFillColor(ColorTemplate.getHoloBlue()); //设置填充颜色
            set1.setDrawValues(false); //设置是否绘制显示数据
            set1.setDrawCircleHole(false);

            //设置数据2
            LineDataSet set2 = new LineDataSet(values1, "NOx");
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
            set2.setDrawValues(false);
            set2.setHighLightColor(Color.rgb(244, 117, 117));//设置点击交点后显示高亮线的颜色

            //设置数据3
            LineDataSet set3 = new LineDataSet(values2, "烟尘");
            set3.setAxisDependency(YAxis.AxisDependency.RIGHT);
            set3.setColor(Color.CYAN);
            set3.setCircleColor(Color.BLACK);
            set3.setLineWidth(2f);
            set3.setCircleRadius(3f);
            set3.setFillAlpha(65);
            set3.setDrawValues(false);
            set3.setValueTextSize(0f);
            set3.setFillColor(ColorTemplate.colorWithAlpha(Color.YELLOW, 200));
            set3.setDrawCircleHole(false);
            set3.setHighLightColor(Color.rgb(244, 117, 117));

            // setDrawValues(false) on each set keeps point values hidden. The white colour and 9f
            // size set on the LineData apply to all three sets, but they are not drawn.
            LineData data = new LineData(set1, set2, set3);
            data.setValueTextColor(Color.WHITE);
            data.setValueTextSize(9f);

            mLineChart.setData(data);
        }
    }

    /**
     * Maps an x position to a month label, dropping the fraction and wrapping with modulo. For
     * example, 13.0 gives index 1, "2月", and 2.9 gives index 2, "3月".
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
