/** Stand-in for support-v4's ViewPager (the library is not served by any registry): only what this app calls. */
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one page of its adapter at a time: the current page's view is visible, the others are
 * gone. Pages are made for the current item and its neighbours, and kept. No swiping; the page
 * changes through setCurrentItem.
 */
public class ViewPager extends ViewGroup {

    private PagerAdapter mAdapter;
    private int mCurItem;
    /** The key object of each page made so far, null where none was made yet. */
    private final List<Object> mItems = new ArrayList<>();
    private final List<OnPageChangeListener> mOnPageChangeListeners = new ArrayList<>();

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Drops the pages of the old adapter and shows the first page of the new one. */
    public void setAdapter(PagerAdapter adapter) {
        if (mAdapter != null) {
            for (int i = 0; i < mItems.size(); i++) {
                if (mItems.get(i) != null) {
                    mAdapter.destroyItem(this, i, mItems.get(i));
                }
            }
            mAdapter.finishUpdate(this);
        }
        mItems.clear();
        mAdapter = adapter;
        mCurItem = 0;
        // The library's pager gets no id of its own, and its FragmentPagerAdapter fails on a pager
        // without one; here one is generated.
        if (getId() == NO_ID) {
            // fragment pages are added to this view by its id
            setId(generateViewId());
        }
        populate();
    }

    public PagerAdapter getAdapter() {
        return mAdapter;
    }

    public int getCurrentItem() {
        return mCurItem;
    }

    /** Shows the page and tells the listeners; setting the page already shown tells nobody. */
    public void setCurrentItem(int item) {
        if (mAdapter == null || mAdapter.getCount() <= 0) {
            return;
        }
        item = Math.max(0, Math.min(item, mAdapter.getCount() - 1));
        if (item == mCurItem) {
            return;
        }
        mCurItem = item;
        populate();
        // Only onPageSelected is called; the library also reports onPageScrolled as the page
        // changes.
        for (OnPageChangeListener listener : new ArrayList<>(mOnPageChangeListeners)) {
            listener.onPageSelected(item);
        }
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        mOnPageChangeListeners.add(listener);
    }

    /** Makes the current page and its neighbours, then shows the current one. */
    private void populate() {
        if (mAdapter == null) {
            return;
        }
        int count = mAdapter.getCount();
        while (mItems.size() < count) {
            mItems.add(null);
        }
        for (int i = Math.max(0, mCurItem - 1); i <= Math.min(count - 1, mCurItem + 1); i++) {
            if (mItems.get(i) == null) {
                mItems.set(i, mAdapter.instantiateItem(this, i));
            }
        }
        mAdapter.finishUpdate(this);
        for (int i = 0; i < getChildCount(); i++) {
            showIfCurrent(getChildAt(i));
        }
        requestLayout();
        invalidate();
    }

    /** The position of the page the view belongs to, -1 if none. */
    private int positionOf(View child) {
        for (int i = 0; i < mItems.size(); i++) {
            Object object = mItems.get(i);
            if (object != null && mAdapter.isViewFromObject(child, object)) {
                return i;
            }
        }
        return -1;
    }

    private void showIfCurrent(View child) {
        if (mAdapter == null) {
            return;
        }
        int position = positionOf(child);
        if (position >= 0) {
            child.setVisibility(position == mCurItem ? VISIBLE : GONE);
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // fragment views arrive when the fragment manager creates them
        showIfCurrent(child);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int childWidthSpec = widthMode == MeasureSpec.UNSPECIFIED ? widthMeasureSpec
                : MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int childHeightSpec = heightMode == MeasureSpec.UNSPECIFIED ? heightMeasureSpec
                : MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        int maxWidth = 0;
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.measure(childWidthSpec, childHeightSpec);
                maxWidth = Math.max(maxWidth, child.getMeasuredWidth());
                maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
            }
        }
        // Unconstrained, this wraps the largest page; the library's pager takes its spec's default
        // size, 0 when unspecified.
        setMeasuredDimension(widthMode == MeasureSpec.UNSPECIFIED ? maxWidth : width,
                heightMode == MeasureSpec.UNSPECIFIED ? maxHeight : height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
            }
        }
    }

    /** Told when another page is selected. */
    public interface OnPageChangeListener {

        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }
}
