/*
 * Hosts one city's air-quality view: the title from the launching intent labels the toolbar, and
 * the id is handed to a fragment that replaces whatever is in the fl_fragment container.
 */
package cn.melvirio.wuranyuan.activity;

import android.content.Intent;
import android.os.Bundle;

import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.wuranyuan.R;
import cn.melvirio.wuranyuan.base.BaseActivity;
import cn.melvirio.wuranyuan.fragment.AirEnvironmentalQualityCityFragment;

public class AirEnvironmentalQualityCityActivity extends BaseActivity {

    private String id;
    private String title;

    private AirEnvironmentalQualityCityFragment fragment;

    @Override
    public void initIntent(Intent intent) {
        // A missing extra leaves the field null, and a null id still reaches the fragment;
        // initContent sets no layout of its own.
        id = intent.getStringExtra("id");
        title = intent.getStringExtra("title");
    }

    @Override
    public BaseTitlebar initTitlebar() {
        return new DefaultTitlebar.Builder(this).setTitle(title).setLineHeight(0).setBackImage(R.drawable.back_white).create();
    }

    @Override
    public void initContent(Bundle savedInstanceState) {

    }

    @Override
    public void initData() {
        fragment = new AirEnvironmentalQualityCityFragment(id);
        mFragmentManager.beginTransaction().replace(R.id.fl_fragment, fragment).commit();
    }
}
