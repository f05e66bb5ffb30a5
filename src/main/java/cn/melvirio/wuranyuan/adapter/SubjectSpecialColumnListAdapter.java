/*
 * Binds subject column articles into a multi-type list that uses the same three layouts as the
 * environmental news list: type 0 is text only, type 1 has one cover image and type 2 has a grid
 * of all the images. Rows and grid images open the column detail screen, passing the article id
 * and the category name given at construction.
 */
package cn.melvirio.wuranyuan.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import cn.melvirio.aframework.listener.OnCallbackListener;
import cn.melvirio.wuranyuan.MyApplication;
import cn.melvirio.wuranyuan.R;
import cn.melvirio.wuranyuan.activity.SubjectSpecialColumnDetailsActivity;
import cn.melvirio.wuranyuan.bean.SubjectSpecialColumnList;
import cn.melvirio.wuranyuan.net.API;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SubjectSpecialColumnListAdapter extends BaseMultiItemQuickAdapter<SubjectSpecialColumnList, BaseViewHolder> {
    /**
     * Not shown on the row; it only travels to the detail screen as the "category_name" extra.
     */
    private String category_name;

    public SubjectSpecialColumnListAdapter(List<SubjectSpecialColumnList> data, String category_name) {
        super(data);
        this.category_name = category_name;
        addItemType(0, R.layout.item_environmental_dynamic_list1);
        addItemType(1, R.layout.item_environmental_dynamic_list2);
        addItemType(2, R.layout.item_environmental_dynamic_list3);
    }

    @Override
    protected void convert(BaseViewHolder helper, final SubjectSpecialColumnList item) {
        helper.setText(R.id.tv_dynamic_title, item.title);
        helper.setText(R.id.tv_dynamic_author, item.author);
        // add_time is shown as year-month-day through API.formatData with the pattern given here.
        helper.setText(R.id.tv_dynamic_time, API.formatData(item.add_time,"yyyy-MM-dd"));

        if (item.getItemType() == 1) {
            ImageView iv_dynamic_cover = helper.getView(R.id.iv_dynamic_cover);
            // Image paths are relative and get a fixed host prefix; type 1 expects imageList to
            // hold at least one entry and shows only the first.
            MyApplication.imageLoader.loadImage("http://www.hnep.gov.cn" + item.imageList.get(0), iv_dynamic_cover);
        } else if (item.getItemType() == 2) {
            GridView gv_dynamic_image = helper.getView(R.id.gv_dynamic_image);
            List<String> imageUrls = new ArrayList<>();
            for (int i = 0; i < item.imageList.size(); i++) {
                imageUrls.add("http://www.hnep.gov.cn" + item.imageList.get(i));
            }
            // The callback sends grid image taps to the detail screen instead of to
            // GridImageAdapter's full-screen viewer.
            gv_dynamic_image.setAdapter(new GridImageAdapter(mContext, imageUrls,
                    R.layout.item_grid_image_3_2, new OnCallbackListener() {
                @Override
                public void onCallback(int position, Object... obj) {
                    toSubjectSpecialColumnDetsils(item);
                }
            }));
        }

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toSubjectSpecialColumnDetsils(item);
            }
        });
    }

    /**
     * 跳转到专题专栏详情页面
     */
    private void toSubjectSpecialColumnDetsils(SubjectSpecialColumnList item) {
        // A null item opens nothing; otherwise the detail screen receives the "id" and
        // "category_name" extras.
        if (item != null) {
            // 跳转到详情
            mContext.startActivity(new Intent(mContext,
                    SubjectSpecialColumnDetailsActivity.class)
                    .putExtra("id", item.id)
                    .putExtra("category_name", category_name));
        }
    }
}
