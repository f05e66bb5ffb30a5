/** Stand-in for MPAndroidChart's PieData (the library is not served by any registry): only what this app calls. */
package com.github.mikephil.charting.data;

/**
 * The one set of slices a PieChart draws.
 */
public class PieData extends ChartData<PieDataSet> {

    public PieData(PieDataSet dataSet) {
        addDataSet(dataSet);
    }
}
