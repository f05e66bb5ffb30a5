/*
 * Shows a two-level knowledge list driven by tabs. Setting up the header requests the
 * sub-categories of the constructor's id and turns each one into a tab. Selecting a tab stores its
 * id in categoryId and refreshes the list through the base recycler fragment. filterResponse
 * prefers a non-empty channelList: it sets isChannel to 0 and shows expandable rows, each holding
 * an inner ListView of articles. Otherwise it falls back to contentList: it sets isChannel to 1
 * and shows rows that open an article directly. The adapter reads isChannel at bind time, so the
 * last parsed response decides how every row is drawn.
 */
package cn.melvirio.wuranyuan.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.melvirio.aframework.adapter.ZmAdapter;
import cn.melvirio.aframework.adapter.ZmHolder;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.wuranyuan.R;
import cn.melvirio.wuranyuan.activity.EnvironmentalKnowledgeListDetailActivity;
import cn.melvirio.wuranyuan.base.BaseRecyclerFragment;
import cn.melvirio.wuranyuan.bean.EnvironmentalKnowledgeList;
import cn.melvirio.wuranyuan.utils.ParserUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.divider.ListItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

@SuppressLint("ValidFragment")
public class EnvironmentalKnowledgeListFragment extends BaseRecyclerFragment<EnvironmentalKnowledgeList.ChannelListBean> {

    private TabLayout tabLayout;
    /**
     * Sent as categoryId by getSecondTitle to fetch the tab list; it lives only in this field, not
     * in fragment arguments.
     */
    private String id; //分类tab接口id
    /**
     * Empty until setTabLayout assigns the first tab's id; while empty, initData skips loading,
     * and afterwards it is the only parameter of each list request.
     */
    private String categoryId = "";
    private String cate_id = "";
    /**
     * Written only by filterResponse and read for every row in convert, so all rows share one
     * mode; a null response leaves the previous mode in place.
     */
    private int isChannel; //0：返回channelList 1：返回contentList
    /**
     * Tab positions index straight into this list, so it must keep the same order as the tabs
     * added in setTabLayout.
     */
    private List<EnvironmentalKnowledgeList.ChannelListBean> secondListBeanList = new ArrayList<>();

    private View topView;

    public EnvironmentalKnowledgeListFragment(String id) {
        this.id = id;
    }

    @Override
    public void initData() {
        // Blocks the base class's first load until a tab supplies an id; setTabLayout then starts
        // loading itself through onRefresh.
        if (TextUtils.isEmpty(categoryId)) return;
        super.initData();
    }

    @Override
    public RecyclerView.LayoutManager initLayoutManager() {
        return new LinearLayoutManager(mActivity);
    }

    @Override
    public RecyclerView.ItemDecoration initItemDecoration() {
        return new ListItemDecoration(mActivity);
    }

    @Override
    public BaseQuickAdapter<EnvironmentalKnowledgeList.ChannelListBean, BaseViewHolder> initAdapter() {
        return new BaseQuickAdapter<EnvironmentalKnowledgeList.ChannelListBean, BaseViewHolder>(R.layout.item_environmental_knowledge_list, dataList) {
            @Override
            protected void convert(BaseViewHolder helper, EnvironmentalKnowledgeList.ChannelListBean item) {
                TextView tv_knowledge_name = helper.getView(R.id.tv_knowledge_name);
                ListView lv_knowledge = helper.getView(R.id.lv_knowledge);
                // Channel rows show channelName and content rows show title, because each mode
                // fills different fields of the same bean.
                tv_knowledge_name.setText(isChannel == 0 ? item.channelName : item.title);
                if (isChannel == 0) {
                    // The arrow and the inner list's visibility are re-read from item.isShowing on
                    // every bind, so a row's expanded state survives view recycling.
                    tv_knowledge_name.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                            item.isShowing ? R.drawable.up : R.drawable.down, 0);
                    lv_knowledge.setVisibility(item.isShowing ? View.VISIBLE : View.GONE);
                    tv_knowledge_name.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The flag lives on the bean and the views are updated in place, so
                            // the adapter is not notified and other rows are not rebound.
                            item.isShowing = !item.isShowing;
                            tv_knowledge_name.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                                    item.isShowing ? R.drawable.up : R.drawable.down, 0);
                            lv_knowledge.setVisibility(item.isShowing ? View.VISIBLE : View.GONE);
                        }
                    });
                } else {
                    // Clears the arrow so a recycled view that was last bound as a channel row
                    // does not keep it.
                    tv_knowledge_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    tv_knowledge_name.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The detail screen receives the article's articleId as "id" along
                            // with its title.
                            startActivity(new Intent(mContext, EnvironmentalKnowledgeListDetailActivity.class)
                                    .putExtra("id", item.articleId).putExtra("title", item.title));
                        }
                    });
                }
                // A new inner adapter is built over item.contentList on each bind; each inner row
                // is tinted light gray and opens the same detail screen with that entry's own id
                // and title.
                lv_knowledge.setAdapter(new ZmAdapter<EnvironmentalKnowledgeList.ChannelListBean.ContentListBean>(mContext,
                        item.contentList, R.layout.item_title) {
                    @Override
                    public void init(ZmHolder holder, EnvironmentalKnowledgeList.ChannelListBean.ContentListBean data, int position) {
                        holder.setText(R.id.tv_title, data.title);
                        holder.getConvertView().setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorBgLighterGray));
                        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivity(new Intent(mContext, EnvironmentalKnowledgeListDetailActivity.class)
                                        .putExtra("id", data.articleId).putExtra("title", data.title));
                            }
                        });
                    }
                });
            }
        };
    }

    @Override
    public boolean isHasLoadMore() {
        // No paging: a single response holds the whole list for the selected tab.
        return false;
    }

    @Override
    public String setUrl() {
        return "http://report.example:8118/wrywz/app/repository/categorylist";
    }

    @Override
    public Map<String, String> setParams() {
        Map<String, String> map = new HashMap<>();
        map.put("categoryId", categoryId);//二级分类id
        return map;
    }

    @Override
    public List<EnvironmentalKnowledgeList.ChannelListBean> filterResponse(String json) {
        List<EnvironmentalKnowledgeList.ChannelListBean> channelListBeanList = new ArrayList<>();
        List<EnvironmentalKnowledgeList.ChannelListBean> contentListBeanList = new ArrayList<>();
        // Example: a channelList of 3 gives isChannel 0 and three expandable rows; an empty
        // channelList with a contentList of 5 gives isChannel 1 and five tappable rows; if both
        // are empty, or filterJson rejects the JSON, the method returns null.
        if (ParserUtils.filterJson(json)) {
            channelListBeanList = ParserUtils.parseJson(json, EnvironmentalKnowledgeList.ChannelListBean.class, "channelList");
            contentListBeanList = ParserUtils.parseJson(json, EnvironmentalKnowledgeList.ChannelListBean.class, "contentList");
            if (channelListBeanList.size() > 0) {
                isChannel = 0;
                return channelListBeanList;
            } else if (contentListBeanList.size() > 0) {
                isChannel = 1;
                return contentListBeanList;
            }
        }
        return null;
    }

    @Override
    public void initTopView() {
        // Removes the header left by an earlier call so repeated setup does not stack headers in
        // topLayout.
        if (topView != null) {
            topLayout.removeView(topView);
            topView = null;
        }
        topView = View.inflate(mActivity, R.layout.fragment_environmental_knowledge_list_top, null);
        tabLayout = (TabLayout) topView.findViewById(R.id.tabLayout);
        // The request is asynchronous, so the tabs appear only after the response arrives, which
        // is after topView has been added below.
        getSecondTitle();
        topLayout.addView(topView);
    }

    private void setTabLayout() {
        if (secondListBeanList != null && secondListBeanList.size() > 0) {
            // Each tab is inserted at index i, so tab position equals list index, which
            // onTabSelected relies on.
            for (int i = 0; i < secondListBeanList.size(); i++) {
                TabLayout.Tab tab = tabLayout.newTab();
                tab.setTag(secondListBeanList);
                tab.setText(secondListBeanList.get(i).channelName);
                tabLayout.addTab(tab, i);
            }
            // The selection listener is attached only after the tabs exist, so the first load is
            // started here explicitly with the first entry's id.
            categoryId = secondListBeanList.get(0).id;//初始默认第一个二级id
            onRefresh(refreshLayout);
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // Each selection replaces categoryId and reloads; reselecting the current tab
                    // does nothing.
                    categoryId = secondListBeanList.get(tab.getPosition()).id;
                    onRefresh(refreshLayout);
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        }
    }

    private void getSecondTitle() {
        Map<String, String> map = new HashMap<>();
        map.put("categoryId", id);
        ZmVolley.request(new ZmStringRequest("http://report.example:8118/wrywz/app/repository/categorylist", map,
                new Response.Listener<String>() {

            @Override
            public void onResponse(String json) {
                AtyUtils.i("环保知识库", json);
                // The old list is cleared first; the parsed result then replaces the field
                // entirely, and tabs are built only when filterJson accepts the response.
                secondListBeanList.clear();
                if (ParserUtils.filterJson(json)) {
                    secondListBeanList = ParserUtils.parseJson(json, EnvironmentalKnowledgeList.ChannelListBean.class, "channelList");
                    setTabLayout();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }));
    }

    private void setThirdList(String categoryId) {
        if (TextUtils.isEmpty(categoryId)) return;
        Map<String, String> map = new HashMap<>();
        map.put("categoryId", categoryId);
        ZmVolley.request(new ZmStringRequest("http://report.example:8118/wrywz/app/repository/categorylist", map,
                new Response.Listener<String>() {
            @Override
            public void onResponse(String json) {

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }));
    }
}
