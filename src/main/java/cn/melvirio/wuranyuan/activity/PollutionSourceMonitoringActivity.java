/*
 * Screen for monitoring pollution sources: a five-tab strip that swaps five fragments inside the
 * rl_fragments container. Tab selection resolves the tab's text to a page number from 1 to 5, and
 * setTabSelection builds one transaction from that number. The transaction hides every fragment
 * made so far, then creates and adds the chosen one on its first visit, or shows it and calls
 * notifyData on later visits. Each fragment field stays null until its tab is first opened. The
 * title bar reads its city-picker extras from fragment1. A logout result from the settings screen
 * clears the activity stack and opens the login screen.
 */
package cn.melvirio.wuranyuan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import butterknife.Bind;

import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.wuranyuan.LoginActivity;
import cn.melvirio.wuranyuan.MyApplication;
import cn.melvirio.wuranyuan.R;
import cn.melvirio.wuranyuan.base.BaseActivity;
import cn.melvirio.wuranyuan.fragment.MainProvinceFragment;
import cn.melvirio.wuranyuan.fragment.PollutionSourceMonitoringFragment1;
import cn.melvirio.wuranyuan.fragment.PollutionSourceMonitoringFragment3;
import cn.melvirio.wuranyuan.fragment.PollutionSourceMonitoringFragment4;
import cn.melvirio.wuranyuan.fragment.PollutionSourceMonitoringFragment5;
import cn.melvirio.wuranyuan.net.APIUtils;

import com.torsalor.android.slide.ActivityStackManager;

/**
 * 污染源监控
 */

public class PollutionSourceMonitoringActivity extends BaseActivity implements TabLayout.OnTabSelectedListener{

    @Bind(R.id.tabLayout)
    TabLayout tabLayout;

    /**
     * Five lazily created pages. A null field means that tab has never been opened, and
     * hideFragments and setTabSelection both rely on that.
     */
    private MainProvinceFragment fragment1;//首页
    private PollutionSourceMonitoringFragment1 fragment2;//监控数据
    private PollutionSourceMonitoringFragment3 fragment3;//超标信息
    private PollutionSourceMonitoringFragment4 fragment4;//排放量
    private PollutionSourceMonitoringFragment5 fragment5;//地图
    private int index;
    /**
     * Evaluated once when the activity object is built. A CHOOSE_TYPE of 2 gives "废气", any other
     * value gives "废水", and a later change of CHOOSE_TYPE does not retitle this instance.
     */
    private String t = MyApplication.CHOOSE_TYPE == 2?"废气":"废水";


    @Override
    public BaseTitlebar initTitlebar() {
        // The menu button passes startTime, endTime and choosetype from fragment1, not from this
        // activity's own fields, so fragment1 must already exist. setTabSelection(1) in initData
        // creates it. The back button opens settings with request code 1, and onActivityResult
        // checks for that code.
        return new DefaultTitlebar.Builder(this).setTitle(t+"污染源").setLineHeight(0).setMenuImage(R.drawable.ic_choosecity).setMenuListener(view -> startActivity(new Intent(mActivity,ChooseCityActivity.class).putExtra("starttime",fragment1.startTime).putExtra("endtime",fragment1.endTime).putExtra("choosetype",fragment1.choosetype))).setBackImage(R.drawable.ic_setting).setBackListener(view -> startActivityForResult(new Intent(mActivity,SettingActivity.class),1)).create();
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContent(R.layout.activity_pollution_source_monitoring);
    }

    @Override
    public void initView() {
        super.initView();
        // onTabSelected matches these exact texts, so renaming a tab here without changing the
        // same text there leaves that tab doing nothing.
        tabLayout.addTab(tabLayout.newTab().setText("首页"));
        tabLayout.addTab(tabLayout.newTab().setText("监控数据"));
        tabLayout.addTab(tabLayout.newTab().setText("超标信息"));
        tabLayout.addTab(tabLayout.newTab().setText("排放量"));
        tabLayout.addTab(tabLayout.newTab().setText("地图"));
        // The listener is registered after the tabs are added, so the automatic selection of the
        // first tab fires no callback, and initData shows page 1 itself.
        tabLayout.addOnTabSelectedListener(this);
        // Posted so the indicator change runs later on the UI thread, once the tabs already added
        // are in the view hierarchy.
        tabLayout.post(()->APIUtils.setTabLayoutIndicator(tabLayout, 12, 12));
    }

    /**
     * Both stay "" unless the launching intent carries the matching extra.
     */
    public String startTime = "";
    public String endTime = "";
    @Override
    public void initIntent(Intent intent) {
        if (intent.hasExtra("startTime")){
            startTime = intent.getStringExtra("startTime");
        }
        if (intent.hasExtra("endTime")){
            endTime = intent.getStringExtra("endTime");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 设置页退出登录：关闭所有界面，回到登录页
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // All activities are finished first and login is started afterwards, so nothing from
            // before the logout stays behind it on the stack.
            ActivityStackManager.finishAll();
            startActivity(new Intent(mActivity, LoginActivity.class));
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The tab is identified by its displayed text, not its position. For example, "超标信息" maps
        // to 3, and text that matches none of the five branches changes nothing.
        String text = tab.getText().toString();
        if (TextUtils.equals(text,"首页")){//首页
            setTabSelection(1);
        }else if (TextUtils.equals(text,"监控数据")){//监控数据
            setTabSelection(2);
        }else if (TextUtils.equals(text,"超标信息")){//超标信息
            setTabSelection(3);
        }else if (TextUtils.equals(text,"排放量")){//排放量
            setTabSelection(4);
        }else if (TextUtils.equals(text,"地图")){//地图
            setTabSelection(5);
        }
    }

    /**
     * Tapping the current tab again does not call notifyData, so the page is not refreshed.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }
    @Override
    public void initData() {
        // Opens the first page. This is also what creates fragment1, which the title bar's menu
        // action reads.
        setTabSelection(1);
    }

    private void setTabSelection(int i){//去更新界面
        // Recorded, but this method decides only by the parameter i. Values outside 1 to 5 still
        // hide every page and commit an empty switch.
        index = i;
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // Every existing page is hidden first, including the one about to be shown. The later show
        // in the same transaction wins, so exactly one page ends up visible.
        hideFragments(transaction);
        switch (i){
            case 1:
               // On the first visit the fragment is only added and notifyData is not called. On a
               // later visit it is shown and notifyData is called. For example, tab 3, then 1,
               // then 3 again adds fragment3 once and then shows it and calls notifyData.
               if (fragment1==null) {
                   fragment1 = new MainProvinceFragment();
                   transaction.add(R.id.rl_fragments, fragment1);
               }else{
                   transaction.show(fragment1);
                   fragment1.notifyData();
               }
                break;
            case 2:
                if (fragment2==null) {
                    fragment2 = new PollutionSourceMonitoringFragment1();
                    transaction.add(R.id.rl_fragments, fragment2);
                }else{
                    transaction.show(fragment2);
                    fragment2.notifyData();
                }
                break;
            case 3:
                if (fragment3==null) {
                    fragment3 = new PollutionSourceMonitoringFragment3();
                    transaction.add(R.id.rl_fragments, fragment3);
                }else{
                    transaction.show(fragment3);
                    fragment3.notifyData();
                }
                break;
            case 4:
                if (fragment4==null) {
                    fragment4 = new PollutionSourceMonitoringFragment4();
                    transaction.add(R.id.rl_fragments, fragment4);
                }else{
                    transaction.show(fragment4);
                    fragment4.notifyData();
                }
                break;
            case 5:
                if (fragment5==null) {
                    fragment5 = new PollutionSourceMonitoringFragment5();
                    transaction.add(R.id.rl_fragments, fragment5);
                }else{
                    transaction.show(fragment5);
                    fragment5.notifyData();
                }
                break;
            default:
                break;
        }
        // Commits even if the activity state has already been saved, instead of throwing. A
        // transaction committed that late can be lost if the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    private void hideFragments(FragmentTransaction transaction) {
        // Without a transaction there is nothing to record the hides in.
        if (transaction == null) {
            return;
        }
        // Null checks skip pages that were never created. Hiding a null fragment would fail.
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



}
