/*
 * RecyclerView decoration built on one callback: subclasses return a Decoration for an adapter
 * position. Both getItemOffsets, which reserves space, and onDraw, which paints it, call that
 * method for the same position, so its values must agree between the two calls. The single Paint
 * is handed to each Decoration's drawItemOffsets.
 */
package com.scwang.smartrefresh.layout.divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 按位置设置间隔的分割线：子类为每个位置返回一个 Decoration（上下左右的间隔），ColorDecoration 用颜色填充间隔
 */
public abstract class UniversalItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * 第 position 项四周的间隔，返回 null 为没有间隔
     */
    public abstract Decoration getItemOffsets(int position);

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A child with no adapter position, such as an item being removed, gets no spacing instead
        // of the subclass being asked about -1.
        Decoration decoration = position < 0 ? null : getItemOffsets(position);
        if (decoration != null) {
            outRect.set(decoration.left, decoration.top, decoration.right, decoration.bottom);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // The subclass is asked again for each visible child on every draw, so its
            // getItemOffsets should be cheap and have no side effects.
            Decoration decoration = position < 0 ? null : getItemOffsets(position);
            if (decoration != null) {
                decoration.drawItemOffsets(mPaint, c, child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
            }
        }
    }

    public static int dip2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 1.5 is 4.5,
        // which becomes 5.
        return (int) (dp * density + 0.5f);
    }

    /**
     * 一项四周的间隔（像素），默认不绘制
     */
    public static class Decoration {
        public int left, right, top, bottom;

        /**
         * 绘制间隔，left、top、right、bottom 为该项视图的边界
         */
        public void drawItemOffsets(Paint paint, Canvas c, int left, int top, int right, int bottom) {
        }
    }

    /**
     * 用 decorationColor 填充间隔
     */
    public static class ColorDecoration extends Decoration {
        public int decorationColor;

        @Override
        public void drawItemOffsets(Paint paint, Canvas c, int l, int t, int r, int b) {
            paint.setColor(decorationColor);
            paint.setStyle(Paint.Style.FILL);
            // The fields are offset sizes, and l, t, r, b are the child's bounds. The top and
            // bottom strips reach out by left and right to fill the corners, while the side strips
            // span only the child's height. Example: a child at 100,200,300,400 with left 4 and
            // bottom 8 paints 96,400 to 300,408 and 96,200 to 100,400.
            if (top > 0) {
                c.drawRect(l - left, t - top, r + right, t, paint);
            }
            if (bottom > 0) {
                c.drawRect(l - left, b, r + right, b + bottom, paint);
            }
            if (left > 0) {
                c.drawRect(l - left, t, l, b, paint);
            }
            if (right > 0) {
                c.drawRect(r, t, r + right, b, paint);
            }
        }
    }
}
