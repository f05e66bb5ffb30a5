/*
 * Shows a table of MainDetailBean rows for one city, fetched in a single very large page from a
 * remote endpoint. A top bar built in initTopView offers two filters, district and running status,
 * and each opens a VerticalListPop. The district list is fetched on the first tap, while the
 * status list is fixed. Picking an item in either popup updates district_id or PItype through
 * onCallback and starts a refresh. That refresh reruns initData with all filter parameters, then
 * rebuilds the SmartTable, or hides it when no rows remain.
 */
package cn.melvirio.wuranyuan.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melvirio.aframework.listener.OnCallbackListener;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.wuranyuan.R;
import cn.melvirio.wuranyuan.base.BaseScrollFragment;
import cn.melvirio.wuranyuan.bean.DistrictList;
import cn.melvirio.wuranyuan.bean.MainDetailBean;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

@SuppressLint("ValidFragment")
public class MainDataDetailFragment2 extends BaseScrollFragment implements View.OnClickListener, OnCallbackListener, PopupWindow.OnDismissListener {

    /**
     * Pixel height used for both popup lists, set in initRefreshContentView.
     */
    private int height;
    private int colorTheme;
    private int colorTextDarkerGray;

    private View topView;
    private RelativeLayout rl_city, rl_factory_name, rl_worktype, rl_JZnums, rl_factory_status;
    private TextView tv_city, tv_factory_name, tv_worktype, tv_JZnums, tv_factory_status;
    private View line_pops;

    private VerticalListPop districtPop;// 区县列表
    private VerticalListPop factory_statusPop;//运行状态
    private List<DistrictList> districtList;
    private String city_id = "";//主页面传递过来的市ID
    private String work_type = "";
    private String district_id = "";//区县id，全部为""
    private String PItype = "";//运行状态，全部为""
    private String ptype;

    public MainDataDetailFragment2() {
    }

    public MainDataDetailFragment2(String ptype, String city_id, String work_type) {
        super();
        this.ptype = ptype;
        this.city_id = city_id;
        this.work_type = work_type;
    }

    private SmartTable<MainDetailBean> table;
    /**
     * Rows shown in the table; page 1 clears it and later pages append to it.
     */
    private List<MainDetailBean> list;//全部数据
    private Column<String> cityColumn;
    private Column<String> factoryColumn;
    private Column<String> PIColumn;
    private Column<String> statusColumn;
    private Column<String> JZnumsColumn;

    @Override
    public void initRefreshLayout(Bundle savedInstanceState) {
        setRefreshContentView(R.layout.fragment_main_data_details_2);
    }

    @Override
    public void initRefreshContentView(View contentView) {

        list = new ArrayList<>();
        // Each Column takes an empty title and the bean field it reads; titles are hidden anyway
        // by setTableStyle.
        cityColumn = new Column<>("", "REGIONNAME");//城市，设置第一列并固定
        cityColumn.setFixed(true);
        PIColumn = new Column<>("", "INDUSTRYTYPENAME");//行业
        factoryColumn = new Column<>("", "PSNAME");//企业名称
        statusColumn = new Column<>("", "PSSTATUS");//运行状态
        JZnumsColumn = new Column<>("", "OUTCNT");//输出量

        table = (SmartTable<MainDetailBean>) contentView.findViewById(R.id.samrttable);
        setTableStyle();

        //弹窗列表高度：屏幕高度减去状态栏和三个标准行高
        int dimensionPixelSize = (int) getResources().getDimension(R.dimen.height_normal);
        // For example, a real height of 1920, a status bar of 72 and a row height of 144 give 1920
        // - 72 - 432 = 1416.
        height = AtyUtils.getRealHeight(mActivity) - AtyUtils.getStatusHeight(mActivity) - 3 * dimensionPixelSize;

        colorTheme = ContextCompat.getColor(mActivity, R.color.colorTheme);//主题色
        colorTextDarkerGray = ContextCompat.getColor(mActivity, R.color.colorTextDarkerGray);

        refreshLayout.setHeaderTriggerRate(0.5f);
    }


    private void setTableStyle() {
        table.getConfig().setShowXSequence(false).setShowYSequence(false).setShowTableTitle(false);
        LineStyle lineStyle = new LineStyle();
        lineStyle.setColor(ContextCompat.getColor(getActivity(), android.R.color.transparent));
        table.getConfig().setColumnTitleGridStyle(lineStyle).setShowColumnTitle(false)
                .setShowXSequence(false).setFixedYSequence(true).setVerticalPadding(48).setHorizontalPadding(24)
                .setTableGridFormat(new BaseAbstractGridFormat() {
                    @Override
                    protected boolean isShowHorizontalLine(int row, int col, CellInfo cellInfo) {
                        return true;
                    }

                    @Override
                    protected boolean isShowVerticalLine(int row, int col, CellInfo cellInfo) {
                        return false;
                    }
                });

        // The table is at least as wide as the screen, so a few narrow columns still fill the
        // width.
        table.getConfig().setMinTableWidth(AtyUtils.getScreenWidth(mActivity));
    }

    /**
     * 给头部状态栏赋值
     */
    @Override
    public void initTopView() {
        // Removes the previous top bar first, so calling initTopView again replaces it rather than
        // stacking a second one.
        if (topView != null) {
            topLayout.removeView(topView);
            topView = null;
        }
        topView = View.inflate(mActivity, R.layout.fragment_maindata_topview, null);
        rl_city = (RelativeLayout) topView.findViewById(R.id.rl_quality_1);
        tv_city = (TextView) topView.findViewById(R.id.tv_quality_1);
        tv_city.setText("区县");

        rl_factory_name = (RelativeLayout) topView.findViewById(R.id.rl_quality_2);
        tv_factory_name = (TextView) topView.findViewById(R.id.tv_quality_2);

        rl_worktype = (RelativeLayout) topView.findViewById(R.id.rl_quality_3);
        tv_worktype = (TextView) topView.findViewById(R.id.tv_quality_3);

        rl_JZnums = (RelativeLayout) topView.findViewById(R.id.rl_quality_4);
        tv_JZnums = (TextView) topView.findViewById(R.id.tv_quality_4);

        rl_factory_status = (RelativeLayout) topView.findViewById(R.id.rl_quality_5);
        tv_factory_status = (TextView) topView.findViewById(R.id.tv_quality_5);
        line_pops = topView.findViewById(R.id.line_pops);

        // Only the first and fifth cells respond to taps; the other three are looked up but not
        // used further.
        rl_city.setOnClickListener(this);
        rl_factory_status.setOnClickListener(this);
        topLayout.addView(topView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_quality_1:


                // The district popup is created only when its list request answers; once it
                // exists, later taps just reopen it with the same entries.
                if (districtPop == null) {
                    getDistrictList();
                } else {
                    districtPop.showAsDown(line_pops);
                    tv_city.setTextColor(colorTheme);
                    tv_city.setBackgroundResource(R.drawable.right_down_selecteds);
                }
                break;
            case R.id.rl_quality_5://运行状态
                if (factory_statusPop == null) {
                    factory_statusPop = new VerticalListPop(mActivity, this);
                    factory_statusPop.setOnDismissListener(this);
                    List<String> factoryStatus=new ArrayList<>();
                    factoryStatus.add("全部");
                    factoryStatus.add("运行");
                    factoryStatus.add("停运");
                    // The type 2 given here pairs with case 2 in onCallback, as 1 does for the
                    // district list.
                    factory_statusPop.setVerticalList(2, factoryStatus, height);
                }
                factory_statusPop.showAsDown(line_pops);
                tv_factory_status.setTextColor(colorTheme);
                tv_factory_status.setBackgroundResource(R.drawable.right_down_selecteds);
                break;
        }
    }

    //获取区县列表
    private void getDistrictList() {
        if (districtList == null) {
            districtList = new ArrayList<>();
        } else {
            districtList.clear();
        }
        // Index 0 is always the "all" entry with an empty code, so popup position 0 maps to the
        // empty district_id.
        districtList.add(new DistrictList("", "全部"));
        Map<String, String> params = new HashMap<>();
        params.put("city_id", city_id);
        // Uses the same endpoint as the city list, filtered by city_id; parsed districts are
        // appended after the "all" entry.
        ZmStringRequest request = new ZmStringRequest("http://www.env-data.example:8118/wrywry/app/tAutoCodRegion/list", params, new Response.Listener<String>() {
            @Override
            public void onResponse(String json) {
                AtyUtils.i("区县", json);
                if (ParserUtils.filterJson(json)) {
                    districtList.addAll(ParserUtils.parseJsonObect(json, DistrictList.class));
                }
                setDistrictList();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                AtyUtils.e("区县", volleyError);
                // On failure the popup is still built, holding only the "all" entry.
                setDistrictList();
            }
        });
        ZmVolley.request(request);
    }

    private void setDistrictList() {
        // getDistrictList always adds the "all" entry before requesting, so this check passes
        // after either callback.
        if (districtList != null && districtList.size() > 0) {
            List<String> district = new ArrayList<>();
            for (int i = 0; i < districtList.size(); i++) {
                district.add(districtList.get(i).regionname);
            }
            districtPop = new VerticalListPop(mActivity, this);
            districtPop.setVerticalList(1, district, height);
            districtPop.setOnDismissListener(this);
            districtPop.showAsDown(line_pops);
            tv_city.setTextColor(colorTheme);
            tv_city.setBackgroundResource(R.drawable.right_down_selecteds);
        }
    }

    //选中回调
    @Override
    public void onCallback(int type, Object... args) {
        // args carries the chosen position first and its label second.
        int position = (Integer) args[0];
        String name = (String) args[1];
        switch (type) {
            // 区县
            case 1:
                tv_city.setText(name);
                if (districtList.size() > 0) {
                    if (districtList != null) {
                        // position indexes districtList in the same order its names were given to
                        // the popup.
                        district_id = String.valueOf(districtList.get(position).regioncode);//区县id
                    }
                }
                break;

            // 运行状态
            case 2:
                // Position maps to the status code sent as PItype: 0 (all) gives the empty string,
                // 1 (running) gives "0" and 2 (stopped) gives "1".
                if (position == 0) {
                    PItype = "";
                } else {
                    PItype = String.valueOf(position-1);
                }
                tv_factory_status.setText(name);//运行状态
                break;

        }
        // Either choice reloads through the refresh path, sending the updated filters with the
        // next request.
        onRefresh(refreshLayout);
    }

    @Override
    public void onDismiss() {
        // Both labels are reset, whichever popup was dismissed.
        tv_city.setTextColor(colorTextDarkerGray);
        tv_city.setBackgroundResource(R.drawable.right_down_normals);
        tv_factory_status.setTextColor(colorTextDarkerGray);
        tv_factory_status.setBackgroundResource(R.drawable.right_down_normals);
    }

    //--------------------------表格--------------------------

    @Override
    public void onRefresh() {
        // Refresh and load-more both just rerun initData, which reads pageindex to decide whether
        // to clear the rows.
        initData();
    }

    @Override
    public void onLoadMore() {
        initData();
    }

    @Override
    public boolean setRefreshMode() {
        return false;
    }

    @Override
    protected void initListener() {
        super.initListener();
        setEnableRefreshLoadMore(false, false);
    }

    @Override
    public void initData() {
        // On page 1 the old rows are dropped before the request, so a failed or empty reply leaves
        // an empty list and a hidden table.
        if (pageindex == 1) {
            list.clear();
        }
        Map<String, String> params = new HashMap<>();
        params.put("ptype", "" + ptype);
        params.put("city_id", city_id);
        params.put("district_id", district_id);//区县id，全部为""
        params.put("work_type", work_type);
        params.put("PItype", PItype);//运行状态，全部为""
        params.put("pageNum", "" + pageindex);
        // The very large page size asks for all rows in one page.
        params.put("pageSize", "99999999");
        showLoading("玩命加载中...");
        ZmStringRequest request = new ZmStringRequest("http://www.env-data.example:8118/wrywry/app/SearchPI/indexClick", params,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String json) {
                        stopRefresh();
                        stopLoadMore();
                        dismissLoading();
                        AtyUtils.i("首页跳转", json);
                        if (ParserUtils.filterJson(json)) {
                            List<MainDetailBean> mainDetailList = ParserUtils.parseJsonObect(json, MainDetailBean.class);
                            // isMore is set only when rows arrive; an empty or rejected reply
                            // changes nothing, and setTableData below redraws from the current
                            // list.
                            if (mainDetailList.size() > 0) {
                                isMore = true;
                                if (pageindex == 1) {
                                    list.clear();
                                }
                                list.addAll(mainDetailList);
                            }
                        }
                        setTableData();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                stopRefresh();
                stopLoadMore();
                dismissLoading();
                AtyUtils.e("首页跳转", error);
                AtyUtils.showShort(mActivity, "拉取数据失败，请稍后再试", false);
                // The table is redrawn even on error; on page 1 the list is already empty, so the
                // table is hidden.
                setTableData();
            }
        });
        ZmVolley.request(request);
    }

    private void setTableData() {
        if (list == null || list.size() == 0) {
            table.setVisibility(View.GONE);
        } else {
            // Columns show in this order: REGIONNAME, PSNAME, INDUSTRYTYPENAME, OUTCNT, PSSTATUS,
            // which differs from the order they were created in.
            PageTableData tableData = new PageTableData("", list, cityColumn, factoryColumn, PIColumn, JZnumsColumn, statusColumn);
            table.setTableData(tableData);
            table.setVisibility(View.VISIBLE);
        }
    }

}
