/*
 * Binds ButterKnife to the fragment's root view and keeps a list of
 * ZmTableSyncHorizontalScrollView in step horizontally. Views join through initHeader or
 * addHViews, which also hand them this fragment. onScrollChanged then pushes one view's offset to
 * all the others except mTouchView. onDestroy empties the list.
 */
package cn.melvirio.wuranyuan.base;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ListView;

import butterknife.ButterKnife;

import cn.melvirio.aframework.fragment.AfFragment;
import cn.melvirio.aframework.presenter.BasePresenter;
import cn.melvirio.wuranyuan.widget.ZmTableSyncHorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFragment<P extends BasePresenter> extends AfFragment<P> {

    @Override
    public void bindButterKnife(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    public void unBindButterKnife() {
        ButterKnife.unbind(this);
    }

    @Override
    public void initView(View view) {
    }

    /**
     * The view the user is dragging. onScrollChanged skips it, so the view that caused a scroll is
     * not scrolled again.
     */
    public HorizontalScrollView mTouchView;
    /**
     * Registered views in order of registration. Each appears at most once, because re-registering
     * a view removes it and appends it at the end.
     */
    public List<ZmTableSyncHorizontalScrollView> mHScrollViews = new ArrayList<ZmTableSyncHorizontalScrollView>();

    /**
     * l and t are the new horizontal and vertical offsets. Every registered view other than
     * mTouchView smooth-scrolls to that same point.
     */
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        try {
            if (mHScrollViews != null && mHScrollViews.size() > 0) {
                int scrollX = l;
                int scrollY = t;
                for (ZmTableSyncHorizontalScrollView scrollView : mHScrollViews) {
                    if (mTouchView != scrollView) {
                        scrollView.smoothScrollTo(scrollX, scrollY);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initHeader(ZmTableSyncHorizontalScrollView header) {
        header.setFragment(this);
        // Removing first keeps duplicates out. A header that is already present moves to the end,
        // which makes it the view whose offset addHViews copies next.
        if (mHScrollViews.contains(header)) {
            mHScrollViews.remove(header);
        }
        mHScrollViews.add(header);
    }

    /**
     * addHViews posts its delayed scroll through this list, so it must be assigned before a view
     * is added while the last registered view has a non-zero offset.
     */
    public ListView lv_table_list;

    public void addHViews(final ZmTableSyncHorizontalScrollView hScrollView) {
        try {
            // 新加入的视图沿用最后一个视图的滚动位置
            if (!mHScrollViews.isEmpty()) {
                int size = mHScrollViews.size();
                // Example: the last registered view sits at scrollX 240, so the new view is
                // scrolled to (240, 0) once the post runs. At 0, nothing is posted.
                final int scrollX = mHScrollViews.get(size - 1).getScrollX();
                ZmTableSyncHorizontalScrollView header = mHScrollViews.get(size - 1);
                header.setFragment(this);
                if(scrollX!=0){
                    // 通过列表post延后滚动到相同位置
                    lv_table_list.post(new Runnable() {
                        @Override
                        public void run() {
                            // The post defers the scroll to a later pass of the UI thread, after
                            // the current call has returned.
                            hScrollView.scrollTo(scrollX, 0);
                        }
                    });
                }
            }
            hScrollView.setFragment(this);
            if (mHScrollViews.contains(hScrollView)) {
                mHScrollViews.remove(hScrollView);
            }
            mHScrollViews.add(hScrollView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        try {
            // Clears before the parent's onDestroy so the fragment drops its references to the
            // scroll views.
            mHScrollViews.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }
}
