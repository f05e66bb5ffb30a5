/** Stand-in for SmartTable's ICellBackgroundFormat (the library is not served by any registry): only what this app calls. */
package com.bin.david.form.data.format.bg;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Background and text colour of each content cell.
 */
public interface ICellBackgroundFormat<T> {

    /** Draws behind the cell's text. */
    void drawBackground(Canvas canvas, Rect rect, T t, Paint paint);

    /** The cell's text colour; 0 keeps the default. */
    int getTextColor(T t);
}
