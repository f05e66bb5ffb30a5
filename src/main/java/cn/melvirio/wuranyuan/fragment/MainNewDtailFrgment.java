/*
 * A fragment that inflates the new main detail layout and has ButterKnife bind its widgets. When
 * its data is initialised, it sends one string request through ZmVolley, whose success and error
 * callbacks are empty. The base class's onCreateView builds the view, the fields are bound right
 * after it, and they are unbound in onDestroyView.
 */
package cn.melvirio.wuranyuan.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.melvirio.wuranyuan.R;
import cn.melvirio.wuranyuan.base.BaseFragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.HashMap;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

public class MainNewDtailFrgment extends BaseFragment {

    @Bind(R.id.tv_start_time)
    TextView tvStartTime;
    @Bind(R.id.tv_end_time)
    TextView tvEndTime;
    @Bind(R.id.tv_refresh_time)
    TextView tvRefreshTime;
    @Bind(R.id.ll_top)
    LinearLayout llTop;
    @Bind(R.id.tv_pollution_air)
    TextView tvPollutionAir;
    @Bind(R.id.tv_main_fqnums)
    TextView tvMainFqnums;
    @Bind(R.id.tv_pollution_water)
    TextView tvPollutionWater;
    @Bind(R.id.tv_main_fsnums)
    TextView tvMainFsnums;
    @Bind(R.id.rb_fq)
    RadioButton rbFq;
    @Bind(R.id.rb_fs)
    RadioButton rbFs;
    @Bind(R.id.tv_show1)
    TextView tvShow1;
    @Bind(R.id.tv_show2)
    TextView tvShow2;
    @Bind(R.id.rl_fragment)
    RelativeLayout rlFragment;

    /**
     * Inflates with a null parent, so the root's XML layout parameters are not resolved against
     * the container; container and savedInstanceState are not used.
     */
    @Override
    public View initFragment(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(mActivity, R.layout.fragment_new_main, null);
        return view;
    }

    @Override
    public void initData() {
        getTitleData();
    }

    private void getTitleData() {
        String url = "url";
        HashMap<String, String> map = new HashMap<>();
        ZmStringRequest zsr = new ZmStringRequest(url, map, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        ZmVolley.request(zsr );
    }

    /**
     * Binding must come after super.onCreateView, because the fields are looked up in the view it
     * returns.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Unbinding nulls the bound fields so the fragment holds no references to the destroyed view
     * hierarchy; any code that touches them after this point sees null.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

}
