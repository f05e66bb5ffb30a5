/*
 * Reuses SearchCompanyFragment's list setup to search knowledge articles by keyword only. Each row
 * shows an article title, and tapping it opens EnvironmentalKnowledgeListDetailActivity with the
 * articleId and title, then finishes the host. The keyword lives in this class's own key field,
 * which both the keyword constructor and refreshByKey write and which setParams sends.
 */
package cn.melvirio.wuranyuan.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;

import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.wuranyuan.R;
import cn.melvirio.wuranyuan.activity.EnvironmentalKnowledgeListDetailActivity;
import cn.melvirio.wuranyuan.bean.SearchCompany;
import cn.melvirio.wuranyuan.utils.ParserUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("ValidFragment")
public class SearchKnowedgeListFragemnt extends SearchCompanyFragment {
    /**
     * This field shadows the parent's key. setParams here reads only this copy, which the keyword
     * constructor and refreshByKey set.
     */
    private String key;

    /**
     * 系统重建时用（转屏、进程恢复）；宿主 SearchKnowedgeListActivity 随即按关键字换上新建的一页
     */
    public SearchKnowedgeListFragemnt() {
        // Passes "" to the parent. This class's own key stays null until refreshByKey sets it.
        super("");
    }

    /**
     * Leaves this class's key null; the industry, type and area reach only the parent's fields,
     * which this setParams does not send.
     */
    public SearchKnowedgeListFragemnt(String industry, String type, String areacode) {
        super(industry, type, areacode);
    }

    public SearchKnowedgeListFragemnt(String key) {
        super(key);
        // Sets both copies: the parent's copy through super and this class's copy here.
        this.key = key;
    }

    @Override
    public void refreshByKey(String keyword) {
        this.key = keyword;
        onRefresh(refreshLayout);
    }

    @Override
    public BaseQuickAdapter<SearchCompany, BaseViewHolder> initAdapter() {
        return new BaseQuickAdapter<SearchCompany, BaseViewHolder>(R.layout.item_title, dataList) {
            @Override
            protected void convert(BaseViewHolder helper, SearchCompany item) {
                helper.setText(R.id.tv_title, item.title);
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click does nothing while dataList is empty.
                        if (dataList.size() > 0 && dataList != null) {
                            Intent intent = new Intent(getActivity(), EnvironmentalKnowledgeListDetailActivity.class);
                            intent.putExtra("id", item.articleId);
                            intent.putExtra("title", item.title);
                            // Finishing after the start removes the search screen, so going back
                            // from the detail skips it.
                            mContext.startActivity(intent);
                            getActivity().finish();
                        }
                    }
                });
            }
        };
    }

    @Override
    public Map<String, String> setParams() {
        // Only keyword is sent, with no paging or filter parameters.
        Map<String, String> map = new HashMap<String, String>();
        map.put("keyword", key);
        return map;
    }

    @Override
    public List<SearchCompany> filterResponse(String response) {
        // The parsed list replaces dataList directly and is returned. When ParserUtils.filterJson
        // rejects the response, the current dataList is returned unchanged.
        if (ParserUtils.filterJson(response)) {
            dataList = ParserUtils.parseJsonObect(response, SearchCompany.class);
            if (dataList.size() == 0) {
                AtyUtils.showShort(getActivity(), "没有搜索到相关文章", false);
            }
        }
        dismissLoading();
        return dataList;
    }


    @Override
    public String setUrl() {
        // Uses a different service path from the company search in the parent.
        return "http://server.example:8118/wrywz/app/repository/searchArticle";
    }
}
