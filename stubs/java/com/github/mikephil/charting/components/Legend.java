/** Stand-in for MPAndroidChart's Legend (the library is not served by any registry): only what this app calls. */
package com.github.mikephil.charting.components;

/**
 * The legend: one coloured square and label per data set (per slice on a pie), drawn centred in
 * rows below the chart. With word wrap it takes as many rows as it needs, without it one row.
 * Alignment, orientation and drawInside are accepted; the app only asks for the bottom, centred,
 * horizontal, outside layout that is drawn anyway.
 */
public class Legend extends ComponentBase {

    public enum LegendVerticalAlignment {
        BOTTOM
    }

    public enum LegendHorizontalAlignment {
        CENTER
    }

    public enum LegendOrientation {
        HORIZONTAL
    }

    private boolean wordWrapEnabled;

    public Legend() {
        setTextSize(11f);
    }

    public void setWordWrapEnabled(boolean enabled) {
        this.wordWrapEnabled = enabled;
    }

    public boolean isWordWrapEnabled() {
        return wordWrapEnabled;
    }

    /**
     * These four setters do nothing here; MPAndroidChart places the legend by them.
     */
    public void setVerticalAlignment(LegendVerticalAlignment alignment) {
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment alignment) {
    }

    public void setOrientation(LegendOrientation orientation) {
    }

    public void setDrawInside(boolean drawInside) {
    }
}
