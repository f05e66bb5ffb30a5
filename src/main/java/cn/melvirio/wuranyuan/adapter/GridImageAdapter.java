/*
 * Shows a grid of image URLs and decides what a tap does: with a callback, the tapped position and
 * URL go to it; without one, a full-screen viewer opens on the tapped image with the whole list to
 * page through.
 */
package cn.melvirio.wuranyuan.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import cn.melvirio.aframework.adapter.ZmAdapter;
import cn.melvirio.aframework.adapter.ZmHolder;
import cn.melvirio.aframework.listener.OnCallbackListener;
import cn.melvirio.wuranyuan.MyApplication;
import cn.melvirio.wuranyuan.R;
import cn.melvirio.wximageselector.ShowBigImageListActivity;

import java.util.ArrayList;
import java.util.List;

public class GridImageAdapter extends ZmAdapter<String> {

    private OnCallbackListener listener;
    private ArrayList<String> images;

    public GridImageAdapter(Context context, List<String> list,
                            int layoutId, OnCallbackListener listener) {
        super(context, list, layoutId);
        this.listener = listener;
        // The viewer needs an ArrayList extra; if the list passed in is another List type, the
        // cast fails, images stays null and taps without a callback do nothing. images keeps this
        // first list even after setList.
        try {
            this.images = (ArrayList<String>) list;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setList(List<String> list) {
        super.setList(list);
        notifyDataSetChanged();
    }

    @Override
    public void init(ZmHolder holder, final String item, final int position) {
        ImageView iv_image = holder.getView(R.id.iv_image);
        MyApplication.imageLoader.loadImage(item, iv_image);
        iv_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCallback(position, item);
                } else if (images != null && images.size() > 0) {
                    mContext.startActivity(new Intent(mContext, ShowBigImageListActivity.class)
                            .putExtra("page", position)
                            .putStringArrayListExtra("images", images));
                }
            }
        });
    }
}
