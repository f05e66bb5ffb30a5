/*
 * Shows a horizontal table of how many pollution sources exceeded limits, per region, for either
 * wastewater or waste gas, with a top bar of three pop-up filters for type, city and time period.
 * initView builds the top bar and table headers; each pop reports a choice through onCallback
 * (case 1 type, 2 city, 3 time), which updates the shared filter fields and calls initData.
 * initData posts the filters to the water or air endpoint, and the parsed lists become a totals
 * row plus one row per region. Row taps open PollutionSourceMonitorDetailActivity with the region
 * code, period, timeType and pollution type.
 */
package cn.melvirio.wuranyuan.fragment;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melvirio.aframework.listener.OnCallbackListener;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.wuranyuan.MyApplication;
import cn.melvirio.wuranyuan.R;
import cn.melvirio.wuranyuan.activity.PollutionSourceMonitorDetailActivity;
import cn.melvirio.wuranyuan.bean.PollutionSourceMonitoring3Air;
import cn.melvirio.wuranyuan.bean.PollutionSourceMonitoring3Water;
import cn.melvirio.wuranyuan.bean.ProviceList;
import cn.melvirio.wuranyuan.pop.ChooseTimePop;
import cn.melvirio.wuranyuan.pop.VerticalListPop;
import cn.melvirio.wuranyuan.utils.ParserUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

/*
 * 污染源监控
 */
public class PollutionSourceMonitoringFragment3 extends TableSyncHorizontalFragment implements View.OnClickListener, OnCallbackListener, PopupWindow.OnDismissListener {

    /**
     * Each pop is created on first use and then reused; all three report to this fragment as both
     * callback and dismiss listener.
     */
    protected VerticalListPop pop1;// 污染类型
    protected VerticalListPop pop2;//城市
    protected ChooseTimePop pop3;//时间选择
    protected View line_pops;
    protected int colorTheme;
    protected int colorTextDarkerGray;// 深灰色
    protected RelativeLayout rl_choose_type;
    protected TextView tv_choose_type;
    protected RelativeLayout rl_choose_area;
    protected TextView tv_choose_area;
    protected RelativeLayout rl_choose_time;
    protected TextView tv_choose_time;
    protected View topView;

    protected int height;
    /**
     * 0 means wastewater and 1 means waste gas throughout the class; the start value is waste gas
     * only when MyApplication.CHOOSE_TYPE is 2, otherwise wastewater.
     */
    protected int pollution_type = MyApplication.CHOOSE_TYPE == 2 ? 1 : 0;
    private List<ProviceList> cityLists;// 城市
    /**
     * Stays empty until a city is picked in pop2; once set, every row tap opens that city's detail
     * instead of the tapped row's region.
     */
    private String city_id = "";
    /**
     * Sent as timeType in both requests and forwarded to the detail screen; starts at 1 and is
     * replaced by the time pop's callback.
     */
    public int chooseType = 1;
    public String start_time = "",end_time = "";

    /**
     * Only the waste gas table is kept in these fields; setPollutionWater builds its table in
     * local lists.
     */
    private List<String> colTitles;
    private List<List<CharSequence>> cells;

    private List<PollutionSourceMonitoring3Water> list;
    private List<PollutionSourceMonitoring3Water.SumListBean> sumlist;
    /**
     * Kept as fields because onItemClik maps a tapped row back to its region through them.
     */
    private List<PollutionSourceMonitoring3Water.DataListBean> waterlist;
    private List<PollutionSourceMonitoring3Air.SumListBean> air_sumlist;
    private List<PollutionSourceMonitoring3Air.DataListBean> air_datalist;

    private List<PollutionSourceMonitoring3Air> air_list;

    @Override
    public void initView(View view) {
        super.initView(view);
        initMyView(view);
    }

    protected void initMyView(View view) {

        // 获取有效屏幕高度像素-标题栏-top布局高度
        int unitHeight = (int) getResources().getDimension(R.dimen.height_normal);
        // Usable height for the pops: screen height minus status bar minus three standard row
        // heights, e.g. 1920 - 60 - 3 * 100 = 1560 pixels.
        height = AtyUtils.getRealHeight(mActivity) - AtyUtils.getStatusHeight(mActivity) - unitHeight * 3;
        // 设置颜色、图片
        colorTheme = ContextCompat.getColor(mActivity, R.color.colorTheme);
        colorTextDarkerGray = ContextCompat.getColor(mActivity, R.color.colorTextDarkerGray);

            // initTopView needs fl_top, which super.initView has already set up; headers are drawn
            // before any data arrives.
            initTopView();
            initTableTitle("城市", "");
            initTableRow();
    }

    /**
     * Builds four header columns with a unit caption under each; the cell rows built later must
     * keep this same column order. The last column is counted in days for wastewater and hours for
     * waste gas, matching SUMDAY and SUMHOUR. Any other pollution_type leaves both arrays holding
     * nulls.
     */
    protected void initTableRow() {
        String[] tvTitles = new String[4];
        String[] tvContents = new String[4];
        // 水
        if (pollution_type == 0) {
            tvTitles[0] = "COD";
            tvTitles[1] = "氨氮";
            tvTitles[2] = "总磷";
            tvTitles[3] = "累计";
            tvContents[0] = "(企业数/时长)";
            tvContents[1] = "(企业数/时长)";
            tvContents[2] = "(企业数/时长)";
            tvContents[3] = "(日)";
        } else if (pollution_type == 1) {
            // 气
            tvTitles[0] = "SO₂";
            tvTitles[1] = "NOx";
            tvTitles[2] = "烟尘";
            tvTitles[3] = "累计";
            tvContents[0] = "(企业数/时长)";
            tvContents[1] = "(企业数/时长)";
            tvContents[2] = "(企业数/时长)";
            tvContents[3] = "(小时)";
        }
        initTableRow(tvTitles, tvContents);
    }

    protected void initTopView() {
        // Removing the previous bar first keeps fl_top from holding two copies if this is called
        // again.
        if (topView != null) {
            fl_top.removeView(topView);
            topView = null;
        }
        topView = View.inflate(mActivity, R.layout.fragment_pollution_source_monitoring3, null);
        rl_choose_type = (RelativeLayout) topView.findViewById(R.id.rl_choose_type);
        tv_choose_type = (TextView) topView.findViewById(R.id.tv_choose_type);
        rl_choose_area = (RelativeLayout) topView.findViewById(R.id.rl_choose_area);
        tv_choose_area = (TextView) topView.findViewById(R.id.tv_choose_area);
        rl_choose_time = (RelativeLayout) topView.findViewById(R.id.rl_choose_time);
        tv_choose_time = (TextView) topView.findViewById(R.id.tv_choose_time);
        line_pops = topView.findViewById(R.id.line_pops);

        fl_top.addView(topView);
        // 设置监听
        rl_choose_type.setOnClickListener(this);
        rl_choose_area.setOnClickListener(this);
        rl_choose_time.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each branch highlights its own tab; onDismiss later resets all three tabs together.
        switch (v.getId()) {
            case R.id.rl_choose_type:
                // 通过PopupWindow选择污染类型
                if (pop1 == null) {
                    pop1 = new VerticalListPop(mActivity, this);
                    pop1.setOnDismissListener(this);
                    List<String> datas = new ArrayList<String>();
                    datas.add("废水");
                    datas.add("废气");
                    // The pop is tagged 1, the same number as the onCallback case that handles a
                    // type choice; the list index becomes pollution_type, so 废水 is 0 and 废气 is 1.
                    pop1.setVerticalList(1, datas, height);

                }
                pop1.showAsDown(line_pops);
                tv_choose_type.setTextColor(colorTheme);
                tv_choose_type.setBackgroundResource(R.drawable.right_down_selecteds);
                break;
            case R.id.rl_choose_area:
                initPop2();
                tv_choose_area.setTextColor(colorTheme);
                tv_choose_area.setBackgroundResource(R.drawable.right_down_selecteds);
                break;
            case R.id.rl_choose_time:
                // 通过PopupWindow选择时间
                if (pop3 == null) {
                    // Built with the chooseType current at first open and reused afterwards.
                    pop3 = new ChooseTimePop(mActivity, this, chooseType);
                    pop3.setOnDismissListener(this);
                    pop3.setHeightPop(height);
                }
                pop3.showOutAsDown(isTimePopShow(), line_pops);
                tv_choose_time.setTextColor(colorTheme);
                tv_choose_time.setBackgroundResource(R.drawable.right_down_selecteds);

                break;

            default:
                break;
        }
    }

    /**
     * Overridable hook passed to showOutAsDown; this class always returns true.
     */
    public Boolean isTimePopShow() {
        return true;
    }

    /**
     * The first tap fetches the cities and shows the pop only when the response arrives; if the
     * request fails or is rejected, pop2 stays null and the next tap fetches again.
     */
    protected void initPop2() {
        if (pop2 == null) {
            getCityList();
        } else {
            pop2.showAsDown(line_pops);
        }
    }

    //获取城市列表
    private void getCityList() {
        cityLists = new ArrayList<>();
        String url = "http://www.pollution-monitor.example:8118/wrywry/app/tAutoCodRegion/list";
        ZmVolley.request(new ZmStringRequest(url, null, new Response.Listener<String>() {
            @Override
            public void onResponse(String string) {
                // Responses that filterJson rejects are dropped silently, so no pop appears.
                if (ParserUtils.filterJson(string)) {
                    cityLists = ParserUtils.parseJsonObect(string, ProviceList.class);
                    setCityList();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }));
    }

    //弹出城市列表
    private void setCityList() {
        // Names keep the order of cityLists, so the index the pop returns maps back to the same
        // entry in setPop2Data.
        List<String> datas = new ArrayList<String>();
        for (int i = 0; i < cityLists.size(); i++) {
            String city_name = cityLists.get(i).regionname;
            datas.add(city_name);
        }
        pop2 = new VerticalListPop(mActivity, this);
        pop2.setOnDismissListener(this);
        pop2.setVerticalList(2, datas, height);
        pop2.showAsDown(line_pops);
    }

    /**
     * city_id becomes the string form of the chosen region code and is never cleared, so it shapes
     * all later row taps.
     */
    protected void setPop2Data(int pos, String pop2Title) {
        city_id = cityLists.get(pos).regioncode + "";
        tv_choose_area.setText(pop2Title);

        if (!TextUtils.isEmpty(city_id)) {
            // Opens the city's detail at once with the current filters; onCallback then also
            // reloads the table.
            startActivity(new Intent(getActivity(), PollutionSourceMonitorDetailActivity.class)
                    .putExtra("code", city_id)
                    .putExtra("cityname", pop2Title)
                    .putExtra("start_time", start_time)
                    .putExtra("end_time", end_time)
                    .putExtra("chooseType", "" + chooseType)
                    .putExtra("type", pollution_type + ""));
        }
    }

    @Override
    public void onCallback(int type, Object... values) {
        // values carry the choice from the pop: case 1 gets index and label, case 2 gets index and
        // city name, case 3 gets timeType, label, start and end. Every case ends by reloading the
        // table.
        switch (type) {
            case 1:
                pollution_type = (int) values[0];
                tv_choose_type.setText((String) values[1]);
                initTableRow();
                initData();
                break;
            case 2:
                setPop2Data((int) values[0], (String) values[1]);
                initData();
                break;
            case 3:
                chooseType = (int) values[0];
                tv_choose_time.setText((String) values[1]);
                start_time = (String) values[2];
                end_time = (String) values[3];
                initData();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDismiss() {
        // One listener serves all three pops, so every tab is reset whichever pop closed.
        tv_choose_type.setTextColor(colorTextDarkerGray);
        tv_choose_type.setBackgroundResource(R.drawable.right_down_normals);
        tv_choose_area.setTextColor(colorTextDarkerGray);
        tv_choose_area.setBackgroundResource(R.drawable.right_down_normals);
        tv_choose_time.setTextColor(colorTextDarkerGray);
        tv_choose_time.setBackgroundResource(R.drawable.right_down_normals);
    }

    @Override
    public void initData() {
        // Any pollution_type other than 0 or 1 sends no request.
        if(pollution_type == 0){
            getPollutionWater();
        }else if(pollution_type == 1){
            getPollutionAir();
        }
    }

    protected void getPollutionWater() {
        list = new ArrayList<PollutionSourceMonitoring3Water>();
        list.clear();

        Map<String, String> map = new HashMap<String, String>();
        map.put("timeType", String.valueOf(chooseType));
        map.put("startTime", start_time);
        // With timeType 2 both startTime and endTime carry start_time, e.g. start "A" and end "B"
        // send startTime A and endTime A; other types send the two values as chosen.
        if (chooseType == 2) {
            map.put("endTime", start_time);
        } else {
            map.put("endTime", end_time);
        }
        String url = "http://www.pollution-monitor.example:8118/wrywry/app/ExceedingData/FSexceedingList";

        ZmVolley.request(new ZmStringRequest(url, map, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                AtyUtils.i("超标废水",s);

                try{
                    // Both lists must be non-empty to draw the table; otherwise a no-data toast
                    // shows and GoneListview(true) hides the list. A parsing exception is only
                    // logged, leaving the table as it was.
                    if(ParserUtils.filterJson(s)){
                        sumlist = ParserUtils.parseJson(s, PollutionSourceMonitoring3Water.SumListBean.class,"sumList");
                        waterlist = ParserUtils.parseJson(s, PollutionSourceMonitoring3Water.DataListBean.class,"dataList");
                        if (sumlist.size() > 0 && waterlist.size() >0) {
                            GoneListview(false);
                            setPollutionWater(sumlist,waterlist);
                        } else {
                            AtyUtils.showShort(getActivity(), "暂无数据", false);
                            GoneListview(true);
                        }
                    }
                }catch (Exception e){
                    AtyUtils.i("解析失败",e.toString());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        }));
    }


    /*
        设置接口取值
     */
    private void setPollutionWater(List<PollutionSourceMonitoring3Water.SumListBean> sumlist,List<PollutionSourceMonitoring3Water.DataListBean> list) {
        // Row 0 is the totals row under the title 总计, and each region adds its name as a title and
        // one row. With one sum entry and three regions this gives four titles and four rows; each
        // row's three pollutant cells read "sources/days".
        List<String> colTitle = new ArrayList<>();
        List<List<CharSequence>> cells = new ArrayList<>();

        colTitle.add(0,"总计");
        for(int i = 0; i < sumlist.size(); i++){
            List<CharSequence> lineDatas1 = new ArrayList<CharSequence>();
            lineDatas1.add(sumlist.get(i).OVERPSCNT1Sum+"/"+sumlist.get(i).OVERDAYS1Sum);
            lineDatas1.add(sumlist.get(i).OVERPSCNT2Sum+"/"+sumlist.get(i).OVERDAYS2Sum);
            lineDatas1.add(sumlist.get(i).OVERPSCNT3Sum+"/"+sumlist.get(i).OVERDAYS3Sum);
            lineDatas1.add(sumlist.get(i).SUMDAYSum);
            cells.add(lineDatas1);
        }
        for(int i = 0; i < list.size(); i++){
            List<CharSequence> lineDatas3 = new ArrayList<CharSequence>();
            colTitle.add(list.get(i).OREGIONNAME);
            lineDatas3.add(list.get(i).OVERPSCNT1+"/"+list.get(i).OVERDAYS1);
            lineDatas3.add(list.get(i).OVERPSCNT2+"/"+list.get(i).OVERDAYS2);
            lineDatas3.add(list.get(i).OVERPSCNT3+"/"+list.get(i).OVERDAYS3);
            lineDatas3.add(String.valueOf(list.get(i).SUMDAY));
            cells.add(lineDatas3);
        }
        initTableCell(colTitle,cells);
    }

    protected void getPollutionAir() {

        air_list = new ArrayList<PollutionSourceMonitoring3Air>();
        air_list.clear();

        Map<String, String> map2 = new HashMap<String, String>();
        map2.put("timeType", String.valueOf(chooseType));
        map2.put("startTime", start_time);
        if (chooseType == 2) {
            map2.put("endTime", start_time);
        } else {
            map2.put("endTime", end_time);
        }
        Log.e("rrrr", "chooseType:" + chooseType);
        Log.e("rrrr", "start_time:" + start_time);
        Log.e("rrrr", "end_time:" + end_time);
        String url2 = "http://www.pollution-monitor.example:8118/wrywry/app/ExceedingData/FQexceedingList";

        ZmVolley.request(new ZmStringRequest(url2, map2, new Response.Listener<String>() {
            @Override
            public void onResponse(String string) {
                AtyUtils.i("超标废气", string);
                try{
                    if(ParserUtils.filterJson(string)){
                        // Same gating as the wastewater request, except that a parsing exception
                        // here shows the no-data toast instead of only logging.
                        air_sumlist = ParserUtils.parseJson(string, PollutionSourceMonitoring3Air.SumListBean.class,"sumList");

                        air_datalist = ParserUtils.parseJson(string, PollutionSourceMonitoring3Air.DataListBean.class,"dataList");

                        if (air_sumlist.size() > 0 && air_datalist.size() >0) {
                            GoneListview(false);
                            setPollutionAir(air_sumlist,air_datalist);
                        } else {
                            AtyUtils.showShort(getActivity(), "暂无数据", false);
                            GoneListview(true);
                        }
                    }
                }catch (Exception e){
                    AtyUtils.showShort(getActivity(), "暂无数据", false);
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }));
    }
    /*
           设置接口取值
       */
    private void setPollutionAir(List<PollutionSourceMonitoring3Air.SumListBean> sumlist1,List<PollutionSourceMonitoring3Air.DataListBean> list1) {
         // The air table is rebuilt from new lists on every response before being handed to
         // initTableCell.
         colTitles = new ArrayList<>();
         cells = new ArrayList<>();

        colTitles.clear();
        cells.clear();

        colTitles.add(0,"总计");
        for (PollutionSourceMonitoring3Air.SumListBean item : sumlist1) {
            List<CharSequence> lineDatas1 = new ArrayList<>();
            // Cells are taken from the fields numbered 2, 3 and 1 in that order, to sit under the
            // SO₂, NOx and 烟尘 headers set in initTableRow; each reads "sources/hours".
            lineDatas1.add(item.OVERPSCNT2Sum + "/" + item.OVERHOURS2Sum);
            lineDatas1.add(item.OVERPSCNT3Sum + "/" + item.OVERHOURS3Sum);
            lineDatas1.add(item.OVERPSCNT1Sum + "/" + item.OVERHOURS1Sum);
            lineDatas1.add(item.SUMHOURSum + "");
            cells.add(lineDatas1);
        }

        for (PollutionSourceMonitoring3Air.DataListBean item : list1) {
            List<CharSequence> lineDatas3 = new ArrayList<>();
            colTitles.add(item.OREGIONNAME);
            lineDatas3.add(item.OVERPSCNT2 + "/" + item.OVERHOURS2);
            lineDatas3.add(item.OVERPSCNT3+ "/" + item.OVERHOURS3);
            lineDatas3.add(item.OVERPSCNT1 + "/" + item.OVERHOURS1);
            lineDatas3.add(String.valueOf(item.SUMHOUR));
            cells.add(lineDatas3);
        }
        initTableCell(colTitles, cells);
    }


    /**
     * Single cell taps do nothing here; only whole-row taps are handled.
     */
    @Override
    public void onCellClik(int cellPos) {
    }

    @Override
    public void onItemClik(int linePos) {
        // After a city has been picked, a tap on any row opens that city's detail, whatever row it
        // was.
        if (!TextUtils.isEmpty(city_id)) {
            startActivity(new Intent(getActivity(), PollutionSourceMonitorDetailActivity.class)
                    .putExtra("start_time", start_time)
                    .putExtra("end_time", end_time)
                    .putExtra("code", city_id)
                    .putExtra("cityname", AtyUtils.getText(tv_choose_area))
                    .putExtra("chooseType", "" + chooseType)
                    .putExtra("type", pollution_type + ""));
        } else {
            try {
                String code = "";
                String cityname = "";
                if (pollution_type == 0) { //废水
                    // Row 0 is the totals row, so row n maps to entry n - 1, e.g. linePos 3 reads
                    // waterlist.get(2). Tapping the totals row leaves code and cityname empty but
                    // still opens the detail screen.
                    if (linePos > 0 && waterlist.size() > 0 && waterlist != null) {
                        for (int i = 0; i < waterlist.size(); i++) {
                            code = waterlist.get(linePos-1).OREGIONCODE + "";
                            cityname = waterlist.get(linePos-1).OREGIONNAME;
                        }
                    }
                } else if (pollution_type == 1) { //废气

                    if (linePos > 0 && air_datalist.size() > 0 && air_datalist != null) {
                        for (int i = 0; i < air_datalist.size(); i++) {
                            code = air_datalist.get(linePos-1).OREGIONCODE + "";
                            cityname = air_datalist.get(linePos-1).OREGIONNAME;
                        }
                    }


                }
                // Any exception thrown while picking the entry, such as a row past the list end,
                // is logged and no screen opens.
                startActivity(new Intent(getActivity(), PollutionSourceMonitorDetailActivity.class)
                        .putExtra("code", code)
                        .putExtra("cityname", cityname)
                        .putExtra("start_time", start_time)
                        .putExtra("end_time", end_time)
                        .putExtra("chooseType", "" + chooseType)
                        .putExtra("type", pollution_type + ""));
            } catch (Exception e) {
                AtyUtils.i("ex", e.toString());
            }
        }
    }

    /**
     * Nothing to refresh here; data reloads only through initData.
     */
    @Override
    public void notifyData() {
    }

}
