/*
 * Loads one company's emission records page by page and shows them in a SmartTable, with a 合计
 * total row at the top of the first page. The company code comes from a constructor or the "id"
 * argument, and the inherited type picks both the endpoint and the column labels. initView must
 * create the two lists before initData styles the table and sends the first request, and onResume
 * resets to page 1 and fetches again. The inherited page and isLast are shared with the response
 * handler, which uses them to choose between replacing the table and appending to it. A line-chart
 * helper builds three month-labelled series of random values.
 */
package cn.melvirio.wuranyuan.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import cn.melvirio.aframework.listener.OnCallbackListener;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.wuranyuan.R;
import cn.melvirio.wuranyuan.bean.MonitoringAir;
import cn.melvirio.wuranyuan.utils.ParserUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.style.LineStyle;
import com.bin.david.form.data.table.PageTableData;
import com.bin.david.form.data.table.TableData;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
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

@SuppressLint("ValidFragment")
public class EmissionsFragment extends CompanyMonitorFragment implements View.OnClickListener, OnCallbackListener, PopupWindow.OnDismissListener {

    protected int colorTextDarkerGray;
    protected int colorTheme;
    protected int height;

    /**
     * Rows handed to the table on a refresh; on page 1 the total row sits at index 0, ahead of the
     * fetched records.
     */
    private List<MonitoringAir> datalist;
    /**
     * Holds the "sumList" array of the latest response; only its first entry is read, to fill the
     * total row.
     */
    private List<MonitoringAir> sumList;

    private FrameLayout fl_top;
    private LineChart mLineChart;

    /**
     * Company code sent as the "pscode" request parameter; onCreate overwrites it from the
     * fragment arguments.
     */
    public String id;

    /**
     * Sets the inherited type that chooses endpoint and columns, and starts paging at page 1 in
     * refresh mode (isLast false).
     */
    public EmissionsFragment(int type, String id) {
        super(type, id);
        this.type = type;
        this.id = id;
        page = 1;
        isLast = false;
    }

    /**
     * 系统重建时用，公司ID从 arguments 取回
     */
    public EmissionsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs whichever constructor was used, so the fragment needs an "id" argument:
        // without one the Bundle lookup gives null and the id passed to the two-argument
        // constructor is replaced.
        id = getArguments().getString("id");
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        table.setVisibility(View.VISIBLE);
        // getAPIData clears both lists before it sends, so they must exist before initData or
        // onResume issues a request.
        datalist = new ArrayList<MonitoringAir>();


        sumList = new ArrayList<MonitoringAir>();
    }


    @Override
    public View initFragment(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return View.inflate(getActivity(), R.layout.fragment_companymonitor, null);
    }

    @Override
    public void initData() {
        // Styling comes before the request so the first response is drawn with the configured
        // table settings.
        setSmartTable();
        getAPIData();
        getPortData();
    }

    //获取服务器数据
    private void getAPIData() {
        String url;
        // Type 0 uses getFSEmissionData and any other type getFQEmissionData; getEmisssTable shows
        // type 0 with the COD, ammonia and phosphorus labels and type 1 with smoke, SO₂ and NOx.
        if (type == 0) {
            url = "http://portal.example:8118/wrywry/app/SearchPI/getFSEmissionData";
        } else {
            url = "http://portal.example:8118/wrywry/app/SearchPI/getFQEmissionData";
        }
        Map<String, String> map = new HashMap<>();
        map.put("pscode", id);
        map.put("outputName", outputName);
        // The server receives timeType lowered by one, e.g. a timeType of 2 is sent as "1".
        map.put("timeType", (timeType - 1) + "");
        map.put("startTime", startTimew);
        if (timeType == 2) {
            map.put("endTime", endTime);
        } else {
            map.put("endTime", endTime);
        }
        map.put("pageNum", page + "");
        map.put("pageSize", String.valueOf(pagesize));
        // A first-page request empties both lists when it is sent, so rows from an earlier query
        // are gone before the reply arrives.
        if (page == 1) {
            datalist.clear();
            sumList.clear();
        }

        ZmStringRequest request = new ZmStringRequest(url, map, new Response.Listener<String>() {
            @Override
            public void onResponse(String res) {

                Log.e("rrrr1", res);
                AtyUtils.i("企业超标数据", res);
                table.setVisibility(View.VISIBLE);
                if (ParserUtils.filterJson(res)) {
                    // list holds only this page's records, while sumList is replaced by the newly
                    // parsed totals rather than filled in place.
                    List<MonitoringAir> list = ParserUtils.parseJson(res, MonitoringAir.class, "dataList");

                    sumList = ParserUtils.parseJson(res, MonitoringAir.class, "sumList");

                    // A reply with no totals or no records counts as empty: when isLast is true
                    // the footer shows that no more data exists, otherwise a 暂无数据 toast appears
                    // and the table is hidden.
                    if (sumList != null && sumList.size() > 0) {

                        if (list != null && list.size() > 0) {
                            table.setVisibility(View.VISIBLE);

                            if (page == 1) {
                                datalist.clear();
                            }
                            datalist.addAll(list);

                            // The total row is built only for page 1; it copies the nine …Sum
                            // fields of the first sumList entry into the matching PFL fields as
                            // text, e.g. a PFL1Sum of 12.5 becomes a PFL1 of "12.5".
                            if (page == 1) {
                                MonitoringAir air = new MonitoringAir();
                                air.OUTPUTNAME = "合计";
                                air.PFL1 = String.valueOf(sumList.get(0).PFL1Sum);
                                air.PFL1HB = String.valueOf(sumList.get(0).PFL1HBSum);
                                air.PFL1TB = String.valueOf(sumList.get(0).PFL1TBSum);
                                air.PFL2 = String.valueOf(sumList.get(0).PFL2Sum);
                                air.PFL2HB = String.valueOf(sumList.get(0).PFL2HBSum);
                                air.PFL2TB = String.valueOf(sumList.get(0).PFL2TBSum);
                                air.PFL3 = String.valueOf(sumList.get(0).PFL3Sum);
                                air.PFL3HB = String.valueOf(sumList.get(0).PFL3HBSum);
                                air.PFL3TB = String.valueOf(sumList.get(0).PFL3TBSum);
                                // Inserting at index 0 keeps the total as the first row; isLast
                                // then decides whether the table gets just this page's list to
                                // append or the whole datalist to replace its contents.
                                datalist.add(0, air);
                            }

                            // 加载更多只把新的一页追加到表里
                            getEmisssTable(isLast ? list : datalist, isLast);


                        } else {
                            if (isLast) {
                                smartlayout.finishLoadMoreWithNoMoreData();
                            } else {
                                AtyUtils.showShort(mActivity, "暂无数据", false);
                                smartlayout.finishRefresh();
                                smartlayout.finishLoadMore();
                                table.setVisibility(View.GONE);

                            }
                        }

                    } else {
                        if (isLast) {
                            smartlayout.finishLoadMoreWithNoMoreData();
                        } else {
                            AtyUtils.showShort(getActivity(), "暂无数据", false);
                            smartlayout.finishRefresh();
                            smartlayout.finishLoadMore();
                            table.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // A response that fails filterJson is logged and reported, and the refresh
                    // layout is finished.
                    AtyUtils.i("超标数据加载出错", res);
                    AtyUtils.showShort(getActivity(), "拉取数据失败", false);
                    smartlayout.finishRefresh(false);
                    smartlayout.finishLoadMore(false);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error shows a toast and finishes the refresh and load-more indicators.
                AtyUtils.showShort(getActivity(), "拉取数据失败", false);
                smartlayout.finishRefresh(false);
                smartlayout.finishLoadMore(false);
            }
        });
        ZmVolley.request(request, REQUEST_TAG);
    }


    @Override
    public Boolean isTimePopShow() {
        return true;
    }

    //table表头数据
    private void getEmisssTable(List<MonitoringAir> datas, Boolean loadMore) {

        // Columns bind to MonitoringAir fields by name, and the fixed port column stays visible
        // while the table scrolls sideways.
        Column<String> port = new Column<>("排口", "OUTPUTNAME");
        port.setFixed(true);

        Column<String> so2Ratio = new Column<>(getString(R.string.tongBi_huanBi), "PFL2");
        Column<String> SO2 = new Column<>("SO₂(kg)", "PFL2");
        Column<String> time = new Column<>("时间", "MONITORTIME");

        Column<String> noxRatio = new Column<>(getString(R.string.tongBi_huanBi), "PFL3");
        Column<String> NOx = new Column<>("NOx(kg)", "PFL3");


        Column<String> smogRatio = new Column<>(getString(R.string.tongBi_huanBi), "PFL1");
        Column<String> smog = new Column<>("烟尘(kg)", "PFL1");

        // These columns read the same PFL1 to PFL3 fields as the smoke, SO₂ and NOx columns, so
        // only the headings change with type, not the data read.
        Column<String> COD = new Column<>("COD(kg)", "PFL1");
        Column<String> ammonia = new Column<>("氨氧(kg)", "PFL2");
        Column<String> totalPhosphorus = new Column<>("总磷(kg)", "PFL3");


        // Both table data objects are built on every call, but a refresh uses one of them and
        // load-more uses neither.
        TableData<MonitoringAir> tableData = new PageTableData<>("", datas, port, time, smog, SO2, NOx);

        TableData<MonitoringAir> tableDataWater = new PageTableData<>("", datas, port, time, COD, ammonia, totalPhosphorus);

        tableData.setOnRowClickListener(new TableData.OnRowClickListener<MonitoringAir>() {
            @Override
            public void onClick(Column column, MonitoringAir monitoringAir, int col, int row) {
            }
        });





        // Type 0 gets the COD, ammonia and phosphorus headings and type 1 the smoke, SO₂ and NOx
        // ones; any other type leaves the table and the refresh indicators as they were.
        if (type == 0) {

            // Rows are appended to the table data already set, so the column set chosen by the
            // last refresh stays in force.
            if (loadMore) {
                // Load-more passes only the new page's rows.
                table.addData(datas, true);
                table.invalidate();//刷新表格
                smartlayout.finishLoadMore();
            } else {
                // A refresh replaces the whole table data, total row included, and ends the
                // pull-to-refresh indicator.
                table.setTableData(tableDataWater);
                table.invalidate();//刷新表格
                smartlayout.finishRefresh();
            }




        } else if (type == 1) {
            if (loadMore) {
                table.addData(datas, true);
                table.invalidate();//刷新表格
                smartlayout.finishLoadMore();
            } else {
                table.setTableData(tableData);
                table.invalidate();//刷新表格
                smartlayout.finishRefresh();
            }

        }


    }


    private void setSmartTable() {

        // Without a table view there is nothing to style, so the method returns before touching
        // the config.
        if (table == null) {
            return;
        }
        table
                .getConfig()
                .setShowXSequence(false) //显示序列
                .setShowYSequence(false)
                .setShowTableTitle(false);      //显示标题

        LineStyle lineStyle = new LineStyle();
        // A transparent grid colour hides the lines between cells.
        lineStyle.setColor(ContextCompat.getColor(getActivity(), android.R.color.transparent));

        table
                .getConfig()
                .setContentGridStyle(lineStyle)       //设置背景分割线
                .setShowXSequence(false)
                .setFixedYSequence(true)
                .setVerticalPadding(20);

        table
                .getConfig().
                setHorizontalPadding(20);

        // The minimum table width is the display width in pixels, so a table with few columns is
        // stretched across the screen.
        int tableWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        table.getConfig().setMinTableWidth(tableWidth);


    }


    private void getLineChart() {


        // Twelve labels, one for each x position 0 to 11 produced by setLineData(12, 30).
        String[] names = {"1月", "2月", "3月", "4月", "5月", "6月", "7月", "8月", "9月", "10月", "11月", "12月"};

        // Data is set before the axes are styled, and touch is turned off so the chart cannot be
        // dragged, zoomed or highlighted.
        setLineData(12, 30);
        mLineChart.setTouchEnabled(false);


        // no description text
        mLineChart.getDescription().setEnabled(false);

        //X轴
        XAxis xAxis = mLineChart.getXAxis();
        xAxis.setTextSize(11f);

        xAxis.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorBlack));
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);

        xAxis.setValueFormatter(new MyIAxisValueFormatter(names));

        // Forcing exactly twelve labels puts one label on each point.
        xAxis.setLabelCount(names.length, true);
        //设置x轴的位置
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);


        //左边Y轴
        YAxis yAxis = mLineChart.getAxisLeft();
        //自定义Y轴字体颜色
        yAxis.setTextColor(ColorTemplate.getHoloBlue());
        //最小值设置0
        yAxis.setAxisMinimum(0f);
        //标签数量
        yAxis.setLabelCount(5);
        //设置轴线
        yAxis.setDrawAxisLine(true);
        //显示Y轴标签
        yAxis.setDrawLabels(true);
        //绘制图内横线条
        yAxis.setDrawGridLines(true);
        //从0开始
        yAxis.setStartAtZero(true);
        //启用最小刻度
        yAxis.setGranularityEnabled(true);


        //隐藏右边y轴，不隐藏的话跟左边y轴画的图有差别[自定义颜色会默认右边有起效]
        YAxis rYAxis = mLineChart.getAxisRight();
        rYAxis.setEnabled(false);


    }


    /**
     * Turns an x position into a label by index, wrapping with modulo: a position of 13.0 gives 13
     * % 12 = 1, which is "2月".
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

    /**
     * Fills three series with random values; with range 30, SO₂ gets count points in [50, 65), NOx
     * gets count − 1 points in [150, 180) and 烟尘 gets count points in [110, 140).
     */
    private void setLineData(int count, int range) {

        ArrayList<Entry> values = new ArrayList<Entry>();

        for (int i = 0; i < count; i++) {

            float val = (float) (Math.random() * (range / 2.0f)) + 50;
            values.add(new Entry(i, val));
        }

        ArrayList<Entry> values1 = new ArrayList<Entry>();

        for (int i = 0; i < count - 1; i++) {

            float val = (float) (Math.random() * (float) range) + 150;
            values1.add(new Entry(i, val));
        }

        ArrayList<Entry> values2 = new ArrayList<Entry>();

        for (int i = 0; i < count; i++) {

            float val = (float) (Math.random() * (float) range) + 110;
            values2.add(new Entry(i, val));
        }

        LineDataSet set1, set2, set3;

        // Once the chart holds data, the data sets at indexes 0 to 2 are reused and only their
        // values swapped, keeping their styling; this relies on an earlier call having created all
        // three in the else branch.
        if (mLineChart.getData() != null &&
                mLineChart.getData().getDataSetCount() > 0) {
            set1 = (LineDataSet) mLineChart.getData().getDataSetByIndex(0);
            set2 = (LineDataSet) mLineChart.getData().getDataSetByIndex(1);
            set3 = (LineDataSet) mLineChart.getData().getDataSetByIndex(2);
            set1.setValues(values);
            set2.setValues(values1);
            set3.setValues(values2);
            mLineChart.getData().notifyDataChanged();
            mLineChart.notifyDataSetChanged();

        } else {
            // create a dataset and give it a type
            set1 = new LineDataSet(values, "SO₂");
            set1.setAxisDependency(YAxis.AxisDependency.LEFT);//左边Y轴
            set1.setColor(Color.GREEN);

            set1.setCircleColor(Color.BLACK);

            // A value text size of 0 together with setDrawValues(false) keeps numbers off the
            // points.
            set1.setValueTextSize(0);
            set1.setLineWidth(2f);
            set1.setCircleRadius(3f);
            set1.setFillAlpha(65);
            set1.setFillColor(ColorTemplate.getHoloBlue());
            set1.setDrawValues(false);
            set1.setDrawCircleHole(false);


            //折线2
            set2 = new LineDataSet(values1, "NOx");
            // NOx and 烟尘 are plotted against the right axis, SO₂ against the left.
            set2.setAxisDependency(YAxis.AxisDependency.RIGHT);//右边Y轴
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

            set2.setHighLightColor(Color.rgb(244, 117, 117));


            //折线3
            set3 = new LineDataSet(values2, "烟尘");
            set3.setAxisDependency(YAxis.AxisDependency.RIGHT);//右边Y轴
            set3.setColor(Color.CYAN);
            set3.setCircleColor(Color.BLACK);
            set3.setLineWidth(2f);
            set3.setCircleRadius(3f);
            set3.setFillAlpha(65);
            set3.setDrawValues(false);

            set3.setValueTextSize(0);

            set3.setFillColor(ColorTemplate.colorWithAlpha(Color.YELLOW, 200));
            set3.setDrawCircleHole(false);

            set3.setHighLightColor(Color.rgb(244, 117, 117));

            // create a data object with the datasets
            LineData data = new LineData(set1, set2, set3);
            data.setValueTextColor(Color.WHITE);
            data.setValueTextSize(9f);

            // set data
            mLineChart.setData(data);
        }


    }


    @Override
    public void onResume() {
        super.onResume();
        // Every resume requests the first page again, on top of the request from initData. Page
        // 1 clears first, so this does not duplicate rows.
        page = 1;
        isLast = false;
        getAPIData();
    }
}
