/** Stand-in for MPAndroidChart's LineData (the library is not served by any registry): only what this app calls. */
package com.github.mikephil.charting.data;

/**
 * The lines of a LineChart.
 */
public class LineData extends ChartData<LineDataSet> {

    public LineData() {
    }

    public LineData(LineDataSet... dataSets) {
        for (LineDataSet set : dataSets) {
            addDataSet(set);
        }
    }
}
