/*
 * Lists per-city monthly air readings (PM10, PM2.5 and a day count) for one chosen month, using
 * the list hooks of BaseRecyclerFragment. initTopView inflates a header, sets choose_date to the
 * current month in "yyyy-MM" form and wires a checkbox that opens a month wheel dialog. The
 * dialog's callback rewrites choose_date, shows it on the checkbox and calls onRefresh. setParams
 * then sends choose_date as "time", and filterResponse turns the reply into the rows the adapter
 * binds. Pull-to-refresh and load-more are switched off, so new requests come from the date
 * picker, not from gestures.
 */
package cn.melvirio.wuranyuan.fragment;

import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melvirio.aframework.listener.OnCallbackListener;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.aframework.utils.SpannableStringUtils;
import cn.melvirio.wuranyuan.R;
import cn.melvirio.wuranyuan.base.BaseRecyclerFragment;
import cn.melvirio.wuranyuan.bean.AirEnvironmentalQuality4_4;
import cn.melvirio.wuranyuan.dialog.ChooseDateDialog;
import cn.melvirio.wuranyuan.utils.ParserUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.divider.ListItemDecoration;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 环境空气质量月报
 */
public class AirEnvironmentalQualityFragment4_4 extends BaseRecyclerFragment<AirEnvironmentalQuality4_4> {
    /**
     * Protected so the yearly subclass can hide, show and wire these same header views after
     * calling this initTopView.
     */
    protected View topView;
    protected LinearLayout ll_choose_date, ll_choose_time;
    protected CheckBox cb_choose_date;
    protected TextView tv_start_time, tv_end_time, tv_refresh_time;

    private ChooseDateDialog dialogDate;
    /**
     * Stays empty until initTopView sets the current month, so setParams would send an empty
     * "time" if called before the header exists.
     */
    private String choose_date = "";

    @Override
    protected void initListener() {
        super.initListener();
        // Both gestures are disabled: the whole month comes back in one response, and reloading is
        // driven by the month picker.
        setEnableRefreshLoadMore(false, false);
    }

    @Override
    public RecyclerView.LayoutManager initLayoutManager() {
        return new LinearLayoutManager(mActivity);
    }

    @Override
    public RecyclerView.ItemDecoration initItemDecoration() {
        return new ListItemDecoration(mActivity);
    }

    @Override
    public BaseQuickAdapter<AirEnvironmentalQuality4_4, BaseViewHolder> initAdapter() {
        // Every value goes through String.valueOf, so a numeric zero shows as "0" and never as a
        // blank cell.
        return new BaseQuickAdapter<AirEnvironmentalQuality4_4, BaseViewHolder>(R.layout.item_air_environmental_quality1, dataList) {

            @Override
            protected void convert(BaseViewHolder helper, AirEnvironmentalQuality4_4 item) {
                helper.setText(R.id.tv_city_name, item.CITY_NAME);
                helper.setText(R.id.tv_pm_10, String.valueOf(item.PM10_VALUE_AVG));
                helper.setText(R.id.tv_pm_2_5, String.valueOf(item.PM25_VALUE_AVG));
                helper.setText(R.id.tv_day_excellent, String.valueOf(item.ATTAINMENTDAYS));
            }
        };
    }

    @Override
    public Map<String, String> setParams() {
        Map<String, String> map = new HashMap<>();
        // The server receives the month string exactly as it is shown on the checkbox.
        map.put("time", choose_date);
        return map;
    }

    @Override
    public List<AirEnvironmentalQuality4_4> filterResponse(String result) {
        List<AirEnvironmentalQuality4_4> list = new ArrayList<>();
        // When the reply fails filterJson, an empty list is returned instead of null, so the list
        // simply shows no rows.
        if (ParserUtils.filterJson(result)) {
            list = ParserUtils.parseJsonObect(result, AirEnvironmentalQuality4_4.class);
        }
        return list;
    }

    @Override
    public void initTopView() {
        // Removes the header inflated by an earlier call, so calling initTopView again replaces
        // the header instead of stacking a second copy in topLayout.
        if (topView != null) {
            topLayout.removeView(topView);
            topView = null;
        }
        topView = View.inflate(mActivity, R.layout.fragment_air_environmental_quality4_4_top, null);
        TextView tv_10 = (TextView) topView.findViewById(R.id.tv_10);
        TextView tv_25 = (TextView) topView.findViewById(R.id.tv_25);
        // Builds "PM" followed by a suffix drawn at 0.75 of normal size, so the pollutant number
        // reads as a smaller subscript-like tail.
        tv_10.setText(SpannableStringUtils.getBuilder("PM").append("10").setProportion(0.75f).create());
        tv_25.setText(SpannableStringUtils.getBuilder("PM").append("2.5").setProportion(0.75f).create());
        ll_choose_date = (LinearLayout) topView.findViewById(R.id.ll_choose_date);
        cb_choose_date = (CheckBox) topView.findViewById(R.id.cb_choose_date);
        ll_choose_time = (LinearLayout) topView.findViewById(R.id.ll_choose_time);
        tv_start_time = (TextView) topView.findViewById(R.id.tv_start_time);
        tv_end_time = (TextView) topView.findViewById(R.id.tv_end_time);
        tv_refresh_time = (TextView) topView.findViewById(R.id.tv_refresh_time);
        topLayout.addView(topView);
        // Sets the default query month and the checkbox label from the device clock, before any
        // request.
        choose_date = new SimpleDateFormat("yyyy-MM").format(new Date());
        cb_choose_date.setText(choose_date);
        cb_choose_date.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                // The dialog is built on the first check and reused afterwards, so its callback
                // and dismiss listener are attached only once.
                if (dialogDate == null) {
                    dialogDate = new ChooseDateDialog(mActivity, new OnCallbackListener() {
                        @Override
                        public void onCallback(int position, Object... obj) {
                            // Position 0 matches the id passed to showMonthWheelDialog below, and
                            // the two picked values are joined with a hyphen into the same shape
                            // as the default month.
                            if (position == 0) {
                                choose_date = AtyUtils.formatInt((int) obj[1]) + "-" + AtyUtils.formatInt((int) obj[2]);
                                cb_choose_date.setText(choose_date);
                                // Reloads straight away, so picking a month both updates the label
                                // and fetches that month's data.
                                onRefresh(refreshLayout);
                            }
                        }
                    });
                    // Clears the checkbox whenever the dialog closes, so the next tap checks it
                    // again and reopens the picker.
                    dialogDate.setOnDismissListener(new DialogInterface.OnDismissListener() {

                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            cb_choose_date.setChecked(false);
                        }
                    });
                }
                dialogDate.showMonthWheelDialog(0, "选择月份");
            }
        });
    }

    @Override
    public String setUrl() {
        return "http://www.hnep.gov.cn:8118/wrykqzl/app/DataQuery/getMonthData";
    }
}
