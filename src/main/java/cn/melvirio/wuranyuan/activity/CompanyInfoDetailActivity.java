/*
 * Shows a single chart-and-table fragment for one company data series, configured entirely from
 * intent extras. The "port" extra serves both as the titlebar title and as the fragment's title
 * argument. Type, ID, start time, end time and time type pass through unchanged. initData replaces
 * whatever is in rv_fragment with a new fragment each time it runs.
 */
package cn.melvirio.wuranyuan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;

import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.wuranyuan.R;
import cn.melvirio.wuranyuan.base.BaseActivity;
import cn.melvirio.wuranyuan.fragment.BaseLineChartAndTableFragment;

/**
 * 企业的图表
 */
public class CompanyInfoDetailActivity extends BaseActivity {
    private String title;
    private String id;
    private String type;
    private String start_time;
    private String end_time;
    private String timetype;
    private String portgone="gone";
    @Override
    public void initIntent(Intent intent) {
        super.initIntent(intent);
        this.title =intent.getStringExtra("port");
        this.id = intent.getStringExtra("id");
        this.type = intent.getStringExtra("type");
        this.start_time = intent.getStringExtra("start_time");
        this.end_time = intent.getStringExtra("end_time");
        // Every value is read with getStringExtra, so a missing or non-String extra reaches the
        // fragment as null.
        this.timetype = intent.getStringExtra("timetype");

    }

    @Override
    public BaseTitlebar initTitlebar() {
        return new DefaultTitlebar.Builder(mActivity).setTitle(title).setBackImage(R.drawable.back_white).create();
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContent(R.layout.activity_company_detail);
    }

    @Override
    public void initData() {
        BaseLineChartAndTableFragment baseLineChartAndTableFragment = new BaseLineChartAndTableFragment(type,title,id,start_time,end_time,timetype);
        mFragmentManager.beginTransaction().replace(R.id.rv_fragment, baseLineChartAndTableFragment).commit();
    }

    private RelativeLayout rv_fragment;

    @Override
    public void initView() {
        super.initView();
        rv_fragment = (RelativeLayout) findViewById(R.id.rv_fragment);
    }
}
