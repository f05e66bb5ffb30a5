/*
 * Opened from the report channel list, it puts a single fragment into the fl_fragment container.
 * The fragment depends on the position the channel had in that list. initIntent reads the
 * position, title and channel code, and the title bar shows the title. initData then chooses the
 * fragment.
 */
package cn.melvirio.wuranyuan.activity;

import android.content.Intent;
import android.os.Bundle;

import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.wuranyuan.R;
import cn.melvirio.wuranyuan.base.BaseActivity;
import cn.melvirio.wuranyuan.fragment.EnvironmentalReportListFragment;
import cn.melvirio.wuranyuan.fragment.EnvironmentalReportListFragment0;

/**
 * 从综合报告进来
 */

public class EnvironmentalReportListActivity extends BaseActivity {

    /**
     * The tapped row's position in EnvironmentalReportActivity. It defaults to 0 when the extra is
     * absent.
     */
    private int type;
    private String title;
    private String channelcode;
    private EnvironmentalReportListFragment0 fragment0;
    private EnvironmentalReportListFragment fragment;

    @Override
    public void initIntent(Intent intent) {
        type=intent.getIntExtra("type",0);
        title=intent.getStringExtra("title");
        channelcode=intent.getStringExtra("code");
    }

    @Override
    public BaseTitlebar initTitlebar() {
        return new DefaultTitlebar.Builder(this)
                .setTitle(title)
                .setLineHeight(0)
                .setBackImage(R.drawable.back_white)
                .create();
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
    }

    @Override
    public void initData() {
        // Position 0 gets the no-argument fragment. Any other position, for example 2, gets the
        // channel fragment built with that position, the title and the channel code. replace
        // removes whatever fragment the container held before.
        if (type == 0) {
            fragment0 = new EnvironmentalReportListFragment0();
            mFragmentManager.beginTransaction().replace(R.id.fl_fragment, fragment0).commit();
        } else {
            fragment = new EnvironmentalReportListFragment(type, title, channelcode);
            mFragmentManager.beginTransaction().replace(R.id.fl_fragment, fragment).commit();
        }
    }
}
