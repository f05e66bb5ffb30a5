/** Stand-in for MPAndroidChart's chart views (the library is not served by any registry): only what this app calls. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A chart view: keeps the data and settings it is given and draws them, with its legend below.
 * Nothing is drawn before data is set.
 */
public abstract class Chart<T extends ChartData<?>> extends View {

    protected T mData;
    protected Description mDescription = new Description();
    protected Legend mLegend = new Legend();
    protected ViewPortHandler mViewPortHandler = new ViewPortHandler();
    protected boolean mTouchEnabled = true;

    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DecimalFormat mValueFormat = new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.US));

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Chart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setData(T data) {
        mData = data;
        // Redraws at once here; MPAndroidChart leaves the redraw to invalidate().
        invalidate();
    }

    public T getData() {
        return mData;
    }

    /** The app passes null or a disabled one; it has no text, so nothing is drawn for it. */
    public void setDescription(Description description) {
        mDescription = description;
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    /** false: the chart cannot be dragged. */
    public void setTouchEnabled(boolean enabled) {
        // Only stored here: this stub handles no touch, while MPAndroidChart stops its gestures
        // when false.
        mTouchEnabled = enabled;
    }

    /** The data was changed in place: draw it again. */
    public void notifyDataSetChanged() {
        // MPAndroidChart recomputes ranges and legend here without redrawing; this stub only
        // redraws.
        invalidate();
    }

    /** The legend's items: one label and colour each. */
    protected abstract void collectLegendEntries(List<String> labels, List<Integer> colors);

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    protected String formatValue(float value) {
        return mValueFormat.format(value);
    }

    /** The baseline that centres text of mTextPaint's size on centerY. */
    protected float baselineFor(float centerY) {
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        return centerY - (fm.ascent + fm.descent) / 2f;
    }

    protected float textHeight() {
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        return fm.descent - fm.ascent;
    }

    /**
     * Draws the legend centred at the bottom of the view: in rows that fit the width when word
     * wrap is on, else in one row. Returns the height it takes.
     */
    protected float drawLegend(Canvas canvas) {
        if (mData == null || !mLegend.isEnabled()) {
            return 0f;
        }
        List<String> labels = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        collectLegendEntries(labels, colors);
        if (labels.isEmpty()) {
            return 0f;
        }
        mTextPaint.setTextSize(dp(mLegend.getTextSize()));
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        float square = dp(8f);
        float gap = dp(4f);
        float space = dp(12f);
        float lineHeight = Math.max(square, textHeight()) + dp(4f);
        float maxWidth = getWidth() - getPaddingLeft() - getPaddingRight();

        List<List<Integer>> rows = new ArrayList<>();
        List<Float> rowWidths = new ArrayList<>();
        List<Integer> row = new ArrayList<>();
        float rowWidth = 0f;
        for (int i = 0; i < labels.size(); i++) {
            float itemWidth = square + gap + mTextPaint.measureText(labels.get(i));
            if (!row.isEmpty() && mLegend.isWordWrapEnabled() && rowWidth + space + itemWidth > maxWidth) {
                rows.add(row);
                rowWidths.add(rowWidth);
                row = new ArrayList<>();
                rowWidth = 0f;
            }
            rowWidth += (row.isEmpty() ? 0f : space) + itemWidth;
            row.add(i);
        }
        rows.add(row);
        rowWidths.add(rowWidth);

        float height = rows.size() * lineHeight + dp(4f);
        float top = getHeight() - getPaddingBottom() - height + dp(2f);
        mTextPaint.setColor(mLegend.getTextColor());
        mPaint.setStyle(Paint.Style.FILL);
        for (int r = 0; r < rows.size(); r++) {
            float centerY = top + r * lineHeight + lineHeight / 2f;
            float x = getPaddingLeft() + (maxWidth - rowWidths.get(r)) / 2f;
            for (int i : rows.get(r)) {
                mPaint.setColor(colors.get(i));
                canvas.drawRect(x, centerY - square / 2f, x + square, centerY + square / 2f, mPaint);
                x += square + gap;
                canvas.drawText(labels.get(i), x, baselineFor(centerY), mTextPaint);
                x += mTextPaint.measureText(labels.get(i)) + space;
            }
        }
        return height;
    }
}
