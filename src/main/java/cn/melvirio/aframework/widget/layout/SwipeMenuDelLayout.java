/*
 * A row that scrolls its own content sideways. The first child takes the full width and the menu
 * children sit off its right edge; opening means scrollX equals menuWidth. The static openedMenu
 * tracks the single open row across instances: pressing another row smooth-closes it, and open,
 * close, quickClose and detach keep the field current. dispatchTouchEvent records closeOnTap.
 * onInterceptTouchEvent takes the gesture once horizontal travel passes the touch slop.
 * onTouchEvent drags within 0..menuWidth, then on release settles open or closed by fling speed or
 * halfway point, via the Scroller and computeScroll.
 */
package cn.melvirio.aframework.widget.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 侧滑菜单行：第一个子View是内容，其余子View是右侧菜单；向左滑动露出菜单。
 * 同一时间只有一行是打开的；内容的点击照常响应。
 */
public class SwipeMenuDelLayout extends ViewGroup {

    /** 当前打开的那一行 */
    private static SwipeMenuDelLayout openedMenu;

    private boolean swipeEnable = true;
    /**
     * Sum of the measured widths of the visible menu children, recomputed in each onMeasure; it is
     * the largest scrollX allowed.
     */
    private int menuWidth;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final Scroller scroller;
    /**
     * Obtained on the first event that reaches onTouchEvent, and recycled and cleared on up or
     * cancel.
     */
    private VelocityTracker velocityTracker;
    private float downX, downY, lastX;
    private boolean isDragging;
    /** 按下时菜单是打开的：点内容区域只关闭菜单，不传给内容 */
    private boolean closeOnTap;

    public SwipeMenuDelLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuDelLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuDelLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        scroller = new Scroller(context);
    }

    /** 是否可以侧滑 */
    public void setSwipeEnable(boolean swipeEnable) {
        this.swipeEnable = swipeEnable;
        if (!swipeEnable) {
            // Closes at once so the row is not left open while swiping is off.
            quickClose();
        }
    }

    /** 立即关闭菜单，没有动画 */
    public void quickClose() {
        // Stops any running animation first; otherwise computeScroll would keep moving the row
        // after scrollTo(0, 0).
        scroller.forceFinished(true);
        scrollTo(0, 0);
        if (openedMenu == this) {
            openedMenu = null;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getChildCount();
        int contentWidth = 0;
        int height = 0;
        menuWidth = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (i == 0) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                contentWidth = child.getMeasuredWidth();
                height = Math.max(height, child.getMeasuredHeight());
            } else {
                // Menu children are measured with an UNSPECIFIED width, so each takes its
                // preferred width however narrow the row is.
                measureChild(child, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), heightMeasureSpec);
                height = Math.max(height, child.getMeasuredHeight());
                menuWidth += child.getMeasuredWidth();
            }
        }
        height += getPaddingTop() + getPaddingBottom();
        // The row's width comes from the content alone. The menu width is not added, so the menu
        // lies beyond the right edge until scrolled in.
        int width = resolveSize(contentWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        height = resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec);
        setMeasuredDimension(width, height);
        // 菜单与内容等高
        int childHeightSpec = MeasureSpec.makeMeasureSpec(height - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int childWidth = i == 0 ? width - getPaddingLeft() - getPaddingRight() : child.getMeasuredWidth();
            // The second pass measures every child EXACTLY at the final inner height, and the
            // content at the full inner width.
            child.measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY), childHeightSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Children are placed left to right from the left padding. With content width W, the
            // first menu child starts at paddingLeft + W, out of view while scrollX is 0.
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 按到别的行时先关掉已打开的那一行
            if (openedMenu != null && openedMenu != this) {
                openedMenu.smoothClose();
            }
            // True only when the row is open and the press lands left of the revealed menu. For
            // example, width 300 and scrollX 120 put the boundary at 180, so x 100 closes the row
            // while x 250 reaches the menu.
            closeOnTap = getScrollX() > 0 && ev.getX() < getWidth() - getScrollX();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!swipeEnable) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                isDragging = false;
                scroller.forceFinished(true);
                // Returning closeOnTap takes the whole gesture from the content when the press
                // should only close the menu.
                return closeOnTap;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                // Only moves that are past the slop and more horizontal than vertical start a
                // drag; other moves stay with the children and the parent.
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    isDragging = true;
                    // Dragging starts from the current x, so the row does not jump by the slop
                    // distance.
                    lastX = ev.getX();
                    if (getParent() != null) {
                        // Stops a scrolling parent from taking the gesture back while the row
                        // drags.
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!swipeEnable) {
            // With swiping off, the row handles the touches it gets as a plain ViewGroup would.
            return super.onTouchEvent(ev);
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                // Claiming the down means later events of a gesture that no child took keep coming
                // here.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!isDragging && Math.abs(ev.getX() - downX) > touchSlop) {
                    isDragging = true;
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                if (isDragging) {
                    // lastX minus the current x is the leftward travel of the finger. It is added
                    // to scrollX and clamped to 0..menuWidth. For example, with menuWidth 200 and
                    // scrollX 150, a 70 px move left asks for 220 and stops at 200.
                    int scrollX = getScrollX() + (int) (lastX - ev.getX());
                    scrollTo(Math.max(0, Math.min(scrollX, menuWidth)), 0);
                    lastX = ev.getX();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Velocity in pixels per second; a negative value means moving left.
                velocityTracker.computeCurrentVelocity(1000);
                float velocityX = velocityTracker.getXVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (isDragging) {
                    // A fling needs ten times the system's minimum fling speed. Slower releases
                    // settle by position and open only when more than half the menu shows: with
                    // menuWidth 200, scrollX 101 opens and 100 closes.
                    if (velocityX < -minFlingVelocity * 10) {
                        smoothOpen();
                    } else if (velocityX > minFlingVelocity * 10) {
                        smoothClose();
                    } else if (getScrollX() > menuWidth / 2) {
                        smoothOpen();
                    } else {
                        smoothClose();
                    }
                } else if (closeOnTap) {
                    // Because the down was intercepted, this press closes the row and does not
                    // reach the content as a click.
                    smoothClose();
                }
                isDragging = false;
                closeOnTap = false;
                break;
        }
        return true;
    }

    private void smoothOpen() {
        openedMenu = this;
        // Animates from the current offset over the remaining distance to menuWidth in 200 ms.
        // openedMenu is set at the start, not when the animation ends.
        scroller.startScroll(getScrollX(), 0, menuWidth - getScrollX(), 0, 200);
        invalidate();
    }

    private void smoothClose() {
        if (openedMenu == this) {
            openedMenu = null;
        }
        scroller.startScroll(getScrollX(), 0, -getScrollX(), 0, 200);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // Each frame applies the Scroller position and asks for another frame until
            // computeScrollOffset reports the animation done.
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // A row detached while open clears the static field, so openedMenu no longer points at a
        // detached view.
        if (openedMenu == this) {
            quickClose();
        }
        super.onDetachedFromWindow();
    }
}
