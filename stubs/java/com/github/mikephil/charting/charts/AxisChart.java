/** Stand-in for MPAndroidChart's bar and line charts (the library is not served by any registry): only what this app calls. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.List;

/**
 * A chart with an x axis below and a value axis on each side, drawing bars and/or lines.
 * <p>
 * The x range is the axis minimum/maximum when set, else that of the data. Each value axis
 * spans its data sets (from its minimum when set, with a tenth of room on top); a value axis with
 * no set of its own follows the left one. When zoomed in by code
 * (getViewPortHandler().getMatrixTouch().postScale(sx, 1)) the chart shows 1/sx of the x range
 * and is dragged sideways. Pinch zoom, scaling, grid background, maximum visible value count and
 * bar shadow are accepted and change nothing.
 */
public abstract class AxisChart<T extends ChartData<?>> extends Chart<T> {

    protected XAxis mXAxis = new XAxis();
    protected YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);

    private final RectF mContent = new RectF();
    private float mXMin, mXMax;
    /** {min, max} of the left and right value axes, as last drawn. */
    private float[] mLeftRange, mRightRange;
    private float mLastTouchX;

    public AxisChart(Context context) {
        super(context);
    }

    public AxisChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AxisChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    /**
     * This stub ignores the flag and the chart never pinch-zooms; in MPAndroidChart, true makes a
     * pinch scale both axes together.
     */
    public void setPinchZoom(boolean enabled) {
    }

    /**
     * Ignored here, so no gesture ever scales the chart; MPAndroidChart turns touch scaling on or
     * off on both axes with it.
     */
    public void setScaleEnabled(boolean enabled) {
    }

    public void setScaleXEnabled(boolean enabled) {
    }

    /**
     * Ignored, so no grid background is drawn; MPAndroidChart fills the content area with the grid
     * background colour when this is true.
     */
    public void setDrawGridBackground(boolean enabled) {
    }

    /**
     * Ignored, so values are drawn however many entries are visible; MPAndroidChart stops drawing
     * values once more entries than this count are visible.
     */
    public void setMaxVisibleValueCount(int count) {
    }

    /** The bars this chart draws, or null. */
    protected abstract BarData getBarData();

    /** The lines this chart draws, or null. */
    protected abstract LineData getLineData();

    /** Bars first, then lines. */
    protected void drawData(Canvas canvas) {
        drawBars(canvas);
        drawLines(canvas);
    }

    @Override
    protected void collectLegendEntries(List<String> labels, List<Integer> colors) {
        for (DataSet<? extends Entry> set : mData.getDataSets()) {
            if (set.getLabel() != null && set.getLabel().length() > 0) {
                labels.add(set.getLabel());
                colors.add(set.getColor());
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) {
            return;
        }
        float legendHeight = drawLegend(canvas);
        calcXRange();
        float[] left = calcYRange(YAxis.AxisDependency.LEFT);
        float[] right = calcYRange(YAxis.AxisDependency.RIGHT);
        if (left == null) {
            left = right != null ? right : new float[]{0f, 1f};
        }
        if (right == null) {
            right = left;
        }
        mLeftRange = left;
        mRightRange = right;

        mTextPaint.setTextSize(dp(mXAxis.getTextSize()));
        float xLabelHeight = mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled() ? textHeight() + dp(4f) : 0f;
        mContent.set(getPaddingLeft() + dp(4f) + yLabelWidth(mAxisLeft, left),
                getPaddingTop() + dp(20f),
                getWidth() - getPaddingRight() - dp(4f) - yLabelWidth(mAxisRight, right),
                getHeight() - getPaddingBottom() - legendHeight - xLabelHeight - dp(4f));
        if (mContent.width() <= 0 || mContent.height() <= 0) {
            return;
        }
        // keeps the pan inside the content after a resize
        mViewPortHandler.translateX(0f, mContent.width());

        drawYAxis(canvas, mAxisLeft, left);
        drawYAxis(canvas, mAxisRight, right);
        drawXAxis(canvas);
        // what is panned out of the content is cut off; circles at the ends of lines may stick out
        float overhang = getBarData() == null ? dp(6f) : 0f;
        canvas.save();
        canvas.clipRect(mContent.left - overhang, 0, mContent.right + overhang, getHeight());
        drawData(canvas);
        canvas.restore();
    }

    /** Drags the chart sideways when it is zoomed in. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || mData == null) {
            return super.onTouchEvent(event);
        }
        // Only a sideways drag is handled; a tap highlights nothing here, while MPAndroidChart
        // highlights the touched value by default.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastTouchX = event.getX();
                if (mViewPortHandler.getScaleX() > 1f && getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float width = mContent.width() > 0 ? mContent.width() : getWidth();
                mViewPortHandler.translateX(event.getX() - mLastTouchX, width);
                mLastTouchX = event.getX();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            default:
                break;
        }
        return true;
    }

    // region ranges and positions

    private void calcXRange() {
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        BarData barData = getBarData();
        if (barData != null) {
            float half = barData.getBarWidth() / 2f;
            for (int s = 0; s < barData.getDataSetCount(); s++) {
                for (int i = 0; i < barData.getDataSetByIndex(s).getEntryCount(); i++) {
                    float x = barData.getBarCenterX(s, i);
                    min = Math.min(min, x - half);
                    max = Math.max(max, x + half);
                }
            }
        }
        LineData lineData = getLineData();
        if (lineData != null) {
            for (LineDataSet set : lineData.getDataSets()) {
                for (Entry e : set.getValues()) {
                    min = Math.min(min, e.getX());
                    max = Math.max(max, e.getX());
                }
            }
        }
        if (min > max) {
            min = 0f;
            max = 1f;
        } else if (min == max) {
            min -= 0.5f;
            max += 0.5f;
        }
        if (mXAxis.isAxisMinCustom()) {
            min = mXAxis.getAxisMinimum();
        }
        if (mXAxis.isAxisMaxCustom()) {
            max = mXAxis.getAxisMaximum();
        }
        if (max <= min) {
            max = min + 1f;
        }
        mXMin = min;
        mXMax = max;
    }

    /** {min, max} of the axis the sets of dependency use, or null when no set uses it. */
    private float[] calcYRange(YAxis.AxisDependency dependency) {
        YAxis axis = dependency == YAxis.AxisDependency.LEFT ? mAxisLeft : mAxisRight;
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (DataSet<? extends Entry> set : mData.getDataSets()) {
            if (set.getAxisDependency() != dependency) {
                continue;
            }
            for (Entry e : set.getValues()) {
                min = Math.min(min, e.getY());
                max = Math.max(max, e.getY());
            }
            if (set instanceof BarDataSet) {
                // bars stand on 0
                min = Math.min(min, 0f);
                max = Math.max(max, 0f);
            }
        }
        if (min > max) {
            return null;
        }
        if (axis.isAxisMinCustom()) {
            min = axis.getAxisMinimum();
        }
        if (axis.isAxisMaxCustom()) {
            max = axis.getAxisMaximum();
        } else {
            // Room is added only above the data; MPAndroidChart's YAxis by default also leaves a
            // tenth of the range below the lowest value.
            max += max > min ? (max - min) * 0.1f : Math.abs(max) * 0.1f + 1f;
        }
        if (max <= min) {
            max = min + 1f;
        }
        return new float[]{min, max};
    }

    protected float xPx(float x) {
        return mContent.left + mViewPortHandler.getTransX()
                + (x - mXMin) / (mXMax - mXMin) * mContent.width() * mViewPortHandler.getScaleX();
    }

    protected float yPx(float y, float[] range) {
        return mContent.bottom - (y - range[0]) / (range[1] - range[0]) * mContent.height();
    }

    private float[] rangeOf(DataSet<? extends Entry> set) {
        return set.getAxisDependency() == YAxis.AxisDependency.RIGHT ? mRightRange : mLeftRange;
    }

    // endregion

    // region axes

    private float yLabelWidth(YAxis axis, float[] range) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) {
            return 0f;
        }
        mTextPaint.setTextSize(dp(axis.getTextSize()));
        float width = 0f;
        int count = Math.max(2, axis.getLabelCount());
        for (int i = 0; i < count; i++) {
            width = Math.max(width, mTextPaint.measureText(formatValue(range[0] + i * (range[1] - range[0]) / (count - 1))));
        }
        return width + dp(4f);
    }

    private void drawYAxis(Canvas canvas, YAxis axis, float[] range) {
        if (!axis.isEnabled()) {
            return;
        }
        boolean isLeft = axis.getAxisDependency() == YAxis.AxisDependency.LEFT;
        int count = Math.max(2, axis.getLabelCount());
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dp(0.5f));
        mTextPaint.setTextSize(dp(axis.getTextSize()));
        mTextPaint.setColor(axis.getTextColor());
        mTextPaint.setTextAlign(isLeft ? Paint.Align.RIGHT : Paint.Align.LEFT);
        for (int i = 0; i < count; i++) {
            // Labels split the range evenly from min to max, with no rounding; MPAndroidChart
            // picks rounded intervals for its axis labels.
            float value = range[0] + i * (range[1] - range[0]) / (count - 1);
            float y = yPx(value, range);
            if (axis.isDrawGridLinesEnabled()) {
                // Grid lines here always use this fixed grey and this width, ignoring any colour
                // set on the axis, unlike MPAndroidChart, which draws them with the axis's grid
                // colour.
                mPaint.setColor(0xFFDDDDDD);
                canvas.drawLine(mContent.left, y, mContent.right, y, mPaint);
            }
            if (axis.isDrawLabelsEnabled()) {
                float x = isLeft ? mContent.left - dp(4f) : mContent.right + dp(4f);
                canvas.drawText(formatValue(value), x, baselineFor(y), mTextPaint);
            }
        }
        if (axis.isDrawAxisLineEnabled()) {
            mPaint.setColor(0xFF999999);
            float x = isLeft ? mContent.left : mContent.right;
            canvas.drawLine(x, mContent.top, x, mContent.bottom, mPaint);
        }
    }

    private String xLabel(float value) {
        IAxisValueFormatter formatter = mXAxis.getValueFormatter();
        return formatter != null ? formatter.getFormattedValue(value, mXAxis) : formatValue(value);
    }

    /**
     * A label on every step from the first multiple of the granularity (1 when not enabled) in
     * range; the step grows by that much while labels would overlap.
     */
    private void drawXAxis(Canvas canvas) {
        if (!mXAxis.isEnabled()) {
            return;
        }
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dp(0.5f));
        if (mXAxis.isDrawAxisLineEnabled()) {
            mPaint.setColor(0xFF999999);
            canvas.drawLine(mContent.left, mContent.bottom, mContent.right, mContent.bottom, mPaint);
        }
        float base = mXAxis.isGranularityEnabled() && mXAxis.getGranularity() > 0 ? mXAxis.getGranularity() : 1f;
        while ((mXMax - mXMin) / base > 1000) {
            base *= 10f;
        }
        float first = (float) Math.ceil(mXMin / base) * base;
        int count = (int) Math.floor((mXMax - first) / base + 1e-4) + 1;
        mTextPaint.setTextSize(dp(mXAxis.getTextSize()));
        mTextPaint.setColor(mXAxis.getTextColor());
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        float widest = 0f;
        for (int k = 0; k < count; k++) {
            String label = xLabel(first + k * base);
            if (label != null) {
                widest = Math.max(widest, mTextPaint.measureText(label));
            }
        }
        float unitPx = mContent.width() * mViewPortHandler.getScaleX() / (mXMax - mXMin);
        int every = 1;
        while (every < count && every * base * unitPx < widest + dp(6f)) {
            every++;
        }
        float step = every * base;
        // X labels are always drawn below the content; MPAndroidChart places them by the XAxis
        // position, which is the top by default.
        float baseline = mContent.bottom + dp(4f) - mTextPaint.getFontMetrics().ascent;
        for (int k = 0; k < count; k += every) {
            float value = first + k * base;
            float at = mXAxis.isCenterAxisLabelsEnabled() ? value + step / 2f : value;
            if (at > mXMax + 1e-4) {
                break;
            }
            float x = xPx(at);
            if (x < mContent.left - 0.5f || x > mContent.right + 0.5f) {
                // panned out of view
                continue;
            }
            if (mXAxis.isDrawGridLinesEnabled()) {
                mPaint.setColor(0xFFDDDDDD);
                canvas.drawLine(x, mContent.top, x, mContent.bottom, mPaint);
            }
            String label = xLabel(value);
            if (mXAxis.isDrawLabelsEnabled() && label != null) {
                // labels at the ends stay inside the view
                float half = mTextPaint.measureText(label) / 2f;
                x = Math.max(getPaddingLeft() + half, Math.min(getWidth() - getPaddingRight() - half, x));
                canvas.drawText(label, x, baseline, mTextPaint);
            }
        }
    }

    // endregion

    // region data

    protected void drawBars(Canvas canvas) {
        BarData barData = getBarData();
        if (barData == null) {
            return;
        }
        float half = barData.getBarWidth() / 2f;
        mPaint.setStyle(Paint.Style.FILL);
        for (int s = 0; s < barData.getDataSetCount(); s++) {
            BarDataSet set = barData.getDataSetByIndex(s);
            float[] range = rangeOf(set);
            float zero = yPx(Math.max(range[0], Math.min(range[1], 0f)), range);
            mTextPaint.setTextSize(dp(set.getValueTextSize()));
            mTextPaint.setColor(set.getValueTextColor());
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry entry = set.getEntryForIndex(i);
                float center = barData.getBarCenterX(s, i);
                float top = yPx(entry.getY(), range);
                mPaint.setColor(set.getColor(i));
                canvas.drawRect(xPx(center - half), Math.min(top, zero), xPx(center + half), Math.max(top, zero), mPaint);
                if (set.isDrawValuesEnabled()) {
                    float y = entry.getY() >= 0 ? top - dp(3f) : top + dp(3f) - mTextPaint.getFontMetrics().ascent;
                    canvas.drawText(formatValue(entry.getY()), xPx(center), y, mTextPaint);
                }
            }
        }
    }

    protected void drawLines(Canvas canvas) {
        LineData lineData = getLineData();
        if (lineData == null) {
            return;
        }
        for (LineDataSet set : lineData.getDataSets()) {
            float[] range = rangeOf(set);
            List<Entry> values = set.getValues();
            Path path = new Path();
            for (int i = 0; i < values.size(); i++) {
                float x = xPx(values.get(i).getX());
                float y = yPx(values.get(i).getY(), range);
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(dp(set.getLineWidth()));
            mPaint.setColor(set.getColor());
            canvas.drawPath(path, mPaint);

            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(set.getCircleColor());
            mTextPaint.setTextSize(dp(set.getValueTextSize()));
            mTextPaint.setColor(set.getValueTextColor());
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            for (Entry e : values) {
                float x = xPx(e.getX());
                float y = yPx(e.getY(), range);
                // Circles are drawn solid here, while MPAndroidChart's LineDataSet draws a hole in
                // each circle by default.
                canvas.drawCircle(x, y, dp(set.getCircleRadius()), mPaint);
                if (set.isDrawValuesEnabled()) {
                    canvas.drawText(formatValue(e.getY()), x, y - dp(set.getCircleRadius()) - dp(3f), mTextPaint);
                }
            }
        }
    }

    // endregion
}
