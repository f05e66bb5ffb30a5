/*
 * Shows a table of monitored enterprise and station counts for waste gas and waste water, one row
 * per city, with the overall totals in a header above it. initView inflates the header into fl_top
 * and defines four count columns. initData posts to the summary service, and the first element of
 * the parsed response supplies both a totals list and a per-city list. AddSumBeanToData writes the
 * totals into the header and a leading total row, and setData then renders every row as
 * enterprise/station pairs.
 */
package cn.melvirio.wuranyuan.fragment;

import android.view.View;
import android.widget.TextView;

import cn.melvirio.aframework.listener.VolleyDatasListener;
import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.wuranyuan.R;
import cn.melvirio.wuranyuan.bean.PollutionSourceMonitoring1;
import cn.melvirio.wuranyuan.utils.ParserUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

/**
 * 表格同步列滚动数据
 * */
public class PollutionSourceMonitoringFragment1 extends TableSyncHorizontalFragment  {

    /**
     * Kept so initTopView can remove the header it added before, which prevents stacked headers if
     * initView runs again.
     */
    private View topView;
    private TextView tv_pollution_air;
    private TextView tv_pollution_water;

    @Override
    public void initView(View view) {
        super.initView(view);
        initTopView();
        initTableTitle("城市", "");

        String[] titleNames = new String[]{"废气监控", "废气生产", "废水监控", "废水生产"};
        // Every column shows its values as "enterprises/stations".
        String[] cellTitles = new String[]{"企业数/基站数", "企业数/基站数", "企业数/基站数", "企业数/基站数"};
        initTableRow(titleNames, cellTitles);
    }

    private void initTopView() {
        if (topView != null) {
            fl_top.removeView(topView);
            topView = null;
        }
        topView = View.inflate(mActivity, R.layout.fragment_pollution_source_monitoring1, null);
        tv_pollution_air = (TextView) topView.findViewById(R.id.tv_pollution_air);
        tv_pollution_water = (TextView) topView.findViewById(R.id.tv_pollution_water);
        fl_top.addView(topView);
    }


    @Override
    public void initData() {
        setApiData();
    }


    private void setApiData() {
        // The dialog is closed on every response and on error, so it never outlives the request.
        showLoading("数据加载中");
        HashMap<String,String> params=new HashMap<String,String>();
        // The request is sent with an empty parameter map.
        ZmStringRequest zmStringRequest=new ZmStringRequest("http://api.example:8118/wrywry/app/TapData/list", params, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                AtyUtils.i("首页json", s);

                // A response that fails filterJson leaves both the header and the table unchanged.
                if (ParserUtils.filterJson(s)){
                    List<PollutionSourceMonitoring1> list_home2 = ParserUtils.parseJsonObect(s, PollutionSourceMonitoring1.class);
                    // Only the first element is read; an empty parsed list leaves the table as it
                    // was.
                    if (list_home2.size() > 0) {
                        List<PollutionSourceMonitoring1.SumListBean> sumList = list_home2.get(0).sumList;//获取合并数据
                        List<PollutionSourceMonitoring1.DataListBean> dataList = list_home2.get(0).dataList;
                        // This call mutates dataList by inserting the total row at its head.
                        AddSumBeanToData(sumList, dataList);
                    }
                }
                // 不论答复是否可用都关掉加载框
                dismissLoading();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                AtyUtils.i("首页", "接口调试失败" + volleyError);
                dismissLoading();
            }
        });
        ZmVolley.request(zmStringRequest);
    }

    /**
     * Shows overall monitored totals in the header and inserts a synthetic "合计" row at index 0 so
     * totals lead the table; without totals only the city rows are shown.
     */
    private void AddSumBeanToData(List<PollutionSourceMonitoring1.SumListBean> sumList, List<PollutionSourceMonitoring1.DataListBean> dataList) {
        // 没有合计时只列各市
        if (sumList == null || sumList.isEmpty()) {
            setData(dataList);
            return;
        }
        PollutionSourceMonitoring1.DataListBean dataListBean=new PollutionSourceMonitoring1.DataListBean();
        PollutionSourceMonitoring1.SumListBean sumListBean = sumList.get(0);
        // The header shows the monitored counts as "enterprises/stations". For example, with
        // fqjkqySum 12 and fqjkjzSum 30, the header shows "12/30".
        tv_pollution_air.setText(sumListBean.fqjkqySum+"/"+sumListBean.fqjkjzSum);
        tv_pollution_water.setText(sumListBean.fsjkqySum+"/"+sumListBean.fsjkjzSum);

        // The synthetic total row uses region code 0 and copies all eight sums into the matching
        // per-city fields, so setData renders it like any other city.
        dataListBean.oregioncode=0;
        dataListBean.oregionname="合计";
        dataListBean.fqjkjz=sumListBean.fqjkjzSum;
        dataListBean.fqjkqy=sumListBean.fqjkqySum;
        dataListBean.fqscjz=sumListBean.fqscjzSum;
        dataListBean.fqscqy=sumListBean.fqscqySum;
        dataListBean.fsjkjz=sumListBean.fsjkjzSum;
        dataListBean.fsjkqy=sumListBean.fsjkqySum;
        dataListBean.fsscjz=sumListBean.fsscjzSum;
        dataListBean.fsscqy=sumListBean.fsscqySum;
        // Inserting at index 0 puts the totals at the top of the table, above the cities.
        dataList.add(0,dataListBean);
        setData(dataList);
    }

    private void setOldData() {
        ZmStringRequest request = new ZmStringRequest(null, null, new VolleyDatasListener<PollutionSourceMonitoring1>(this, "污染源监控首页", PollutionSourceMonitoring1.class) {
            @Override
            public void onDatasResponse(List<PollutionSourceMonitoring1> datas) {
            }
        }, new VolleyErrorListener(this, "污染源监控首页") {
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
            }
        });
        ZmVolley.request(request);
    }

    private void setData(List<PollutionSourceMonitoring1.DataListBean> dataList) {
        // A null or empty list leaves the table as it was.
        if (dataList != null&&dataList.size()>0) {
            List<String> cellTitles = new ArrayList<>(); // 列名
            List<List<CharSequence>> cellDatas = new ArrayList<>(); // 列内容
            for (int i = 0; i < dataList.size(); i++) {
                PollutionSourceMonitoring1.DataListBean bean = dataList.get(i);
                cellTitles.add(bean.oregionname); // 左列标题
                List<CharSequence> rowData = new ArrayList<>(); // 行内容
                // The four cells follow the column order set in initView: waste-gas monitoring,
                // waste-gas production, waste-water monitoring, waste-water production.
                rowData.add(bean.fqjkqy+"/"+bean.fqjkjz);//"废气监控" 企业数/基站数
                rowData.add(bean.fqscqy+"/"+bean.fqscjz);//"废气生产" 企业数/基站数
                rowData.add(bean.fsjkqy+"/"+bean.fsjkjz);//"废水监控" 企业数/基站数
                rowData.add(bean.fsscqy+"/"+bean.fsscjz);//"废水生产" 企业数/基站数
                cellDatas.add(rowData);
            }
            initTableCell(cellTitles, cellDatas);
            dismissLoading();
        }
    }

    private void setTableData() {

    }

    @Override
    public void notifyData() {

    }

    @Override
    public void onCellClik(int position) {

    }

    @Override
    public void onItemClik(int id) {

    }
}
