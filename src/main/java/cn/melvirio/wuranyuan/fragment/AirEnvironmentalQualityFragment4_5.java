/*
 * Yearly version of the monthly list. It reuses the parent's header, row layout and parsing, but
 * queries by a start and end day instead of one month. initTopView hides the month checkbox, shows
 * the range row and routes its three text views to onClick. The start and end pickers report back
 * through onCallback with ids 1 and 2. Picking a start clears the end and works out the day after
 * the start as the end picker's starting point. The refresh button only calls onRefresh once both
 * days are set. setParams reads the two text views at request time.
 */
package cn.melvirio.wuranyuan.fragment;

import android.text.TextUtils;
import android.view.View;

import cn.melvirio.aframework.listener.OnCallbackListener;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.wuranyuan.R;
import cn.melvirio.wuranyuan.bean.AirEnvironmentalQuality4_4;
import cn.melvirio.wuranyuan.dialog.ChooseDateDialog;
import cn.melvirio.wuranyuan.utils.ParserUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 环境空气质量年报
 */
public class AirEnvironmentalQualityFragment4_5 extends AirEnvironmentalQualityFragment4_4 implements View.OnClickListener, OnCallbackListener {

    /**
     * One dialog per field, each created on first use, both reporting to this fragment's
     * onCallback.
     */
    private ChooseDateDialog dialogDate1, dialogDate2;
    private String start_time = "", end_time = "";
    /**
     * Computed from the chosen start day; they stay 0 until a start is picked, which is why the
     * end picker is blocked until then.
     */
    private int end_year, end_month, end_day;

    @Override
    public void initTopView() {
        // The parent inflates the header and wires the month checkbox; hiding ll_choose_date
        // afterwards keeps that control out of the yearly view.
        super.initTopView();
        ll_choose_date.setVisibility(View.GONE);
        ll_choose_time.setVisibility(View.VISIBLE);
        tv_start_time.setOnClickListener(this);
        tv_end_time.setOnClickListener(this);
        tv_refresh_time.setOnClickListener(this);
    }

    @Override
    public BaseQuickAdapter<AirEnvironmentalQuality4_4, BaseViewHolder> initAdapter() {
        return super.initAdapter();
    }

    @Override
    public Map<String, String> setParams() {
        Map<String, String> map = new HashMap<>();
        // Sends whatever the text views show, so the request always matches the displayed range.
        String startTime = AtyUtils.getText(tv_start_time);
        String endTime = AtyUtils.getText(tv_end_time);
        map.put("startTime", startTime);
        map.put("endTime", endTime);
        return map;
    }

    @Override
    public List<AirEnvironmentalQuality4_4> filterResponse(String result) {
        List<AirEnvironmentalQuality4_4> list = new ArrayList<>();
        if (ParserUtils.filterJson(result)) {
            list = ParserUtils.parseJsonObect(result, AirEnvironmentalQuality4_4.class);
        }
        return list;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_start_time:
                if (dialogDate1 == null) {
                    dialogDate1 = new ChooseDateDialog(mActivity, this);
                }
                dialogDate1.showDateWheelDialog(1, "选择开始时间");
                break;
            case R.id.tv_end_time:
                // The end picker needs the start first, because its starting values come from the
                // start day.
                if (TextUtils.isEmpty(start_time)) {
                    AtyUtils.showShort(mActivity, "请先选择开始时间", false);
                    return;
                }
                if (dialogDate2 == null) {
                    dialogDate2 = new ChooseDateDialog(mActivity, this);
                }
                // Passes end_year, end_year + 50, end_month and end_day, all taken from the day
                // after the chosen start.
                dialogDate2.showDateWheelDialog(2, "选择截止时间", end_year, end_year, end_year + 50, end_month, end_day);
                break;
            case R.id.tv_refresh_time:
                if (TextUtils.isEmpty(start_time)) {
                    AtyUtils.showShort(mActivity, "请选择开始时间", false);
                    return;
                }
                if (TextUtils.isEmpty(end_time)) {
                    AtyUtils.showShort(mActivity, "请选择截止时间", false);
                    return;
                }
                onRefresh(refreshLayout);
                break;
        }
    }

    @Override
    public void onCallback(int position, Object... obj) {
        switch (position) {
            case 1:
                // Id 1 comes from the start picker; its year, month and day values are joined with
                // hyphens into a "yyyy-MM-dd" string.
                start_time = AtyUtils.formatInt((int) obj[1]) + "-" + AtyUtils.formatInt((int) obj[2]) + "-" + AtyUtils.formatInt((int) obj[3]);
                tv_start_time.setText(start_time);
                // Clears the end day, so an end chosen before a new start cannot be sent with it.
                end_time = "";
                tv_end_time.setText(end_time);
                try {
                    Calendar c = Calendar.getInstance();
                    c.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(start_time));
                    // Calendar is lenient by default, so adding one to the last day of a month
                    // rolls over to day 1 of the next month, and the last day of the year rolls
                    // over to the next year.
                    c.set(Calendar.DAY_OF_MONTH, c.get(Calendar.DAY_OF_MONTH) + 1);
                    end_year = c.get(Calendar.YEAR);
                    // Calendar.MONTH counts from 0, so one is added to get the month number the
                    // picker uses.
                    end_month = c.get(Calendar.MONTH) + 1;
                    end_day = c.get(Calendar.DAY_OF_MONTH);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                // Id 2 comes from the end picker; this only updates end_time and its label, and no
                // request is made until refresh is tapped.
                end_time = AtyUtils.formatInt((int) obj[1]) + "-" + AtyUtils.formatInt((int) obj[2]) + "-" + AtyUtils.formatInt((int) obj[3]);
                tv_end_time.setText(end_time);
                break;
        }
    }

    @Override
    public String setUrl() {
        return "http://www.hnep.gov.cn:8118/wrykqzl/app/DataQuery/getYearData";
    }
}
