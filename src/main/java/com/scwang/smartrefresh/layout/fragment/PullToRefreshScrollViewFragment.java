/*
 * Supplies a ScrollView as the refresh area, which the subclass fills from a layout resource and
 * then initialises.
 */
package com.scwang.smartrefresh.layout.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * 刷新区域为 ScrollView 的 Fragment：在 initRefreshLayout 中调用 setRefreshContentView 设置滚动的内容
 */
public abstract class PullToRefreshScrollViewFragment extends PullToRefreshBaseFragment<ScrollView> {

    @Override
    public ScrollView onCreateRefreshView() {
        ScrollView scrollView = new ScrollView(mActivity);
        // fillViewport stretches short content to the full height of the refresh area.
        scrollView.setFillViewport(true);
        return scrollView;
    }

    /**
     * 把布局放进 ScrollView，然后调用 initRefreshContentView
     */
    public void setRefreshContentView(int layoutResId) {
        // Inflating against refreshView without attaching yields fitting layout parameters.
        // removeAllViews is needed because a ScrollView holds one direct child, so a second call
        // replaces the content. refreshView is set before initRefreshLayout runs.
        View contentView = LayoutInflater.from(mActivity).inflate(layoutResId, refreshView, false);
        refreshView.removeAllViews();
        refreshView.addView(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        initRefreshContentView(contentView);
    }

    /**
     * 初始化滚动的内容
     */
    public abstract void initRefreshContentView(View contentView);
}
