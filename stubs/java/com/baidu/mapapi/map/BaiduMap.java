/** Stand-in for the Baidu Map SDK's BaiduMap (the library is not served by any registry): only what this app calls. */
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The map of a {@link MapView}: its status (centre and zoom), its markers and the user's
 * position, drawn plainly by the view. Markers may be added and cleared from any thread.
 * Status changes take effect at once and are reported to the status listener each time.
 */
public class BaiduMap {

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap snapshot);
    }

    private static final int BACKGROUND = 0xFFE8EEF2;
    private static final int LOCATION_DOT = 0xFF3385FF;

    private final View view;
    private final List<Marker> markers = new ArrayList<Marker>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private volatile MapStatus status = new MapStatus(new LatLng(0, 0), 4f);
    private volatile boolean myLocationEnabled;
    private volatile MyLocationData myLocationData;
    private boolean loaded;
    private OnMapLoadedCallback onMapLoadedCallback;
    private OnMapStatusChangeListener onMapStatusChangeListener;
    private OnMarkerClickListener onMarkerClickListener;

    BaiduMap(View view) {
        this.view = view;
    }

    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        onMapLoadedCallback = callback;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        onMapStatusChangeListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public void setMapStatus(MapStatusUpdate update) {
        MapStatus start = status;
        status = update.applyTo(start);
        view.postInvalidate();
        // Start, change and finish reach the listener together on the calling thread; the SDK
        // spreads them over the move.
        OnMapStatusChangeListener listener = onMapStatusChangeListener;
        if (listener != null) {
            listener.onMapStatusChangeStart(start);
            listener.onMapStatusChange(status);
            listener.onMapStatusChangeFinish(status);
        }
    }

    /** The plain map moves at once. */
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    /** Adds a marker for MarkerOptions; other options draw nothing here and give null. */
    public Marker addOverlay(OverlayOptions options) {
        if (!(options instanceof MarkerOptions)) {
            return null;
        }
        Marker marker = new Marker((MarkerOptions) options);
        synchronized (markers) {
            markers.add(marker);
        }
        view.postInvalidate();
        return marker;
    }

    /** Removes every marker. */
    public void clear() {
        synchronized (markers) {
            markers.clear();
        }
        view.postInvalidate();
    }

    /** The markers on the map, in the order they were added. */
    public List<Marker> getMarkers() {
        synchronized (markers) {
            return new ArrayList<Marker>(markers);
        }
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        view.postInvalidate();
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
        view.postInvalidate();
    }

    /** The location dot is drawn one way, whatever the configuration. */
    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
    }

    public Projection getProjection() {
        return new Projection(status, view.getWidth(), view.getHeight());
    }

    /** Only BMapUtils' unused snapshot helper calls this: no snapshot is made. */
    public void snapshotScope(Rect rect, SnapshotReadyCallback callback) {
    }

    /** Called by the view after each layout: the first one tells the loaded callback. */
    void onLayout() {
        if (loaded) {
            return;
        }
        loaded = true;
        view.post(new Runnable() {
            @Override
            public void run() {
                if (onMapLoadedCallback != null) {
                    onMapLoadedCallback.onMapLoaded();
                }
            }
        });
    }

    /** A plain background, the markers (higher zIndex on top) and the location dot. */
    void draw(Canvas canvas) {
        canvas.drawColor(BACKGROUND);
        Projection projection = getProjection();
        for (Marker marker : markersByZIndex()) {
            canvas.drawBitmap(marker.icon.getBitmap(), null, bounds(marker, projection), null);
        }
        MyLocationData data = myLocationData;
        if (myLocationEnabled && data != null) {
            Point point = projection.toScreenLocation(new LatLng(data.latitude, data.longitude));
            float density = view.getResources().getDisplayMetrics().density;
            paint.setColor(Color.WHITE);
            canvas.drawCircle(point.x, point.y, 8 * density, paint);
            paint.setColor(LOCATION_DOT);
            canvas.drawCircle(point.x, point.y, 6 * density, paint);
        }
    }

    /** Called by the view for a tap: the topmost marker under it goes to the click listener. */
    boolean tap(float x, float y) {
        OnMarkerClickListener listener = onMarkerClickListener;
        if (listener == null) {
            return false;
        }
        Projection projection = getProjection();
        List<Marker> list = markersByZIndex();
        for (int i = list.size() - 1; i >= 0; i--) {
            if (bounds(list.get(i), projection).contains(x, y)) {
                return listener.onMarkerClick(list.get(i));
            }
        }
        return false;
    }

    private List<Marker> markersByZIndex() {
        List<Marker> list = getMarkers();
        Collections.sort(list, new Comparator<Marker>() {
            @Override
            public int compare(Marker a, Marker b) {
                return Integer.compare(a.zIndex, b.zIndex);
            }
        });
        return list;
    }

    /** Where the marker's icon lies in the view, its anchor on the marker's position. */
    private static RectF bounds(Marker marker, Projection projection) {
        Bitmap icon = marker.icon.getBitmap();
        Point point = projection.toScreenLocation(marker.position);
        float left = point.x - marker.anchorX * icon.getWidth();
        float top = point.y - marker.anchorY * icon.getHeight();
        return new RectF(left, top, left + icon.getWidth(), top + icon.getHeight());
    }
}
