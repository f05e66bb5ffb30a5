/** Stand-in for MPAndroidChart's LineDataSet (the library is not served by any registry): only what this app calls. */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

/**
 * A line through its entries with a circle on each. Fill, circle hole, highlight colour and mode
 * are accepted but not drawn.
 */
public class LineDataSet extends DataSet<Entry> {

    /** How the line runs between points (the line is drawn straight). */
    public enum Mode {
        HORIZONTAL_BEZIER
    }

    private int circleColor = Color.rgb(51, 181, 229);
    private float lineWidth = 1f;
    private float circleRadius = 4f;

    public LineDataSet(List<Entry> values, String label) {
        super(values, label);
    }

    public void setCircleColor(int color) {
        this.circleColor = color;
    }

    public int getCircleColor() {
        return circleColor;
    }

    /** In dp. */
    public void setLineWidth(float width) {
        // Kept as given in dp; MPAndroidChart converts it to pixels.
        this.lineWidth = width;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    /** In dp. */
    public void setCircleRadius(float radius) {
        this.circleRadius = radius;
    }

    public float getCircleRadius() {
        return circleRadius;
    }

    public void setFillAlpha(int alpha) {
    }

    public void setFillColor(int color) {
    }

    public void setDrawCircleHole(boolean enabled) {
    }

    public void setHighLightColor(int color) {
    }

    public void setMode(Mode mode) {
    }
}
