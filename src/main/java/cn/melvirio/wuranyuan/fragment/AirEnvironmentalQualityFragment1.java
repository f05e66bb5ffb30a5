/*
 * Fetches one JSON response, turns the city list of its first parsed object into ranked rows, and
 * fills a header view with averages from the same object. BaseRecyclerFragment drives the flow: it
 * takes the layout manager, decoration, adapter, request params and URL from the overrides here,
 * then hands the response string to filterResponse. initTopView inflates the header and caches its
 * TextViews. filterResponse stores the averages in avgListBeanlist, and setTopList writes them
 * into those cached views, so initTopView has to run before a response is handled.
 */
package cn.melvirio.wuranyuan.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.melvirio.aframework.utils.SpannableStringUtils;
import cn.melvirio.wuranyuan.R;
import cn.melvirio.wuranyuan.base.BaseRecyclerFragment;
import cn.melvirio.wuranyuan.bean.AirEnvironmentalQuality1;
import cn.melvirio.wuranyuan.bean.AirEnvironmentalQuality1.AvgListBean;
import cn.melvirio.wuranyuan.bean.AirEnvironmentalQuality1.CityListBean;
import cn.melvirio.wuranyuan.utils.ParserUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.divider.ListItemDecoration;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AirEnvironmentalQualityFragment1 extends BaseRecyclerFragment<CityListBean> {
    private TextView tv_refresh_time;
    private TextView tv_pm_10, tv_pm_2_5, tv_day_excellent;
    /**
     * Holds the avgList of the latest parsed first-page response; setTopList reads only element 0,
     * and the old value stays when a response does not parse.
     */
    private List<AvgListBean> avgListBeanlist = new ArrayList<>();
    private View topView;
    private TextView tv_title_time;
    private SimpleDateFormat dateFormat;

    @Override
    public RecyclerView.LayoutManager initLayoutManager() {
        return new LinearLayoutManager(mActivity);
    }
    @Override
    public RecyclerView.ItemDecoration initItemDecoration() {
        return new ListItemDecoration(mActivity);
    }
    @Override
    public BaseQuickAdapter<CityListBean, BaseViewHolder> initAdapter() {
        // Binds rows from the base class's dataList; numeric fields become text by concatenating
        // them with an empty string.
        return new BaseQuickAdapter<CityListBean, BaseViewHolder>(R.layout.item_air_environmental_quality2, dataList) {
            @Override
            protected void convert(BaseViewHolder helper, CityListBean item) {
                // rank is filled in filterResponse, so rows show 1, 2, 3 in the order the server
                // returned the cities.
                helper.setText(R.id.tv_rank, item.rank);
                helper.setText(R.id.tv_city_name, item.CITYNAME);
                helper.setText(R.id.tv_pm_10,item.PM10+"");
                helper.setText(R.id.tv_pm_2_5,item.PM25+"");
                helper.setText(R.id.tv_day_excellent,item.ATTAINMENTDAYS+"");
            }
        };
    }

    @Override
    public Map<String, String> setParams() {
        Map<String, String> map = new HashMap<>();
        // pageindex comes from the base class, so page 1 is sent as "1".
        map.put("pageNum", pageindex+"");
        map.put("pageSize", "");
        return map;
    }

    @Override
    public List<CityListBean> filterResponse(String result) {
        List<CityListBean> dataList = new ArrayList<>();
        // Only responses for a pageindex below 2 are parsed; later pages return an empty list, so
        // the list never grows past the first page.
        if (pageindex < 2) {
            if (ParserUtils.filterJson(result)) {
                List<AirEnvironmentalQuality1> list = ParserUtils.parseJsonObect(result, AirEnvironmentalQuality1.class);
                // Only the first parsed object is used: its cityList becomes the rows and its
                // avgList feeds the header.
                if (list.size() > 0) {
                    dataList = list.get(0).cityList;
                    avgListBeanlist = list.get(0).avgList;
                    // rank is the 1-based position in the returned list
                    for (int i = 0; i < dataList.size(); i++) {
                        CityListBean item = dataList.get(i);
                        item.rank = String.valueOf(i + 1);
                    }
                }
            }
        }
        // Runs even when nothing was parsed, so the header keeps showing the averages already held
        // in avgListBeanlist.
        setTopList();
        // tv_refresh_time stays null until initTopView has run; the stamp is the device time when
        // the response was handled.
        if (tv_refresh_time != null) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
            tv_refresh_time.setText("更新时间：" + dateFormat.format(new Date()));
        }
        return dataList;
    }

    /**
     * Each header cell gets the average on its first line and a unit label on a second line, with
     * smaller proportions set on the label pieces.
     */
    private void setTopList() {
        if (avgListBeanlist != null) {
            if (avgListBeanlist.size() > 0){
                tv_pm_10.setText(SpannableStringUtils.getBuilder( avgListBeanlist.get(0).pm10avg+"").append("\n")
                        .append("PM").setProportion(0.75f).append("10").setProportion(0.625f).create());
                tv_pm_2_5.setText(SpannableStringUtils.getBuilder(avgListBeanlist.get(0).PM25avg+"").append("\n")
                        .append("PM").setProportion(0.75f).append("2.5").setProportion(0.625f).create());
                tv_day_excellent.setText(SpannableStringUtils.getBuilder(avgListBeanlist.get(0).dayavg+"").append("\n")
                        .append("天").setProportion(0.75f).create());
            }


        }
    }

    @Override
    public void initTopView() {
        // Drops the header from an earlier call, so repeated calls leave a single header in
        // topLayout.
        if (this.topView != null) {
            topLayout.removeView(topView);
            topView = null;
        }
        dateFormat=new SimpleDateFormat("yyyy-MM-dd");
        topView = View.inflate(mActivity, R.layout.fragment_air_environmental_quality1_top, null);
        tv_refresh_time = (TextView) topView.findViewById(R.id.tv_refresh_time);
        TextView tv_10 = (TextView) topView.findViewById(R.id.tv_10);
        TextView tv_25 = (TextView) topView.findViewById(R.id.tv_25);
        tv_title_time = (TextView) topView.findViewById(R.id.tv_title_time);
        tv_10.setText(SpannableStringUtils.getBuilder("PM").append("10").setProportion(0.75f).create());
        tv_25.setText(SpannableStringUtils.getBuilder("PM").append("2.5").setProportion(0.75f).create());
        String format = dateFormat.format(new Date());
        // The title range runs from January 1 of the device's current year to today, both written
        // as yyyy-MM-dd.
        String data= Calendar.getInstance().get(Calendar.YEAR)+"-01-01";
        tv_title_time.setText(SpannableStringUtils.getBuilder(data).append("~").append(format).create());
        tv_pm_10 = (TextView) topView.findViewById(R.id.tv_pm_10);
        tv_pm_2_5 = (TextView) topView.findViewById(R.id.tv_pm_2_5);
        tv_day_excellent = (TextView) topView.findViewById(R.id.tv_day_excellent);
        // All cached views are assigned before the header is added, so setTopList can write to
        // them once a response arrives.
        topLayout.addView(topView);
    }

    @Override
    public String setUrl() {
        return "http://data.example:8118/wrykqzl/app/EQData/EQgetIndexData";
    }


}
