/*
 * Shows a table of over-limit monitoring records for one district, with one row per enterprise,
 * and lets the user filter it by district, by over-limit pollutant and by time type. The
 * constructor sets the starting region code and name. Each filter bar opens a pop-up, and the
 * selection comes back through onCallback, which updates the shared filter fields code,
 * pollotionCode and chooseType. onCallback then calls initData to post those fields to the
 * over-limit list service and fill the table. The district pop-up is built only after the region
 * list has been fetched, and that list also backs the lookup from a district name to its code.
 */
package cn.melvirio.wuranyuan.fragment;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;

import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.wuranyuan.R;
import cn.melvirio.wuranyuan.bean.PollutionSourceMonitorDtailList;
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

@SuppressLint("ValidFragment")
public class PollutionSourceMonitorDetailFragment extends PollutionSourceMonitoringFragment3 {
    /**
     * pop1 is built with list flag 1 and pop3 with list flag 2, which are the flags onCallback
     * switches on to tell the pollutant and district selections apart.
     */
    protected VerticalListPop pop3;  //超标因子
    protected ChooseTimePop pop2;   //时间
    protected VerticalListPop pop1;  //区县
    /**
     * These labels are both the pop-up entries and the case keys in onCallback, so editing one
     * changes which pollutant code a selection sends.
     */
    private final String COD = "COD(mg/L)";  //污染因子
    private final String ANDAN = "氨氮(mg/L)";
    private final String ZONGLIN = "总磷(mg/L)";
    private final String ZONGDAN = "总氮(mg/L)";
    private final String ALL = "超标因子不限";
    private List<PollutionSourceMonitorDtailList> detaillist;
    private List<ProviceList> cityLists;
    /**
     * Sent as timeType; it starts at 3, and onCallback caps any selection above 3 back to 3.
     */
    private int chooseType=3;
    /**
     * An empty value means no pollutant filter; onCallback sets it from the selected label.
     */
    private String pollotionCode="";
    /**
     * Sent as regionCode. It starts as the constructor argument and is replaced by getCityID when
     * a district is picked.
     */
    private String code;
    private String cityname;

    /**
     * The fragment takes arguments here instead of using a no-argument constructor, which is why
     * the ValidFragment lint check is suppressed on the class.
     */
    public PollutionSourceMonitorDetailFragment( String code,String cityname) {
        super();
        this.code = code;
        this.cityname = cityname;

    }


    @Override
    public void initView(View view) {
        super.initView(view);
        initMyView(view);
    }

    @Override
    protected void initMyView(View view) {
        super.initMyView(view);
        initTableTitle("企业名称", "");
    }

    @Override
    protected void initTableRow() {
        super.initTableRow();
        String[] titles = new String[]{"监控点", "超标因子", "排放标准", "超标累计时间"};
        // Units line up with the titles by index, and null means that column has no unit.
        String[] units = new String[]{null, null, null, "(mg/l)"};
        initTableRow(titles, units);
        //首次进来tv_choose_type是固有的区县名，其他2个固有参数
        tv_choose_type.setText(cityname);
        tv_choose_area.setText(ALL);
        tv_choose_time.setText("类型不限");
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_choose_type:
                // The first tap only starts the region fetch, and the pop-up appears once the
                // response parses. If that fails, pop1 stays null and the next tap fetches again.
                if (pop1 == null) {
                    initCitylist();

                } else {
                    pop1.showAsDown(line_pops);
                }
                break;
            case R.id.rl_choose_area:   //选择污染因子
                if (pop3 == null) {
                    // The pop-up is built once and reused. "No limit" comes first, so it is the
                    // top entry.
                    pop3 = new VerticalListPop(getActivity(), this);
                    pop3.setOnDismissListener(this);
                    List<String> listData = new ArrayList<>();
                    listData.add(ALL);
                    listData.add(COD);
                    listData.add(ANDAN);
                    listData.add(ZONGLIN);
                    listData.add(ZONGDAN);
                    pop3.setVerticalList(2, listData, height);
                }
                pop3.showAsDown(line_pops);
                // The label stays highlighted while the pop-up is open, and this fragment is
                // registered as the dismiss listener.
                tv_choose_area.setTextColor(colorTheme);
                tv_choose_area.setBackgroundResource(R.drawable.right_down_selecteds);
                break;
            case R.id.rl_choose_time:    //时间
                if (pop2 == null) {
                    // chooseType is passed only when the pop-up is first created, so later changes
                    // to chooseType do not reach the pop-up.
                    pop2 = new ChooseTimePop(getActivity(), this, chooseType);
                    pop2.setOnDismissListener(this);
                    pop2.setHeightPop(height);
                }
                pop2.showAsDown(line_pops);
                tv_choose_time.setTextColor(colorTheme);
                tv_choose_time.setBackgroundResource(R.drawable.right_down_selecteds);
                break;

        }
    }

    /**
     * The names are added in the same order as cityLists, so a position in the pop-up matches the
     * region entry at that position.
     */
    private void setMyCityList() {
        List<String> listData = new ArrayList<>();
        for (int i = 0; i < cityLists.size(); i++) {
            listData.add(cityLists.get(i).regionname);
        }
        getPopData(listData);
        pop1.showAsDown(line_pops);
    }

    /**
     * A new pop1 is created on each call, with list flag 1, from the given names.
     */
    private void getPopData(List<String> listData) {
        pop1 = new VerticalListPop(getActivity(), this);
        pop1.setOnDismissListener(this);
        pop1.setVerticalList(1, listData, height);


    }

    private void initCitylist() {
        cityLists = new ArrayList<>();
        cityLists.clear();
        String url = "http://api.example:8118/wrywry/app/tAutoCodRegion/list";
        ZmStringRequest zmStringRequest = new ZmStringRequest(url, null, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                // Only a response that passes filterJson replaces cityLists and shows the pop-up.
                // A failed parse or a network error leaves pop1 null.
                if (ParserUtils.filterJson(s)) {
                    cityLists = ParserUtils.parseJsonObect(s, ProviceList.class);
                    setMyCityList();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });
        ZmVolley.request(zmStringRequest);
    }

    @Override
    public void onCallback(int flag, Object... args) {
        // Every flag, including an unknown one, falls through to initData, so each selection
        // reloads the table with all current filters.
        switch (flag) {
            case 1:
                tv_choose_type.setText(String.valueOf(args[1]));
                if (!AtyUtils.isTextEmpty(tv_choose_type)) {
                    String click_code = String.valueOf(args[1]);
                    // Replaces the region code with the one looked up by name. A name that is not
                    // found yields an empty string.
                    code = getCityID(click_code);
                }
                break;
            case 2:
                String clicktxt = (String) args[1];
                // For example, picking the ammonia-nitrogen label sets pollotionCode to "48", and
                // the "no limit" label clears it to "".
                switch (clicktxt) {
                    case COD:
                        pollotionCode = String.valueOf(9);
                        break;
                    case ANDAN:
                        pollotionCode = String.valueOf(48);
                        break;
                    case ZONGDAN:
                        pollotionCode = String.valueOf(53);
                        break;
                    case ZONGLIN:
                        pollotionCode = String.valueOf(101);
                        break;
                    case ALL:
                        pollotionCode = "";
                        break;
                }
                tv_choose_area.setText(clicktxt);
                break;
            case 3: //时间选择筛选
                // For the time pop-up, args[0] carries the type and args[1] carries the display
                // text.
                chooseType = (int) args[0];
                tv_choose_time.setText((String) args[1]);
                if (chooseType>3){
                    chooseType=3;
                }
                break;
        }
        initData();
    }

    /**
     * Scans cityLists linearly, and the last entry whose regionname matches wins. For example,
     * with entries (A, 101) and (B, 102), looking up "B" returns "102", while an empty list
     * returns "".
     */
    private String getCityID(String click_code) {
        //根据点击区县名获取其code编号
        int upPosition = cityLists.size();
        String upcode="";
        if (upPosition > 0) {
            for (int i = 0; i < cityLists.size(); i++) {
                if (TextUtils.equals(click_code, cityLists.get(i).regionname)) {
                    upcode= String.valueOf(cityLists.get(i).regioncode);
                }
            }
        }
        return upcode;
    }

    @Override
    public void initData() {
        getPopWinDataWater(code);
    }

    private void getPopWinDataWater(String code) {
        // Both startTime and endTime are always sent empty, so only timeType, region and pollutant
        // narrow the query.
        String url="http://api.example:8118/wrywry/app/ExceedingData/FSexceedingListByRegion";
        Map<String,String> params = new HashMap<>();
        params.put("regionCode",code);
        params.put("timeType", String.valueOf(chooseType));
        params.put("startTime", "");
        params.put("endTime", "");
        params.put("pollutantcode", pollotionCode);
        ZmStringRequest zmStringRequest = new ZmStringRequest(url, params, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                detaillist = new ArrayList<PollutionSourceMonitorDtailList>();
                detaillist.clear();
                // A response that fails filterJson hides the list through GoneListview(true) and
                // leaves the table contents as they were.
                if (ParserUtils.filterJson(s)) {
                    detaillist = ParserUtils.parseJsonObect(s, PollutionSourceMonitorDtailList.class);
                    GoneListview(false);
                    setTableData(detaillist);
                } else {
                    GoneListview(true);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });
        ZmVolley.request(zmStringRequest);
    }

    /**
     * Turns each record into one row headed by the enterprise name PSNAME. Concentration and
     * multiple are shown as "min~max" ranges, for example "1.2~3.5".
     */
    private void setTableData(List<PollutionSourceMonitorDtailList> detaillist) {
        List<String> cellTitles = new ArrayList<>(); // 列名
        List<List<CharSequence>> cellDatas = new ArrayList<>(); // 列内容
        if (detaillist.size() > 0 && !detaillist.isEmpty()) {
            for (int i = 0; i < detaillist.size(); i++) {
                List<CharSequence> rowData = new ArrayList<>(); // 行内容
                rowData.add(detaillist.get(i).OUTPUTNAME);//监控点
                rowData.add(detaillist.get(i).POLLUTANTNAME);//超标因子
                rowData.add(String.valueOf(detaillist.get(i).STANDVALUE));//排放标准
                rowData.add(detaillist.get(i).MONITORTIME);//超标时间
                rowData.add(detaillist.get(i).AVGSTRENGTHMIN +"~"+detaillist.get(i).AVGSTRENGTHMAX );//超标浓度
                rowData.add(detaillist.get(i).OVERMULTIPLEMIN +"~"+detaillist.get(i).OVERMULTIPLEMAX );//超标倍数
                rowData.add(String.valueOf(detaillist.get(i).OVERDAYS));//超标累计时间
                cellDatas.add(rowData);
                cellTitles.add(detaillist.get(i).PSNAME); //左列标题
            }
        } else {
            // An empty list shows a toast and still calls initTableCell with empty lists, which
            // clears the table.
            AtyUtils.showShort(getActivity(), "暂无数据", false);
        }
        initTableCell(cellTitles, cellDatas);
    }
}
