/*
 * Loads the list of news channels and builds one tab and one list page per channel. initData
 * requests the category list. If the response status is true, setEnvironmentalDynamicCategory
 * creates one EnvironmentalDynamicListFragment per channel code, passes the fragments and titles
 * to a pager adapter, and links the TabLayout to the pager. Until that response arrives, the pager
 * has no adapter and the screen shows no tabs.
 */
package cn.melvirio.wuranyuan.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;

import butterknife.Bind;

import cn.melvirio.aframework.adapter.ZmPagerAdapter;
import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.wuranyuan.R;
import cn.melvirio.wuranyuan.base.BaseActivity;
import cn.melvirio.wuranyuan.bean.EnvironmentalDynamicCategory;
import cn.melvirio.wuranyuan.fragment.EnvironmentalDynamicListFragment;
import cn.melvirio.wuranyuan.net.APIUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

/**环保动态*/
public class EnvironmentalDynamicActivity extends BaseActivity {

    @Override
    public BaseTitlebar initTitlebar() {
        return new DefaultTitlebar.Builder(this).setTitle("环保动态")
                .setLineHeight(0f)
                .setBackImage(R.drawable.back_white)
                .create();
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContent(R.layout.activity_tab_layout);
    }

    @Bind(R.id.tabLayout)
    TabLayout tabLayout;
    @Bind(R.id.viewPager)
    ViewPager viewPager;

    @Override
    public void initData() {
        getEnvironmentalDynamicCategory();
    }

    /**
     * 环保动态 分类
     */
    private void getEnvironmentalDynamicCategory() {
        Map<String, String> map = new HashMap<String, String>();
        // The paging parameters are fixed, so only the first page of categories is requested.
        map.put("pageSize","10");
        map.put("pageIndex","1");
        ZmStringRequest request = new ZmStringRequest("http://www.envdata.example:8118/wrywz/app/tCmsTChannel/dynamiclist",map, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("环保动态分类 JSON", response);
                // fastjson maps the body onto EnvironmentalDynamicCategory. A false status drops
                // the response without any message to the user.
                EnvironmentalDynamicCategory data = JSON.parseObject(response, EnvironmentalDynamicCategory.class);
                if (data.status) {
                    setEnvironmentalDynamicCategory(data);
                }
            }
        }, new VolleyErrorListener(this, "环保动态分类") {

            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
            }
        });
        ZmVolley.request(request, REQUEST_TAG);
    }

    private void setEnvironmentalDynamicCategory(EnvironmentalDynamicCategory data) {
        // An empty category list returns early and leaves the screen without tabs.
        if (data == null || data.data.cList.size() <= 0) {
            return;
        }
        List<String> listTitle = new ArrayList<String>();
        listFragment = new ArrayList<Fragment>();
        // Titles and fragments are filled at the same index, so tab i shows the title of the
        // channel whose code fragment i loads.
        for (int i = 0; i < data.data.cList.size(); i++) {
            EnvironmentalDynamicCategory.DataBean.CListBean cb = data.data.cList.get(i);
            listTitle.add(cb.channelname);
            listFragment.add(new EnvironmentalDynamicListFragment(cb.channelcode));
        }
        viewPager.setAdapter(new ZmPagerAdapter(mFragmentManager, listFragment, listTitle));
        // setupWithViewPager builds the tabs from the adapter's titles, replacing any tabs that
        // already exist.
        tabLayout.setupWithViewPager(viewPager);
        // Runs after layout so the indicator sizing sees real tab widths. Selecting item 0 there
        // makes the first channel the starting page.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                APIUtils.setTabLayoutIndicator(tabLayout, 12, 12);
                viewPager.setCurrentItem(0);
            }
        });
    }

    private List<Fragment> listFragment;
}
