/** Stand-in for SmartTable's LineStyle (the library is not served by any registry): only what this app calls. */
package com.bin.david.form.data.style;

/**
 * Width (px) and colour of grid lines; a transparent colour draws nothing.
 */
public class LineStyle {

    private float width = 1;
    private int color = 0xFFDDDDDD;

    public LineStyle() {
    }

    public LineStyle(float width, int color) {
        this.width = width;
        this.color = color;
    }

    public float getWidth() {
        return width;
    }

    public int getColor() {
        return color;
    }

    public LineStyle setColor(int color) {
        this.color = color;
        return this;
    }
}
