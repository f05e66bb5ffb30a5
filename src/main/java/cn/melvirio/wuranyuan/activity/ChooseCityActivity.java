/*
 * Fetches the city list from the server, puts a province-wide entry at its head and shows the
 * result in a grid. Tapping a city returns that city's list position to the caller as the
 * "cityposition" result. The time range and choose type taken from the intent are not used here
 * except to pass them on to the adapter.
 */
package cn.melvirio.wuranyuan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.aframework.widget.noscroll.NoScrollGridView;
import cn.melvirio.wuranyuan.R;
import cn.melvirio.wuranyuan.adapter.CityAdapter;
import cn.melvirio.wuranyuan.base.BaseActivity;
import cn.melvirio.wuranyuan.bean.CityBean;
import cn.melvirio.wuranyuan.utils.ParserUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

public class ChooseCityActivity extends BaseActivity implements CityAdapter.OnItemCityChooseClickListener {
    @Bind(R.id.gridview)
    NoScrollGridView gridview;
    private CityAdapter adapter;
    private List<CityBean> list;
    private String starttime, endtime, choosetype;

    @Override
    public void initIntent(Intent intent) {
        starttime = intent.getStringExtra("starttime");
        endtime = intent.getStringExtra("endtime");
        choosetype = intent.getStringExtra("choosetype");
    }

    @Override
    public BaseTitlebar initTitlebar() {
        return new DefaultTitlebar.Builder(mActivity).setTitle("选择城市").setBackImage(R.drawable.back_white).create();
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContent(R.layout.activity_choosecity);
    }

    @Override
    public void initView() {
        super.initView();

    }

    @Override
    public void initData() {

        getCityData();

    }

    private void getCityData() {
        ZmVolley.request(new ZmStringRequest("http://www.agency.example:8118/wrywry/app/WryIndex/cityChange",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String result) {
                        AtyUtils.i("城市列表", result);
                        // The list starts empty, so a reply that fails filterJson still yields a
                        // grid holding just the province entry.
                        list = new ArrayList<>();
                        if (ParserUtils.filterJson(result)) {
                            list= ParserUtils.parseJsonObect(result,CityBean.class);
                        }
                        // the whole province is always offered as the first entry
                        CityBean bean=new CityBean();
                        bean.REGIONCODE=410000000;
                        bean.REGIONNAME="河南省";
                        // Inserting at index 0 shifts every server city one place down, so the
                        // province is reported as position 0 and the server's first city as
                        // position 1.
                        list.add(0,bean);
                        adapter = new CityAdapter(mActivity, list);
                        adapter.setType("111");
                        adapter.setStarttime(starttime);
                        adapter.setEndtime(endtime);
                        adapter.setChoosetype(choosetype);
                        adapter.setOnItemCityChooseClickListener(ChooseCityActivity.this);
                        gridview.setAdapter(adapter);
                    }
                }, new Response.ErrorListener() {
            // On a request error no adapter is set, and the grid shows no entries.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }
        ));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The reply callback uses gridview, so the binding made here must be in place when the
        // reply arrives; Volley delivers responses on the main thread, after this method has
        // returned.
        ButterKnife.bind(this);
    }

    @Override
    public void cityChooseClick(int position) {
        Log.e("rrrr", "cityChooseClick:position" + position);
        Intent i = new Intent();
        // Only the position is returned, so the caller has to map it onto a list in the same
        // order, with the province first.
        i.putExtra("cityposition", position);
        setResult(RESULT_OK, i);
        finish();
    }
}
