/*
 * Gives each cell of a four-column grid fed by a BaseQuickAdapter its spacing, painted light grey;
 * header, loading, footer and empty rows get none. The column is taken from the data position.
 * Spacing on the outer edges and above the first row depends on the margin flag.
 */
package cn.melvirio.wuranyuan.widget;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.divider.UniversalItemDecoration;

/**
 * 网格列表有间隔（4 列，同 GridItemDecoration3 的 3 列）
 */
public class GridItemDecoration4 extends UniversalItemDecoration {

    private Context mContext;

    private BaseQuickAdapter mAdapter;
    private boolean mMargin;
    private int mColor = 0xFFF5F5F5;
    private int mHeight;

    public GridItemDecoration4(Context context, BaseQuickAdapter adapter, boolean margin) {
        mContext = context;
        mAdapter = adapter;
        mMargin = margin;
        // 默认间隔 4dp
        setDecorationHeight(4f);
    }

    public void setDecorationHeight(float h) {
        // Stored in pixels, e.g. 4 dp at density 2 gives 8.
        this.mHeight = dip2px(mContext, h);
    }

    /**
     * GridLayoutManager  4 列
     */
    @Override
    public Decoration getItemOffsets(int itemPosition) {
        ColorDecoration decoration = new ColorDecoration();
        decoration.decorationColor = mColor;
        int itemViewType = mAdapter.getItemViewType(itemPosition);
        // 头部、加载、底部、空布局占满一行，没有间隔
        if (isFixedViewType(itemViewType)) {
            return decoration;
        }
        // 列号按数据项的位置算，不算头部
        int position = itemPosition - mAdapter.getHeaderLayoutCount();
        // With one header, adapter position 5 is data position 4, which is column 0 of the second
        // row.
        int column = position % 4;
        // 第一行有上间隔（margin 时）；以后各行的间隔来自上一行的下间隔
        decoration.top = position < 4 && mMargin ? mHeight : 0;
        decoration.bottom = mHeight;
        // 两边的列外侧只在 margin 时有间隔，中间的间隔两边各一半
        decoration.left = column == 0 ? (mMargin ? mHeight : 0) : mHeight / 2;
        decoration.right = column == 3 ? (mMargin ? mHeight : 0) : mHeight / 2;
        return decoration;
    }

    private boolean isFixedViewType(int type) {
        return type == BaseQuickAdapter.HEADER_VIEW || type == BaseQuickAdapter.LOADING_VIEW || type == BaseQuickAdapter.FOOTER_VIEW || type == BaseQuickAdapter.EMPTY_VIEW;
    }
}
