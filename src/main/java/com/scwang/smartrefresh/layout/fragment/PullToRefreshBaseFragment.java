/*
 * Builds its view in code as a vertical stack: the height left over by the two outer layouts goes
 * to the refresh area. The pull callbacks adjust pageindex and then hand off to the subclass's
 * abstract onRefresh and onLoadMore. Both response callbacks clear isRequest, end the header and
 * footer animations and hide the loading indicator. On success isMore is cleared, so paging goes
 * on only if a subclass sets it again for a page that brought data.
 */
package com.scwang.smartrefresh.layout.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import butterknife.ButterKnife;

import cn.melvirio.aframework.fragment.AfFragment;
import cn.melvirio.aframework.presenter.PullToRefreshPresenter;
import cn.melvirio.aframework.view.IPullToRefreshView;

/**
 * 下拉刷新、上拉加载的 Fragment 基类。布局从上到下为 topLayout、包着 refreshView 的 refreshLayout、bottomLayout。
 * 下拉刷新把 pageindex 置为 1 后调用 onRefresh()；上拉加载在上一页有数据（isMore）时 pageindex 加 1 后调用 onLoadMore()。
 * 数据由 PullToRefreshPresenter 请求，结果回到 onSuccessResponse / onFailedResponse。
 */
public abstract class PullToRefreshBaseFragment<V extends View> extends AfFragment implements IPullToRefreshView, OnRefreshListener, OnLoadMoreListener {

    protected V refreshView;
    protected SmartRefreshLayout refreshLayout;
    /** 刷新区域上方固定的布局 */
    protected LinearLayout topLayout;
    /** 刷新区域下方固定的布局 */
    protected LinearLayout bottomLayout;
    /** 当前页，从 1 开始 */
    protected int pageindex = 1;
    /** 是否有请求未返回 */
    protected boolean isRequest;
    /** 上一页是否有数据，有数据时才加载下一页 */
    protected boolean isMore;

    @Override
    public View initFragment(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout rootLayout = new LinearLayout(mActivity);
        rootLayout.setOrientation(LinearLayout.VERTICAL);

        topLayout = new LinearLayout(mActivity);
        topLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.addView(topLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        refreshLayout = new SmartRefreshLayout(mActivity);
        // refreshLayout already exists when onCreateRefreshView runs, but bottomLayout is still
        // null.
        refreshView = onCreateRefreshView();
        refreshLayout.addView(refreshView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Height 0 with weight 1 gives the refresh area all the height left after the top and
        // bottom layouts take their wrapped heights.
        rootLayout.addView(refreshLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        bottomLayout = new LinearLayout(mActivity);
        bottomLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.addView(bottomLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Runs once everything is attached, so subclasses may use refreshView, refreshLayout and
        // both outer layouts.
        initRefreshLayout(savedInstanceState);
        return rootLayout;
    }

    @Override
    public void bindButterKnife(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    public void unBindButterKnife() {
        ButterKnife.unbind(this);
    }

    @Override
    public PullToRefreshPresenter initPresenter() {
        return new PullToRefreshPresenter();
    }

    @Override
    public void initView(View view) {
        initRefreshView();
        initTopView();
        initBottomView();
        initListener();
    }

    /**
     * 创建刷新区域中的视图
     */
    public abstract V onCreateRefreshView();

    /**
     * refreshLayout 与 refreshView 创建之后调用
     */
    public abstract void initRefreshLayout(Bundle savedInstanceState);

    /**
     * 是否可以下拉刷新，默认可以
     */
    public boolean setRefreshMode() {
        return true;
    }

    /**
     * 初始化 refreshView
     */
    public void initRefreshView() {
    }

    /**
     * 填充 topLayout
     */
    public void initTopView() {
    }

    /**
     * 填充 bottomLayout
     */
    public void initBottomView() {
    }

    /**
     * 设置刷新、加载的监听
     */
    protected void initListener() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        // Load-more is not switched here; it keeps whatever state the layout has until
        // setEnableRefreshLoadMore is called.
        refreshLayout.setEnableRefresh(setRefreshMode());
    }

    /**
     * 开关下拉刷新和上拉加载
     */
    public void setEnableRefreshLoadMore(boolean refresh, boolean loadMore) {
        refreshLayout.setEnableRefresh(refresh);
        refreshLayout.setEnableLoadMore(loadMore);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Each pull-down restarts paging from the first page before the subclass sends its
        // request.
        pageindex = 1;
        onRefresh();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // 请求未返回或上一页没有数据时不加载下一页
        if (isRequest || !isMore) {
            // finishLoadMore is still needed on this early exit, otherwise the footer stays in its
            // loading state.
            stopLoadMore();
            return;
        }
        // pageindex advances before the request: after page 1 came back with data, the next
        // pull-up asks for page 2.
        pageindex++;
        onLoadMore();
    }

    /**
     * 刷新第一页，pageindex 已为 1
     */
    public abstract void onRefresh();

    /**
     * 加载下一页，pageindex 已加 1
     */
    public abstract void onLoadMore();

    /**
     * 再次显示时重新加载第一页
     */
    @Override
    public void notifyData() {
        // Takes the same path as a pull-down, so pageindex returns to 1, but the header animation
        // is not started.
        onRefresh(refreshLayout);
    }

    /**
     * 回到顶部
     */
    public void toScrollTop() {
    }

    public void stopRefresh() {
        // Null until initFragment has built the layout, so a response that arrives earlier does
        // not fail here.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    public void stopLoadMore() {
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * 请求返回：结束刷新和加载，isMore 置为 false，由子类在本页有数据时置为 true
     */
    @Override
    public void onSuccessResponse(String result) {
        isRequest = false;
        // A subclass that sets isMore must do it after calling super, since this line clears any
        // value set earlier.
        isMore = false;
        stopRefresh();
        stopLoadMore();
        dismissLoading();
    }

    @Override
    public void onFailedResponse(String result) {
        // isMore keeps its value here, so the user can pull up again after a failed load.
        isRequest = false;
        stopRefresh();
        stopLoadMore();
        dismissLoading();
    }
}
