/*
 * Builds a two-tab screen: a title bar, the activity_tab_layout content, and a ViewPager whose
 * pages are the air and water quality fragments under matching tab titles. The steps run in order:
 * initContent sets the layout, initView finds the tab and pager views, and initData creates the
 * pages, attaches the pager to the tabs and then adjusts the tab indicator.
 */
package cn.melvirio.wuranyuan.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import cn.melvirio.aframework.adapter.ZmPagerAdapter;
import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.wuranyuan.R;
import cn.melvirio.wuranyuan.base.BaseActivity;
import cn.melvirio.wuranyuan.fragment.AirEnvironmentalQualityFragment;
import cn.melvirio.wuranyuan.fragment.WaterEnvironmentalQualityListFragment;
import cn.melvirio.wuranyuan.net.APIUtils;

import java.util.ArrayList;
import java.util.List;

/**环境质量：空气环境质量、水环境质量两个标签*/
public class EnvironmentalQualityActivity extends BaseActivity {

    /**
     * Both are found in initView and used in initData, so initView must run first.
     */
    private TabLayout tabLayout;
    private ViewPager viewPager;

    @Override
    public BaseTitlebar initTitlebar() {
        return new DefaultTitlebar.Builder(this).setTitle("环境质量")
                .setLineHeight(0f)
                .setBackImage(R.drawable.back_white)
                .create();
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContent(R.layout.activity_tab_layout);
    }

    @Override
    public void initView() {
        super.initView();
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
    }

    @Override
    public void initData() {
        // The two lists are index-aligned: title i labels fragment i, so one list cannot be
        // changed without the other.
        List<String> listTitle = new ArrayList<String>();
        List<Fragment> listFragment = new ArrayList<Fragment>();
        listTitle.add("空气环境质量");
        listFragment.add(new AirEnvironmentalQualityFragment());
        listTitle.add("水环境质量");
        listFragment.add(new WaterEnvironmentalQualityListFragment());
        viewPager.setAdapter(new ZmPagerAdapter(mFragmentManager, listFragment, listTitle));
        // Tabs are created from the adapter's page titles, and the selection stays in sync with
        // the pager.
        tabLayout.setupWithViewPager(viewPager);
        // The indicator adjustment is posted to run later on the tab layout's thread, after the
        // tabs just created have been added; 12 and 12 are passed as they are.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                APIUtils.setTabLayoutIndicator(tabLayout, 12, 12);
            }
        });
    }
}
