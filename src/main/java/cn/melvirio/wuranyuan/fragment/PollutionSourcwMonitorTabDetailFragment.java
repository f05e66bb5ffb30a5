/*
 * Shows a table of over-limit monitoring records for one region, filtered by pollutant factor and
 * time range, on top of CompanyMonitorFragment. initView finds the frame and table, builds a
 * three-part filter bar (region, factor, time), and turns chooseType into startTime/endTime when
 * no explicit range was passed; initData then fetches the rows. pollution_type "0" selects the FS
 * endpoint, the COD-style factor list and the mg/L standard column, and any other value selects
 * the FQ endpoint, the SO₂-style list and mg/m3. Each filter pick arrives in onCallback, updates
 * code, pollotionCode or the time fields, and re-runs the request, whose response rebuilds the
 * table. The region list is fetched on the first tap of the region selector and kept in cityLists
 * so that picked names can be mapped back to codes.
 */
package cn.melvirio.wuranyuan.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.wuranyuan.R;
import cn.melvirio.wuranyuan.bean.PollutionSourceMonitorDtailList;
import cn.melvirio.wuranyuan.bean.ProviceList;
import cn.melvirio.wuranyuan.pop.ChooseTimePop;
import cn.melvirio.wuranyuan.pop.VerticalListPop;
import cn.melvirio.wuranyuan.utils.ParserUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bin.david.form.core.SmartTable;
import com.bin.david.form.data.CellInfo;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.grid.BaseAbstractGridFormat;
import com.bin.david.form.data.style.LineStyle;
import com.bin.david.form.data.table.PageTableData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

@SuppressLint("ValidFragment")
public class PollutionSourcwMonitorTabDetailFragment extends CompanyMonitorFragment {
    /**
     * Region code sent as regionCode. It starts from the constructor and is replaced through
     * getCityID when a region is picked, so it becomes "" if the picked name is not in cityLists.
     */
    private String code;
    private String cityname;
    /**
     * "0" picks the FS endpoint, factor list and mg/L column; anything else picks the FQ ones.
     */
    private String pollution_type;//水气
    public SmartTable<PollutionSourceMonitorDtailList> table;
    private FrameLayout fl_top;
    private List<ProviceList> cityLists;
    private List<PollutionSourceMonitorDtailList> detaillist;
    private Boolean isFoot;
    /**
     * These labels must equal the entries onClick puts in pop2, because onCallback switches on the
     * picked string to choose pollotionCode.
     */
    private final String COD = "COD";
    private final String ANDAN = "氨氮";
    private final String ZONGLIN = "总磷";
    private final String ZONGDAN = "总氮";
    private final String ALL = "超标因子";
    private final String SO2 = "SO₂";
    private final String DanYang = "NOx";
    private final String YanChen = "烟尘";
    /**
     * Dates in yyyy-MM-dd form, sent as startTime and endTime. They stay as passed for real-time
     * (type 1).
     */
    private String startTime = "";
    private String endTime = "";
    /**
     * Sent as pollutantcode; "" stands for the ALL label, meaning no factor filter.
     */
    private String pollotionCode = "";
    /**
     * Sent as timeType. initFragmentView reads it as 1 real-time, 2 previous day, 3 last month and
     * 4 since the start of the year.
     */
    private int chooseType;
    private SimpleDateFormat dateFormat;

    /**
     * 系统重建时用（转屏、进程恢复）；宿主 PollutionSourceMonitorDetailActivity 随即按 Intent 换上新建的一页
     */
    public PollutionSourcwMonitorTabDetailFragment() {
    }

    /**
     * code must parse as an int for the super call, or Integer.valueOf throws
     * NumberFormatException. An empty chooseTypeString means real-time, for example ("…", name,
     * "0", "", "", "") gives chooseType 1; a non-numeric one throws.
     */
    public PollutionSourcwMonitorTabDetailFragment(String code, String cityname, String pollution_type, String chooseTypeString, String startTime, String endTime) {
        super(Integer.valueOf(code), cityname);
        this.code = code;
        this.cityname = cityname;
        this.pollution_type = pollution_type;
        chooseType = TextUtils.isEmpty(chooseTypeString) ? 1 : Integer.parseInt(chooseTypeString);
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public View initFragment(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; initView then looks up fl_top and the table inside this view.
        View rootView = View.inflate(getActivity(), R.layout.fragment_newdetail, null);
        return rootView;
    }


    @Override
    public void initView(View rootView) {
        fl_top = (FrameLayout) rootView.findViewById(R.id.fl_top);
        table = (SmartTable) rootView.findViewById(R.id.samrttable1);
        initFragmentView(rootView);
    }

    private void initFragmentView(View view) {
        // The popup list height is the screen height minus the status bar minus three normal row
        // heights. For example, 1920 − 60 − 3×150 = 1410 px.
        int height_normal = (int) getResources().getDimension(R.dimen.height_normal);
        //设置清单的高度
        height = AtyUtils.getRealHeight(mActivity) - AtyUtils.getStatusHeight(mActivity) - height_normal * 3;
        colorTheme = ContextCompat.getColor(mActivity, R.color.colorTheme);
        colorTextDarkerGray = ContextCompat.getColor(mActivity, R.color.colorTextDarkerGray);
        initTopView();
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String timeTitle = "";
        // An explicit range from the constructor wins: it is shown as "start~end" and chooseType
        // is sent unchanged.
        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
            timeTitle = startTime + "~" + endTime;
            tv_choose_time.setText(timeTitle);
        } else {
            // A chooseType outside 1–4 leaves the title empty and the times as passed.
            switch (chooseType) {
                case 1:
                    timeTitle = "实时";
                    break;
                case 2:
                    timeTitle = "前一天";
                    // Previous day: the start is one day before now and the end is today.
                    startTime = dateFormat.format(AtyUtils.getDateBefore(new Date(), 1));
                    endTime = dateFormat.format(AtyUtils.getDateBefore(new Date(), 0));
                    break;
                case 3:
                    timeTitle = "最近一个月";
                    startTime = dateFormat.format(ParserUtils.getMonthBefore(new Date(), 1));
                    endTime = dateFormat.format(ParserUtils.getMonthBefore(new Date(), 0));
                    break;
                case 4:
                    // Since the start of the year: January 1 of the current year through today,
                    // built by string concatenation in the same yyyy-MM-dd form.
                    startTime = Calendar.getInstance().get(Calendar.YEAR) + "-01-01";
                    endTime = dateFormat.format(new Date());
                    timeTitle = "今年以来";
                    break;
            }
            //以上方式都是根据选择Type进行 赋值StartTime EnTime
            tv_choose_time.setText(timeTitle);
        }

        // Runs last so that the request carries the times computed above.
        initData();
    }

    /**
     * Removes any earlier bar first, so building it again does not stack two bars in fl_top.
     */
    private void initTopView() {
        if (topView != null) {
            fl_top.removeView(topView);
            topView = null;
        }
        topView = View.inflate(mActivity, R.layout.fragment_pollution_source_monitoring3, null);
        rl_choose_type = (RelativeLayout) topView.findViewById(R.id.rl_choose_type);
        tv_choose_type = (TextView) topView.findViewById(R.id.tv_choose_type);
        rl_choose_area = (RelativeLayout) topView.findViewById(R.id.rl_choose_area);
        tv_choose_area = (TextView) topView.findViewById(R.id.tv_choose_area);
        // The region selector shows the constructor's cityname. The factor selector starts at ALL,
        // which matches the initial empty pollotionCode.
        tv_choose_type.setText(cityname);
        timeType = 1;

        rl_choose_time = (RelativeLayout) topView.findViewById(R.id.rl_choose_time);
        tv_choose_time = (TextView) topView.findViewById(R.id.tv_choose_time);
        line_pops = topView.findViewById(R.id.line_pops);
        int white = getResources().getColor(R.color.colorWhite);
        rl_choose_area.setBackgroundColor(white);
        rl_choose_type.setBackgroundColor(white);
        rl_choose_time.setBackgroundColor(white);
        fl_top.addView(topView);
        tv_choose_area.setText(ALL);
        // All three selectors route to this fragment's onClick, which opens the matching popup.
        rl_choose_type.setOnClickListener(this);
        rl_choose_area.setOnClickListener(this);
        rl_choose_time.setOnClickListener(this);
    }


    @Override
    public void initData() {
        getApiData();
    }

    /**
     * Builds the parameters from the current filter state, so it must run after any field change.
     * Each call queues a new request under REQUEST_TAG.
     */
    private void getApiData() {
        String url = TextUtils.equals(pollution_type, "0")
                ? "http://server.example:8118/wrywry/app/ExceedingData/FSexceedingListByRegion"
                : "http://server.example:8118/wrywry/app/ExceedingData/FQexceedingListByRegion";
        Map<String, String> map = new HashMap<>();
        map.put("regionCode", code);
        map.put("timeType", String.valueOf(chooseType));
        map.put("startTime", startTime);
        map.put("endTime", endTime);
        map.put("pollutantcode", pollotionCode);

        ZmStringRequest request = new ZmStringRequest(url, map, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                detaillist = new ArrayList<>();
                detaillist.clear();
                AtyUtils.i("城市超标详情", response);
                // When ParserUtils.filterJson rejects the response, nothing is redrawn and the
                // table keeps its previous rows.
                if (ParserUtils.filterJson(response)) {
                    detaillist = ParserUtils.parseJsonObect(response, PollutionSourceMonitorDtailList.class);
                    if(detaillist.size() > 0){
                        for(int i = 0 ; i < detaillist.size() ; i++){
                            // Names longer than six characters get a newline after the sixth so
                            // the fixed first column stays narrow. For example, a 10-character
                            // name becomes 6 + "\n" + 4.
                            if(detaillist.get(i).PSNAME.length()>6){
                                detaillist.get(i).PSNAME = detaillist.get(i).PSNAME.substring(0,6)+"\n"+detaillist.get(i).PSNAME.substring(6,detaillist.get(i).PSNAME.length());
                            }

                            // Builds the text for the 超标范围 column as "min~max", for example
                            // "12.5~30.1".
                            detaillist.get(i).fanwei = detaillist.get(i).AVGSTRENGTHMIN+"~"+detaillist.get(i).AVGSTRENGTHMAX;
                        }
                    }
                    getTabData(detaillist, isFoot);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // 取不到这次所选的数据：提示，并清空表格，不再显示上次选择的行
                AtyUtils.showShort(getActivity(), "拉取数据失败", false);
                getTabData(new ArrayList<PollutionSourceMonitorDtailList>(), isFoot);
            }
        });
        ZmVolley.request(request, REQUEST_TAG);
    }

    /**
     * Reconfigures the table and replaces its data on every call. The table is at least as wide as
     * the screen, so a few columns stretch to fill it.
     */
    private void getTabData(List<PollutionSourceMonitorDtailList> countyDetailLists, Boolean isFoot) {
        int width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        //设置数据
        table.getConfig().setShowXSequence(false).setShowYSequence(false).setShowTableTitle(false);
        LineStyle lineStyle = new LineStyle();
        lineStyle.setColor(ContextCompat.getColor(getActivity(), android.R.color.transparent));
        // Rows are separated only by horizontal lines, and the column-title grid is drawn in a
        // transparent colour.
        table.getConfig()
                .setTableGridFormat(new BaseAbstractGridFormat() {
                    @Override
                    protected boolean isShowHorizontalLine(int row, int row1, CellInfo cellInfo) {
                        return true;
                    }

                    @Override
                    protected boolean isShowVerticalLine(int col, int col1, CellInfo cellInfo) {
                        return false;
                    }
                })
                .setColumnTitleGridStyle(lineStyle)
                .setShowXSequence(false)
                .setFixedYSequence(true)
                .setVerticalPadding(30)
                .setHorizontalPadding(30);
        table.getConfig().setMinTableWidth(width);

        // Each Column binds by field name to PollutionSourceMonitorDtailList. The fixed name
        // column stays visible during horizontal scrolling.
        Column<String> column1 = new Column<>("企业名称", "PSNAME");
        column1.setFixed(true);
        Column<String> column2 = new Column<>("监控点", "OUTPUTNAME");
        Column<String> column3 = new Column<>("超标因子", "POLLUTANTNAME");
        Column<String> column4_1 = new Column<>("(mg/m3)", "STANDVALUE");
        Column<String> column4_2 = new Column<>("(mg/L)", "STANDVALUE");

        // Parent header "排放标准" over a unit child. There are two variants because the unit differs
        // between the two pollution types while the STANDVALUE field is the same.
        Column<String> column5_1 = new Column<>("排放标准", column4_1);
        Column<String> column5_2 = new Column<>("排放标准", column4_2);
        // The unit under "超标累计时间" for OVERDAYS is days for type "0" and hours otherwise.
        Column<String> column6 = new Column<>(TextUtils.equals(pollution_type, "0") ?  "(日)" : "(小时)", "OVERDAYS");
        Column<String> column7 = new Column<>("超标累计时间", column6);
        Column<String> column8 = new Column<>("超标范围", "fanwei");
        // Both tables are built and only one is set, chosen by pollution_type as in getApiData.
        final PageTableData<PollutionSourceMonitorDtailList> tableSurfing1 = new PageTableData<>("", countyDetailLists, column1, column2, column3, column5_1, column7,column8);
        final PageTableData<PollutionSourceMonitorDtailList> tableSurfing2 = new PageTableData<>("", countyDetailLists, column1, column2, column3, column5_2, column7,column8);
        if (pollution_type.equals("0")) {

            table.setTableData(tableSurfing2);
        } else {

            table.setTableData(tableSurfing1);
        }
    }


    /**
     * Names are added in cityLists order, so the popup rows line up with the list getCityID
     * searches.
     */
    private void setMyCityList() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < cityLists.size(); i++) {
            list.add(cityLists.get(i).regionname);
        }
        pop1 = new VerticalListPop(getActivity(), this);
        pop1.setOnDismissListener(this);
        // Tag 1 routes the pick to onCallback's region branch.
        pop1.setVerticalList(1, list, height);
        pop1.showAsDown(line_pops);
    }

    /**
     * Fetches the region list and opens pop1 on success. On error nothing happens and pop1 stays
     * null, so the next tap on the region selector fetches again.
     */
    private void initCitylist() {
        cityLists = new ArrayList<>();
        cityLists.clear();
        ZmStringRequest request = new ZmStringRequest("http://server.example:8118/wrywry/app/tAutoCodRegion/list", null,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        if (ParserUtils.filterJson(response)) {
                            cityLists = ParserUtils.parseJsonObect(response, ProviceList.class);
                            setMyCityList();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        // Queued without REQUEST_TAG, unlike the data request.
        ZmVolley.request(request);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_choose_type:
                //  城市选择
                if (pop1 == null) {
                    initCitylist();
                } else {
                    pop1.showAsDown(line_pops);
                }
                break;
            case R.id.rl_choose_area:
                //  选择因子
                if (pop2 == null) {
                    pop2 = new VerticalListPop(getActivity(), this);
                    pop2.setOnDismissListener(this);
                    List<String> list = new ArrayList<>();
                    if (TextUtils.equals(pollution_type, "0")) {
                        list.clear();
                        list.add("超标因子");
                        list.add("COD");
                        list.add("氨氮");
                        list.add("总磷");
                        list.add("总氮");
                    } else {
                        list.add("超标因子");
                        list.add("SO₂");
                        list.add("NOx");
                        list.add("烟尘");
                    }

                    // Tag 2 routes the pick to onCallback's factor branch.
                    pop2.setVerticalList(2, list, height);
                }
                pop2.showAsDown(line_pops);
                tv_choose_area.setTextColor(colorTheme);
                tv_choose_area.setBackgroundResource(R.drawable.right_down_selecteds);
                break;
            case R.id.rl_choose_time:
                // 时间选择
                if (pop3 == null) {
                    // The picker receives chooseType only when it is created; later changes are
                    // not passed back in.
                    pop3 = new ChooseTimePop(getActivity(), this, chooseType);
                    pop3.setOnDismissListener(this);
                    pop3.setHeightPop(height);
                }
                pop3.showAsDown(line_pops);
                tv_choose_time.setTextColor(colorTheme);
                tv_choose_time.setBackgroundResource(R.drawable.right_down_selecteds);
                break;
        }
    }

    @Override
    public void onCallback(int type, Object... object) {
        switch (type) {
            case 1:
                tv_choose_type.setText(String.valueOf(object[1]));
                if (!AtyUtils.isTextEmpty(tv_choose_type)) {
                    // The region code changes only when the picked label is non-empty.
                    code = getCityID(String.valueOf(object[1]));
                }
                break;
            case 2:
                // 类型筛选
                String polltan = (String) object[1];
                // A label matching no constant leaves pollotionCode unchanged.
                switch (polltan) {
                    case COD:
                        pollotionCode = "011";
                        break;
                    case ANDAN:
                        pollotionCode = "060";
                        break;
                    case ZONGDAN:
                        pollotionCode = "065";
                        break;
                    case ZONGLIN:
                        pollotionCode = "101";
                        break;
                    case SO2:
                        pollotionCode = "002";
                        break;
                    case DanYang:
                        pollotionCode = "003";
                        break;
                    case YanChen:
                        pollotionCode = "001";
                        break;
                    case ALL:
                        pollotionCode = "";
                        break;
                }
                tv_choose_area.setText(polltan);
                break;
            case 3:
                // 时间选择
                chooseType = (int) object[0];
                startTime = String.valueOf(object[2]);
                endTime = String.valueOf(object[3]);
                tv_choose_time.setText((String) object[1]);
                // Time types above 3 are sent as timeType 3; for example 4 becomes 3, while the
                // range itself still comes from the picker's dates.
                if (chooseType > 3) {
                    chooseType = 3;
                }

                break;

        }
        initData();
    }

    /**
     * Scans the cached regions, and the last entry with an equal name wins. The result is "" when
     * nothing matches or the list is empty, for example "X" missing gives "".
     */
    private String getCityID(String cityName) {
        String citycodes = "";
        if (cityLists.size() > 0) {

            for (int i = 0; i < cityLists.size(); i++) {
                if (TextUtils.equals(cityName, cityLists.get(i).regionname)) {
                    citycodes = String.valueOf(cityLists.get(i).regioncode);
                }
            }
        }
        return citycodes;
    }


}
