/** Stand-in for SmartRefreshLayout 1.x's RefreshHeader (the library is not served by any registry): only what this app calls. */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/** The view shown above the content while it is pulled down or refreshing. */
public interface RefreshHeader {

    View getView();

    /** release: letting go now starts a refresh; refreshing: a refresh is under way. */
    void onStateChanged(boolean release, boolean refreshing);
}
