/*
 * Works out the spacing and color around each item of a three-column grid list backed by a
 * BaseQuickAdapter. Header, loading, footer and empty views get no spacing. Content items are
 * numbered from zero after the headers, and that number modulo 3 picks the column. The margin flag
 * adds outer spacing on the grid's left and right edges and above the first row. The setters store
 * a color and a pixel height that getItemOffsets reads for every item.
 */
package com.scwang.smartrefresh.layout.divider;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 网格列表有间隔
 */
public class GridItemDecoration3 extends UniversalItemDecoration {

    private Context mContext;

    private BaseQuickAdapter mAdapter;
    private boolean mMargin;
    private int mColor;
    private int mHeight;

    public GridItemDecoration3(Context context, BaseQuickAdapter adapter) {
        this(context, adapter, false);
    }

    public GridItemDecoration3(Context context, BaseQuickAdapter adapter, boolean margin) {
        mContext = context;
        mAdapter = adapter;
        setDecorationMargin(margin);
        setDecorationColor(0xFFF5F5F5);
        // The default height is 4 dp, converted to pixels by dip2px.
        setDecorationHeight(4f);
    }

    public void setDecorationMargin(boolean margin) {
        this.mMargin = margin;
    }

    public void setDecorationColorRes(int color) {
        setDecorationColor(ContextCompat.getColor(mContext, color));
    }

    public void setDecorationColor(int color) {
        this.mColor = color;
    }

    public void setDecorationHeightRes(int height) {
        // The dimension resource's pixel value is cut to an int.
        this.mHeight = (int) mContext.getResources().getDimension(height);
    }

    public void setDecorationHeight(float h) {
        this.mHeight = dip2px(mContext, h);
    }

    /**
     * GridLayoutManager  3 列
     */
    @Override
    public Decoration getItemOffsets(int itemPosition) {
        ColorDecoration decoration = new ColorDecoration();
        decoration.decorationColor = mColor;
        int itemViewType = mAdapter.getItemViewType(itemPosition);
        if (isFixedViewType(itemViewType)) {
            decoration.top = 0;
            decoration.bottom = 0;
            decoration.left = 0;
            decoration.right = 0;
        } else {
            // Positions are counted from the first content item, so headers do not shift the
            // columns: with one header, adapter position 4 becomes 3, which is column 0.
            int position = itemPosition - mAdapter.getHeaderLayoutCount();
            // Inner gaps are split in half between neighbours. With mHeight 9, each side gets 9/2
            // = 4, so two columns sit 8 px apart and the odd pixel is lost.
            switch (position % 3) {
                case 0:
                    // Top spacing goes only on the first row, and only when outer margins are on.
                    decoration.top = position == 0 && mMargin ? mHeight : 0;
                    decoration.bottom = mHeight;
                    decoration.left = mMargin ? mHeight : 0;
                    decoration.right = mHeight /2 ;
                    break;
                case 1:
                    decoration.top = position == 1 && mMargin ? mHeight : 0;
                    decoration.bottom = mHeight;
                    decoration.left = mHeight /2 ;
                    decoration.right = mHeight /2 ;
                    break;
                case 2:
                    decoration.top = position == 2 && mMargin ? mHeight : 0;
                    decoration.bottom = mHeight;
                    decoration.left = mHeight / 2;
                    decoration.right = mMargin ? mHeight : 0;
                    break;
            }
        }
        return decoration;
    }

    /**
     * These adapter types are the non-grid views that get zero offsets.
     */
    private boolean isFixedViewType(int type) {
        return type == BaseQuickAdapter.HEADER_VIEW || type == BaseQuickAdapter.LOADING_VIEW || type == BaseQuickAdapter.FOOTER_VIEW || type == BaseQuickAdapter.EMPTY_VIEW;
    }
}
