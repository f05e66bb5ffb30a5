/*
 * Shows emission totals in a table whose rows are grouped by city or by industry, and whose
 * pollutant columns switch between wastewater and waste gas. A popup sets area_type, which
 * rebuilds the header row and the first-column title and decides which endpoint the next fetch
 * calls. getPollutionWater and getPollutionAir post the chosen time range and turn each sumList
 * entry into a leading 全部 total row, followed by the dataList rows. They hand the rows to
 * setPollutionWater or setPollutionAir, which write each pollutant cell as amount/同比/环比 text
 * before initTableCell fills the table. Table, popup, time and pollution_type state is inherited.
 */
package cn.melvirio.wuranyuan.fragment;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.aframework.utils.SpannableStringUtils;
import cn.melvirio.wuranyuan.R;
import cn.melvirio.wuranyuan.bean.PollutionSourceMonitoring4Air;
import cn.melvirio.wuranyuan.bean.PollutionSourceMonitoring4Water;
import cn.melvirio.wuranyuan.pop.VerticalListPop;
import cn.melvirio.wuranyuan.utils.ParserUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

/*
* 区域数据
* 切换废水和废气
* */
public class PollutionSourceMonitoringFragment4 extends PollutionSourceMonitoringFragment3 {

    /**
     * Sets how rows are grouped: 0 groups by city and 1 by industry. setPop2Data writes it from
     * the popup index, and it then decides the request endpoint, the field used for the first
     * column and, for wastewater, which fields hold the third pollutant.
     */
    private int area_type = 0;//分类（0：城市，1：行业）

    @Override
    protected void initMyView(View view) {
        // The popup list height is the screen's real height minus the status bar minus three
        // normal row heights. For example, 1920 - 60 - 3 * 120 = 1500 px.
        int height1 = (int) getResources().getDimension(R.dimen.height_normal);
        height = AtyUtils.getRealHeight(mActivity) - AtyUtils.getStatusHeight(mActivity) - 3 * height1;
        colorTheme = ContextCompat.getColor(mActivity, R.color.colorTheme);
        colorTextDarkerGray = ContextCompat.getColor(mActivity, R.color.colorTextDarkerGray);
        initTopView();
        // The first header defaults to city because area_type starts at 0, which matches the label
        // set in initTopView.
        initTableTitle("城市", "");
        initTableRow();
    }

    @Override
    public Boolean isTimePopShow() {
        // Answers true unconditionally, so this screen has no case where the time popup is
        // reported as off.
        return true;
    }

    @Override
    protected void initTableRow() {
        // Units line up with titles by index. The two count columns have no unit, and the three
        // pollutant columns show amount, 同比 and 环比 separated by slashes, the same layout the set
        // methods build into each cell.
        String[] units = {"", "", "(排放量/同/环比%)", "(排放量/同/环比%)", "(排放量/同/环比%)"};
        String[] titles = new String[5];
        // If area_type is neither 0 nor 1, titles[0] stays null. The same applies to titles[1..4]
        // when pollution_type is neither 0 nor 1.
        if (area_type == 0) {
            titles[0] = "企业数";
        } else if (area_type == 1) {
            titles[0] = "企业";
        }
        // pollution_type is inherited: 0 gives the wastewater headers and 1 the waste gas headers.
        // The air order SO₂, NOx, 烟尘 matches the order of the cells built in setPollutionAir.
        if (pollution_type == 0) {
            titles[1] = "监控点数";
            titles[2] = "COD";
            titles[3] = "氨氮";
            titles[4] = "总磷";
        } else if (pollution_type == 1) {
            titles[1] = "监控点数";
            titles[2] = "SO₂";
            titles[3] = "NOx";
            titles[4] = "烟尘";
        }
        // Passes the labels and their units as parallel arrays to the inherited two-argument
        // overload.
        initTableRow(titles, units);
    }

    @Override
    protected void initTopView() {
        // The parent builds the top bar first, and the labels are then overwritten with the
        // defaults that fit area_type 0 and the initial 今日 time choice.
        super.initTopView();
        tv_choose_area.setText("城市");
        tv_choose_time.setText("今日");
    }

    @Override
    protected void initPop2() {
        // The popup is built only once and kept in pop2, so the list and the dismiss listener are
        // not added again when it reopens. Every call still shows it below line_pops.
        if (pop2 == null) {
            pop2 = new VerticalListPop(mActivity, this);
            pop2.setOnDismissListener(this);
            // List order sets the index passed back to setPop2Data: 0 is 城市 and 1 is 行业, which is
            // exactly the area_type encoding.
            List<String> mData = new ArrayList<>();
            mData.add("城市");
            mData.add("行业");
            pop2.setVerticalList(2, mData, height);
        }
        pop2.showAsDown(line_pops);
    }

    @Override
    protected void setPop2Data(int choose, String showTitle) {
        // The chosen index is stored directly as area_type, and the header row and first-column
        // title are rebuilt at once. This method does not fetch data itself.
        area_type = choose;
        tv_choose_area.setText(showTitle);
        initTableRow();
        if (area_type == 1) {
            initTableTitle("行业", "");
        } else if (area_type == 0) {
            initTableTitle("城市", "");
        }
    }

    @Override
    protected void getPollutionWater() {
        // url stays empty when area_type is neither 0 nor 1.
        String url = "";
        if (area_type == 0) {
            url = "http://emission.example:8118/wrywry/app/EmissionData/FSEmissionRegionList";
        } else if (area_type == 1) {
            url = "http://emission.example:8118/wrywry/app/EmissionData/FSEmissionTradeList";
        }
        Map<String, String> params = new HashMap<>();
        // timeType is the inherited chooseType shifted down by one; for example, chooseType 3 is
        // sent as "2".
        params.put("timeType", String.valueOf(chooseType - 1));
        params.put("startTime", start_time);
        // When chooseType is 2, endTime repeats start_time and end_time is not sent, so the range
        // is a single point.
        if (chooseType == 2)
            params.put("endTime", start_time);
        else
            params.put("endTime", end_time);
        // Every branch of the response handler dismisses this indicator, and failed requests go to
        // VolleyErrorListener.
        showLoading("加载数据中");
        ZmVolley.request(new ZmStringRequest(url, params, new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        // Unless filterJson accepts the response, only the loading indicator is
                        // dismissed.
                        if (ParserUtils.filterJson(response)) {
                            AtyUtils.i("废水排放", response);
                            JSONObject jsonObject = JSON.parseObject(response);
                            JSONObject json = jsonObject.getJSONObject("data");
                            JSONArray sumArray = json.getJSONArray("sumList");
                            JSONArray dataArray = json.getJSONArray("dataList");
                            List<PollutionSourceMonitoring4Water> dataPswList = new ArrayList<>();

                            // Each sumList entry becomes a total row with 全部 in both name fields,
                            // so it is labelled whichever grouping is active. These rows are added
                            // before the dataList rows, which puts them at the top of the table.
                            if (sumArray != null && sumArray.size() > 0) {
                                for (int i = 0; i < sumArray.size(); i++) {
                                    JSONObject sum = sumArray.getJSONObject(i);
                                    PollutionSourceMonitoring4Water psw = new PollutionSourceMonitoring4Water();
                                    psw.INDUSTRYTYPENAME = "全部";
                                    psw.OREGIONNAME = "全部";
                                    psw.PSCNT = sum.getString("PSCNTSum");
                                    psw.OUTCNT = sum.getString("OUTCNTSum");
                                    psw.PFL1 = sum.getString("PFL1Sum");
                                    psw.PFL1TBBF = sum.getString("PFL1TBSum");
                                    psw.PFL1HBBF = sum.getString("PFL1HBSum");
                                    psw.PFL2 = sum.getString("PFL2Sum");
                                    psw.PFL2TBBF = sum.getString("PFL2TBSum");
                                    psw.PFL2HBBF = sum.getString("PFL2HBSum");
                                    // The third pollutant comes from the PFLSum keys for
                                    // industries and the PFL3Sum keys for cities, because
                                    // setPollutionWater reads PFL for industry rows and PFL3 for
                                    // city rows. Changing one side alone would make that column
                                    // show "null".
                                    if (area_type == 1) {//行业
                                        psw.PFL = sum.getString("PFLSum");
                                        psw.PFLTBBF = sum.getString("PFLTBSum");
                                        psw.PFLHBBF = sum.getString("PFLHBSum");
                                    } else {//城市
                                        psw.PFL3 = sum.getString("PFL3Sum");
                                        psw.PFL3TBBF = sum.getString("PFL3TBSum");
                                        psw.PFL3HBBF = sum.getString("PFL3HBSum");
                                    }
                                    dataPswList.add(psw);
                                }
                            }
                            if (dataArray != null && dataArray.size() > 0) {
                                // dataList is serialised again and parsed straight into beans, so
                                // its JSON keys must match the bean field names for the values to
                                // land.
                                dataPswList.addAll(JSON.parseArray(dataArray.toString(), PollutionSourceMonitoring4Water.class));
                            }
                            // If neither array produced a row, GoneListview(true) is called and a
                            // 暂无数据 toast is shown instead of calling setPollutionWater.
                            if (dataPswList.size() > 0) {
                                GoneListview(false);
                                setPollutionWater(dataPswList);
                                dismissLoading();
                            } else {
                                GoneListview(true);
                                dismissLoading();
                                AtyUtils.showShort(getActivity(), "暂无数据", false);
                            }
                        } else {
                            dismissLoading();
                        }
                    }

                }, new VolleyErrorListener(this, "污染源监控排放量"))
        );
    }

    /**
     * Turns each bean into one table row. The name goes into rowData and five cells go into
     * rowCell, and both lists grow together so that index k in each describes the same row. A
     * pollutant cell joins three fields: PFL1 "12.5", PFL1TBBF "3.2" and PFL1HBBF "-1.0" give
     * "12.5/3.2/-1.0", and a null field appears as "null".
     */
    private void setPollutionWater(List<PollutionSourceMonitoring4Water> data) {
        if (data != null && data.size() > 0) {
            List<String> rowData = new ArrayList<>();//第1列数据
            List<List<CharSequence>> rowCell = new ArrayList<>();//后几列数据
            rowData.clear();
            rowCell.clear();
            for (int k = 0; k < data.size(); k++) {
                PollutionSourceMonitoring4Water psw = data.get(k);
                List<CharSequence> cell = new ArrayList<>();
                cell.clear();
                // The two branches differ only in the name field and in whether PFL or PFL3 fills
                // the last column. When area_type is neither 0 nor 1, no row is added.
                if (area_type == 1) {//如果是行业 则显示行业
                    rowData.add(psw.INDUSTRYTYPENAME);
                    //企业数
                    cell.add(String.valueOf(psw.PSCNT));
                    //监控点
                    cell.add(String.valueOf(psw.OUTCNT));
                    //cod
                    cell.add(SpannableStringUtils.getBuilder(psw.PFL1 + "/")
                            .append(String.valueOf(psw.PFL1TBBF)).append("/")
                            .append(String.valueOf(psw.PFL1HBBF)).create());
                    //氨氮
                    cell.add(SpannableStringUtils.getBuilder(psw.PFL2 + "/")
                            .append(String.valueOf(psw.PFL2TBBF)).append("/")
                            .append(String.valueOf(psw.PFL2HBBF)).create());
                    //总磷
                    cell.add(SpannableStringUtils.getBuilder(psw.PFL + "/")
                            .append(String.valueOf(psw.PFLTBBF)).append("/")
                            .append(String.valueOf(psw.PFLHBBF)).create());
                    rowCell.add(cell);
                } else if (area_type == 0) {
                    rowData.add(psw.OREGIONNAME);
                    //企业数
                    cell.add(String.valueOf(psw.PSCNT));
                    //监控点
                    cell.add(String.valueOf(psw.OUTCNT));
                    //cod
                    cell.add(SpannableStringUtils.getBuilder(psw.PFL1 + "/")
                            .append(String.valueOf(psw.PFL1TBBF)).append("/")
                            .append(String.valueOf(psw.PFL1HBBF)).create());
                    //氨氮
                    cell.add(SpannableStringUtils.getBuilder(psw.PFL2 + "/")
                            .append(String.valueOf(psw.PFL2TBBF)).append("/")
                            .append(String.valueOf(psw.PFL2HBBF)).create());
                    //总磷
                    cell.add(SpannableStringUtils.getBuilder(psw.PFL3 + "/")
                            .append(String.valueOf(psw.PFL3TBBF)).append("/")
                            .append(String.valueOf(psw.PFL3HBBF)).create());
                    rowCell.add(cell);
                }
            }

            // Reached only when data is non-empty, so a null or empty list leaves the table as it
            // was.
            initTableCell(rowData, rowCell);
        }
    }

    //"1"为红色，其余为绿色
    private int getUpDownColor(String UpDown) {
        int color;
        // TextUtils.equals accepts null, so a missing flag gives green. The resource id is
        // resolved to a colour int before it is returned.
        if (TextUtils.equals(UpDown, "1")) {
            color = R.color.colorUpRed;
        } else {
            color = R.color.colorDownGreen;
        }
        return ContextCompat.getColor(mActivity, color);
    }

    @Override
    protected void getPollutionAir() {
        // Here the indicator is shown before the URL is chosen, and every response branch
        // dismisses it again.
        showLoading("加载数据中");
        String url = "";
        if (area_type == 1) {
            url = "http://emission.example:8118/wrywry/app/EmissionData/FQEmissionTradeList";
        } else if (area_type == 0) {
            url = "http://emission.example:8118/wrywry/app/EmissionData/FQEmissionRegionList";
        }
        Map<String, String> params = new HashMap<>();
        params.put("timeType", String.valueOf(chooseType - 1));
        params.put("startTime", start_time);
        if (chooseType == 2)
            params.put("endTime", start_time);
        else
            params.put("endTime", end_time);

        Log.e("rrrr", "chooseType:" + chooseType);
        Log.e("rrrr", start_time);
        Log.e("rrrr", end_time);

        ZmVolley.request(new ZmStringRequest(url, params,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        if (ParserUtils.filterJson(response)) {
                            JSONObject jsonObject = JSON.parseObject(response);
                            JSONObject json = jsonObject.getJSONObject("data");
                            JSONArray sumArray = json.getJSONArray("sumList");
                            JSONArray dataArray = json.getJSONArray("dataList");
                            List<PollutionSourceMonitoring4Air> dataPswList = new ArrayList<>();
                            // Air totals always fill PFL1 to PFL3 whatever the grouping, because
                            // setPollutionAir reads the same three field sets for city rows and
                            // industry rows.
                            if (sumArray != null && sumArray.size() > 0) {
                                for (int i = 0; i < sumArray.size(); i++) {
                                    JSONObject sum = sumArray.getJSONObject(i);
                                    PollutionSourceMonitoring4Air psw = new PollutionSourceMonitoring4Air();
                                    psw.INDUSTRYTYPENAME = "全部";
                                    psw.OREGIONNAME = "全部";
                                    psw.PSCNT = sum.getString("PSCNTSum");
                                    psw.OUTCNT = sum.getString("OUTCNTSum");
                                    psw.PFL1 = sum.getString("PFL1Sum");
                                    psw.PFL1TBBF = sum.getString("PFL1TBSum");
                                    psw.PFL1HBBF = sum.getString("PFL1HBSum");
                                    psw.PFL2 = sum.getString("PFL2Sum");
                                    psw.PFL2TBBF = sum.getString("PFL2TBSum");
                                    psw.PFL2HBBF = sum.getString("PFL2HBSum");
                                    psw.PFL3 = sum.getString("PFL3Sum");
                                    psw.PFL3TBBF = sum.getString("PFL3TBSum");
                                    psw.PFL3HBBF = sum.getString("PFL3HBSum");
                                    dataPswList.add(psw);
                                }
                            }
                            if (dataArray != null && dataArray.size() > 0) {
                                dataPswList.addAll(JSON.parseArray(dataArray.toString(), PollutionSourceMonitoring4Air.class));
                            }
                            if (dataPswList.size() > 0) {
                                GoneListview(false);
                                setPollutionAir(dataPswList);
                                dismissLoading();
                            } else {
                                GoneListview(true);
                                AtyUtils.showShort(getActivity(), "暂无数据", false);
                                dismissLoading();
                            }
                        } else {
                            dismissLoading();
                        }
                    }
                }, new VolleyErrorListener(this, "污染源监控排放量")));
    }

    /**
     * Cells follow header order, so PFL2 feeds the SO₂ column, PFL3 the NOx column and PFL1 the 烟尘
     * column. The field numbers do not follow the column order.
     */
    private void setPollutionAir(List<PollutionSourceMonitoring4Air> data) {
        if (data != null && data.size() > 0) {
            List<String> rowData = new ArrayList<>();//第1列数据
            List<List<CharSequence>> rowCell = new ArrayList<>();//后几列数据
            for (int k = 0; k < data.size(); k++) {
                PollutionSourceMonitoring4Air psw = data.get(k);
                List<CharSequence> cell = new ArrayList<>();
                // Only the first-column name depends on area_type; the five cells are built the
                // same way for both groupings.
                if (area_type == 1) {//如果是行业 则显示行业
                    rowData.add(psw.INDUSTRYTYPENAME);
                } else if (area_type == 0) {
                    rowData.add(psw.OREGIONNAME);
                }
                //企业数
                cell.add(String.valueOf(psw.PSCNT));
                //监控点
                cell.add(String.valueOf(psw.OUTCNT));
                //so2
                cell.add(SpannableStringUtils.getBuilder(psw.PFL2 + "/")
                        .append(String.valueOf(psw.PFL2TBBF)).append("/")
                        .append(String.valueOf(psw.PFL2HBBF)).create());
                //nox
                cell.add(SpannableStringUtils.getBuilder(psw.PFL3 + "/")
                        .append(String.valueOf(psw.PFL3TBBF)).append("/")
                        .append(String.valueOf(psw.PFL3HBBF)).create());
                //烟尘
                cell.add(SpannableStringUtils.getBuilder(psw.PFL1 + "/")
                        .append(String.valueOf(psw.PFL1TBBF)).append("/")
                        .append(String.valueOf(psw.PFL1HBBF)).create());
                rowCell.add(cell);
            }

            initTableCell(rowData, rowCell);
        }
    }

    /**
     * Row clicks have no effect on this screen.
     */
    @Override
    public void onItemClik(int position) {
    }
}
