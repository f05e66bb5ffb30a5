/*
 * Shows the latest data for one region: ptype and regioncode from the intent go to a fragment that
 * replaces fl_fragment, under a fixed toolbar title.
 */
package cn.melvirio.wuranyuan.activity;

import android.content.Intent;
import android.os.Bundle;

import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.wuranyuan.R;
import cn.melvirio.wuranyuan.base.BaseActivity;
import cn.melvirio.wuranyuan.fragment.CityNewDataFragment;

public class CityNewDataActivity extends BaseActivity {

    private int ptype;

    private String regioncode;

    private CityNewDataFragment fragment;

    @Override
    public void initIntent(Intent intent) {
        ptype = intent.getIntExtra("ptype", 0);

        // A missing ptype extra defaults to 0, which makes the activity call finish(); regioncode
        // is still read afterwards.
        if (ptype == 0) {
            finish();
        }
        regioncode = intent.getStringExtra("regioncode");
    }

    @Override
    public BaseTitlebar initTitlebar() {
        return new DefaultTitlebar.Builder(mActivity).setTitle("最新数据").setBackImage(R.drawable.back_white).create();
    }

    @Override
    public void initContent(Bundle savedInstanceState) {

    }

    @Override
    public void initData() {

        // ptype and regioncode reach the fragment unchanged, and a null regioncode is passed as it
        // is.
        fragment = new CityNewDataFragment(ptype, regioncode);
        mFragmentManager.beginTransaction().replace(R.id.fl_fragment, fragment).commit();
    }
}
