/** Stand-in for MPAndroidChart's YAxis (the library is not served by any registry): only what this app calls. */
package com.github.mikephil.charting.components;

/**
 * A value axis: the left one or the right one. Each data set is plotted against one of them.
 */
public class YAxis extends AxisBase {

    public enum AxisDependency {
        LEFT, RIGHT
    }

    private final AxisDependency dependency;

    public YAxis(AxisDependency dependency) {
        this.dependency = dependency;
    }

    public AxisDependency getAxisDependency() {
        return dependency;
    }

    /** true starts the axis at 0; false takes the minimum from the data again. */
    public void setStartAtZero(boolean startAtZero) {
        if (startAtZero) {
            setAxisMinimum(0f);
        } else {
            resetAxisMinimum();
        }
    }
}
