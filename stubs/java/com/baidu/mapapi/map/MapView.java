/** Stand-in for the Baidu Map SDK's MapView (the library is not served by any registry): only what this app calls. */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * A view showing its {@link BaiduMap} plainly: a background with the markers at their positions
 * and the user's position. No tiles, logo, scale or zoom controls; a tap on a marker goes to the
 * map's marker click listener.
 */
public class MapView extends FrameLayout {

    private final BaiduMap map;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        BitmapDescriptorFactory.context = context.getApplicationContext();
        map = new BaiduMap(this);
    }

    public BaiduMap getMap() {
        return map;
    }

    /** The plain map has nothing running while paused. */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.clear();
    }

    /** No scale is drawn. */
    public void showScaleControl(boolean show) {
    }

    /** No zoom controls are drawn. */
    public void showZoomControls(boolean show) {
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        map.onLayout();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        map.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Drags and pinches do nothing here, unlike the SDK's view, which pans and zooms.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            map.tap(event.getX(), event.getY());
        }
        return true;
    }
}
