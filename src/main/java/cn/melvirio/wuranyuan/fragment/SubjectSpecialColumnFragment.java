/*
 * Shows a paged list of special-topic columns. setParams asks the search endpoint for pages of 10
 * at the current pageindex, and filterResponse pulls the "clist" array out of the reply. The
 * adapter draws each entry's cover and, on tap, opens SujectNewTitleActivity with that entry's
 * code, topic and info URL. Image and info paths arrive relative and are prefixed with the site
 * host (without the API port).
 */
package cn.melvirio.wuranyuan.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.wuranyuan.MyApplication;
import cn.melvirio.wuranyuan.R;
import cn.melvirio.wuranyuan.activity.SujectNewTitleActivity;
import cn.melvirio.wuranyuan.base.BaseRecyclerFragment;
import cn.melvirio.wuranyuan.bean.SubjectSpecialColumn;
import cn.melvirio.wuranyuan.utils.ParserUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubjectSpecialColumnFragment extends BaseRecyclerFragment<SubjectSpecialColumn.ClistBean> {

    @Override
    public RecyclerView.LayoutManager initLayoutManager() {
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        return manager;
    }

    @Override
    public BaseQuickAdapter<SubjectSpecialColumn.ClistBean, BaseViewHolder> initAdapter() {
        return new BaseQuickAdapter<SubjectSpecialColumn.ClistBean, BaseViewHolder>(R.layout.item_subject_special_column, dataList) {
            @Override
            protected void convert(BaseViewHolder helper, final SubjectSpecialColumn.ClistBean item) {
                ImageView ivCover = (ImageView) helper.getView(R.id.iv_subject_cover);
                // The top divider is hidden only on the first row, so the list does not open with
                // a line above its first cover.
                helper.setGone(R.id.line_top, helper.getLayoutPosition() == 0);
                MyApplication.imageLoader.loadImage("http://www.env-portal.example" + item.image, ivCover);
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The column's code travels under the "id" extra. The info path is made
                        // absolute the same way as the image.
                        mContext.startActivity(new Intent(mContext, SujectNewTitleActivity.class)
                                .putExtra("id", item.code)
                                .putExtra("title", item.topic)
                                .putExtra("url", "http://www.env-portal.example" + item.infourl));
                    }
                });
            }
        };
    }


    @Override
    public Map<String, String> setParams() {
        Map<String, String> map = new HashMap<>();
        map.put("pageSize",  "10");
        // Concatenating with "" turns the int page number into text, e.g. 2 becomes "2".
        map.put("pageIndex", "" + pageindex);
        return map;
    }

    @Override
    public String setUrl() {
        return "http://www.env-portal.example:8118/wrywz/app/tCmsTChannel/speciallist";
    }

    @Override
    public List<SubjectSpecialColumn.ClistBean> filterResponse(String json) {
        // This stays null when filterJson rejects the reply, so a rejected reply returns null
        // rather than an empty list.
        List<SubjectSpecialColumn.ClistBean> dataList = null;
        if (ParserUtils.filterJson(json)) {
            AtyUtils.i("专题专栏",json);
            // Only the "clist" field of the reply is parsed into entries.
            dataList = ParserUtils.parseJson(json, SubjectSpecialColumn.ClistBean.class, "clist");
        }
        return dataList;
    }

    @Override
    public boolean isHasLoadMore() {
        // Returns true, marking this list as paged.
        return true;
    }
}
