/** Stand-in for MPAndroidChart's LineChart (the library is not served by any registry): only what this app calls. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.LineData;

/**
 * Lines with a circle on each point.
 */
public class LineChart extends AxisChart<LineData> {

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected BarData getBarData() {
        return null;
    }

    @Override
    protected LineData getLineData() {
        return mData;
    }
}
