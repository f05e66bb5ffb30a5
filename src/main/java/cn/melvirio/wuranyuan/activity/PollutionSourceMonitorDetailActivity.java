/*
 * Opens the pollution source detail screen under the fixed title "污染源". It copies six intent
 * extras (code, city name, pollution type, choose type, start and end time) into fields. initData
 * passes them unchanged to a PollutionSourcwMonitorTabDetailFragment placed in fl_fragment, so
 * initIntent must have filled them first.
 */
package cn.melvirio.wuranyuan.activity;

import android.content.Intent;
import android.os.Bundle;

import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.wuranyuan.R;
import cn.melvirio.wuranyuan.base.BaseActivity;
import cn.melvirio.wuranyuan.fragment.PollutionSourcwMonitorTabDetailFragment;

public class PollutionSourceMonitorDetailActivity extends BaseActivity {

    private PollutionSourcwMonitorTabDetailFragment fragment;
    private String code;
    private String cityname;
    private String pollution_type;

    private String chooseType;

    @Override
    public BaseTitlebar initTitlebar() {
        return new DefaultTitlebar.Builder(mActivity)
                .setTitle("污染源")
                .setBackImage(R.drawable.back_white)
                .create();
    }

    /**
     * The "" start value does not survive initIntent: getStringExtra returns null for a missing
     * extra.
     */
    private String start_time = "";

    private String end_time = "";


    @Override
    public void initIntent(Intent intent) {
        code = intent.getStringExtra("code");
        cityname = intent.getStringExtra("cityname");
        // The "type" extra is stored as pollution_type.
        pollution_type = intent.getStringExtra("type");
        chooseType = intent.getStringExtra("chooseType");
        start_time = intent.getStringExtra("start_time");
        end_time = intent.getStringExtra("end_time");
    }

    @Override
    public void initContent(Bundle savedInstanceState) {

    }

    @Override
    public void initData() {
        // The argument order is code, city name, pollution type, choose type, start time, end
        // time; swapping two strings would not be caught by the compiler.
        fragment = new PollutionSourcwMonitorTabDetailFragment(code, cityname, pollution_type, chooseType, start_time, end_time);
        mFragmentManager.beginTransaction().replace(R.id.fl_fragment, fragment).commit();
    }

}
