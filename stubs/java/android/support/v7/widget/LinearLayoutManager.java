/** Stand-in for the v7 LinearLayoutManager (the library is not served by any registry): only what this app calls. */
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;

/**
 * Lays the items out one after another, top to bottom (VERTICAL, the default) or left to right.
 * GridLayoutManager puts several spans side by side in each line.
 */
public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    final int mOrientation;

    public LinearLayoutManager(Context context) {
        this(context, VERTICAL, false);
    }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        mOrientation = orientation;
    }

    /** Spans side by side in a line; a plain list has one. */
    int getLineSpanCount() {
        return 1;
    }

    /** How many spans the item at the position takes. */
    int getItemSpanSize(int position) {
        return 1;
    }

    @Override
    void measureChildren(RecyclerView parent, int widthSpec, int heightSpec) {
        boolean vertical = mOrientation == VERTICAL;
        // "cross" is across the lines (the width of a vertical list), "main" is along the scrolling
        int crossSpec = vertical ? widthSpec : heightSpec;
        int crossMode = MeasureSpec.getMode(crossSpec);
        int crossPadStart = vertical ? parent.getPaddingLeft() : parent.getPaddingTop();
        int crossPadEnd = vertical ? parent.getPaddingRight() : parent.getPaddingBottom();
        int mainPadStart = vertical ? parent.getPaddingTop() : parent.getPaddingLeft();
        int mainPadEnd = vertical ? parent.getPaddingBottom() : parent.getPaddingRight();
        int spans = getLineSpanCount();
        float spanSize = (MeasureSpec.getSize(crossSpec) - crossPadStart - crossPadEnd) / (float) spans;
        boolean unbounded = crossMode == MeasureSpec.UNSPECIFIED;

        int lineStart = mainPadStart;
        int lineSize = 0;
        int lineCross = 0;
        int maxCross = 0;
        int column = 0;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int span = Math.min(spans, Math.max(1, getItemSpanSize(i)));
            if (column + span > spans) {
                lineStart += lineSize;
                lineSize = 0;
                lineCross = 0;
                column = 0;
            }
            Rect insets = parent.getItemDecorInsets(child);
            int horizontal = insets.left + insets.right + lp.leftMargin + lp.rightMargin;
            int verticalUsed = insets.top + insets.bottom + lp.topMargin + lp.bottomMargin;
            int cellStart = unbounded ? lineCross : Math.round(spanSize * column);
            int cellSize = Math.round(spanSize * (column + span)) - cellStart;
            int cellSpec = unbounded ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                    : MeasureSpec.makeMeasureSpec(cellSize, MeasureSpec.EXACTLY);
            int freeSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            if (vertical) {
                child.measure(ViewGroup.getChildMeasureSpec(cellSpec, horizontal, lp.width),
                        ViewGroup.getChildMeasureSpec(freeSpec, verticalUsed, lp.height));
                lp.mLeft = crossPadStart + cellStart + insets.left + lp.leftMargin;
                lp.mTop = lineStart + insets.top + lp.topMargin;
                lineSize = Math.max(lineSize, child.getMeasuredHeight() + verticalUsed);
                lineCross = cellStart + (unbounded ? child.getMeasuredWidth() + horizontal : cellSize);
            } else {
                child.measure(ViewGroup.getChildMeasureSpec(freeSpec, horizontal, lp.width),
                        ViewGroup.getChildMeasureSpec(cellSpec, verticalUsed, lp.height));
                lp.mLeft = lineStart + insets.left + lp.leftMargin;
                lp.mTop = crossPadStart + cellStart + insets.top + lp.topMargin;
                lineSize = Math.max(lineSize, child.getMeasuredWidth() + horizontal);
                lineCross = cellStart + (unbounded ? child.getMeasuredHeight() + verticalUsed : cellSize);
            }
            maxCross = Math.max(maxCross, lineCross);
            column += span;
        }
        int main = lineStart + lineSize + mainPadEnd;
        int cross = unbounded ? crossPadStart + maxCross + crossPadEnd : MeasureSpec.getSize(crossSpec);
        parent.mContentWidth = vertical ? cross : main;
        parent.mContentHeight = vertical ? main : cross;
    }
}
