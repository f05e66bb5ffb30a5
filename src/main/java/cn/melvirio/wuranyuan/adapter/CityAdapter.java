package cn.melvirio.wuranyuan.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import cn.melvirio.aframework.adapter.ZmAdapter;
import cn.melvirio.aframework.adapter.ZmHolder;
import cn.melvirio.wuranyuan.R;
import cn.melvirio.wuranyuan.activity.MainCityDetailActivity2;
import cn.melvirio.wuranyuan.activity.PollutionSourceMonitoringActivity;
import cn.melvirio.wuranyuan.bean.CityBean;
import cn.melvirio.wuranyuan.event.ChangeCityEvent;

import java.util.List;

import zm.bus.event.BusProvider;

/**
 * List adapter of cities; tapping a name opens the province's pollution source home (entry 0) or
 * the city's dashboard, or hands the city back to a caller that asked for a result, and
 * broadcasts the choice.
 */
public class CityAdapter extends ZmAdapter<CityBean> {
    public String type;
    private String starttime;
    private String endtime;
    private String choosetype;

    public void setType(String type) {
        this.type = type;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public void setChoosetype(String choosetype) {
        this.choosetype = choosetype;
    }

    public CityAdapter(Context context, List<CityBean> list) {
        super(context, list);
    }

    @Override
    public int setLayout() {
        return R.layout.item_cityinfo;
    }

    @Override
    public void init(ZmHolder holder, CityBean cityBean, int position) {
        TextView tv_cityname = holder.getView(R.id.tv_city);
        // A non-empty type selects the upper-case REGIONNAME field; otherwise the lower-case
        // regionname is shown.
        if (!TextUtils.isEmpty(type)) {
            tv_cityname.setText(cityBean.REGIONNAME);
        } else {
            tv_cityname.setText(cityBean.regionname);
        }
        // The click always sends REGIONCODE and REGIONNAME, even when the label came from
        // regionname.
        tv_cityname.setOnClickListener(v -> {
            //切换城市
            if (position > 0 && ((Activity) mContext).getCallingActivity() != null) {
                // Started for a result (the city dashboard): the city goes back through the
                // listener, and the caller turns its pager to it.
                onItemCityChooseClickListener.cityChooseClick(position);
            } else if (position > 0) {
                // The city's dashboard, as a province row opens it: index leaves out the province
                // entry, and choosetype "1" is gas.
                mContext.startActivity(new Intent(mContext, MainCityDetailActivity2.class)
                        .putExtra("ptype", "1".equals(choosetype) ? 2 : 1)
                        .putExtra("index", position - 1)
                        .putExtra("startTime", starttime)
                        .putExtra("endTime", endtime)
                        .putExtra("choosetype", choosetype));
                ((Activity) mContext).finish();
            } else {
                mContext.startActivity(new Intent(mContext, PollutionSourceMonitoringActivity.class)
                        .putExtra("regionCode", "" + cityBean.REGIONCODE)
                        .putExtra("regionName", cityBean.REGIONNAME)
                        .putExtra("startTime", starttime)
                        .putExtra("endTime", endtime));
                ((Activity) mContext).finish();
            }
            // The event is posted after finish() on the old activity, so listeners still alive
            // receive the same code, name and time range as the new screen.
            ChangeCityEvent cityEvent = new ChangeCityEvent();
            // Prefixing "" turns the code into a string whatever its type, so null becomes "null".
            cityEvent.citycode = "" + cityBean.REGIONCODE;
            cityEvent.cityname = cityBean.REGIONNAME;
            cityEvent.startTime = starttime;
            cityEvent.endTime = endtime;
            BusProvider.getInstance().post(cityEvent);
        });
    }

    public interface OnItemCityChooseClickListener {
        void cityChooseClick(int position);
    }

    public OnItemCityChooseClickListener onItemCityChooseClickListener;

    public void setOnItemCityChooseClickListener(OnItemCityChooseClickListener onItemCityChooseClickListener) {
        this.onItemCityChooseClickListener = onItemCityChooseClickListener;
    }


}
