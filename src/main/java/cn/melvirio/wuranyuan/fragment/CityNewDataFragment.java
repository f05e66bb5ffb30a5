/*
 * Fills a paged table with the latest monitoring rows for one region, drawn through the shared
 * smart-table base fragment. It gives the base the endpoint, the request parameters (including the
 * base's page index), a parser and the column layout. Which column groups appear is decided by
 * ptype.
 */
package cn.melvirio.wuranyuan.fragment;

import android.annotation.SuppressLint;

import cn.melvirio.wuranyuan.base.PullToRefreshSmartTableFragment;
import cn.melvirio.wuranyuan.bean.CityNewData;
import cn.melvirio.wuranyuan.net.API;

import com.bin.david.form.data.column.Column;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 城市最新监测数据
 */
@SuppressLint("ValidFragment")
public class CityNewDataFragment extends PullToRefreshSmartTableFragment<CityNewData> {

    /**
     * Only the values 1 and 2 add the standard-value and monitored-value column groups; any other
     * value shows just the five common columns.
     */
    private int ptype;
    private String regioncode;

    /**
     * When this constructor is used, ptype stays 0 and regioncode stays null.
     */
    public CityNewDataFragment() {
    }

    public CityNewDataFragment(int ptype, String regioncode) {
        this.ptype = ptype;
        this.regioncode = regioncode;
    }

    @Override
    public String setUrl() {
        return "http://wry-service.example:8118/wrywry/app/WryIndex2/newData";
    }

    @Override
    public Map<String, String> setParams() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("ptype", ptype + "");
        map.put("regioncode", regioncode);
        // pageindex comes from the base class, and each page asks for 20 rows.
        map.put("pageNum", pageindex + "");
        map.put("pageSize", "20");
        return map;
    }

    @Override
    public List<CityNewData> filterResponse(String json) {
        // A reply rejected by API.filterJson gives null, not an empty list.
        if (API.filterJson(json)) {
            return API.parseJson(json, CityNewData.class);
        }
        return null;
    }

    @Override
    public void onClick(Column column, CityNewData value, int position, int row) {
    }

    @Override
    protected boolean isTwiceColumn() {
        return true;
    }

    @Override
    public List<Column> getColumnList() {
        List<Column> list = new ArrayList<>();
        // The third argument is true only for the region column.
        list.add(getColumn("县区", "REGIONNAME", true));
        list.add(getColumn("企业名称", "PSNAME"));
        list.add(getColumn("排口名称", "OUTPUTNAME"));
        list.add(getColumn("行业", "INDUSTRYTYPENAME"));
        list.add(getColumn("时间", "MONITORTIME"));
        if (ptype == 1) {// 废水
            // Each group is one parent header with a child column for each pollutant; for ptype 1
            // the monitored group also has a flow column.
            list.add(new Column("标准值(mg/L)", getColumn("COD",
                    "STAND_COD"), getColumn("氨氮", "STAND_NH3"), getColumn("总磷",
                            "STAND_TP")));
            list.add(new Column("监测值(mg/L)", getColumn("COD", "VALUE_COD"),
                    getColumn("氨氮", "VALUE_NH3"), getColumn("总磷", "VALUE_TP"), getColumn("流量(t)", "FSLL")));
        } else if (ptype == 2) {// 废气
            // For ptype 2 the monitored group also carries flow, oxygen content, flue-gas velocity
            // and temperature columns, so it is wider than the standard group.
            list.add(new Column("标准值(mg/m³)", getColumn("SO₂", "STAND_SO2"),
                    getColumn("NOx", "STAND_NOX"), getColumn("烟尘", "STAND_DUST")));
            list.add(new Column("监测值(mg/m³)", getColumn("SO₂折算", "VALUE_SO2"),
                    getColumn("NOx折算", "VALUE_NOX"), getColumn("烟尘折算", "VALUE_DUST"), getColumn("流量(m³)", "FQLL"), getColumn("氧含量", "PAR_S01"), getColumn("烟气流速", "PAR_S02"),getColumn("烟温", "PAR_S03")));
        }
        return list;
    }
}
