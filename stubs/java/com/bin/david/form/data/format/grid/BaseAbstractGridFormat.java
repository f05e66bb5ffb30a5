/** Stand-in for SmartTable's BaseAbstractGridFormat (the library is not served by any registry): only what this app calls. */
package com.bin.david.form.data.format.grid;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.bin.david.form.data.CellInfo;

/**
 * Decides per cell whether its horizontal (top and bottom) and vertical (left and right) lines
 * are drawn.
 */
public abstract class BaseAbstractGridFormat {

    protected abstract boolean isShowHorizontalLine(int col, int row, CellInfo cellInfo);

    protected abstract boolean isShowVerticalLine(int col, int row, CellInfo cellInfo);

    /** Draws the lines of one cell with a paint set up by a LineStyle. */
    public void drawGrid(Canvas canvas, int col, int row, Rect rect, CellInfo cellInfo, Paint paint) {
        if (paint.getAlpha() == 0 || paint.getStrokeWidth() <= 0) {
            return;
        }
        float half = paint.getStrokeWidth() / 2;
        if (isShowHorizontalLine(col, row, cellInfo)) {
            canvas.drawLine(rect.left, rect.top + half, rect.right, rect.top + half, paint);
            canvas.drawLine(rect.left, rect.bottom - half, rect.right, rect.bottom - half, paint);
        }
        if (isShowVerticalLine(col, row, cellInfo)) {
            canvas.drawLine(rect.left + half, rect.top, rect.left + half, rect.bottom, paint);
            canvas.drawLine(rect.right - half, rect.top, rect.right - half, rect.bottom, paint);
        }
    }
}
