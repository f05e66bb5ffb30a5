/*
 * Makes a GridView report the full height of all its rows rather than a scrolling window, so a
 * scrolling parent lays it out at full size.
 */
package cn.melvirio.aframework.widget.noscroll;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 不滚动的GridView：在ScrollView等滚动容器里显示全部行
 */
public class NoScrollGridView extends GridView {

    public NoScrollGridView(Context context) {
        super(context);
    }

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec keeps the mode in the top two bits, so Integer.MAX_VALUE >> 2 is the largest
        // size it can carry; AT_MOST with it lets every row be measured.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
