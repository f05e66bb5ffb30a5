/*
 * Shows notices and announcements as a vertical list with dividers, one row per
 * NoticeAnnouncementList item, on top of the recycler base class. Its overrides give the base
 * class a layout manager, a decoration, an adapter, a URL, page parameters and a parser. The
 * adapter is built over the base class's dataList, and tapping a row opens the dynamic-details
 * activity with that item's infoid.
 */
package cn.melvirio.wuranyuan.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.wuranyuan.R;
import cn.melvirio.wuranyuan.activity.EnvironmentalDynamicDetailsActivity;
import cn.melvirio.wuranyuan.base.BaseRecyclerFragment;
import cn.melvirio.wuranyuan.bean.NoticeAnnouncementList;
import cn.melvirio.wuranyuan.utils.ParserUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.divider.ListItemDecoration;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NoticeAnnouncementListFragment extends BaseRecyclerFragment<NoticeAnnouncementList> {

    @Override
    public RecyclerView.LayoutManager initLayoutManager() {
        return new LinearLayoutManager(mActivity);
    }

    @Override
    public RecyclerView.ItemDecoration initItemDecoration() {
        return new ListItemDecoration(mActivity);
    }

    @Override
    public BaseQuickAdapter<NoticeAnnouncementList, BaseViewHolder> initAdapter() {
        // Built over dataList, so the rows show whatever that shared list holds. convert runs each
        // time a row is bound and sets a fresh click listener, replacing the one left from the
        // view's previous item.
        return new BaseQuickAdapter<NoticeAnnouncementList, BaseViewHolder>(R.layout.item_environmental_dynamic_list1, dataList) {
            @Override
            protected void convert(BaseViewHolder holder, final NoticeAnnouncementList item) {
                holder.setText(R.id.tv_dynamic_title, item.channelname);
                holder.setText(R.id.tv_dynamic_author, item.origin);
                holder.setText(R.id.tv_dynamic_time, item.time);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The detail activity receives the notice's infoid under the key "id".
                        // Because item is final, the listener keeps the item this row was bound
                        // to.
                        mContext.startActivity(new Intent(mContext, EnvironmentalDynamicDetailsActivity.class).
                                putExtra("id", item.infoid));
                        AtyUtils.i("infoid", item.infoid);
                    }
                });
            }

        };
    }

    @Override
    public Map<String, String> setParams() {
        Map<String, String> map = new HashMap<>();
        // Both values are sent as strings: a fixed page size of ten and the base class's current
        // pageindex.
        map.put("pageSize", 10 + "");
        map.put("pageIndex", "" + pageindex);
        return map;
    }

    @Override
    public String setUrl() {
        return "http://env-portal.example:8118/wrywz/app/tCmsTChannel/noticelist";
    }

    @Override
    public List<NoticeAnnouncementList> filterResponse(String str) {
        // Unlike the contacts fragment, a reply that fails the JSON check returns null here rather
        // than an empty list, so whoever consumes this result has to handle null.
        List<NoticeAnnouncementList> announcementlist = null;
        if (ParserUtils.filterJson(str)) {
            AtyUtils.i("通知公告", str);
            announcementlist = ParserUtils.parseJsonObect(str, NoticeAnnouncementList.class);
        }
        return announcementlist;
    }

    @Override
    public boolean isHasLoadMore() {
        return false;
    }

}
