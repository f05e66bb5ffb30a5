/*
 * Bottom-anchored dialog with three linked wheels for province, city and district. The first wheel
 * holds one province built locally. The city wheel is filled from a network response whose entries
 * each carry a childList of districts, and the district wheel shows the childList of the selected
 * city. Every refill goes through initAdapter, which first clears the lower wheels, then selects
 * index 0 and cascades down, so the stored ids and names describe the first entries. Scrolling
 * updates that level's id and name and rebuilds the levels below, and confirm hands the six values
 * to OnGetAddressAreaListener.
 */
package cn.melvirio.wuranyuan.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.melvirio.aframework.dialog.BaseDialog;
import cn.melvirio.aframework.listener.OnCallbackListener;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.aframework.widget.wheel.WheelView;
import cn.melvirio.aframework.widget.wheel.adapter.ArrayWheelAdapter;
import cn.melvirio.aframework.widget.wheel.listener.OnWheelChangedListener;
import cn.melvirio.wuranyuan.R;
import cn.melvirio.wuranyuan.bean.CityList;
import cn.melvirio.wuranyuan.bean.DistrictList;
import cn.melvirio.wuranyuan.bean.ProviceList;
import cn.melvirio.wuranyuan.utils.ParserUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

/**
 * 省市区选择三级联动滚轮
 */
public class AreaWheelDialog2 extends BaseDialog implements View.OnClickListener, OnWheelChangedListener {

    private TextView tv_dialog_cancel, tv_dialog_confirm;
    private WheelView mWheelView1, mWheelView2, mWheelView3;
    /**
     * Holds only the single province added in getProvinceList; the first wheel's labels come from
     * its Name.
     */
    private List<ProviceList> provices;
    private List<CityList> citys;
    private List<DistrictList> districts;
    /**
     * Selected index per wheel; initAdapter resets each one to 0 when its wheel is rebuilt.
     */
    private int position1, position2, position3;
    /**
     * Current selection as passed out on confirm. An empty string means that level has no entry,
     * and regioncode values become strings by concatenation.
     */
    private String id1, id2, id3, name1, name2, name3;
    private OnGetAddressAreaListener listener;
    private CancleListenter listenter;
    /**
     * City entries from the last successful response. initAdapter case 2 and onChanged look ids up
     * in this field, not in their arguments, so the city wheel must be built from this same list.
     */
    private List<ProviceList> list = new ArrayList<>();
    /**
     * Districts of the selected city, set by getDistrictList. It holds whatever childList the city
     * had, so the district wheel is empty when that list is null or empty.
     */
    private List<ProviceList.ChildListBean> arealist = new ArrayList<>();//三级地址列表
    /**
     * Echoed back as the first argument of the cancel callback.
     */
    private int type;
    public TextView tv_dialog_title;

    /**
     * Callback shape for a cancel string; setCancle stores one, while onClick reports cancel
     * through onCallbackListener instead.
     */
    public interface CancleListenter {
        void cancleClick(String cancle);
    }


    public AreaWheelDialog2(Context context) {
        super(context);
    }

    String Inter05_GetCityByParent;

    /**
     * The wheel listeners and the three lists are set up before getProvinceList runs, because that
     * call adds to provices and fills all three wheels.
     */
    @Override
    public Dialog initDialog(Context context) {
        Inter05_GetCityByParent = "http://203.0.113.10:8211/ApiService.asmx/Inter05_GetCityByParent";
        View contentView = View.inflate(context, R.layout.dialog_area_wheel, null);
        tv_dialog_title = (TextView) contentView.findViewById(R.id.tv_dialog_title);
        tv_dialog_cancel = (TextView) contentView.findViewById(R.id.tv_dialog_cancel);
        tv_dialog_cancel.setOnClickListener(this);
        tv_dialog_confirm = (TextView) contentView.findViewById(R.id.tv_dialog_confirm);
        tv_dialog_confirm.setOnClickListener(this);
        mWheelView1 = (WheelView) contentView.findViewById(R.id.mWheelView1);
        mWheelView1.addChangingListener(this);
        mWheelView2 = (WheelView) contentView.findViewById(R.id.mWheelView2);
        mWheelView2.addChangingListener(this);
        mWheelView3 = (WheelView) contentView.findViewById(R.id.mWheelView3);
        mWheelView3.addChangingListener(this);
        provices = new ArrayList<ProviceList>();
        citys = new ArrayList<CityList>();
        districts = new ArrayList<DistrictList>();
        getProvinceList();
        return initMatchWrapDialog(contentView, context, Gravity.BOTTOM, android.R.style.Animation_InputMethod);
    }


    public AreaWheelDialog2(Activity activity, OnCallbackListener listener, int type) {
        super(activity, listener);
        this.type = type;
    }

    /**
     * Confirm passes the six current values to the listener, if one is set, then closes. Cancel
     * reports type and the string cancle through the inherited onCallbackListener, then closes.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_dialog_confirm://点击确定监听
                if (listener != null) {
                    listener.onGetAddressArea(id1, id2, id3, name1, name2, name3);
                }
                dismissDialog();
                break;

            case R.id.tv_dialog_cancel://点击取消监听
                onCallbackListener.onCallback(type, "cancle");
                dismissDialog();
                break;

            default:
                break;
        }
    }


    /**
     * Runs when a wheel's selection changes, with newValue as the new index. Only the city and
     * district cases read that index.
     */
    @Override
    public void onChanged(WheelView wheelView, int oldValue, int newValue) {
        switch (wheelView.getId()) {
            case R.id.mWheelView1://滚动第一个
                // The province wheel has one entry, so any change here refetches the cities.
                // getCityList first empties the city and district wheels and clears their ids.
                getCityList();
                id1 = "0";
                name1 = "河南省";
                break;

            case R.id.mWheelView2://滚动第二个
                position2 = newValue;
                id2 = list.get(position2).regioncode + "";
                name2 = list.get(position2).regionname;
                // Rebuilding the district wheel resets position3 to 0 and sets id3 and name3 from
                // this city's first district.
                getDistrictList(list.get(position2).childList);
                break;

            case R.id.mWheelView3://滚动第三个
                position3 = newValue;
                // arealist is the last selected city's childList, so this index lines up with the
                // district wheel's labels.
                id3 = arealist.get(position3).regioncode + "";
                name3 = arealist.get(position3).regionname;
                break;
        }
    }


    /**
     * 第一个滚轮的省份数据
     */
    private void getProvinceList() {
        // Empties all three wheels through the initAdapter cascade, then adds the local province
        // and rebuilds the first wheel. That rebuild already calls getCityList inside initAdapter,
        // so the call at the end sends a second city request, and whichever response arrives last
        // sets the city wheel.
        initProviceAdapter(null);
        ProviceList list = new ProviceList();
        // Id and Name only label the wheel; id1 is set to 0 by initAdapter regardless of this Id.
        list.Id = "1";
        list.Name = "河南省";
        provices.add(list);
        initProviceAdapter(provices);
        getCityList();
    }


    /**
     * 获取第二个滚轮的市数据
     */
    private void getCityList() {
        // Clears the city and district wheels while the request is in flight; on error they stay
        // empty and only a log line is written.
        initCityAdapter(null);
        String url = "http://api.example:8118/wrywry/app/tAutoCodRegion/list";
        // The request is sent with no parameters.
        HashMap<String, String> params = new HashMap<>();
        ZmStringRequest zsr = new ZmStringRequest(url, params, new Response.Listener<String>() {
            @Override
            public void onResponse(String result) {
                AtyUtils.i("三级地址（市）", result);
                // Only responses that ParserUtils.filterJson accepts are parsed; any other
                // response leaves the lower wheels empty.
                if (ParserUtils.filterJson(result)) {

                    // Each parsed entry is a city: its regioncode and regionname label the second
                    // wheel, and its childList holds its districts.
                    list = ParserUtils.parseJsonObect(result, ProviceList.class);
                    // Runs after the field is set because initAdapter case 2 reads
                    // list.get(position2). With cities A and B it selects A and fills the district
                    // wheel from A's childList.
                    initCityAdapter(list);
                    // Rebuilds the district wheel from the first city's childList, which
                    // initCityAdapter has just done as well.
                    getDistrictList(list.get(0).childList);

                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AtyUtils.i("三级地址（市）", error.toString());
            }
        });
        ZmVolley.request(zsr);
    }

    /**
     * 获取第三个滚轮省市县数据
     */
    private void getDistrictList(List<ProviceList.ChildListBean> list) {
        // Kept so that onChanged and initAdapter can map a district index back to its code and
        // name.
        arealist = list;
        initDistrictAdapter(arealist);
    }

    /**
     * Labels are each province's Name; a null or empty list yields an empty wheel and, through the
     * cascade, empty lower wheels.
     */
    private void initProviceAdapter(List<ProviceList> list) {//第一个滚轮的数据适配器
        List<String> datas = new ArrayList<String>();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                datas.add(list.get(i).Name);
            }
        }
        initAdapter(1, datas.toArray(new String[datas.size()]), mWheelView1);
    }


    /**
     * Labels come from regionname. Pass either null or the list held in the field list, because
     * initAdapter looks ids up in that field.
     */
    private void initCityAdapter(List<ProviceList> list) {//第二个滚轮的数据适配器
        List<String> datas = new ArrayList<String>();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                datas.add(list.get(i).regionname);
            }
        }
        initAdapter(2, datas.toArray(new String[datas.size()]), mWheelView2);

    }


    /**
     * Labels come from each district's regionname; a null or empty list empties the wheel and
     * clears id3 and name3.
     */
    private void initDistrictAdapter(List<ProviceList.ChildListBean> list) {//第三个滚轮的数据适配器
        List<String> datas = new ArrayList<String>();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                datas.add(list.get(i).regionname);
            }
        }
        initAdapter(3, datas.toArray(new String[datas.size()]), mWheelView3);

    }

    /**
     * Works in two passes. The first switch resets this level's position, id and name and clears
     * the level below through a null adapter call, so clearing one wheel clears every wheel under
     * it. The second switch runs only when datas has entries: it fills this level from index 0 and
     * cascades down. Example: cities A and B, where A has districts x and y, give wheel 2 the
     * labels A and B with id2 set to A's code, and wheel 3 the labels x and y with id3 set to x's
     * code.
     */
    private void initAdapter(int type, String datas[], WheelView mWheelView) {
        // Starts with an empty adapter, so a level with no data still gets an adapter that shows
        // nothing.
        ArrayWheelAdapter<String> mAdapter = new ArrayWheelAdapter<String>(context, new String[0]);
        switch (type) {
            case 1:
                position1 = 0;
                id1 = "";
                name1 = "";
                initCityAdapter(null);
                break;

            case 2:
                position2 = 0;
                id2 = "";
                name2 = "";
                initDistrictAdapter(null);
                break;

            case 3:
                position3 = 0;
                id3 = "";
                name3 = "";
                break;
        }
        if (datas != null && datas.length > 0) {
            mAdapter = new ArrayWheelAdapter<String>(context, datas);
            switch (type) {
                case 1:
                    // For the province level this sends a new city request rather than reading
                    // provices.
                    getCityList();
                    id1 = "0";
                    name1 = "河南省";
                    break;
                case 2:
                    // position2 was reset to 0 in the first switch, so this reads the first city.
                    id2 = list.get(position2).regioncode + "";
                    name2 = list.get(position2).regionname;
                    getDistrictList(list.get(position2).childList);
                    break;
                case 3:
                    id3 = arealist.get(position3).regioncode + "";
                    name3 = arealist.get(position3).regionname;
                    break;
            }
        }
        // setCurrentItem(0) matches the positions reset to 0 above.
        mWheelView.setAdapter(mAdapter);
        mWheelView.setCurrentItem(0);
    }

    /**
     * Receives the six values when confirm is tapped.
     */
    public void setOnAddressAreaListener(OnGetAddressAreaListener listener) {
        this.listener = listener;
    }

    public void setCancle(CancleListenter cancle) {
        this.listenter = cancle;
    }

    //listener点击确定将内容传出去
    public interface OnGetAddressAreaListener {
        /**
         * Ids come first, then names, each in province, city, district order; an empty string
         * marks a level with no entry.
         */
        void onGetAddressArea(String id1, String id2, String id3, String name1, String name2, String name3);
    }
}
