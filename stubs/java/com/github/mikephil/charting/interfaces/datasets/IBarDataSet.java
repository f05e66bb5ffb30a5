/** Stand-in for MPAndroidChart's IBarDataSet (the library is not served by any registry): only what this app calls. */
package com.github.mikephil.charting.interfaces.datasets;

/**
 * The type of the list a BarData is made from; BarDataSet is the one implementation.
 */
public interface IBarDataSet {
}
