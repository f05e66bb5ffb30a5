/** Stand-in for the v7 GridLayoutManager (the library is not served by any registry): only what this app calls. */
package android.support.v7.widget;

import android.content.Context;

/** A vertical grid of spanCount columns; an item may span several columns (see SpanSizeLookup). */
public class GridLayoutManager extends LinearLayoutManager {

    private final int mSpanCount;
    private SpanSizeLookup mSpanSizeLookup;

    public GridLayoutManager(Context context, int spanCount) {
        super(context);
        mSpanCount = Math.max(1, spanCount);
    }

    public int getSpanCount() {
        return mSpanCount;
    }

    public void setSpanSizeLookup(SpanSizeLookup spanSizeLookup) {
        mSpanSizeLookup = spanSizeLookup;
    }

    @Override
    int getLineSpanCount() {
        return mSpanCount;
    }

    @Override
    int getItemSpanSize(int position) {
        return mSpanSizeLookup == null ? 1 : mSpanSizeLookup.getSpanSize(position);
    }

    /** How many columns the item at a position takes. */
    public abstract static class SpanSizeLookup {

        public abstract int getSpanSize(int position);
    }
}
