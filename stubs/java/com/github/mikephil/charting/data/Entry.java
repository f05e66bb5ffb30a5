/** Stand-in for MPAndroidChart's Entry (the library is not served by any registry): only what this app calls. */
package com.github.mikephil.charting.data;

/**
 * One point of a chart: x is the position on the x axis (the app uses row indices), y the value.
 */
public class Entry {

    private float x;
    private float y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
