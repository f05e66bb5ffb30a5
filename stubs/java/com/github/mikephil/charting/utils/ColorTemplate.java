/** Stand-in for MPAndroidChart's ColorTemplate (the library is not served by any registry): only what this app calls. */
package com.github.mikephil.charting.utils;

import android.graphics.Color;

/**
 * Colour helpers.
 */
public class ColorTemplate {

    /** The platform's holo blue (#33B5E5). */
    public static int getHoloBlue() {
        return Color.rgb(51, 181, 229);
    }

    /** color with its alpha replaced by alpha (0-255). */
    public static int colorWithAlpha(int color, int alpha) {
        return (color & 0x00ffffff) | ((alpha & 0xff) << 24);
    }
}
