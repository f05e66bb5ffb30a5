/*
 * Shows the yearly air data as a table, built on AirTableQualityFragment. initView sets
 * province_type to 4 and type to 3 before the parent's setup runs, then hides the radio group and
 * the "now" control and shows the year chooser. initData styles the table and requests the yearly
 * data, sending the text of the start and end views as startTime and endTime. Replies are handled
 * the same way as in the monthly table: rows go to setTableData, and an empty list brings up a
 * toast.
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

public class AirNewQualityFragment4_5 extends AirTableQualityFragment {

    /**
     * Starts false and is not changed in this class, so an empty result takes the toast branch.
     */
    private Boolean isLast = false;

    @Override
    public void initView(View view) {
        // Set before super.initView, so the parent's setup already sees the yearly settings.
        province_type = 4;
        type = 3;
        super.initView(view);
        radiogroup.setVisibility(View.GONE);
        ll_top.setVisibility(View.VISIBLE);
        tv_choose_now.setVisibility(View.GONE);
        ll_choose_date_year.setVisibility(View.VISIBLE);
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        super.onCheckedChanged(group, checkedId);
        // Shows the year chooser again after the parent's radio handling, so it stays on screen.
        ll_choose_date_year.setVisibility(View.VISIBLE);
    }

    @Override
    public void initData() {
        setTableStyle();
        getYearData();
    }

    /**
     * 年报数据请求
     */
    private void getYearData() {
        Map<String, String> map = new HashMap<>();
        // Sends the displayed text of the two time views; whatever they show at initData time
        // becomes the query range.
        map.put("startTime", AtyUtils.getText(tv_start_time));
        map.put("endTime", AtyUtils.getText(tv_end_time));
        AtyUtils.i("数据查询年份", choose_date);
        ZmVolley.request(new ZmStringRequest("http://www.hnep.gov.cn:8118/wrykqzl/app/DataQuery/getYearData", map,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String result) {
                        AtyUtils.i("数据查询年报", result);
                        List<AirEnvironmentalQuality2> list3 = new ArrayList<>();
                        // A reply that fails filterJson leaves the table as it was, with no
                        // message.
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
            // Request errors are ignored, and the table keeps its earlier rows.
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        }));
    }
}
