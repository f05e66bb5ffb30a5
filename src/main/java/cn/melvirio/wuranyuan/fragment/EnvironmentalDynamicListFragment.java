/*
 * Gives the inherited recycler list what it needs for one channel of environmental news: a
 * vertical list with item dividers, its adapter, the request URL and parameters, and the response
 * parser. The type picks the pairing: 1 requests getArticleList and parses the whole reply as the
 * list, while any other value requests dynamiclist and reads its "contentList" array. Each request
 * asks for 15 items of the inherited pageindex for the given channel code.
 */
package cn.melvirio.wuranyuan.fragment;

import android.annotation.SuppressLint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import cn.melvirio.wuranyuan.adapter.EnvironmentalDynamicListAdapter;
import cn.melvirio.wuranyuan.base.BaseRecyclerFragment;
import cn.melvirio.wuranyuan.bean.EnvironmentalDynamicList;
import cn.melvirio.wuranyuan.utils.ParserUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.divider.ListItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("ValidFragment")
public class EnvironmentalDynamicListFragment extends BaseRecyclerFragment<EnvironmentalDynamicList> {
    private String category_id;
    /**
     * Stays 0 unless the two-argument constructor sets it; only the value 1 changes the URL and
     * the parsing.
     */
    private int type = 0;

    /**
     * Leaves category_id null, so the channelcode parameter is put into the map as null.
     */
    public EnvironmentalDynamicListFragment() {
    }

    public EnvironmentalDynamicListFragment(String category_id) {
        this.category_id = category_id;
    }

    public EnvironmentalDynamicListFragment(String category_id, int type) {
        this.type = type;
        this.category_id = category_id;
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
    public BaseQuickAdapter<EnvironmentalDynamicList, BaseViewHolder> initAdapter() {
        return new EnvironmentalDynamicListAdapter(dataList);
    }

    @Override
    public String setUrl() {
        if (type == 1) {
            return "http://portal.example:8118/wrywz/app/tCmsTChannel/getArticleList";
        }
        return "http://portal.example:8118/wrywz/app/tCmsTChannel/dynamiclist";
    }

    @Override
    public Map<String, String> setParams() {
        Map<String, String> params = new HashMap<>();
        params.put("pageSize", "15");
        params.put("pageIndex", pageindex + "");
        // The channel code from the constructor selects which category's items the server returns.
        params.put("channelcode", category_id);
        return params;
    }

    @Override
    public boolean isHasLoadMore() {
        return false;
    }

    @Override
    public List<EnvironmentalDynamicList> filterResponse(String res) {
        List<EnvironmentalDynamicList> list = new ArrayList<>();
        // A reply that fails filterJson yields null rather than an empty list; one that passes
        // yields whatever the chosen parser returns.
        if (ParserUtils.filterJson(res)) {
            if (type == 1) {
                list = ParserUtils.parseJsonObect(res, EnvironmentalDynamicList.class);
            } else {
                Log.i("环保动态:", res);
                list = ParserUtils.parseJson(res, EnvironmentalDynamicList.class, "contentList");
            }
            return list;
        }
        return null;
    }

}
