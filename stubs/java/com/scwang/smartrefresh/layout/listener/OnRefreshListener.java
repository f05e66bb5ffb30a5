/** Stand-in for SmartRefreshLayout 1.x's OnRefreshListener (the library is not served by any registry): only what this app calls. */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/** Told when a refresh starts (pull down at the top, or autoRefresh). */
public interface OnRefreshListener {

    void onRefresh(RefreshLayout refreshLayout);
}
