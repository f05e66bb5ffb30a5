/*
 * Shows emission data for a city, basin or industry. Intent extras choose the report type, the
 * region codes, the time range and gas or water (ptype). initData builds one MainModeFragment for
 * gas and one for water, and shows only the one that matches ptype. The choose-city icon fetches
 * the district list and opens a wheel dialog. The dialog answers through onCallback with request
 * code 3, which updates the title and asks the visible fragment to reload for the chosen district
 * code.
 */
package cn.melvirio.wuranyuan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.melvirio.aframework.listener.OnCallbackListener;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.wuranyuan.R;
import cn.melvirio.wuranyuan.base.BaseActivity;
import cn.melvirio.wuranyuan.bean.CityBean;
import cn.melvirio.wuranyuan.dialog.StringWheelDialog;
import cn.melvirio.wuranyuan.fragment.MainModeFragment;
import cn.melvirio.wuranyuan.utils.ParserUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

public class MainModeDataActivity extends BaseActivity implements OnCallbackListener {
    List<Fragment> fragmentList;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    /**
     * 当前区县名称
     */
    private String cityname;
    /**
     * Filled from the district request; its order matches arealist, so a wheel index picks the
     * matching CityBean.
     */
    List<CityBean> cityBeanList;
    List<String> arealist;
    private StringWheelDialog areaDialog;
    /**
     * 区县初始值
     */
    private String citycode;
    /**
     * 市初始值
     */
    private String areacode;
    @Bind(R.id.iv_choosecity)
    ImageView ivChoosecity;

    /**
     * 流域名称
     */
    public static String hyName = "";
    private String type;
    private String startTime;
    private String endTime;
    /**
     * 废气为2，否则为废水
     */
    private int ptype;
    public static String pscode = "";

    @Override
    public void initIntent(Intent intent) {
        super.initIntent(intent);
        citycode = intent.getStringExtra("citycode");
        // Both codes start from the same "citycode" extra. citycode changes when a district is
        // chosen, while areacode keeps the starting value used to query the district list.
        areacode = intent.getStringExtra("citycode");
        cityname = intent.getStringExtra("cityname");
        startTime = intent.getStringExtra("startTime");
        endTime = intent.getStringExtra("endTime");
        if (intent.hasExtra("hyName"))
            hyName = intent.getStringExtra("hyName");
        type = intent.getStringExtra("type");
        // A missing extra defaults to 2, which means gas.
        ptype = intent.getIntExtra("ptype", 2);
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(type);
        // Switching on a String requires type to be non-null. The four aggregate report types hide
        // the city chooser; every other type shows it.
        switch (type) {
            case "流域各地市排放量":
            case "行业企业排放量":
            case "行业各地市排放量":
            case "污染物排放量前十":
                ivChoosecity.setVisibility(View.GONE);
                break;
            default:
                ivChoosecity.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void setTitle(String title) {
        // For example, ptype 2 with a basin view gives "废气" + hyName + title, while a city view
        // gives cityname + "废气" + title.
        String typeName = ptype == 2 ? "废气" : "废水";
        switch (title) {
            case "流域各地市排放量":
            case "行业企业排放量":
            case "行业各地市排放量":
                tvTitle.setText(typeName + hyName + title);
                break;
            default:
                tvTitle.setText(cityname + typeName + title);
                break;
        }
    }

    @OnClick(R.id.iv_back)
    public void backView() {
        finish();

    }


    @OnClick(R.id.iv_choosecity)
    public void setAreaDialog() {
        cityBeanList = new ArrayList<>();
        arealist = new ArrayList<>();
        // The dialog is created once, with request code 3, which onCallback checks for.
        if (areaDialog == null) {
            areaDialog = new StringWheelDialog(mActivity, this, 3);
        }
        if (cityBeanList != null && cityBeanList.size() > 0) {
            areaDialog.showStringWheelDialog("选择区县", arealist);
        } else {
            Map<String, String> params = new HashMap<>();
            // The query always uses the starting areacode, so the list offered is the same even
            // after a district has been chosen.
            params.put("regioncode", areacode);
            ZmStringRequest httpTitle = new ZmStringRequest("http://www.envportal.example:8118/wrywry/app/WryIndex2/cityChange2", params
                    , new Response.Listener<String>() {
                @Override
                public void onResponse(String result) {
                    if (ParserUtils.filterJson(result)) {
                        AtyUtils.i("选择区县", result);
                        // Replaces the list with the parsed response, then adds names in the same
                        // order, so arealist index i and cityBeanList index i describe the same
                        // district.
                        cityBeanList = ParserUtils.parseJsonObect(result, CityBean.class);
                        if (cityBeanList != null && cityBeanList.size() > 0) {
                            for (int i = 0; i < cityBeanList.size(); i++) {
                                arealist.add(cityBeanList.get(i).REGIONNAME);
                            }
                            areaDialog.showStringWheelDialog("选择区县", arealist);
                        }
                    }

                }


            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On a network error the dialog is dismissed and nothing else changes.
                    areaDialog.dismissDialog();

                }
            });
            ZmVolley.request(httpTitle);
        }
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContent(R.layout.activity_modvp);
    }

    @Override
    public void initData() {
        // The loop index is passed as the first argument, so fragment 0 is built for gas and
        // fragment 1 for water.
        fragmentList = new ArrayList<Fragment>();
        List<String> list = new ArrayList<>();
        list.add("废气");
        list.add("废水");
        for (int i = 0; i < list.size(); i++) {
            fragmentList.add(new MainModeFragment(i, type, citycode, startTime, endTime));
        }
        int i = 0;
        // ptype 2 selects fragment 0; any other value selects fragment 1, the same rule onCallback
        // uses when refreshing.
        if (ptype == 2) {
            i = 0;
        } else {
            i = 1;
        }
        getSupportFragmentManager().beginTransaction().add(R.id.content, fragmentList.get(i)).commit();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs the generated ViewBinder, which fills the @Bind fields and attaches the @OnClick
        // handlers.
        ButterKnife.bind(this);

    }

    @Override
    public void onCallback(int requestCode, Object... args) {
        // args[0] is the wheel index and args[1] is the chosen name; the name "cancle" means the
        // dialog closed without a choice.
        if (requestCode == 3) {
            int index = (int) args[0];
            String chooseName = (String) args[1];
            if (!chooseName.equals("cancle")) {
                cityname = chooseName;
                // The index is looked up in cityBeanList, which is valid because the wheel was
                // filled from it in the same order.
                citycode = String.valueOf(cityBeanList.get(index).REGIONCODE);
                // This title is the district name followed by type, without the gas/water word
                // that setTitle adds.
                tvTitle.setText(cityname + type);
                // The fragment added in initData is refreshed; exceptions are only logged, so a
                // failed refresh leaves the old data on screen.
                try {
                    ((MainModeFragment) fragmentList.get(ptype == 2 ? 0 : 1)).showAgain(citycode);
                } catch (Exception e) {
                    AtyUtils.i("选择县城页面刷新", e.toString());
                }
            }
        }

    }

}
