/*
 * Shows daily air-quality data for one chosen date, reusing the parent's header and request flow
 * but with its own URL, parameters and row binding. initTopView shows the date checkbox and seeds
 * choose_date, which setParams sends as "time". Checking the box opens a date wheel dialog whose
 * result comes back through onCallback. That callback stores the new date and refreshes the list.
 * Closing the dialog unchecks the box, so the next tap can open it again.
 */
package cn.melvirio.wuranyuan.fragment;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.melvirio.aframework.listener.OnCallbackListener;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.wuranyuan.R;
import cn.melvirio.wuranyuan.bean.AirEnvironmentalQuality4_1;
import cn.melvirio.wuranyuan.dialog.ChooseDateDialog;
import cn.melvirio.wuranyuan.net.APIUtils;
import cn.melvirio.wuranyuan.utils.ParserUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 数据查询 日报数据
 */
public class AirEnvironmentalQualityFragment4_2 extends AirEnvironmentalQualityFragment4_1 implements OnCallbackListener {

    private ChooseDateDialog dialogDate;
    /**
     * Sent as the "time" parameter. Empty until initTopView runs, then replaced by each date
     * picked in onCallback.
     */
    private String choose_date = "";

    @Override
    public Map<String, String> setParams() {
        // Each request reads choose_date at that moment, so the refresh started in onCallback uses
        // the newly picked date.
        Map<String, String> params = new HashMap<>();
        params.put("time", choose_date);
        return params;
    }

    @Override
    public String setUrl() {
        return "http://www.hnep.gov.cn:8118/wrykqzl/app/DataQuery/getDailyData";
    }

    @Override
    public boolean isHideAll() {
        return true;
    }

    @Override
    public List<AirEnvironmentalQuality4_1> filterResponse(String result) {
        // Logs the raw reply, then maps STATUS to level the same way as the parent. Unlike the
        // parent, it does not stamp a refresh time, because initTopView hides that text.
        AtyUtils.i("数据查询 日报", result);
        List<AirEnvironmentalQuality4_1> list = new ArrayList<>();
        if (ParserUtils.filterJson(result)) {
            list = ParserUtils.parseJsonObect(result, AirEnvironmentalQuality4_1.class);
            if (list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    AirEnvironmentalQuality4_1 data = list.get(i);
                    switch (data.STATUS) {
                        case "优":
                            data.level = 1;
                            break;
                        case "良":
                            data.level = 2;
                            break;
                        case "轻度污染":
                            data.level = 3;
                            break;
                        case "中度污染":
                            data.level = 4;
                            break;
                        case "重度污染":
                            data.level = 5;
                            break;
                        case "严重污染":
                            data.level = 6;
                            break;
                        default:
                            break;
                    }
                }
            }
        }
        return list;
    }

    @Override
    public void initTopView() {
        // Must run first: the parent inflates the header and finds ll_choose_date, tv_refresh_time
        // and cb_choose_date, which are used below.
        super.initTopView();
        ll_choose_date.setVisibility(View.VISIBLE);
        tv_refresh_time.setVisibility(View.GONE);
        // Seeds the date from AtyUtils.getDateBefore with the current date and 1, formatted as
        // yyyy-MM-dd like the dates that onCallback builds.
        choose_date = new SimpleDateFormat("yyyy-MM-dd").format(AtyUtils.getDateBefore(new Date(), 1));
        cb_choose_date.setText(choose_date);
        cb_choose_date.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only checking the box opens the dialog. Unchecking, including the uncheck done
                // on dismiss, does nothing here.
                if (isChecked) {
                    if (dialogDate == null) {
                        dialogDate = new ChooseDateDialog(mActivity, AirEnvironmentalQualityFragment4_2.this);
                        // The dialog and its dismiss listener are created once and reused for
                        // later taps.
                        dialogDate.setOnDismissListener(new DialogInterface.OnDismissListener() {

                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                cb_choose_date.setChecked(false);
                            }
                        });
                    }
                    // onCallback only acts on requestCode 1.
                    dialogDate.showTodayWheelDialog(1, "选择日期");
                }
            }
        });

        TextView tv_10 = (TextView) topView.findViewById(R.id.tv_10_2);
        TextView tv_25 = (TextView) topView.findViewById(R.id.tv_25_2);
        tv_10.setText("(实时)");
        tv_25.setText("(实时)");
    }

    @Override
    public BaseQuickAdapter<AirEnvironmentalQuality4_1, BaseViewHolder> initAdapter() {
        // The daily reply uses different field names from the real-time one. Rows have no click
        // listener here, so they do not open the city screen.
        return new BaseQuickAdapter<AirEnvironmentalQuality4_1, BaseViewHolder>(R.layout.item_air_environmental_quality4_1, dataList) {
            @Override
            protected void convert(BaseViewHolder helper, AirEnvironmentalQuality4_1 item) {
                // Reads CITY_NAME rather than the parent's CITYNAME.
                helper.setText(R.id.tv_city_name, item.CITY_NAME);
                if (isHideAll()) {
                    helper.setText(R.id.tv_pm_10, item.PM10_VALUE_AVG + "");
                    helper.setText(R.id.tv_pm_2_5, item.PM25_VALUE_AVG + "");
                }
                helper.setText(R.id.tv_aqi, item.CITY_AQI + "");
                helper.setText(R.id.tv_first, TextUtils.isEmpty(item.PRIMARY_POLLUTANTS) ? "--" : item.PRIMARY_POLLUTANTS);

                TextView tv_level = helper.getView(R.id.tv_level);
                tv_level.setText(APIUtils.getPollutionLevelText(mContext, item.level));
                tv_level.setBackgroundResource(APIUtils.getPollutionLevelBg(item.level));
            }
        };
    }

    @Override
    public void onCallback(int requestCode, Object... params) {
        // params[1] to params[3] are read as year, month and day; params[0] is not used.
        switch (requestCode) {
            case 1:
                int year = (Integer) params[1];
                int month = (Integer) params[2];
                int day = (Integer) params[3];
                choose_date = AtyUtils.formatInt(year) + "-" + AtyUtils.formatInt(month) + "-" + AtyUtils.formatInt(day);
                cb_choose_date.setText(choose_date);
                // Reloads the list so setParams sends the new date.
                onRefresh(refreshLayout);
                break;
        }
    }
}
