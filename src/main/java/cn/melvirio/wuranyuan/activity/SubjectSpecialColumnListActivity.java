/*
 * Shows subject special column categories as tabs, with one SubjectSpecialColumnListFragment per
 * category. initIntent stores the id and title extras, and initData starts a Volley request. The
 * success listener and the error listener both pass a category list to
 * setSubjectSpecialColumnCategory. That method builds the fragments, the pager adapter and the tab
 * links. If the request fails, a fixed list of two categories is used, so a failed request still
 * yields two tabs.
 */
package cn.melvirio.wuranyuan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.Bind;

import cn.melvirio.aframework.adapter.ZmPagerAdapter;
import cn.melvirio.aframework.listener.VolleyDatasListener;
import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.wuranyuan.R;
import cn.melvirio.wuranyuan.base.BaseActivity;
import cn.melvirio.wuranyuan.bean.SubjectSpecialColumnCategory;
import cn.melvirio.wuranyuan.fragment.SubjectSpecialColumnListFragment;
import cn.melvirio.wuranyuan.net.APIUtils;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

public class SubjectSpecialColumnListActivity extends BaseActivity {
    @Bind(R.id.tabLayout)
    TabLayout tabLayout;
    @Bind(R.id.viewPager)
    ViewPager viewPager;
    /**
     * Set from the "id" extra in initIntent; it is null if the extra is missing.
     */
    private String id;
    /**
     * Set from the "title" extra; initTitlebar reads it, so initIntent must run before the title
     * bar is built.
     */
    private String title;
    /**
     * Replaced on each non-empty call to setSubjectSpecialColumnCategory, with one fragment per
     * category in list order.
     */
    private List<Fragment> listFragment;

    @Override
    public void initIntent(Intent intent) {
        id = intent.getStringExtra("id");
        title = intent.getStringExtra("title");
    }

    @Override
    public BaseTitlebar initTitlebar() {
        return new DefaultTitlebar.Builder(this).setTitle(title).setLineHeight(0).setBackImage(R.drawable.back_white).create();
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContent(R.layout.activity_tab_layout);
    }

    @Override
    public void initData() {
        getSubjectSpecialColumnCategory();
    }

    private void getSubjectSpecialColumnCategory() {
        // onDatasResponse receives the list of SubjectSpecialColumnCategory items and passes it
        // straight to setSubjectSpecialColumnCategory.
        ZmStringRequest request = new ZmStringRequest(null, null, new VolleyDatasListener<SubjectSpecialColumnCategory>(this, "专题专栏分类", SubjectSpecialColumnCategory.class) {

            @Override
            public void onDatasResponse(List<SubjectSpecialColumnCategory> datas) {
                setSubjectSpecialColumnCategory(datas);
            }
        }, new VolleyErrorListener(this, "专题专栏分类") {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The base error handling runs first. The fallback below then supplies the
                // categories with ids "1" and "2", so the tab bar is still built.
                super.onErrorResponse(error);
                // 请求失败时使用默认分类
                List<SubjectSpecialColumnCategory> list = new ArrayList<>();
                list.add(new SubjectSpecialColumnCategory("1", "行政处罚"));
                list.add(new SubjectSpecialColumnCategory("2", "行政许可"));
                setSubjectSpecialColumnCategory(list);
            }
        });
        ZmVolley.request(request, REQUEST_TAG);
    }

    /**
     * 设置数据
     */
    private void setSubjectSpecialColumnCategory(List<SubjectSpecialColumnCategory> datas) {
        // A null or empty list returns early and leaves the adapter, the tabs and listFragment as
        // they were.
        if (datas == null || datas.size() <= 0) {
            return;
        }
        // titles and listFragment are filled in the same loop, so index i of each belongs to
        // category i.
        List<String> titles = new ArrayList<>();
        listFragment = new ArrayList<>();
        SubjectSpecialColumnCategory category;
        for (int i = 0; i < datas.size(); i++) {
            category = datas.get(i);
            titles.add(category.name);
            listFragment.add(new SubjectSpecialColumnListFragment(category.id, category.name));
        }
        viewPager.setAdapter(new ZmPagerAdapter(mFragmentManager, listFragment, titles));
        // setupWithViewPager takes its tabs from the pager's adapter, so the adapter has to be set
        // on the line before.
        tabLayout.setupWithViewPager(viewPager);
        // Posted to the view's queue so the indicator change runs on a later pass of the main
        // thread, after the tabs just added exist; 12 and 12 are passed through unchanged.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                APIUtils.setTabLayoutIndicator(tabLayout, 12, 12);
            }
        });
    }
}
