/** Stand-in for MPAndroidChart's chart components (the library is not served by any registry): only what this app calls. */
package com.github.mikephil.charting.components;

import android.graphics.Color;

/**
 * What every part of a chart (axes, legend, description) has: on or off, its text size and colour.
 */
public abstract class ComponentBase {

    private boolean enabled = true;
    private float textSize = 10f;
    private int textColor = Color.BLACK;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** In dp. */
    public void setTextSize(float size) {
        // Stored as given; MPAndroidChart clamps it to 6–24.
        this.textSize = size;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextColor(int color) {
        this.textColor = color;
    }

    public int getTextColor() {
        return textColor;
    }
}
