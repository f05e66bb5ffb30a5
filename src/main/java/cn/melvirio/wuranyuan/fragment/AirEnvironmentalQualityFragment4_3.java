/*
 * Shows a seven-day forecast table with one row per city and one column per forecast day. initData
 * requests the forecast; on a parsable reply, setData builds the day titles, city titles and
 * per-city cell lists. initTable then writes the day titles into the header and binds each city
 * row through a ZmAdapter. Header and cell views are reused by position when they already exist,
 * and new ones are inflated only for the missing positions.
 */
package cn.melvirio.wuranyuan.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.melvirio.aframework.adapter.ZmAdapter;
import cn.melvirio.aframework.adapter.ZmHolder;
import cn.melvirio.wuranyuan.R;
import cn.melvirio.wuranyuan.base.BaseFragment;
import cn.melvirio.wuranyuan.bean.AirEnvironmentalQuality4_3;
import cn.melvirio.wuranyuan.net.APIUtils;
import cn.melvirio.wuranyuan.utils.ParserUtils;
import cn.melvirio.wuranyuan.widget.ZmTableSyncHorizontalScrollView;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

/**
 * 未来七天预报
 */
public class AirEnvironmentalQualityFragment4_3 extends BaseFragment {

    private TextView tv_table_header;
    private ZmTableSyncHorizontalScrollView zmhsHeader;
    private LinearLayout ll_table_header;

    /**
     * One inner list per city, in reply order. colTitles holds the city names at the same
     * positions.
     */
    private List<List<AirEnvironmentalQuality4_3.ListBean>> cells;
    private List<String> colTitles;
    private List<String> rowTitles;
    private SimpleDateFormat dateFormat;

    @Override
    public View initFragment(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return View.inflate(mActivity,
                R.layout.fragment_air_environmental_quality4_3, null);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        tv_table_header = (TextView) view.findViewById(R.id.tv_table_header);
        zmhsHeader = (ZmTableSyncHorizontalScrollView) view.findViewById(R.id.zmhs_header);
        ll_table_header = (LinearLayout) view.findViewById(R.id.ll_table_header);
        lv_table_list = (ListView) view.findViewById(R.id.lv_table_list);

        // Passes the header's horizontal scroll view to initHeader; each list row passes its own
        // to addHViews in the adapter.
        initHeader(zmhsHeader);
    }

    @Override
    public void initData() {
        // Sent through ZmVolley with null as the second argument; the reply arrives in onResponse.
        ZmStringRequest request = new ZmStringRequest("http://www.hnep.gov.cn:8118/wrykqzl/app/DataQuery/getForecastData", null,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String result) {
                        // An unreadable reply or a network error leaves the table as it was.
                        List<AirEnvironmentalQuality4_3> list = new ArrayList<>();
                        list.clear();
                        if (ParserUtils.filterJson(result)) {
                            list = ParserUtils.parseJsonObect(result, AirEnvironmentalQuality4_3.class);
                            setData(list);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        ZmVolley.request(request);
    }

    /**
     * A null or empty list returns before any field is set, so the previous table stays.
     */
    private void setData(List<AirEnvironmentalQuality4_3> data) {
        if (data == null || data.size() <= 0) {
            return;
        }
        dateFormat = new SimpleDateFormat("MM月dd日");
        Date date = new Date();

        rowTitles = new ArrayList<>();
        // Day titles come only from the first city, and only when it has exactly 7 entries;
        // otherwise rowTitles stays empty and the header is not filled.
        if (data.get(0).list.size() == 7) {
            rowTitles.add(data.get(0).list.get(0).FORECASTTIME);
            rowTitles.add(data.get(0).list.get(1).FORECASTTIME);
            rowTitles.add(data.get(0).list.get(2).FORECASTTIME);
            rowTitles.add(data.get(0).list.get(3).FORECASTTIME);
            rowTitles.add(data.get(0).list.get(4).FORECASTTIME);
            rowTitles.add(data.get(0).list.get(5).FORECASTTIME);
            rowTitles.add(data.get(0).list.get(6).FORECASTTIME);
        }

        colTitles = new ArrayList<>();
        cells = new ArrayList<>();

        // City names and cell lists are added in the same loop, so position i in colTitles and
        // cells always refers to the same city.
        for (int i = 0; i < data.size(); i++) {
            AirEnvironmentalQuality4_3 bean = data.get(i);
            colTitles.add(bean.city);
            List<AirEnvironmentalQuality4_3.ListBean> cell = bean.list;
            cells.add(cell);
        }

        initTable();
    }

    private void initTable() {
        // Header cells that already exist are reused. If there are fewer titles than children, the
        // extra children keep their old text.
        for (int i = 0; i < rowTitles.size(); i++) {
            View item_air_environmental_quality4_3_row;
            if (i < ll_table_header.getChildCount()) {
                item_air_environmental_quality4_3_row = ll_table_header.getChildAt(i);
            } else {
                item_air_environmental_quality4_3_row = View.inflate(mActivity, R.layout.item_air_environmental_quality4_3_row, null);
                ll_table_header.addView(item_air_environmental_quality4_3_row);
            }
            TextView tv_table_header = (TextView) item_air_environmental_quality4_3_row.findViewById(R.id.tv_table_header);
            tv_table_header.setText(rowTitles.get(i));
        }

        // A new adapter is set on every setData, so the rows are rebuilt from the current cells
        // and colTitles.
        lv_table_list.setAdapter(new ZmAdapter<List<AirEnvironmentalQuality4_3.ListBean>>(mActivity,
                cells, R.layout.item_air_environmental_quality4_3_cell) {

            @Override
            public void init(ZmHolder holder, List<AirEnvironmentalQuality4_3.ListBean> bean, int position) {
                TextView tv_table_item = (TextView) holder.getView(R.id.tv_table_item);// 竖栏标题
                ZmTableSyncHorizontalScrollView zmhs_list = (ZmTableSyncHorizontalScrollView) holder.getView(R.id.zmhs_list);
                LinearLayout ll_table_item = (LinearLayout) holder.getView(R.id.ll_table_item);
                // Passes this row's horizontal scroll view to addHViews, just as initView passes
                // the header's to initHeader.
                addHViews(zmhs_list);
                // position indexes colTitles, which lines up with cells, so the title matches the
                // bean passed in.
                tv_table_item.setText(colTitles.get(position));

                // Cell views are reused by index because a recycled row may already hold views
                // from another city.
                for (int i = 0; i < bean.size(); i++) {
                    AirEnvironmentalQuality4_3.ListBean item = bean.get(i);
                    View air_environmental_quality4_3_col;
                    if (i < ll_table_item.getChildCount()) {
                        air_environmental_quality4_3_col = ll_table_item.getChildAt(i);
                    } else {
                        air_environmental_quality4_3_col = View.inflate(mContext, R.layout.item_air_environmental_quality4_3_col, null);
                        ll_table_item.addView(air_environmental_quality4_3_col);
                    }
                    // tv_level_1 takes the background for MINAIRLEVEL and tv_level_2 the one for
                    // MAXAIRLEVEL, e.g. "3" and "5" get the backgrounds that APIUtils returns for
                    // levels 3 and 5.
                    TextView tv_level_1 = (TextView) air_environmental_quality4_3_col.findViewById(R.id.tv_level_1);
                    TextView tv_level_2 = (TextView) air_environmental_quality4_3_col.findViewById(R.id.tv_level_2);
                    // MINAIRLEVEL and MAXAIRLEVEL are parsed with Integer.valueOf; a null or empty level
                    // is taken as 0, which keeps the plain background.
                    tv_level_1.setBackgroundResource(APIUtils.getPollutionLevelBg(TextUtils.isEmpty(item.MINAIRLEVEL) ? 0 : Integer.valueOf(item.MINAIRLEVEL)));
                    tv_level_2.setBackgroundResource(APIUtils.getPollutionLevelBg(TextUtils.isEmpty(item.MAXAIRLEVEL) ? 0 : Integer.valueOf(item.MAXAIRLEVEL)));
                }
            }
        });
    }
}
