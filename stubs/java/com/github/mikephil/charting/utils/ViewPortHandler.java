/** Stand-in for MPAndroidChart's ViewPortHandler (the library is not served by any registry): only what this app calls. */
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;

/**
 * Holds how far a chart is zoomed in and panned. Code zooms in through
 * getMatrixTouch().postScale(sx, 1): the chart then shows 1/sx of its x range and the user drags
 * it sideways to see the rest.
 */
public class ViewPortHandler {

    private final Matrix matrixTouch = new Matrix();
    private final float[] values = new float[9];

    public Matrix getMatrixTouch() {
        return matrixTouch;
    }

    /** The horizontal zoom, at least 1. */
    public float getScaleX() {
        matrixTouch.getValues(values);
        return Math.max(1f, values[Matrix.MSCALE_X]);
    }

    /** How far the content is moved sideways, in pixels (0 or less). */
    public float getTransX() {
        matrixTouch.getValues(values);
        return values[Matrix.MTRANS_X];
    }

    /**
     * Moves the content dx pixels sideways, keeping the view port, contentWidth pixels wide, inside
     * the zoomed content.
     */
    public void translateX(float dx, float contentWidth) {
        float scaleX = getScaleX();
        float transX = getTransX() + dx;
        float minTransX = -(scaleX - 1f) * contentWidth;
        transX = Math.max(minTransX, Math.min(0f, transX));
        matrixTouch.getValues(values);
        values[Matrix.MTRANS_X] = transX;
        matrixTouch.setValues(values);
    }
}
