/** Stand-in for the Baidu Map SDK's Projection (the library is not served by any registry): only what this app calls. */
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

/**
 * Turns positions into view pixels for one map status and view size (web Mercator, the world
 * 256 * 2^zoom pixels wide, the status centre at the middle of the view).
 */
public final class Projection {

    private final MapStatus status;
    private final int width;
    private final int height;

    Projection(MapStatus status, int width, int height) {
        this.status = status;
        this.width = width;
        this.height = height;
    }

    public Point toScreenLocation(LatLng latLng) {
        double world = 256 * Math.pow(2, status.zoom);
        double x = width / 2.0 + (x(latLng.longitude) - x(status.target.longitude)) * world;
        double y = height / 2.0 + (y(latLng.latitude) - y(status.target.latitude)) * world;
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    /** Longitude as a share of the world's width, 0 at 180 degrees west. */
    private static double x(double longitude) {
        return longitude / 360 + 0.5;
    }

    /** Mercator latitude as a share of the world's height, 0 at the top. */
    private static double y(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }
}
