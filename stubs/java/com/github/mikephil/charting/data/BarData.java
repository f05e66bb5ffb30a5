/** Stand-in for MPAndroidChart's BarData (the library is not served by any registry): only what this app calls. */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

/**
 * The bars of a BarChart. Bars stand at their entry's x unless groupBars was called: then the
 * entries with the same index in each set stand side by side in one group, group i starting at
 * fromX + i * (sets * (barWidth + barSpace) + groupSpace).
 */
public class BarData extends ChartData<BarDataSet> {

    private float barWidth = 0.85f;
    private boolean grouped;
    private float groupFromX;
    private float groupSpace;
    private float barSpace;

    public BarData() {
    }

    public BarData(List<IBarDataSet> dataSets) {
        for (IBarDataSet set : dataSets) {
            addDataSet((BarDataSet) set);
        }
    }

    /** In x units. */
    public void setBarWidth(float barWidth) {
        this.barWidth = barWidth;
    }

    public float getBarWidth() {
        return barWidth;
    }

    /**
     * Only stored here; MPAndroidChart rewrites the entries' x and throws with fewer than two
     * sets.
     */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        this.grouped = true;
        this.groupFromX = fromX;
        this.groupSpace = groupSpace;
        this.barSpace = barSpace;
    }

    /** The x of the middle of the bar of set setIndex whose entry is entryIndex in its set. */
    public float getBarCenterX(int setIndex, int entryIndex) {
        BarEntry entry = getDataSetByIndex(setIndex).getEntryForIndex(entryIndex);
        if (!grouped) {
            return entry.getX();
        }
        float groupWidth = getDataSetCount() * (barWidth + barSpace) + groupSpace;
        return groupFromX + entryIndex * groupWidth + groupSpace / 2f
                + setIndex * (barWidth + barSpace) + barSpace / 2f + barWidth / 2f;
    }
}
