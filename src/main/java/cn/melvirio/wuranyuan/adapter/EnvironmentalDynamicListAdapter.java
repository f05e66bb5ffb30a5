/*
 * Binds environmental news items into a multi-type list, choosing one of three row layouts from
 * each item's type: type 0 shows text only, type 1 adds a single cover image and type 2 adds a
 * grid of all the item's images. Every row and every grid image open the same detail screen, which
 * gets the item's infoid.
 */
package cn.melvirio.wuranyuan.adapter;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import cn.melvirio.aframework.listener.OnCallbackListener;
import cn.melvirio.wuranyuan.MyApplication;
import cn.melvirio.wuranyuan.R;
import cn.melvirio.wuranyuan.activity.EnvironmentalDynamicDetailsActivity;
import cn.melvirio.wuranyuan.bean.EnvironmentalDynamicList;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class EnvironmentalDynamicListAdapter extends BaseMultiItemQuickAdapter<EnvironmentalDynamicList, BaseViewHolder> {

    /**
     * Each type number must match what EnvironmentalDynamicList.getItemType returns for the row to
     * get these layouts.
     */
    public EnvironmentalDynamicListAdapter(List<EnvironmentalDynamicList> data) {
        super(data);
        addItemType(0, R.layout.item_environmental_dynamic_list1);
        addItemType(1, R.layout.item_environmental_dynamic_list2);
        addItemType(2, R.layout.item_environmental_dynamic_list3);
    }

    @Override
    protected void convert(BaseViewHolder helper, final EnvironmentalDynamicList item) {
        // The topic may carry HTML markup, which fromHtml turns into styled text instead of
        // showing the tags.
        helper.setText(R.id.tv_dynamic_title, Html.fromHtml(item.topic));
        helper.setText(R.id.tv_dynamic_author, item.origin);
        helper.setText(R.id.tv_dynamic_time, item.time);
        if (item.getItemType() == 1) {
            ImageView iv_dynamic_cover = helper.getView(R.id.iv_dynamic_cover);
            // Image paths are relative, so a fixed host prefix is added; type 1 expects imgs to
            // hold at least one entry and shows only the first.
            MyApplication.imageLoader.loadImage("http://www.hnep.gov.cn" + item.imgs.get(0), iv_dynamic_cover);
        } else if (item.getItemType() == 2) {
            GridView gv_dynamic_image = helper.getView(R.id.gv_dynamic_image);
            List<String> imageUrls = new ArrayList<>();
            for (int i = 0; i < item.imgs.size(); i++) {
                imageUrls.add("http://www.hnep.gov.cn" + item.imgs.get(i));
            }
            // Passing a callback makes GridImageAdapter send image taps here instead of opening
            // its full-screen viewer, so tapping a picture acts like tapping the row.
            gv_dynamic_image.setAdapter(new GridImageAdapter(mContext, imageUrls,
                    R.layout.item_grid_image_3_2, new OnCallbackListener() {
                @Override
                public void onCallback(int position, Object... obj) {
                    toEnvironmentalDynamicDetsils(item);
                }
            }));
        }

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toEnvironmentalDynamicDetsils(item);
            }
        });
    }

    /**
     * 跳转到环境动态详情页面
     */
    private void toEnvironmentalDynamicDetsils(EnvironmentalDynamicList item) {
        if (item != null) {
            // 跳转到环境动态详情
            mContext.startActivity(new Intent(mContext,
                    EnvironmentalDynamicDetailsActivity.class)
                    .putExtra("id", item.infoid));
        }
    }
}
