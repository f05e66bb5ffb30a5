/** Stand-in for MPAndroidChart's BarChart (the library is not served by any registry): only what this app calls. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.LineData;

/**
 * Bars, single or grouped, with their values above them.
 */
public class BarChart extends AxisChart<BarData> {

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected BarData getBarData() {
        return mData;
    }

    @Override
    protected LineData getLineData() {
        return null;
    }
}
