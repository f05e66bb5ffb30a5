/*
 * Shows the monthly air data as a table instead of a list, built on AirTableQualityFragment.
 * initView sets province_type and type to 3 before the parent's setup runs, then hides the radio
 * group and shows the top bar and month chooser. initData styles the table and requests the
 * monthly data with choose_date as "time". When the reply passes filterJson and holds rows, they
 * go to setTableData; when it is empty, the user gets a short toast.
 */
package cn.melvirio.wuranyuan.fragment;

import android.view.View;
import android.widget.RadioGroup;

import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.wuranyuan.bean.AirEnvironmentalQuality2;
import cn.melvirio.wuranyuan.utils.ParserUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

public class AirNewQualityFragment4_4 extends AirTableQualityFragment {

    /**
     * Starts false and is not changed in this class, so an empty reply shows the toast rather than
     * ending load-more.
     */
    private Boolean isLast = false;

    @Override
    public void initView(View view) {
        // Assigned before super.initView, so the values are already in place when the parent's
        // setup runs.
        province_type = 3;
        type = 3;
        super.initView(view);
        radiogroup.setVisibility(View.GONE);
        ll_top.setVisibility(View.VISIBLE);
        ll_choose_date_month.setVisibility(View.VISIBLE);
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        super.onCheckedChanged(group, checkedId);
        // Shows the month chooser again after the parent handles the radio change, so it stays
        // visible whatever that handler did.
        ll_choose_date_month.setVisibility(View.VISIBLE);
    }

    @Override
    public void initData() {
        setTableStyle();
        // Table styling is applied before the request, so rows that arrive later land in a table
        // that is already set up.
        getMonthData();
    }

    /**
     * 月报数据请求
     */
    private void getMonthData() {
        Map<String, String> map = new HashMap<>();
        map.put("time", choose_date);
        AtyUtils.i("数据查询月份", choose_date);
        ZmVolley.request(new ZmStringRequest("http://www.hnep.gov.cn:8118/wrykqzl/app/DataQuery/getMonthData", map,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String result) {
                        AtyUtils.i("数据查询月报", result);
                        List<AirEnvironmentalQuality2> list3 = new ArrayList<>();
                        // A reply that fails filterJson is dropped without any message, and the
                        // table keeps its previous contents.
                        if (ParserUtils.filterJson(result)) {
                            list3 = ParserUtils.parseJsonObect(result, AirEnvironmentalQuality2.class);
                            if (list3.size() > 0) {
                                setTableData(list3, isLast);
                            } else {
                                if (isLast) {
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                } else {
                                    AtyUtils.showShort(getActivity(), "暂无数据", false);
                                }
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            // A network error is ignored, so the table keeps whatever it showed before.
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        }));
    }
}
