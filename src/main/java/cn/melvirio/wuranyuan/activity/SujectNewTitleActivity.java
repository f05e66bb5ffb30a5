/*
 * Shows a column either as tabs of sub-columns or as a single list. getTitleData sends the column
 * id with page size 15 and page index 1. On a response, ParserUtils.filterJson picks the branch.
 * If it is true, the title row is shown and setVPData builds one EnvironmentalDynamicListFragment
 * per SubjectSpecialColumn. If it is false, the title row is hidden and a single fragment for the
 * column itself goes into fl_fragment. Every fragment gets the same type value, and nothing is
 * requested when the id extra is empty.
 */
package cn.melvirio.wuranyuan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.melvirio.aframework.adapter.ZmPagerAdapter;
import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.wuranyuan.R;
import cn.melvirio.wuranyuan.base.BaseActivity;
import cn.melvirio.wuranyuan.bean.SubjectSpecialColumn;
import cn.melvirio.wuranyuan.fragment.EnvironmentalDynamicListFragment;
import cn.melvirio.wuranyuan.utils.ParserUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

public class SujectNewTitleActivity extends BaseActivity {
    @Bind(R.id.tabLayout)
    TabLayout tabLayout;
    @Bind(R.id.viewPager)
    ViewPager viewPager;
    @Bind(R.id.mFrameLayout)
    FrameLayout mFrameLayout;
    @Bind(R.id.ll_title)
    RelativeLayout llTitle;
    private String title;
    /**
     * Column code from the "id" extra. It is sent as channelcode and, when there are no
     * sub-columns, passed to the single fragment.
     */
    private String id;
    /**
     * Passed unchanged to every fragment; it starts at 1 and this class never reassigns it.
     */
    private int type = 1;
    /**
     * Replaced by the parsed sub-columns when filterJson succeeds.
     */
    private List<SubjectSpecialColumn> list;
    private List<Fragment> fragmentList;

    @Override
    public void initIntent(Intent intent) {
        title = intent.getStringExtra("title");
        id = intent.getStringExtra("id");
    }

    @Override
    public BaseTitlebar initTitlebar() {
        return new DefaultTitlebar.Builder(mActivity).setTitle(title).setBackImage(R.drawable.back_white).create();
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContent(R.layout.activity_tab_layout);
    }

    @Override
    public void initData() {
        // A null or empty id skips the request, so the screen gets neither tabs nor a fragment.
        if (TextUtils.isEmpty(id)) {
            return;
        }
        getTitleData();
    }

    /**
     * 设置数据
     */
    private void setVPData(List<SubjectSpecialColumn> datas) {
        // A null or empty list returns early, leaving the pager and the tabs empty.
        if (datas == null || datas.size() <= 0) {
            return;
        }
        List<String> titles = new ArrayList<>();
        fragmentList = new ArrayList<>();
        SubjectSpecialColumn category;
        for (int i = 0; i < datas.size(); i++) {
            category = datas.get(i);
            // channelname becomes the tab label and channelcode goes to the fragment; index i of
            // titles and fragmentList refers to the same sub-column.
            titles.add(category.channelname);
            fragmentList.add(new EnvironmentalDynamicListFragment(category.channelcode,type));
        }
        viewPager.setAdapter(new ZmPagerAdapter(mFragmentManager, fragmentList, titles));
        // setupWithViewPager builds its tabs from the adapter set on the line before, so that
        // order is required.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    private void getTitleData() {

        list = new ArrayList<>();
        list.clear();
        Map<String, String> map = new HashMap<>();
        map.put("channelcode", id);
        // All map values are strings, so the page size and page index are sent as text.
        map.put("pageSize", "15");
        map.put("pageIndex", "1");
        String url = "http://wrywz.example:8118/wrywz/app/tCmsTChannel/speciallist2";

        ZmStringRequest request = new ZmStringRequest(url, map, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                AtyUtils.i("专题专栏二级标题", s);
                // The result picks the display: a tab bar of sub-columns, or a single list for the
                // column itself.
                Boolean isSuccess = ParserUtils.filterJson(s);
                if (isSuccess) {
                    // 有二级标题时用标签页展示
                    llTitle.setVisibility(View.VISIBLE);
                    list = ParserUtils.parseJsonObect(s, SubjectSpecialColumn.class);
                    setVPData(list);
                } else {
                    // 没有二级标题时直接展示当前栏目列表
                    llTitle.setVisibility(View.GONE);
                    EnvironmentalDynamicListFragment environmentalDynamicFragment = new EnvironmentalDynamicListFragment(id,type);
                    // replace swaps out whatever fragment sits in fl_fragment; commit schedules
                    // the change rather than running it at once.
                    mFragmentManager.beginTransaction().replace(R.id.fl_fragment, environmentalDynamicFragment).commit();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });
        ZmVolley.request(request, REQUEST_TAG);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the four @Bind fields. The response handler uses llTitle, so binding must finish
        // before a response arrives.
        ButterKnife.bind(this);
    }
}
