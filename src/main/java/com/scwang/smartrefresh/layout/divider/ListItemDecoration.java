/*
 * Puts a divider below every item: a bottom offset at least one pixel high, filled with the
 * af_colorDivider colour.
 */
package com.scwang.smartrefresh.layout.divider;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import cn.melvirio.aframework.R;

/**
 * 列表分割线：每一项下方一条细线
 */
public class ListItemDecoration extends UniversalItemDecoration {

    private int mColor;
    private int mHeight;

    public ListItemDecoration(Context context) {
        mColor = ContextCompat.getColor(context, R.color.af_colorDivider);
        // Math.max keeps the line visible at low density: 0.5 dp at density 0.75 rounds to 0 px
        // and is raised to 1.
        mHeight = Math.max(1, dip2px(context, 0.5f));
    }

    @Override
    public Decoration getItemOffsets(int position) {
        ColorDecoration decoration = new ColorDecoration();
        decoration.decorationColor = mColor;
        decoration.bottom = mHeight;
        return decoration;
    }
}
