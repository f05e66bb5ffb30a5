/*
 * Shows a list of current air-quality rows, one per city, in the recycler set up by
 * BaseRecyclerFragment. filterResponse parses the reply into AirEnvironmentalQuality4_1 items and
 * sets each item's level from its STATUS text, which the adapter then uses for the level label and
 * background. initTopView builds the column header above the list and keeps references to its
 * refresh-time text and date-picker controls. The subclass for daily data reuses these controls
 * and overrides isHideAll to change how the PM columns are filled.
 */
package cn.melvirio.wuranyuan.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melvirio.aframework.utils.SpannableStringUtils;
import cn.melvirio.wuranyuan.R;
import cn.melvirio.wuranyuan.activity.AirEnvironmentalQualityCityActivity;
import cn.melvirio.wuranyuan.base.BaseRecyclerFragment;
import cn.melvirio.wuranyuan.bean.AirEnvironmentalQuality4_1;
import cn.melvirio.wuranyuan.net.APIUtils;
import cn.melvirio.wuranyuan.utils.ParserUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.divider.ListItemDecoration;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 数据查询 实时数据
 */
public class AirEnvironmentalQualityFragment4_1 extends BaseRecyclerFragment<AirEnvironmentalQuality4_1> {

    private int pageSize = 15;

    /**
     * Holds the header that initTopView added, so a later call can remove it before adding a new
     * one.
     */
    protected View topView;
    protected TextView tv_refresh_time;
    protected LinearLayout ll_choose_date;
    protected CheckBox cb_choose_date;

    @Override
    public RecyclerView.LayoutManager initLayoutManager() {
        return new LinearLayoutManager(mActivity);
    }

    @Override
    public RecyclerView.ItemDecoration initItemDecoration() {
        return new ListItemDecoration(mActivity);
    }

    @Override
    public BaseQuickAdapter<AirEnvironmentalQuality4_1, BaseViewHolder> initAdapter() {
        BaseQuickAdapter<AirEnvironmentalQuality4_1, BaseViewHolder> adapter = new BaseQuickAdapter<AirEnvironmentalQuality4_1, BaseViewHolder>(
                R.layout.item_air_environmental_quality4_1, dataList) {
            @Override
            protected void convert(BaseViewHolder helper, final AirEnvironmentalQuality4_1 item) {
                helper.setText(R.id.tv_city_name, item.CITYNAME);
                // isHideAll picks the PM column format: false here, true in the daily-data
                // subclass.
                if (isHideAll()) {
                    helper.setText(R.id.tv_pm_10, item.pm_10);
                    helper.setText(R.id.tv_pm_2_5, item.pm_2_5);
                } else {
                    // Joins the two readings with a slash, e.g. AVG_PM10_HO "45" and PM10DAY "60"
                    // show as "45/60".
                    helper.setText(R.id.tv_pm_10, item.AVG_PM10_HO + "/" + item.PM10DAY);
                    helper.setText(R.id.tv_pm_2_5, item.AVG_PM25_HO + "/" + item.PM25DAY);
                }
                // Appending "" turns CITY_AQI into text, so setText gets a string and not a
                // resource id.
                helper.setText(R.id.tv_aqi, item.CITY_AQI + "");
                helper.setText(R.id.tv_first, TextUtils.isEmpty(item.PRIMARY_POLL) ? "--" : item.PRIMARY_POLL);

                TextView tv_level = helper.getView(R.id.tv_level);
                tv_level.setText(APIUtils.getPollutionLevelText(mContext, item.level));
                tv_level.setBackgroundResource(APIUtils.getPollutionLevelBg(item.level));
                // Tapping a row opens AirEnvironmentalQualityCityActivity with the row's CITYCODE
                // as "id" and CITYNAME as "title".
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(mActivity, AirEnvironmentalQualityCityActivity.class)
                                .putExtra("id", item.CITYCODE).putExtra("title", item.CITYNAME));
                    }
                });
            }
        };
        return adapter;
    }

    @Override
    public Map<String, String> setParams() {
        // No parameter map is supplied for this request.
        return null;
    }

    @Override
    public String setUrl() {
        return "http://www.hnep.gov.cn:8118/wrykqzl/app/DataQuery/getRealTimeData";
    }

    @Override
    public List<AirEnvironmentalQuality4_1> filterResponse(String result) {
        List<AirEnvironmentalQuality4_1> list = new ArrayList<>();
        if (ParserUtils.filterJson(result)) {
            list = ParserUtils.parseJsonObect(result, AirEnvironmentalQuality4_1.class);
            if (list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    AirEnvironmentalQuality4_1 data = list.get(i);
                    // Maps the six STATUS texts to levels 1 to 6 in order of severity, for the
                    // APIUtils level text and background, e.g. "良" goes to level 2; an unknown
                    // STATUS leaves data.level untouched, and a switch on a null STATUS throws a
                    // NullPointerException.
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
        // The time is stamped whether or not the reply parsed, and only after initTopView has
        // found the text view.
        if (tv_refresh_time != null) {
            tv_refresh_time.setText("更新时间：" + new SimpleDateFormat("yyyy.MM.dd HH:mm:ss").format(new Date()));
        }
        return list;
    }

    @Override
    public void initTopView() {
        // Removing the old header first stops repeated calls from stacking headers in topLayout.
        if (topView != null) {
            topLayout.removeView(topView);
            topView = null;
        }
        topView = View.inflate(mActivity, R.layout.fragment_air_environmental_quality4_1_top, null);
        TextView tv_10 = (TextView) topView.findViewById(R.id.tv_10);
        TextView tv_25 = (TextView) topView.findViewById(R.id.tv_25);
        // setProportion(0.75f) draws the "10" and "2.5" smaller than the "PM" in front of them.
        tv_10.setText(SpannableStringUtils.getBuilder("PM").append("10").setProportion(0.75f).create());
        tv_25.setText(SpannableStringUtils.getBuilder("PM").append("2.5").setProportion(0.75f).create());
        tv_refresh_time = (TextView) topView.findViewById(R.id.tv_refresh_time);
        // These date controls are only looked up here; the daily-data subclass makes them visible
        // and wires them.
        ll_choose_date = (LinearLayout) topView.findViewById(R.id.ll_choose_date);
        cb_choose_date = (CheckBox) topView.findViewById(R.id.cb_choose_date);
        topLayout.addView(topView);
    }

    /**
     * Hook for subclasses; returning true switches convert to the single-value PM fields.
     */
    public boolean isHideAll() {
        return false;
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Turns off both pull-to-refresh and load-more for this list.
        setEnableRefreshLoadMore(false, false);
    }
}
