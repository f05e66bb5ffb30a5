/*
 * Hosts a four-tab company screen whose tabs switch between fragments in one shared container.
 * initIntent records the type, ID and title from the launching intent. The title goes to the
 * titlebar, and the type and ID go to the fragments. Tab selections are routed by tab text to
 * setTabSelection, which hides every fragment already added. It then adds the chosen fragment on
 * first use, or shows it again and asks it to refresh.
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
import cn.melvirio.wuranyuan.R;
import cn.melvirio.wuranyuan.base.BaseActivity;
import cn.melvirio.wuranyuan.fragment.CompanyInfoFragment;
import cn.melvirio.wuranyuan.fragment.CompanyMonitorFragment;
import cn.melvirio.wuranyuan.fragment.EmissionsFragment;
import cn.melvirio.wuranyuan.fragment.OutInfoFragment;
import cn.melvirio.wuranyuan.net.APIUtils;

/**企业信息*/
public class CompanyInfoActivity extends BaseActivity implements TabLayout.OnTabSelectedListener {
    private int type;
    private String id;
    private String title;

    @Override
    public void initIntent(Intent intent) {
        // A missing "type" extra becomes 0. The first fragment receives only the ID, while the
        // other three receive both type and ID.
        this.type = intent.getIntExtra("type", 0);//type
        this.id = intent.getStringExtra("id");//id
        this.title = intent.getStringExtra("title");
    }

    @Override
    public BaseTitlebar initTitlebar() {
        return new DefaultTitlebar.Builder(this).setTitle(title)
                .setLineHeight(0f)
                .setBackImage(R.drawable.back_white)
                .create();
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContent(R.layout.activity_pollution_source_monitoring);
    }

    @Bind(R.id.tabLayout)
    TabLayout tabLayout;

    @Override
    public void initView() {
        super.initView();
        tabLayout.addTab(tabLayout.newTab().setText("企业信息"));
        tabLayout.addTab(tabLayout.newTab().setText("监控数据"));
        tabLayout.addTab(tabLayout.newTab().setText("超标信息"));
        tabLayout.addTab(tabLayout.newTab().setText("排放量"));
        // The listener is attached after the tabs exist. TabLayout selects the first added tab by
        // itself, so no onTabSelected call arrives for it, and initData must show the first
        // fragment explicitly.
        tabLayout.addOnTabSelectedListener(this);
        // post defers the indicator adjustment until the TabLayout has been laid out, since tab
        // widths are unknown before then.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                APIUtils.setTabLayoutIndicator(tabLayout, 12, 12);
            }
        });
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Matching is by label, so these strings must equal the ones added in initView exactly. A
        // tab whose text matches none of them is ignored. For example, tapping the fourth tab
        // yields 排放量, which leads to setTabSelection(4).
        String text = tab.getText().toString();
        if (TextUtils.equals(text, "企业信息")) {
            setTabSelection(1);
        } else if (TextUtils.equals(text, "监控数据")) {
            setTabSelection(2);
        } else if (TextUtils.equals(text, "超标信息")) {
            setTabSelection(3);
        } else if (TextUtils.equals(text, "排放量")) {
            setTabSelection(4);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void initData() {
        //默认显示企业信息fragment
        setTabSelection(1);
    }

    private CompanyInfoFragment fragment1;
    private CompanyMonitorFragment fragment2;
    private OutInfoFragment fragment3;
    private EmissionsFragment fragment4;
    private int index;

    /**
     * index is 1-based: 1 is CompanyInfoFragment, 2 CompanyMonitorFragment, 3 OutInfoFragment and
     * 4 EmissionsFragment. Any other value hides every fragment and shows none.
     */
    private void setTabSelection(int index) {
        this.index = index;
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // Hiding first keeps exactly one fragment visible, since all four share the rl_fragments
        // container.
        hideFragments(transaction);//隐藏已添加的Fragment

        switch (index) {
            case 1:
                //企业信息

                if (fragment1 == null) {
                    fragment1 = new CompanyInfoFragment(id);
                    transaction.add(R.id.rl_fragments, fragment1);
                } else {
                    transaction.show(fragment1);//当Fragment已被创建时，显示数据
                    fragment1.notifyData();
                }
                break;
            case 2:
                //监控数据
                if (fragment2 == null) {
                    fragment2 = new CompanyMonitorFragment(type,id);
                    transaction.add(R.id.rl_fragments, fragment2);
                } else {
                    transaction.show(fragment2);
                    fragment2.notifyData();
                }
                break;
            case 3:
                //超标信息
                if (fragment3 == null) {
                    fragment3 = new OutInfoFragment(type,id);
                    transaction.add(R.id.rl_fragments, fragment3);
                } else {
                    transaction.show(fragment3);
                    fragment3.notifyData();
                }
                break;
            case 4:
                //排放量
                if (fragment4 == null) {
                    fragment4 = new EmissionsFragment(type,id);
                    transaction.add(R.id.rl_fragments, fragment4);
                } else {
                    transaction.show(fragment4);
                    fragment4.notifyData();
                }
                break;

        }
        // commitAllowingStateLoss does not throw if the activity state has already been saved. The
        // cost is that this switch may be missing after a restore.
        transaction.commitAllowingStateLoss();
    }

    private void hideFragments(FragmentTransaction transaction) {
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
    }
}
