/** Stand-in for MPAndroidChart's XAxis (the library is not served by any registry): only what this app calls. */
package com.github.mikephil.charting.components;

/**
 * The x axis, drawn below the chart. With centred labels, the label of value v stands halfway
 * between v and the next step (the middle of a bar group).
 */
public class XAxis extends AxisBase {

    public enum XAxisPosition {
        BOTTOM
    }

    private boolean centerAxisLabels;

    /** The axis is drawn below the chart, the one position the app asks for. */
    public void setPosition(XAxisPosition position) {
    }

    public void setCenterAxisLabels(boolean enabled) {
        this.centerAxisLabels = enabled;
    }

    public boolean isCenterAxisLabelsEnabled() {
        return centerAxisLabels;
    }
}
