/** Stand-in for MPAndroidChart's BarEntry (the library is not served by any registry): only what this app calls. */
package com.github.mikephil.charting.data;

/**
 * One bar: x is the bar's position (a row index), y its height.
 */
public class BarEntry extends Entry {

    public BarEntry(float x, float y) {
        super(x, y);
    }
}
