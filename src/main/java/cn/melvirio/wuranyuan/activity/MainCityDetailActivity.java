/*
 * Pages through the city detail screens, one fragment per city, and opens on the city the caller
 * chose. initIntent reads the starting index and ptype. initView looks up the views and wires the
 * back and choose-city buttons. initData sends the city list request and adds a page listener that
 * keeps the title in step with the current page. When the response arrives, setCityData builds the
 * fragments, sets the pager adapter and then jumps to the index.
 */
package cn.melvirio.wuranyuan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import cn.melvirio.aframework.adapter.ZmPagerAdapter;
import cn.melvirio.wuranyuan.R;
import cn.melvirio.wuranyuan.base.BaseActivity;
import cn.melvirio.wuranyuan.bean.CityBean;
import cn.melvirio.wuranyuan.fragment.MainCityDetailFragment;
import cn.melvirio.wuranyuan.utils.ParserUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

public class MainCityDetailActivity extends BaseActivity {

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_choosecity)
    ImageView ivChoosecity;
    @Bind(R.id.viewPager)
    ViewPager viewPager;

    /**
     * This stays null until the first response arrives. The page listener reads it to find each
     * page's city name.
     */
    private List<CityBean> list;  //城市信息集合
    private int index = 0;
    private int ptype = 0;

    private List<Fragment> fragmentList;

    @Override
    public void initIntent(Intent intent) {
        super.initIntent(intent);
        index=intent.getIntExtra("index",0);
        // ptype defaults to 2 when the caller does not pass it, and it is handed to every city
        // fragment.
        ptype=intent.getIntExtra("ptype",2);

    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContent(R.layout.activity_city_detail);
    }

    @Override
    public void initView() {
        super.initView();
        // The fields are assigned here with findViewById, so they hold the views whatever any
        // earlier binding did.
        ivChoosecity = (ImageView) findViewById(R.id.iv_choosecity);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backView();
            }
        });
        ivChoosecity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chooseCity();
            }
        });
    }

    public void backView() {
        finish();
    }

    /**
     * Opens the city chooser with empty start and end times, then closes this screen so that Back
     * from the chooser does not return here.
     */
    public void chooseCity() {
        startActivity(new Intent(mActivity,ChooseCityActivity.class)
                .putExtra("starttime","")
                .putExtra("endtime",""));
        finish();
    }

    @Override
    public void initData() {
        setViewPager();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Pages are built in list order, so the page position indexes the list directly.
                // The null check covers a swipe before the response has filled the list.
                if (list!=null&&list.size()>0){
                    tvTitle.setText(list.get(position).regionname);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void setViewPager(){
        ZmStringRequest request=new ZmStringRequest("http://www.hnep.gov.cn:8118/wrywry/app/tAutoCodRegion/list", null, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                // If filterJson rejects the body, the list stays empty and setCityData builds no
                // pages.
                list=new ArrayList<>();
                if (ParserUtils.filterJson(s)){
                    list= ParserUtils.parseJsonObect(s,CityBean.class);
                }
                setCityData(list);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });

        ZmVolley.request(request);

    }

    private void setCityData(List<CityBean> list){
        // The fragment list is rebuilt on each call, with one fragment per city. Each gets the
        // city's code, name and ptype, and null for the remaining three arguments.
        fragmentList = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                fragmentList.add(new MainCityDetailFragment(list.get(i).regioncode,list.get(i).regionname,ptype,null,null,null));
            }
            viewPager.setAdapter(new ZmPagerAdapter(mFragmentManager,fragmentList));

            //延时跳转到用户点击的城市
            viewPager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    viewPager.setCurrentItem(index);
                }
            },100);
        }



    }
}
