/*
 * Hosts a city's detail pages behind five radio tabs and shows one page at a time in the
 * rl_fragment container. initIntent reads the city index, ptype, time range and chosen type.
 * Missing times become empty strings. initData checks the first tab, and that check runs
 * onCheckedChanged, which calls setTabSelection. setTabSelection creates each tab's fragment on
 * its first visit and afterwards hides and shows the existing ones. A ChangeCityEvent delivered
 * through the Otto bus is stored in the event field and passed to the data fragments as they are
 * created.
 */
package cn.melvirio.wuranyuan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import cn.melvirio.wuranyuan.R;
import cn.melvirio.wuranyuan.base.BaseActivity;
import cn.melvirio.wuranyuan.event.ChangeCityEvent;
import cn.melvirio.wuranyuan.fragment.MainCityDetailFragmentManager;
import cn.melvirio.wuranyuan.fragment.MainModeDataFragment;

import com.squareup.otto.Subscribe;

public class MainCityDetailActivity2 extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    private int index = 0;
    private int ptype = 0;
    private String starttime;
    private String endtime;
    private String choosetype;

    private RadioButton btn_city_tab1;
    private RadioButton btn_city_tab2;
    private RadioButton btn_city_tab3;
    private RadioButton btn_city_tab4;
    private RadioButton btn_city_tab5;
    private int pageindex;

    /**
     * The last city change event received. It is null until one arrives, and fragments capture
     * whatever value it holds when they are created.
     */
    private ChangeCityEvent event;

    private MainCityDetailFragmentManager fragment1;
    private MainModeDataFragment fragment2;
    private MainModeDataFragment fragment3;
    private MainModeDataFragment fragment4;
    private MainModeDataFragment fragment5;

    @Override
    public void initIntent(Intent intent) {
        super.initIntent(intent);
        index = intent.getIntExtra("index", 0);
        ptype = intent.getIntExtra("ptype", 2);
        // The extras are read as "startTime" and "endTime", with a capital T.
        starttime = intent.getStringExtra("startTime");
        endtime = intent.getStringExtra("endTime");
        choosetype = intent.getStringExtra("choosetype");
        if (starttime == null) {
            starttime = "";
        }
        if (endtime == null) {
            endtime = "";
        }
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContent(R.layout.activity_main_city_details);
    }

    @Override
    public void initView() {
        super.initView();
        btn_city_tab1 = (RadioButton) findViewById(R.id.btn_city_tab1);
        btn_city_tab2 = (RadioButton) findViewById(R.id.btn_city_tab2);
        btn_city_tab3 = (RadioButton) findViewById(R.id.btn_city_tab3);
        btn_city_tab4 = (RadioButton) findViewById(R.id.btn_city_tab4);
        btn_city_tab5 = (RadioButton) findViewById(R.id.btn_city_tab5);

        btn_city_tab1.setOnCheckedChangeListener(this);
        btn_city_tab2.setOnCheckedChangeListener(this);
        btn_city_tab3.setOnCheckedChangeListener(this);
        btn_city_tab4.setOnCheckedChangeListener(this);
        btn_city_tab5.setOnCheckedChangeListener(this);
    }

    @Override
    public void initData() {
        // Checking the first tab runs onCheckedChanged and so shows the first page. If the layout
        // already marked it checked, no callback fires and no page appears.
        btn_city_tab1.setChecked(true);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // A check change is also reported for the button that becomes unchecked. Only the newly
        // checked button selects a page.
        if (!b) {
            return;
        }
        switch (compoundButton.getId()) {
            case R.id.btn_city_tab1:
                setTabSelection(1);
                break;
            case R.id.btn_city_tab2:
                setTabSelection(2);
                break;
            case R.id.btn_city_tab3:
                setTabSelection(3);
                break;
            case R.id.btn_city_tab4:
                setTabSelection(4);
                break;
            case R.id.btn_city_tab5:
                setTabSelection(5);
                break;
        }
    }

    //显示当前的条目
    private void setTabSelection(int pageindex) {
        this.pageindex = pageindex;

        // Hiding every existing fragment before adding or showing the chosen one leaves exactly
        // one page visible in the container.
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        //隐藏所有的fragment
        hideFragments(transaction);

        switch (pageindex) {
            case 1:
                // On the first visit the fragment is created with the city index, ptype, times and
                // chosen type. On later visits it is only shown and told to refresh through
                // notifyData.
                if (fragment1 == null) {
                    fragment1 = new MainCityDetailFragmentManager(index, ptype, starttime, endtime, choosetype);
                    //添加到activity中
                    transaction.add(R.id.rl_fragment, fragment1);
                } else {
                    transaction.show(fragment1);
                    fragment1.notifyData();
                }
                break;
            case 2:
                if (fragment2 == null) {
                    // The event passed is the field's value at this moment. A later
                    // ChangeCityEvent updates the field but is not handed to a fragment that
                    // already exists.
                    fragment2 = new MainModeDataFragment("最新数据",event);
                    //添加到activity中
                    transaction.add(R.id.rl_fragment, fragment2);
                } else {
                    transaction.show(fragment2);
                    fragment2.notifyData();
                }
                break;
            case 3:
                if (fragment3 == null) {
                    fragment3 = new MainModeDataFragment("污染物排放量前十", event);
                    //添加到activity中
                    transaction.add(R.id.rl_fragment, fragment3);
                } else {
                    transaction.show(fragment3);
                    fragment3.notifyData();
                }
                break;
            case 4:
                if (fragment4 == null) {
                    fragment4 = new MainModeDataFragment("企业停运信息",event);
                    //添加到activity中
                    transaction.add(R.id.rl_fragment, fragment4);
                } else {
                    transaction.show(fragment4);
                    fragment4.notifyData();
                }
                break;
            case 5:
                if (fragment5 == null) {
                    fragment5 = new MainModeDataFragment("超标情况",event);
                    //添加到activity中
                    transaction.add(R.id.rl_fragment, fragment5);
                } else {
                    transaction.show(fragment5);
                    fragment5.notifyData();
                }
                break;
        }

        //通过commitAllowingStateLoss()，避免抛出异常
        transaction.commitAllowingStateLoss();
    }

    //隐藏所有的fragment
    private void hideFragments(FragmentTransaction transaction) {
        // Returns without changes when no transaction is given. Fragments not yet created are
        // skipped, because they have never been added.
        if (transaction == null) {
            return;
        }
        if (fragment1 != null) {
            transaction.hide(fragment1);
        }
        if (fragment2 != null) {
            transaction.hide(fragment2);
        }
        if (fragment3 != null) {
            transaction.hide(fragment3);
        }
        if (fragment4 != null) {
            transaction.hide(fragment4);
        }
        if (fragment5 != null) {
            transaction.hide(fragment5);
        }
    }

    @Subscribe
    public void updateChangeCityEvent(ChangeCityEvent event){
        this.event=event;
        Log.e("rrrr2",event.cityname);
    }
}
