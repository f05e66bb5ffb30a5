/** Stand-in for MPAndroidChart's PieChart (the library is not served by any registry): only what this app calls. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.List;

/**
 * A solid pie: one slice per entry in its colour, clockwise from the top, each with its label and
 * value (its share in percent with setUsePercentValues(true)) written on it in black or white,
 * whichever reads on the colour. The legend lists the slices.
 */
public class PieChart extends Chart<PieData> {

    private boolean mUsePercentValues;
    private final RectF mOval = new RectF();

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    @Override
    protected void collectLegendEntries(List<String> labels, List<Integer> colors) {
        PieDataSet set = mData.getDataSetByIndex(0);
        for (int i = 0; i < set.getEntryCount(); i++) {
            labels.add(set.getEntryForIndex(i).getLabel() == null ? "" : set.getEntryForIndex(i).getLabel());
            colors.add(set.getColor(i));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || mData.getDataSetCount() == 0) {
            return;
        }
        float legendHeight = drawLegend(canvas);
        PieDataSet set = mData.getDataSetByIndex(0);
        float total = 0f;
        for (PieEntry entry : set.getValues()) {
            total += Math.abs(entry.getValue());
        }
        if (total <= 0f) {
            return;
        }
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float width = getWidth() - getPaddingRight() - left;
        float height = getHeight() - getPaddingBottom() - legendHeight - top;
        float radius = Math.min(width, height) / 2f - dp(8f);
        if (radius <= 0) {
            return;
        }
        float cx = left + width / 2f;
        float cy = top + height / 2f;
        mOval.set(cx - radius, cy - radius, cx + radius, cy + radius);

        mPaint.setStyle(Paint.Style.FILL);
        float angle = -90f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = Math.abs(set.getEntryForIndex(i).getValue()) / total * 360f;
            mPaint.setColor(set.getColor(i));
            canvas.drawArc(mOval, angle, sweep, true, mPaint);
            angle += sweep;
        }

        mTextPaint.setTextSize(dp(set.getValueTextSize() + 1f));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        float lineHeight = textHeight();
        angle = -90f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry entry = set.getEntryForIndex(i);
            float sweep = Math.abs(entry.getValue()) / total * 360f;
            double middle = Math.toRadians(angle + sweep / 2f);
            float x = cx + (float) Math.cos(middle) * radius * 0.65f;
            float y = cy + (float) Math.sin(middle) * radius * 0.65f;
            // The text colour is chosen from the slice's luminance, so pure yellow (255, 255, 0)
            // gives (255·299 + 255·587) / 1000 = 225, which is above 140, so its text is black.
            // MPAndroidChart instead uses the colours set for values and entry labels.
            mTextPaint.setColor(readableOn(set.getColor(i)));
            String value = mUsePercentValues
                    ? formatValue(Math.abs(entry.getValue()) / total * 100f) + " %"
                    : formatValue(entry.getValue());
            if (entry.getLabel() != null) {
                canvas.drawText(entry.getLabel(), x, baselineFor(y - lineHeight / 2f), mTextPaint);
            }
            canvas.drawText(value, x, baselineFor(y + lineHeight / 2f), mTextPaint);
            angle += sweep;
        }
    }

    /** Black on light colours, white on dark ones. */
    private int readableOn(int color) {
        int luminance = (Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114) / 1000;
        return luminance > 140 ? Color.BLACK : Color.WHITE;
    }
}
