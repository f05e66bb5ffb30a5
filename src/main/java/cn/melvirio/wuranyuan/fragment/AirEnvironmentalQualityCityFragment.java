/*
 * Lists per-entry air quality readings for one city code in a single non-paged list. The base
 * fragment posts the map from setParams to the URL from setUrl, and passes the raw response to
 * filterResponse. filterResponse parses the rows and turns each Chinese status label into a
 * numeric level. The adapter then uses that level for the level text and its background.
 * initTopView and initBottomView add the column header and an AQI legend around the list.
 */
package cn.melvirio.wuranyuan.fragment;

import android.annotation.SuppressLint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.aframework.utils.SpannableStringUtils;
import cn.melvirio.wuranyuan.R;
import cn.melvirio.wuranyuan.base.BaseRecyclerFragment;
import cn.melvirio.wuranyuan.bean.AirEnvironmentalQualityCity;
import cn.melvirio.wuranyuan.net.APIUtils;
import cn.melvirio.wuranyuan.utils.ParserUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.divider.ListItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("ValidFragment")
public class AirEnvironmentalQualityCityFragment extends BaseRecyclerFragment<AirEnvironmentalQualityCity> {
    private String city_id;

    private View bottomView;

    protected TextView tv_refresh_time;
    protected LinearLayout ll_choose_date;
    protected CheckBox cb_choose_date;
    protected View topView;

    public AirEnvironmentalQualityCityFragment() {
    }

    /**
     * city_id is sent unchanged as the citycode request parameter; the no-argument constructor
     * leaves it null.
     */
    public AirEnvironmentalQualityCityFragment(String city_id) {
        this.city_id = city_id;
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
    public BaseQuickAdapter<AirEnvironmentalQualityCity, BaseViewHolder> initAdapter() {
        // Binds one row per parsed item, with the data list shared with the base fragment.
        return new BaseQuickAdapter<AirEnvironmentalQualityCity, BaseViewHolder>(R.layout.item_air_environmental_quality4_1, dataList) {
            @Override
            protected void convert(BaseViewHolder helper, final AirEnvironmentalQualityCity item) {
                helper.setText(R.id.tv_city_name, item.STATIONNAME);
                // Each PM cell shows two values joined by a slash: the hourly average first, then
                // the daily figure.
                helper.setText(R.id.tv_pm_10, item.AVG_PM10_HO + "/" + item.PM10DAY);
                helper.setText(R.id.tv_pm_2_5, item.AVG_PM25_HO + "/" + item.PM25DAY);
                helper.setText(R.id.tv_aqi, String.valueOf(item.AQI));
                // A missing or empty primary pollutant is shown as "--" instead of blank text.
                helper.setText(R.id.tv_first, TextUtils.isEmpty(item.PRIMARY_POLL) ? "--" : item.PRIMARY_POLL);
                TextView tv_level = helper.getView(R.id.tv_level);
                // The level set in filterResponse selects both the label text and its background.
                // An item whose STATUS did not match keeps its default level.
                tv_level.setText(APIUtils.getPollutionLevelText(mContext, item.level));
                tv_level.setBackgroundResource(APIUtils.getPollutionLevelBg(item.level));
                // Row clicks are caught, but the handler does nothing.
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }
        };
    }

    @Override
    public Map<String, String> setParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("citycode", city_id);
        return params;
    }

    @Override
    public List<AirEnvironmentalQualityCity> filterResponse(String json) {
        List<AirEnvironmentalQualityCity> list = new ArrayList<>();
        AtyUtils.i("日报内页", json);
        // If filterJson rejects the response, the method returns the empty list created above
        // rather than null.
        if (ParserUtils.filterJson(json)) {
            list = ParserUtils.parseJsonObect(json, AirEnvironmentalQualityCity.class);
            for (int i = 0; i < list.size(); i++) {
                AirEnvironmentalQualityCity item = list.get(i);
                // Maps the six status labels, in order, to levels 1 to 6; for example "轻度污染"
                // becomes 3. Null or unrecognised labels leave level untouched.
                if (item.STATUS != null)
                    switch (item.STATUS) {
                        case "优":
                            item.level = 1;
                            break;
                        case "良":
                            item.level = 2;
                            break;
                        case "轻度污染":
                            item.level = 3;
                            break;
                        case "中度污染":
                            item.level = 4;
                            break;
                        case "重度污染":
                            item.level = 5;
                            break;
                        case "严重污染":
                            item.level = 6;
                            break;
                    }
            }
        }
        return list;
    }

    @Override
    public void initTopView() {
        // Removes any earlier header first, so calling this again replaces the header instead of
        // stacking a second one.
        if (topView != null) {
            topLayout.removeView(topView);
            topView = null;
        }
        topView = View.inflate(mActivity, R.layout.fragment_air_environmental_quality4_1_top, null);
        TextView tv_title = (TextView) topView.findViewById(R.id.tv_title);
        tv_title.setText("企业名称");
        TextView tv_10 = (TextView) topView.findViewById(R.id.tv_10);
        TextView tv_25 = (TextView) topView.findViewById(R.id.tv_25);
        // Scales the number after "PM" to 0.75 of the text size, so the headers read as PM10 and
        // PM2.5 with a smaller suffix.
        tv_10.setText(SpannableStringUtils.getBuilder("PM").append("10").setProportion(0.75f).create());
        tv_25.setText(SpannableStringUtils.getBuilder("PM").append("2.5").setProportion(0.75f).create());
        tv_refresh_time = (TextView) topView.findViewById(R.id.tv_refresh_time);
        // The refresh time and date chooser are looked up but the time is hidden; the fields stay
        // available to callers.
        tv_refresh_time.setVisibility(View.GONE);
        ll_choose_date = (LinearLayout) topView.findViewById(R.id.ll_choose_date);
        cb_choose_date = (CheckBox) topView.findViewById(R.id.cb_choose_date);
        topLayout.addView(topView);
    }

    @Override
    public void initBottomView() {
        // Same replace-not-stack handling as the header, for the AQI level legend.
        if (bottomView != null) {
            bottomLayout.removeView(bottomView);
            bottomView = null;
        }
        bottomView = View.inflate(mActivity, R.layout.layout_pollution_aqi_level, null);
        bottomLayout.addView(bottomView);
    }

    @Override
    public boolean isHasLoadMore() {
        // The whole result comes back in one request, so paging is turned off.
        return false;
    }

    @Override
    public String setUrl() {
        return "http://data-service.example:8118/wrykqzl/app/DataQuery/getRealTimeCityData";
    }
}
