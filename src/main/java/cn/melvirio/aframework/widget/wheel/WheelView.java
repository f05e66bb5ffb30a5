/*
 * Draws a vertical picker whose center row shows currentItem, shifted by scrollingOffset while it
 * moves. Drags feed pixel deltas to doScroll, which moves currentItem by whole rows once the
 * offset passes an item height and notifies listeners. On release a fling or a 300 ms settle is
 * started on the Scroller. computeScroll replays the Scroller's movement through the same doScroll
 * and then calls justify so the offset returns to a row boundary. setAdapter and setCurrentItem
 * stop any animation and reset the offset first.
 */
package cn.melvirio.aframework.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import cn.melvirio.aframework.widget.wheel.adapter.ArrayWheelAdapter;
import cn.melvirio.aframework.widget.wheel.listener.OnWheelChangedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖直滚轮选择器：中间一行为当前条目，上下拖动或快速滑动切换，松手后停在最近的条目上
 */
public class WheelView extends View {

    /** 默认可见条目数 */
    private static final int DEFAULT_VISIBLE_ITEMS = 5;

    private ArrayWheelAdapter<?> adapter;
    /**
     * Adapter index drawn in the center row; kept within 0..count-1, and 0 when there are no
     * items.
     */
    private int currentItem;
    private int visibleItems = DEFAULT_VISIBLE_ITEMS;
    /**
     * Notification iterates over a copy, so a listener may add listeners during its callback
     * without a ConcurrentModificationException.
     */
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();

    /** 条目高度、文字大小(px) */
    private final int itemHeight;
    /**
     * Color and alpha are rewritten for every row in onDraw.
     */
    private final Paint textPaint;
    private final Paint linePaint;

    /** 拖动产生的偏移：正数表示内容向下移（露出前面的条目） */
    private int scrollingOffset;
    /**
     * Updated only while dragging, so the first drag move scrolls the whole distance from the down
     * point, slop included.
     */
    private float lastTouchY;
    private boolean isDragging;
    private VelocityTracker velocityTracker;
    private final Scroller scroller;
    /**
     * Previous absolute Scroller y; computeScroll turns absolute positions into deltas. It is
     * reset to 0 before each fling or settle because both start at y 0.
     */
    private int lastScrollerY;
    private final int minFlingVelocity;
    private final int touchSlop;
    /**
     * Touch y at ACTION_DOWN, used only to decide when movement exceeds touchSlop.
     */
    private float downY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 40 dp in pixels; at density 3 this is 120 px.
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(Color.parseColor("#DDDDDD"));
        // One fortieth of the row height, at least 1 px: 120 px rows give a 3 px line, about 1 dp.
        linePaint.setStrokeWidth(Math.max(1, itemHeight / 40f));
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        touchSlop = configuration.getScaledTouchSlop();
    }

    /**
     * 设置可见条目数（取奇数时当前条目正好在中间）
     */
    public void setVisibleItems(int count) {
        // Counts below 1 become 1; requestLayout is needed because onMeasure derives the height
        // from this value.
        visibleItems = Math.max(1, count);
        requestLayout();
    }

    /**
     * 设置数据；当前下标超出新数据范围时收回到最后一条，不回调监听
     */
    public void setAdapter(ArrayWheelAdapter<?> adapter) {
        this.adapter = adapter;
        // A running scroll would keep feeding deltas meant for the old list, so it is stopped
        // before the data changes.
        scroller.forceFinished(true);
        scrollingOffset = 0;
        int count = getItemsCount();
        // With an empty adapter count - 1 is -1, and the max brings currentItem to 0; listeners
        // are not told about this change.
        if (currentItem >= count) {
            currentItem = Math.max(0, count - 1);
        }
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * 直接选中某条（无动画）；下标收在范围内，只有下标改变时才回调监听
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        // With no items the call does nothing, so a running animation continues.
        if (count == 0) {
            return;
        }
        // Clamped into range: with 4 items, 10 becomes 3 and -2 becomes 0.
        index = Math.max(0, Math.min(index, count - 1));
        scroller.forceFinished(true);
        scrollingOffset = 0;
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            notifyChangingListeners(old, currentItem);
        }
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    private void notifyChangingListeners(int oldValue, int newValue) {
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // Desired height is itemHeight × visibleItems plus vertical padding, e.g. 120 × 5 = 600
        // px; resolveSize caps it under AT_MOST and takes the given size under EXACTLY.
        int height = resolveSize(itemHeight * visibleItems + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int centerY = getHeight() / 2;
        float centerX = getWidth() / 2f;
        // 选中行上下的分割线
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Ascent is negative and descent positive, so this shifts the baseline down by half the
        // glyph height, centering the text on itemCenter.
        float baselineShift = -(fm.ascent + fm.descent) / 2;
        // One extra row above and below keeps rows that slide in during a scroll already painted:
        // 5 visible gives half 3, drawing i from -3 to 3.
        int half = visibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (index < 0 || index >= count) {
                continue;
            }
            // Example: centerY 300, itemHeight 120, i = 1, offset 30 gives 450, and distance (450
            // - 300) / 120 = 1.25 rows.
            float itemCenter = centerY + i * itemHeight + scrollingOffset;
            float distance = Math.abs(itemCenter - centerY) / itemHeight;
            // 越远离中间越淡
            int alpha = (int) Math.max(60, 255 - distance * 70);
            // Rows within half a row of center get the darker color. setAlpha must follow
            // setColor, which resets alpha to 255; distance 1.25 gives alpha 167, and the floor of
            // 60 applies from about 2.8 rows out.
            textPaint.setColor(distance < 0.5f ? Color.rgb(0x33, 0x33, 0x33) : Color.rgb(0x88, 0x88, 0x88));
            textPaint.setAlpha(alpha);
            canvas.drawText(adapter.getItemText(index).toString(), centerX, itemCenter + baselineShift, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false here means no further events of this gesture reach the wheel.
        if (!isEnabled() || getItemsCount() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastTouchY = event.getY();
                downY = event.getY();
                isDragging = false;
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - lastTouchY;
                // Movement is ignored until the finger is more than touchSlop from the down point,
                // so a tap with small jitter stays a tap.
                if (!isDragging && Math.abs(event.getY() - downY) > touchSlop) {
                    isDragging = true;
                }
                if (isDragging) {
                    lastTouchY = event.getY();
                    doScroll((int) dy);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Velocity in pixels per second.
                velocityTracker.computeCurrentVelocity(1000);
                float velocityY = velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (isDragging && Math.abs(velocityY) > minFlingVelocity) {
                    lastScrollerY = 0;
                    // y bounds of ±MAX_VALUE / 2 leave the fling unbounded; computeScroll stops it
                    // at the list ends instead.
                    scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                    postInvalidateOnAnimation();
                } else if (!isDragging && event.getAction() == MotionEvent.ACTION_UP) {
                    // 点击中间行以外的条目时滚到该条目
                    int rows = Math.round((event.getY() - getHeight() / 2f) / itemHeight);
                    // Tap row relative to the center: height 600, itemHeight 120, tap at y 540
                    // gives 2, and -240 scrolls the content up two rows to select currentItem + 2.
                    if (rows != 0) {
                        startJustify(-rows * itemHeight);
                    } else {
                        justify();
                    }
                } else {
                    // A slow drag or a cancelled gesture settles to the nearest row.
                    justify();
                }
                isDragging = false;
                break;
        }
        // Consuming every event keeps the rest of the gesture coming here.
        return true;
    }

    /**
     * 按像素滚动，每滚过一个条目高度切换一次当前条目，到两端时停住
     */
    private void doScroll(int delta) {
        scrollingOffset += delta;
        int count = getItemsCount();
        // Integer division truncates toward zero, so only whole rows count: currentItem 5, offset
        // 250, itemHeight 120 gives rows 2, pos 3, and a remaining offset of 10.
        int rows = scrollingOffset / itemHeight;
        int pos = currentItem - rows;
        // At the top the offset is capped so that at most half a row of overscroll remains:
        // currentItem 1, offset 400 gives rows 1, pos 0, offset 180, then 60 after subtraction.
        if (pos < 0) {
            rows = currentItem;
            pos = 0;
            scrollingOffset = Math.min(scrollingOffset, rows * itemHeight + itemHeight / 2);
        } else if (pos >= count) {
            // rows is 0 or negative here: count 10, currentItem 8, offset -400 gives rows -1, pos
            // 9, offset -180, then -60.
            rows = currentItem - count + 1;
            pos = count - 1;
            scrollingOffset = Math.max(scrollingOffset, rows * itemHeight - itemHeight / 2);
        }
        if (pos != currentItem) {
            int old = currentItem;
            currentItem = pos;
            // Drawing uses currentItem plus offset, so removing the crossed rows keeps the picture
            // in place.
            scrollingOffset -= rows * itemHeight;
            notifyChangingListeners(old, currentItem);
        }
        invalidate();
    }

    /** 把剩余偏移滚回 0，使当前条目停在中间 */
    private void justify() {
        if (scrollingOffset == 0) {
            return;
        }
        int offset = -scrollingOffset;
        // Offsets up to half a row scroll back; larger ones carry on to the next row. With
        // itemHeight 120, offset 70 becomes -70 + 120 = 50, so doScroll reaches 120 and advances
        // one row with offset 0.
        if (Math.abs(scrollingOffset) > itemHeight / 2) {
            offset += scrollingOffset > 0 ? itemHeight : -itemHeight;
        }
        startJustify(offset);
    }

    private void startJustify(int distance) {
        lastScrollerY = 0;
        // The distance is relative to 0, matching the reset lastScrollerY.
        scroller.startScroll(0, 0, 0, distance, 300);
        // Requests a frame, and drawing calls computeScroll, which drives the animation.
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        // The step that reaches the end still returns true and applies the final position, and
        // isFinished then triggers justify.
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            int delta = y - lastScrollerY;
            lastScrollerY = y;
            if (delta != 0) {
                doScroll(delta);
            }
            // 到了两端就不再惯性滚动
            int count = getItemsCount();
            if ((currentItem == 0 && scrollingOffset > 0) || (currentItem == count - 1 && scrollingOffset < 0)) {
                // doScroll caps overscroll at half a row, so once that is reached the fling stops
                // instead of pushing further.
                if (Math.abs(scrollingOffset) >= itemHeight / 2) {
                    scroller.forceFinished(true);
                }
            }
            if (scroller.isFinished()) {
                // A finished settle leaves the offset at 0, so justify returns at once and the
                // frame requests stop.
                justify();
            } else {
                postInvalidateOnAnimation();
            }
        }
    }
}
