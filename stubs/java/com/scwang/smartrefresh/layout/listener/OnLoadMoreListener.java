/** Stand-in for SmartRefreshLayout 1.x's OnLoadMoreListener (the library is not served by any registry): only what this app calls. */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/** Told when a load-more starts (the end of the content is reached, or autoLoadMore). */
public interface OnLoadMoreListener {

    void onLoadMore(RefreshLayout refreshLayout);
}
