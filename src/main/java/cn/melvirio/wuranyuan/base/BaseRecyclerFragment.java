/*
 * Supplies a paged RecyclerView list on top of a pull-to-refresh fragment. Subclasses give the
 * layout manager, adapter, URL, parameters and parser. Refresh and load-more both call initData,
 * which sends one request through the presenter and cancels any request still in flight.
 * onSuccessResponse writes into the adapter's own list: page 1 clears it and later pages append. A
 * failed page above 1 lowers pageindex so the next load-more asks for it again.
 */
package cn.melvirio.wuranyuan.base;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import cn.melvirio.aframework.presenter.PullToRefreshPresenter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.fragment.PullToRefreshBaseFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import zm.http.volley.ZmVolley;

/**
 * RecyclerView控件刷新控制器：分页列表。
 * 请求 setUrl()/setParams()（参数里的页码由子类用 pageindex 填），返回交给 filterResponse 解析，
 * 第一页替换 dataList，以后各页追加；某页没有数据时不再加载更多。setUrl() 为空时不发请求，
 * filterResponse 收到 null，由子类自己生成数据。
 *
 * @param <T> 条目类型
 */
public abstract class BaseRecyclerFragment<T> extends PullToRefreshBaseFragment<RecyclerView> {

    /** 列表数据，适配器建在它上面，只增删不替换 */
    protected List<T> dataList = new ArrayList<>();
    /**
     * Created in initRefreshView; its data list is the one every response writes into.
     */
    private BaseQuickAdapter<T, BaseViewHolder> mAdapter;

    @Override
    public RecyclerView onCreateRefreshView() {
        return new RecyclerView(mActivity);
    }

    @Override
    public void initRefreshLayout(Bundle savedInstanceState) {
    }

    /** 设置布局管理器、分割线和适配器 */
    @Override
    public void initRefreshView() {
        // The layout manager and decoration are set first, and headers are added before the
        // adapter is attached.
        refreshView.setLayoutManager(initLayoutManager());
        RecyclerView.ItemDecoration decoration = initItemDecoration();
        if (decoration != null) {
            refreshView.addItemDecoration(decoration);
        }
        mAdapter = initAdapter();
        initHeaderView(mAdapter);
        refreshView.setAdapter(mAdapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Read once here, so a subclass's isHasLoadMore result is fixed at this point.
        refreshLayout.setEnableLoadMore(isHasLoadMore());
    }

    /**
     * 布局管理器
     */
    public abstract RecyclerView.LayoutManager initLayoutManager();

    /**
     * 分割线，默认没有
     */
    public RecyclerView.ItemDecoration initItemDecoration() {
        return null;
    }

    /**
     * 适配器，数据用 dataList
     */
    public abstract BaseQuickAdapter<T, BaseViewHolder> initAdapter();

    /**
     * 给适配器添加头部
     */
    public void initHeaderView(BaseQuickAdapter<T, BaseViewHolder> adapter) {
    }

    /**
     * 是否可以上拉加载更多，默认可以
     */
    public boolean isHasLoadMore() {
        return true;
    }

    @Override
    public void onRefresh() {
        // Refresh and load-more send the same request; the page travels in the parameters a
        // subclass builds from pageindex.
        initData();
    }

    @Override
    public void onLoadMore() {
        initData();
    }

    /**
     * 请求当前页。有请求未返回时先取消它，以这次的条件为准
     */
    @Override
    public void initData() {
        // 视图创建前（如宿主 commit 后立即按关键字刷新）不请求：创建视图时 initData 按当时的条件请求
        if (mPresenter == null) {
            return;
        }
        if (isRequest) {
            // Cancelling by tag keeps a late response from an earlier request out of the list, so
            // the newest conditions win.
            ZmVolley.cancel(getRequestTag());
        }
        isRequest = true;
        ((PullToRefreshPresenter) mPresenter).getData(setUrl(), setParams());
    }

    @Override
    public void onSuccessResponse(String result) {
        super.onSuccessResponse(result);
        List<T> data = filterResponse(result);
        // 子类可能返回 dataList 本身，或把 dataList 换成新解析的列表：先复制，再写回适配器的列表
        if (data != null) {
            // Without the copy, a parser that returns the adapter's list itself would be emptied
            // by the page 1 clear before addAll.
            data = new ArrayList<>(data);
        }
        // Reattaches dataList to the adapter's list in case a subclass pointed it elsewhere.
        dataList = mAdapter.getData();
        if (pageindex == 1) {// 第一页替换原来的数据
            dataList.clear();
        }
        // isMore is set true only when the page had rows; a null or empty page adds nothing.
        if (data != null && data.size() > 0) {
            dataList.addAll(data);
            isMore = true;
        }
        // Runs even when nothing was added, so a page 1 clear is shown.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFailedResponse(String result) {
        super.onFailedResponse(result);
        // 这一页没取到，下次加载更多还取这一页
        if (pageindex > 1) {
            // Example: a failure on page 3 sets pageindex to 2, so the next load-more asks for
            // page 3 again; page 1 is never lowered.
            pageindex--;
        }
    }

    /**
     * 过滤服务器端返回的String，解析数据；没有发请求时 json 为 null
     */
    public abstract List<T> filterResponse(String json);

    /**
     * 设置Url，为空时不发请求
     */
    public abstract String setUrl();

    /**
     * 设置请求参数
     */
    public abstract Map<String, String> setParams();
}
