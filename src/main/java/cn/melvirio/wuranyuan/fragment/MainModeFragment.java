/*
 * Fetches one pollution-source report and shows it in a SmartTable. The type string given at
 * construction selects the endpoint, the request parameters, the note text and the column layout.
 * initView restores the fields from the arguments when needed and sets the note, then initData
 * calls getAPIdata. getAPIdata posts a Volley request whose callback parses the rows into
 * MainModeBean, wraps long names, numbers the rows and passes them to setSmartTable. url_type is
 * set while the request is built and is read later by the response callback, setSmartTable and the
 * row click listener, while ptype picks between the gas and water layouts.
 */
package cn.melvirio.wuranyuan.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.aframework.utils.SpannableStringUtils;
import cn.melvirio.wuranyuan.MyApplication;
import cn.melvirio.wuranyuan.R;
import cn.melvirio.wuranyuan.activity.CompanyInfoActivity;
import cn.melvirio.wuranyuan.activity.MainModeDataActivity;
import cn.melvirio.wuranyuan.base.BaseFragment;
import cn.melvirio.wuranyuan.bean.MainModeBean;
import cn.melvirio.wuranyuan.utils.ParserUtils;

import com.bin.david.form.core.SmartTable;
import com.bin.david.form.data.CellInfo;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.bg.ICellBackgroundFormat;
import com.bin.david.form.data.table.TableData;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

/**
 * ValidFragment is suppressed for the five-argument constructor below. Its values are also copied
 * into the arguments, which initView reads back whenever type is still null.
 */
@SuppressLint("ValidFragment")
public class MainModeFragment extends BaseFragment {
    private String citycode;
    private String startTime = "";
    private String endTime = "";
    private SmartTable table;
    private View llNote;
    private TextView tvNote;
    /**
     * In setSmartTable, 0 selects the gas layouts and any other value the water ones. For the
     * request, 0 is sent as ptype 2 and 1 as ptype 1.
     */
    private int ptype;
    private String type;
    /**
     * Starts as an empty list for each request and is then replaced by the parsed response. The
     * cell color callback reads the list handed to setSmartTable, not this field.
     */
    private List<MainModeBean> dataList;
    private String url;
    /**
     * Endpoint index from 0 to 7, in the order of the switch in getAPIdata. The response callback,
     * setSmartTable and the click listener branch on it after the reply arrives, so it must be
     * assigned before the request is queued.
     */
    private int url_type;

    /**
     * Used when the system recreates the fragment; initView then takes the values from the
     * arguments.
     */
    public MainModeFragment() {
    }

    /**
     * Every value the request needs comes in through the constructor, and is kept in the arguments
     * too, so a recreated fragment has them back.
     */
    public MainModeFragment(int ptype, String type, String citycode, String startTime, String endTime) {
        this.ptype = ptype;
        this.type = type;
        this.startTime = startTime;
        this.endTime = endTime;
        this.citycode = citycode;
        Bundle args = new Bundle();
        args.putInt("ptype", ptype);
        args.putString("type", type);
        args.putString("citycode", citycode);
        args.putString("startTime", startTime);
        args.putString("endTime", endTime);
        setArguments(args);
    }

    @Override
    public View initFragment(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with no parent, so the container's layout params are not applied
        // to its root.
        return View.inflate(mActivity, R.layout.fragment_newdetail, null);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        if (type == null) {// 系统重建时从arguments取回
            // Bundle.getInt returns 0 for a missing key, which would select the gas layouts.
            ptype = getArguments().getInt("ptype");
            type = getArguments().getString("type");
            citycode = getArguments().getString("citycode");
            startTime = getArguments().getString("startTime");
            endTime = getArguments().getString("endTime");
        }
        table = (SmartTable) view.findViewById(R.id.samrttable1);
        llNote = view.findViewById(R.id.ll_note);
        tvNote = (TextView) view.findViewById(R.id.tv_note);
        // setNoteText switches on type, so it has to run after the restore above.
        setNoteText();
    }

    @Override
    public void initData() {
        // The request is rebuilt on every call; showAgain also reaches it after changing citycode.
        getAPIdata();
    }

    private void setNoteText() {
        // The note bar is shown for every type. For types not listed below, the text view keeps
        // the text the layout gives it.
        llNote.setVisibility(View.VISIBLE);
        switch (type) {
            case "排放量":
            case "行业企业排放量":
                // The red phrase matches the table, where getTextColor paints a company-name cell
                // red when that row's PFL is empty.
                tvNote.setText(SpannableStringUtils.getBuilder("备注：").append("红色标注为未生产企业,").setForegroundColor(Color.parseColor("#ff0000")).append("其他为生产企业,企业按排放总量降序进行排列。").create());
                break;
            case "行业各地市排放量":
                tvNote.setText(SpannableStringUtils.getBuilder("备注：").append("地市按排放总量降序进行排列。").create());
                break;
        }
    }

    /**
     * Only citycode changes here; type, ptype and the time range stay as they were, and the whole
     * request and table are rebuilt.
     */
    public void showAgain(String citycode) {
        this.citycode = citycode;
        initData();
    }

    /**
     * Value sent as the ptype request parameter. For a ptype other than 0 or 1 it keeps its last
     * value, which is 0 on first use.
     */
    private int p_ptype;

    private void getAPIdata() {
        url = "";
        if (ptype == 0) {
            p_ptype = 2;
        } else if (ptype == 1) {
            p_ptype = 1;
        }
        showLoading("加载数据中");
        // Any older list is dropped here. setSmartTable received its own reference, so a table
        // already shown keeps the rows it was given.
        dataList = new ArrayList<>();
        Map<String, String> params = new HashMap<>();
        Log.e("rrrr", type);
        // Each case fixes the endpoint, url_type and parameters. A type not listed leaves url
        // empty and url_type at its previous value, which starts at 0.
        switch (type) {
            case "最新数据":
                url = "http://pollution-data.example:8118/wrywry/app/WryIndex2/newData";
                url_type = 0;
                params.put("ptype", p_ptype + "");
                params.put("regioncode", citycode);
                break;
            case "污染物排放量前十":
                url = "http://pollution-data.example:8118/wrywry/app/WryIndex2/topTen";
                url_type = 1;
                params.put("ptype", p_ptype + "");
                params.put("regioncode", citycode);
                params.put("startTime", startTime);
                params.put("endTime", endTime);
                break;
            case "企业停运信息":
                url = "http://pollution-data.example:8118/wrywry/app/WryIndex2/qiyeStop";
                url_type = 2;
                params.put("ptype", p_ptype + "");
                params.put("regioncode", citycode);
                params.put("startTime", startTime);
                params.put("endTime", endTime);
                break;
            case "超标情况":
                url = "http://pollution-data.example:8118/wrywry/app/WryIndex2/chaobiao";
                url_type = 3;
                params.put("ptype", p_ptype + "");
                params.put("regioncode", citycode);
                params.put("startTime", startTime);
                params.put("endTime", endTime);
                break;
            case "排放量":
                url = "http://pollution-data.example:8118/wrywry/app/WryIndex2/paifang";
                url_type = 4;
                params.put("ptype", p_ptype + "");
                params.put("regioncode", citycode);
                params.put("startTime", startTime);
                params.put("endTime", endTime);
                break;
            case "行业企业排放量":
                url = "http://pollution-data.example:8118/wrywry/app/WryIndex2/paifang_hy";
                url_type = 5;
                params.put("ptype", p_ptype + "");
                // hyName is read from a static field of MainModeDataActivity at request time. Its
                // key is spelled hyName here, hYname for the city view and valleyname for the
                // basin view.
                params.put("hyName", MainModeDataActivity.hyName);
                params.put("regioncode", citycode);
                params.put("startTime", startTime);
                params.put("endTime", endTime);
                break;
            case "行业各地市排放量":
                url = "http://pollution-data.example:8118/wrywry/tempAppwry/queryHyList";
                url_type = 6;
                // This is the only case that sends neither ptype nor regioncode.
                params.put("hYname", MainModeDataActivity.hyName);
                params.put("startTime", startTime);
                params.put("endTime", endTime);
                break;
            case "流域企业排放量":
                url = "http://pollution-data.example:8118/wrywry/tempAppwry/queryFSListByCityAndHl";
                url_type = 7;
                params.put("ptype", p_ptype + "");
                params.put("valleyname", MainModeDataActivity.hyName);
                params.put("regioncode", citycode);
                params.put("startTime", startTime);
                params.put("endTime", endTime);
                break;
        }
        Log.e("rrrr", "params:" + new Gson().toJson(params));
        ZmStringRequest request = new ZmStringRequest(url, params,
                response -> {
                    // The table is made visible before parsing, which undoes a GONE left by an
                    // earlier empty result.
                    table.setVisibility(View.VISIBLE);
                    Log.e("rrrr", "citycode:" + citycode);
                    AtyUtils.i("JSON数据", response);
                    // When filterJson rejects the response, only the loading dialog is closed and
                    // the table keeps whatever data it already had.
                    if (ParserUtils.filterJson(response)) {
                        dataList = ParserUtils.parseJsonObect(response, MainModeBean.class);
                        if (dataList != null && dataList.size() > 0) {
                            for (int j = 0; j < dataList.size(); j++) {
                                // The wrapped copies go into the fields ending in 2, which the
                                // name and industry columns display. The raw PSNAME stays
                                // unchanged for use as the click listener's title.
                                if (dataList.get(j).PSNAME != null) {
                                    dataList.get(j).PSNAME2 = getNewString(dataList.get(j).PSNAME);
                                }
                                if (dataList.get(j).INDUSTRYTYPENAME != null) {
                                    dataList.get(j).INDUSTRYTYPENAME2 = getNewString(dataList.get(j).INDUSTRYTYPENAME);
                                }
                            }
                            if (url_type == 4 || url_type == 5 || url_type == 7) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                }
                            }
                            // number is 1-based and follows the order the server returned.
                            for (int i = 0; i < dataList.size(); i++) {
                                dataList.get(i).number = (i + 1);
                                if (url_type == 6) {
                                    // For the city view, the paired counts are joined as text; for
                                    // example, PSCNT 12 and OUTCNT 30 give "12/30" in the CNT
                                    // column.
                                    dataList.get(i).CNT = dataList.get(i).PSCNT + "/" + dataList.get(i).OUTCNT;
                                    dataList.get(i).LWCNT = dataList.get(i).LWPSCNT + "/" + dataList.get(i).LWOUTCNT;
                                }
                            }
                            setSmartTable(dataList);
                            dismissLoading();
                        } else {
                            // An empty or null list shows a toast and hides the table instead of
                            // drawing empty columns.
                            AtyUtils.showShort(mActivity, "未查询到数据", false);
                            table.setVisibility(View.GONE);
                            dismissLoading();
                        }
                    } else {
                        dismissLoading();
                    }
                },
                error -> dismissLoading());
        // The request is queued through ZmVolley, and the response or error callback runs later.
        // Both paths close the loading dialog.
        ZmVolley.request(request);
    }

    /**
     * Builds every candidate column and TableData over the same list, then uses url_type and ptype
     * to pick one. It marks that table's leading columns fixed before handing it to the table.
     */
    private void setSmartTable(final List<MainModeBean> dataList) {
        table.getConfig()
                .setShowXSequence(false)
                .setShowYSequence(false)
                .setContentCellBackgroundFormat(new ICellBackgroundFormat<CellInfo>() {
                    @Override
                    public int getTextColor(CellInfo cellInfo) {
                        // cellInfo.row indexes the list passed to this method, so the red test
                        // reads PFL from the same bean that the row displays. Every other cell
                        // gets 0.
                        if (type.equals("排放量") || type.equals("行业企业排放量")) {
                            if (cellInfo.column.getColumnName().equals("企业名称")) {
                                if (dataList.get(cellInfo.row).PFL.isEmpty()) {
                                    return Color.parseColor("#ff0000");
                                }
                                return 0;
                            }
                        }
                        return 0;
                    }

                    @Override
                    public void drawBackground(Canvas canvas, Rect rect, CellInfo cellInfo, Paint paint) {
                    }
                });
        // Pinch zoom is enabled, with a maximum of 3 and a minimum of 1.
        table.setZoom(true, 3, 1);

        // The second argument of each Column is the MainModeBean field it displays, looked up by
        // name.
        Column REGIONNAME = new Column<>("县区", "REGIONNAME");
        Column OREGIONNAME = new Column<>("城市", "OREGIONNAME");
        Column PSNAME = new Column<String>("企业名称", "PSNAME2");
        Column OUTPUTNAME = new Column<String>("排口名称", "OUTPUTNAME");
        Column INDUSTRYTYPENAME = new Column<>("行业", "INDUSTRYTYPENAME2");
        Column STAND_SO2 = new Column<>("SO₂", "STAND_SO2");
        // PFL1 to PFL4 mean different pollutants in gas and water rows; for example, PFL2 is
        // labelled SO₂ in the gas tables and 氨氮 in the water tables.
        Column PFL_SO2 = new Column<>("SO₂", "PFL2");
        Column STAND_NOX = new Column<>("NOx", "STAND_NOX");
        Column PFL_NOX = new Column<>("NOx", "PFL3");
        Column STAND_DUST = new Column<>("烟尘", "STAND_DUST");
        Column PFL_DUST = new Column<>("烟尘", "PFL1");
        // A Column built from child columns instead of a field name produces a two-level header
        // with this label above its children.
        Column STAND = new Column<>("标准值(mg/m³)", STAND_SO2, STAND_NOX, STAND_DUST);
        Column MONITORTIME = new Column<String>("时间", "MONITORTIME");
        Column VALUE_SO2 = new Column<>("SO₂折算", "VALUE_SO2");
        Column VALUE_NOX = new Column<>("NOx折算", "VALUE_NOX");
        Column VALUE_DUST = new Column<>("烟尘折算", "VALUE_DUST");
        Column FQLL = new Column<>("流量(m³)", "FQLL");
        Column PAR_S01 = new Column<>("氧含量", "PAR_S01");
        Column PAR_S03 = new Column<>("烟温", "PAR_S03");
        Column PAR_S02 = new Column<>("烟气流速", "PAR_S02");
        Column VALUE = new Column<>("监测值(mg/m³)", VALUE_SO2, VALUE_NOX, VALUE_DUST, FQLL, PAR_S01, PAR_S02, PAR_S03);
        Column STAND_COD = new Column<>("COD", "STAND_COD");
        Column PFL_COD = new Column<>("COD", "PFL1");
        Column STAND_NH3 = new Column<>("氨氮", "STAND_NH3");
        Column PFL_NH3 = new Column<>("氨氮", "PFL2");
        Column PFL_TN = new Column<>("总氮", "PFL3");
        Column PFL_TP = new Column<>("总磷", "PFL4");
        Column STAND_TP = new Column<>("总磷", "STAND_TP");
        Column STAND_TN = new Column<>("总氮", "STAND_TN");
        Column STANDARD = new Column<>("标准值(mg/L)", STAND_COD, STAND_NH3, STAND_TP, STAND_TN);
        Column VALUE_COD = new Column<>("COD", "VALUE_COD");
        Column VALUE_NH3 = new Column<>("氨氮", "VALUE_NH3");
        Column VALUE_TP = new Column<>("总磷", "VALUE_TP");
        Column VALUE_TN = new Column<>("总氮", "VALUE_TN");
        Column FSLL = new Column<>("流量(t)", "FSLL");
        Column VALUE2 = new Column<>("监测值(mg/L)", VALUE_COD, VALUE_NH3, VALUE_TP, VALUE_TN, FSLL);
        Column number = new Column<String>("序号", "number");
        Column PFL = new Column<String>("排放总量", "PFL");
        Column point = new Column<String>("监控点位", "OUTPUTNAME");
        Column startDate = new Column<String>("停产开始时间", "STARTDATE");
        Column endDate = new Column<String>("停产结束时间", "ENDDATE");
        Column hours = new Column<String>("累计小时", "HOURS");
        Column reason = new Column<String>("停产原因", "REASONDESCRIPTION");
        Column pollutant = new Column<String>("超标因子", "POLLUTANTNAME");
        Column overhours = new Column<String>("超标时长(小时)", "OVERHOURS");
        Column overdays = new Column<String>("超标时长(日)", "OVERDAYS");
        Column standgas = new Column<String>("标准值(mg/m³)", "STANDVALUE");
        Column standywater = new Column<String>("标准值(mg/l)", "STANDVALUE");
        Column cbfw = new Column<String>("超标范围(mg/m³)", "CBFW");
        Column cbfwwater = new Column<String>("超标范围(mg/l)", "CBFW");
        Column bsfw = new Column<String>("超标倍数范围", "BSFW");
        // gas and dust have the same children and differ only in the unit shown in the header.
        // dust is used only by the city view, data11.
        Column gas = new Column<>("排放量(kg)", PFL, PFL_SO2, PFL_NOX, PFL_DUST);
        Column dust = new Column<>("排放量(吨)", PFL, PFL_SO2, PFL_NOX, PFL_DUST);
        Column water = new Column<>("排放量(kg)", PFL, PFL_NH3, PFL_COD);
        // these views also show total phosphorus and total nitrogen
        if (url_type == 1 || url_type == 4 || url_type == 7) {
            water = new Column<>("排放量(kg)", PFL, PFL_NH3, PFL_COD, PFL_TP, PFL_TN);
        }
        Column LWCNT = new Column<String>("联网企业/排口数", "LWCNT");
        Column PSNUM = new Column<String>("生产企业/排口数", "CNT");
        // All twelve tables wrap the same dataList; only the one chosen below is shown, and the
        // rest are discarded.
        TableData<MainModeBean> data1 = new TableData<>("", dataList, REGIONNAME, PSNAME, OUTPUTNAME, INDUSTRYTYPENAME, MONITORTIME, STAND, VALUE);
        TableData<MainModeBean> data2 = new TableData<>("", dataList, REGIONNAME, PSNAME, OUTPUTNAME, INDUSTRYTYPENAME, MONITORTIME, STANDARD, VALUE2);
        TableData<MainModeBean> data3 = new TableData<>("", dataList, number, REGIONNAME, PSNAME, INDUSTRYTYPENAME, gas);
        TableData<MainModeBean> data4 = new TableData<>("", dataList, REGIONNAME, PSNAME, INDUSTRYTYPENAME, water);
        TableData<MainModeBean> data5 = new TableData<>("", dataList, REGIONNAME, PSNAME, point, startDate, endDate, hours, reason);
        TableData<MainModeBean> data6 = new TableData<>("", dataList, REGIONNAME, PSNAME, point, pollutant, overhours, standgas, cbfw, bsfw);
        TableData<MainModeBean> data7 = new TableData<>("", dataList, REGIONNAME, PSNAME, point, pollutant, overdays, standywater, cbfwwater, bsfw);
        TableData<MainModeBean> data8 = new TableData<>("", dataList, number, PSNAME, INDUSTRYTYPENAME, gas);
        TableData<MainModeBean> data9 = new TableData<>("", dataList, number, PSNAME, INDUSTRYTYPENAME, water);
        TableData<MainModeBean> data10 = new TableData<>("", dataList, number, OREGIONNAME, PSNAME, gas);
        TableData<MainModeBean> data11 = new TableData<>("", dataList, number, OREGIONNAME, LWCNT, PSNUM, dust);
        TableData<MainModeBean> data12 = new TableData<>("", dataList, number, OREGIONNAME, PSNAME, water);
        // Each branch marks columns fixed before calling setTableData, so those columns stay in
        // place while the others scroll sideways.
        if (url_type == 3) {// 超标情况
            PSNAME.setFixed(true);
            if (ptype == 0) {// 大气
                table.setTableData(data6);
            } else {// 废水
                table.setTableData(data7);
            }
        } else if (url_type == 0) {// 最新数据
            PSNAME.setFixed(true);
            if (ptype == 0) {// 大气
                table.setTableData(data1);
            } else {// 废水
                table.setTableData(data2);
            }
        } else if (url_type == 2) {// 企业停运信息
            PSNAME.setFixed(true);
            table.setTableData(data5);
        } else if (url_type == 1) {// 污染物排放量前十
            PSNAME.setFixed(true);
            INDUSTRYTYPENAME.setFixed(true);
            if (ptype == 0) {// 大气
                table.setTableData(data3);
            } else {// 废水
                table.setTableData(data4);
            }
        } else if (url_type == 4) {// 排放量
            PSNAME.setFixed(true);
            INDUSTRYTYPENAME.setFixed(true);
            if (ptype == 0) {// 大气
                table.setTableData(data8);
            } else {// 废水
                table.setTableData(data9);
            }
        } else if (url_type == 5) {//行业企业排放量 大气：
            // When ptype is not 0, this branch and the url_type 6 branch set no table data, and
            // the table keeps whatever it held before.
            if (ptype == 0) {
                number.setFixed(true);
                OREGIONNAME.setFixed(true);
                PSNAME.setFixed(true);
                // Only the three layouts passed to setClickTable respond to row taps.
                setClickTable(data10);
                table.setTableData(data10);
            }
        } else if (url_type == 6) {//行业各地市排放量 大气：
            if (ptype == 0) {
                number.setFixed(true);
                OREGIONNAME.setFixed(true);
                setClickTable(data11);
                table.setTableData(data11);
            }
        } else if (url_type == 7) {// 流域企业排放量 废水：
            OREGIONNAME.setFixed(true);
            PSNAME.setFixed(true);
            setClickTable(data12);
            table.setTableData(data12);
        }
    }

    /**
     * Inserts a line break after every 6 characters, with no trailing break when the length is an
     * exact multiple of 6. Strings of 6 characters or fewer come back unchanged.
     */
    private String getNewString(String s) {
        String t = s;
        int len = t.length();
        int count = 0;
        if (len <= 6) {
            count = 0;
        } else if (len % 6 > 0) {
            count = len / 6;
        } else {
            count = len / 6 - 1;
        }
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                // The cut point (i+1)*6+i skips the i breaks already inserted, and i+len is the
                // current length of t. For a 14-character name, i=0 cuts at 6 and i=1 cuts at 13,
                // giving lines of 6, 6 and 2 characters.
                t = t.substring(0, (i + 1) * 6 + i) + "\n" + t.substring((i + 1) * 6 + i, i + len);
            }
            return t;
        } else {
            return s;
        }
    }

    /**
     * 点击表格事件
     *
     * @param data
     */
    private void setClickTable(TableData<MainModeBean> data) {
        data.setOnRowClickListener(new TableData.OnRowClickListener<MainModeBean>() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(Column column, MainModeBean bean, int rowNum, int position) {
                // Opens company details with PSCODE as a string id and the raw PSNAME as the
                // title. The type extra is 0 when MyApplication.CHOOSE_TYPE is 1 and 1 otherwise.
                if (url_type == 5 || url_type == 7) {// 企业详情
                    startActivity(new Intent(mActivity, CompanyInfoActivity.class)
                            .putExtra("type", MyApplication.CHOOSE_TYPE == 1 ? 0 : 1)
                            .putExtra("id", "" + bean.PSCODE)
                            .putExtra("title", bean.PSNAME)); // 企业名称
                } else if (url_type == 6) {// 行业各地市排放量
                    // Reopens MainModeDataActivity with type 行业企业排放量 for the tapped city, passing
                    // the same period and hyName with the row's OREGIONCODE as citycode. The ptype
                    // extra is 2 when CHOOSE_TYPE is 2 and 1 otherwise.
                    startActivity(new Intent(mActivity, MainModeDataActivity.class)
                            .putExtra("ptype", MyApplication.CHOOSE_TYPE == 2 ? 2 : 1)
                            .putExtra("type", "行业企业排放量")
                            .putExtra("startTime", startTime)// 开始时间
                            .putExtra("endTime", endTime)// 结束时间
                            .putExtra("hyName", MainModeDataActivity.hyName)// 行业名称
                            .putExtra("citycode", bean.OREGIONCODE)// 地市
                            .putExtra("cityname", bean.OREGIONNAME));// 地市
                }
            }
        });
    }
}
