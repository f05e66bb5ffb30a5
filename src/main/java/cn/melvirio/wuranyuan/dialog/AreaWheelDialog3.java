/*
 * Bottom-anchored dialog with three linked wheels for province, city and district, all built from
 * one nested network response. In that response each province holds a City list and each city
 * holds a district list. initAdapter clears the lower wheels when a level is rebuilt, then, if the
 * level has entries, selects index 0 and cascades down, so position1 to position3 always index one
 * nested path. Scrolling updates that level and rebuilds the levels below; confirm passes the six
 * values to OnGetAddressAreaListener, while cancel just closes.
 */
package cn.melvirio.wuranyuan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.melvirio.aframework.dialog.BaseDialog;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.aframework.widget.wheel.WheelView;
import cn.melvirio.aframework.widget.wheel.adapter.ArrayWheelAdapter;
import cn.melvirio.aframework.widget.wheel.listener.OnWheelChangedListener;
import cn.melvirio.wuranyuan.R;
import cn.melvirio.wuranyuan.bean.CityList;
import cn.melvirio.wuranyuan.bean.DistrictList;
import cn.melvirio.wuranyuan.bean.ProviceList;
import cn.melvirio.wuranyuan.net.API;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

public class AreaWheelDialog3 extends BaseDialog implements View.OnClickListener, OnWheelChangedListener {
    private TextView tv_dialog_cancel, tv_dialog_confirm;
    private WheelView mWheelView1, mWheelView2, mWheelView3;
    /**
     * The whole nested tree from the response; it stays null until a response passes
     * API.filterJson.
     */
    private List<ProviceList> provices;
    /**
     * Indexes into provices, then into provices.get(position1).City, then into that city's
     * district list. A lower index only has meaning under the upper indexes it was set with.
     */
    private int position1, position2, position3;
    /**
     * Selection passed out on confirm; these are empty strings until data arrives, or whenever a
     * level has no entries.
     */
    private String id1, id2, id3, name1, name2, name3;
    private OnGetAddressAreaListener listener;
    public AreaWheelDialog3(Context context) {
        super(context);
    }

    /**
     * Listeners are attached before getDataList sends its request; the wheels receive data only
     * once the response arrives.
     */
    @Override
    public Dialog initDialog(Context context) {
        View contentView = View.inflate(context, R.layout.dialog_area_wheel, null);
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
        getDataList();
        return initMatchWrapDialog(contentView, context, Gravity.BOTTOM, android.R.style.Animation_InputMethod);
    }

    /**
     * Cancel closes without any callback. Confirm passes the six values to the listener, if one is
     * set, then closes.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_dialog_cancel:
                dismissDialog();
                break;

            case R.id.tv_dialog_confirm:
                if (listener != null) {
                    listener.onGetAddressArea(id1, id2, id3, name1, name2, name3);
                }
                dismissDialog();
                break;
        }
    }

    /**
     * Each case resolves its index through the upper positions already stored, so a city change
     * reads the current position1.
     */
    @Override
    public void onChanged(WheelView wheelView, int oldValue, int newValue) {
        switch (wheelView.getId()) {
            case R.id.mWheelView1:
                position1 = newValue;
                id1 = provices.get(position1).Id;
                name1 = provices.get(position1).Name;
                // Rebuilding the city wheel resets position2 and position3 to 0 and selects the
                // first city and that city's first district.
                initCityAdapter(provices.get(position1).City);
                break;

            case R.id.mWheelView2:
                position2 = newValue;
                id2 = provices.get(position1).City.get(position2).Id;
                name2 = provices.get(position1).City.get(position2).Name;
                // Resets position3 to 0 and selects the new city's first district.
                initDistrictAdapter(provices.get(position1).City.get(position2).district);
                break;

            case R.id.mWheelView3:
                position3 = newValue;
                id3 = provices.get(position1).City.get(position2).district.get(position3).Id;
                name3 = provices.get(position1).City.get(position2).district.get(position3).Name;
                break;
        }
    }

    /**
     * Passes null for both url and params to ZmStringRequest. A successful response replaces the
     * province tree and fills all three wheels; a failure is only logged.
     */
    private void getDataList() {
        ZmStringRequest zsr = new ZmStringRequest(null, null, new Response.Listener<String>() {
            @Override
            public void onResponse(String result) {
                AtyUtils.i("三级地址（省市县）", result);
                if (API.filterJson(result)) {
                    // Replaced before the adapters read from it through position1.
                    provices = API.parseJson(result, ProviceList.class);
                    // Fills wheel 1 and, through initAdapter, wheel 2 with the first province's
                    // cities and wheel 3 with that first city's districts.
                    initProviceAdapter(provices);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AtyUtils.i("三级地址（省市县）", error.toString());
            }
        });
        ZmVolley.request(zsr);
    }

    /**
     * A null or empty list gives an empty province wheel and, through the cascade, empty lower
     * wheels.
     */
    private void initProviceAdapter(List<ProviceList> list) {
        List<String> datas = new ArrayList<String>();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                datas.add(list.get(i).Name);
            }
        }
        initAdapter(1, datas.toArray(new String[datas.size()]), mWheelView1);
    }

    /**
     * Must receive the City list of provices.get(position1), because initAdapter reads ids from
     * that list and not from this argument.
     */
    private void initCityAdapter(List<CityList> list) {
        List<String> datas = new ArrayList<String>();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                datas.add(list.get(i).Name);
            }
        }
        initAdapter(2, datas.toArray(new String[datas.size()]), mWheelView2);
    }

    /**
     * Must receive the district list of the city at position1 and position2, for the same reason.
     */
    private void initDistrictAdapter(List<DistrictList> list) {
        List<String> datas = new ArrayList<String>();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                datas.add(list.get(i).Name);
            }
        }
        initAdapter(3, datas.toArray(new String[datas.size()]), mWheelView3);
    }

    /**
     * Resets this level and clears the levels below, then fills from index 0 if datas has entries.
     * Example: two provinces, the first with three cities whose first city has four districts,
     * give wheels of 2, 3 and 4 labels. id1, id2 and id3 are then the first province, its first
     * city and that city's first district.
     */
    private void initAdapter(int type, String datas[], WheelView mWheelView) {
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
                    // position1 was just reset to 0, so this picks the first province.
                    id1 = provices.get(position1).Id;
                    name1 = provices.get(position1).Name;
                    initCityAdapter(provices.get(position1).City);
                    break;

                case 2:
                    id2 = provices.get(position1).City.get(position2).Id;
                    name2 = provices.get(position1).City.get(position2).Name;
                    initDistrictAdapter(provices.get(position1).City.get(position2).district);
                    break;

                case 3:
                    id3 = provices.get(position1).City.get(position2).district.get(position3).Id;
                    name3 = provices.get(position1).City.get(position2).district.get(position3).Name;
                    break;
            }
        }
        // setCurrentItem(0) matches the positions reset to 0 above.
        mWheelView.setAdapter(mAdapter);
        mWheelView.setCurrentItem(0);
    }

    public void setOnAddressAreaListener(OnGetAddressAreaListener listener) {
        this.listener = listener;
    }

    /**
     * Ids come first, then names, each in province, city, district order.
     */
    public interface OnGetAddressAreaListener {
        void onGetAddressArea(String id1, String id2, String id3, String name1, String name2, String name3);
    }
}
