/** Stand-in for SmartRefreshLayout 1.x's RefreshLayout (the library is not served by any registry): only what this app calls. */
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/** A layout that refreshes on a pull down and loads more at the end of its content. */
public interface RefreshLayout {

    RefreshLayout setEnableRefresh(boolean enabled);

    RefreshLayout setEnableLoadMore(boolean enabled);

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);

    /** How far, as a share of the header's height, the header must be pulled to refresh. */
    RefreshLayout setHeaderTriggerRate(float rate);

    /** Starts a refresh as if pulled; false when refreshing is off or something is under way. */
    boolean autoRefresh();

    /** Starts a load-more as if pulled; false when loading more is off, over, or something is under way. */
    boolean autoLoadMore();

    RefreshLayout finishRefresh();

    RefreshLayout finishRefresh(boolean success);

    RefreshLayout finishLoadMore();

    RefreshLayout finishLoadMore(boolean success);

    /** Ends the load and marks that no more data exists, so no load-more starts until the next refresh. */
    RefreshLayout finishLoadMoreWithNoMoreData();
}
