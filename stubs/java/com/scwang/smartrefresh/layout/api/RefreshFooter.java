/** Stand-in for SmartRefreshLayout 1.x's RefreshFooter (the library is not served by any registry): only what this app calls. */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/** The view shown below the content while it is pulled up or loading more. */
public interface RefreshFooter {

    View getView();

    /** release: letting go now loads more; loading: a load is under way; noMoreData: all pages are in. */
    void onStateChanged(boolean release, boolean loading, boolean noMoreData);
}
