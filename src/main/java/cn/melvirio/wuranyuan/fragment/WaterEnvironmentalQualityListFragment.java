/*
 * Lists water-quality articles. setParams asks for page pageindex of 15 items from channel
 * H690603, and filterResponse parses the whole reply as a list. The adapter shows each entry's
 * channelname as its title, and a tap opens EnvironmentalDynamicDetailsActivity with that entry's
 * infoid. isHasLoadMore returns false.
 */
package cn.melvirio.wuranyuan.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.melvirio.wuranyuan.R;
import cn.melvirio.wuranyuan.activity.EnvironmentalDynamicDetailsActivity;
import cn.melvirio.wuranyuan.base.BaseRecyclerFragment;
import cn.melvirio.wuranyuan.bean.WaterEnvironmentalQualityList;
import cn.melvirio.wuranyuan.utils.ParserUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.divider.ListItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 水环境质量状况
 */
public class WaterEnvironmentalQualityListFragment extends BaseRecyclerFragment<WaterEnvironmentalQualityList> {

    @Override
    public RecyclerView.LayoutManager initLayoutManager() {
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        return manager;
    }

    @Override
    public RecyclerView.ItemDecoration initItemDecoration() {
        return new ListItemDecoration(mActivity);
    }

    @Override
    public BaseQuickAdapter<WaterEnvironmentalQualityList, BaseViewHolder> initAdapter() {
        return new BaseQuickAdapter<WaterEnvironmentalQualityList, BaseViewHolder>(R.layout.item_title, dataList) {
            @Override
            protected void convert(BaseViewHolder helper, final WaterEnvironmentalQualityList item) {
                // The visible title comes from channelname, not from a separate title field.
                helper.setText(R.id.tv_title, item.channelname);
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // infoid is the only value passed on, under the "id" extra.
                        mContext.startActivity(new Intent(mContext, EnvironmentalDynamicDetailsActivity.class)
                                .putExtra("id", item.infoid));
                    }
                });
            }
        };
    }

    @Override
    public Map<String, String> setParams() {
        Map<String, String> map = new HashMap<>();
        map.put("pageSize", String.valueOf(15));
        // The current pageindex is sent as text, e.g. 1 becomes "1".
        map.put("pageIndex", String.valueOf(pageindex));
        // 水环境质量栏目编码
        map.put("channelcode", "H690603");
        return map;
    }

    @Override
    public String setUrl() {
        return "http://www.env-portal.example:8118/wrywz/app/tCmsTContent/waterlist";
    }

    @Override
    public List<WaterEnvironmentalQualityList> filterResponse(String json) {
        // Starts empty, so a reply that filterJson rejects yields an empty list rather than null.
        List<WaterEnvironmentalQualityList> dataList = new ArrayList<>();
        if (ParserUtils.filterJson(json)) {
            // The whole reply is parsed by parseJsonObect; no named field is selected, unlike a
            // "clist" lookup.
            dataList = ParserUtils.parseJsonObect(json, WaterEnvironmentalQualityList.class);
        }
        return dataList;
    }

    @Override
    public boolean isHasLoadMore() {
        // Returns false, so this list is treated as a single page.
        return false;
    }
}
