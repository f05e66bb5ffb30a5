/** Stand-in for MPAndroidChart's PieDataSet (the library is not served by any registry): only what this app calls. */
package com.github.mikephil.charting.data;

import java.util.List;

/**
 * The slices of a pie; setColors gives one colour per slice.
 */
public class PieDataSet extends DataSet<PieEntry> {

    public PieDataSet(List<PieEntry> values, String label) {
        super(values, label);
    }
}
