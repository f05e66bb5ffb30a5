/*
 * Abstract base for an aligned table. A header strip and every data row each sit in a
 * ZmTableSyncHorizontalScrollView. initView binds the views and hands the header scroller to
 * initHeader, and each data row hands its own scroller to addHViews when bound. Subclasses fill
 * the table by calling initTableTitle, initTableRow and initTableCell, which all need initView to
 * have run first. They also implement the click hooks, which row taps reach through onItemClik.
 */
package cn.melvirio.wuranyuan.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.melvirio.aframework.adapter.ZmAdapter;
import cn.melvirio.aframework.adapter.ZmHolder;
import cn.melvirio.wuranyuan.R;
import cn.melvirio.wuranyuan.base.BaseFragment;
import cn.melvirio.wuranyuan.widget.ZmTableSyncHorizontalScrollView;

import java.util.List;

/**
 * 对齐的列表表格视图
 */

public abstract class TableSyncHorizontalFragment extends BaseFragment {
    protected FrameLayout fl_top;
    protected LinearLayout ll_table;
    protected TextView tv_table_title;
    protected TextView tv_table_subtitle;
    protected ZmTableSyncHorizontalScrollView zmhsHeader;
    protected LinearLayout ll_table_header;
    protected FrameLayout fl_bottom;

    @Override
    public View initFragment(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return View.inflate(mActivity, R.layout.fragment_table_sync_horizontal, null);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        fl_top = (FrameLayout) view.findViewById(R.id.fl_top);
        ll_table = (LinearLayout) view.findViewById(R.id.ll_table);
        tv_table_title = (TextView) view.findViewById(R.id.tv_table_title);
        tv_table_subtitle = (TextView) view.findViewById(R.id.tv_table_subtitle);
        zmhsHeader = (ZmTableSyncHorizontalScrollView) view.findViewById(R.id.zmhs_header);
        ll_table_header = (LinearLayout) view.findViewById(R.id.ll_table_header);
        lv_table_list = (ListView) view.findViewById(R.id.lv_table_list);
        fl_bottom = (FrameLayout) view.findViewById(R.id.fl_bottom);

        // initHeader is called only after every view is bound, so the header scroller and list
        // already exist.
        initHeader(zmhsHeader);
    }

    protected void initTableTitle(CharSequence title, CharSequence subtitle) {
        tv_table_title.setText(title);
        tv_table_subtitle.setText(subtitle);
    }

    protected void initTableRow(CharSequence[] titles, CharSequence[] subtitles) {
        // Null arrays or differing lengths return silently, leaving the header as it was.
        if (titles == null || subtitles == null || titles.length != subtitles.length) {
            return;
        }
        for (int i = 0; i < titles.length; i++) {
            View child = null;
            // Existing header cells are reused and only missing ones inflated. With 3 cells and 5
            // titles, 3 are refilled and 2 added. Cells beyond titles.length keep their old text.
            if (i < ll_table_header.getChildCount()) {
                child = ll_table_header.getChildAt(i);
            } else {
                child = View.inflate(mActivity, R.layout.item_table_sync_horizontal_row, null);
                ll_table_header.addView(child);
            }
            TextView tv_table_row_title = (TextView) child.findViewById(R.id.tv_table_row_title);
            TextView tv_table_row_subtitle = (TextView) child.findViewById(R.id.tv_table_row_subtitle);
            tv_table_row_title.setText(titles[i]);
            tv_table_row_subtitle.setText(subtitles[i]);
        }
    }

    /**
     * 是否隐藏列表
     *
     * @param hild
     */
    public void GoneListview(Boolean hild) {
        // hild is unboxed, so passing null throws NullPointerException.
        if (hild) {
            lv_table_list.setVisibility(View.GONE);
        } else {
            lv_table_list.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 初始化表格数据列
     *
     * @param colTitles 每行的标题
     * @param rows      每行各列的内容
     */
    protected void initTableCell(final List<String> colTitles, List<List<CharSequence>> rows) {
        // Each row's label is colTitles.get(position), so both lists must have equal size. On a
        // mismatch or null the list is hidden instead.
        if (colTitles == null || rows == null || colTitles.size() != rows.size()) {
            lv_table_list.setVisibility(View.GONE);
            return;
        }

        lv_table_list.setVisibility(View.VISIBLE);
        lv_table_list.setAdapter(new ZmAdapter<List<CharSequence>>(mActivity, rows,
                R.layout.item_table_sync_horizontal_cell) {

            @Override
            public void init(ZmHolder holder, List<CharSequence> list, final int position) {
                TextView tv_table_item = (TextView) holder.getView(R.id.tv_table_item);
                ZmTableSyncHorizontalScrollView zmhs_list = (ZmTableSyncHorizontalScrollView) holder.getView(R.id.zmhs_list);
                final LinearLayout ll_table_item = (LinearLayout) holder.getView(R.id.ll_table_item);
                // Each row's scroller is passed to addHViews every time the row is bound.
                addHViews(zmhs_list);
                tv_table_item.setText(colTitles.get(position));
                for (int i = 0; i < list.size(); i++) {
                    CharSequence row = list.get(i);
                    View child = null;
                    // Column views are reused as in the header. A shorter list than the row
                    // already holds leaves the trailing columns with earlier text.
                    if (i < ll_table_item.getChildCount()) {
                        child = ll_table_item.getChildAt(i);
                    } else {
                        child = View.inflate(mContext, R.layout.item_table_sync_horizontal_col, null);
                        ll_table_item.addView(child);
                    }
                    TextView tv_table_row_col = (TextView) child.findViewById(R.id.tv_table_row_col);
                    tv_table_row_col.setText(row);
                }

                ll_table_item.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        // Position 0 never reaches onItemClik; only rows from index 1 do.
                        if (position > 0) {
                            onItemClik(position);
                        }
                    }
                });

                // Taps on the whole row view are routed the same way as taps on its column strip.
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        if (position > 0) {
                            onItemClik(position);
                        }
                    }
                });
            }
        });
    }

    public abstract void onItemClik(int position);

    /**
     * Second hook each subclass must implement; this class itself never calls it.
     */
    public abstract void onCellClik(int position);

}
