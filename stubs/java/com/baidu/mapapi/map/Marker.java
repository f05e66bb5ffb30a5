/** Stand-in for the Baidu Map SDK's Marker (the library is not served by any registry): only what this app calls. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * A marker on a {@link BaiduMap}, made from {@link MarkerOptions}.
 */
public final class Marker {

    final LatLng position;
    final BitmapDescriptor icon;
    final float anchorX;
    final float anchorY;
    final int zIndex;

    Marker(MarkerOptions options) {
        position = options.position;
        icon = options.icon;
        anchorX = options.anchorX;
        anchorY = options.anchorY;
        zIndex = options.zIndex;
    }

    public LatLng getPosition() {
        return position;
    }

    public int getZIndex() {
        return zIndex;
    }
}
