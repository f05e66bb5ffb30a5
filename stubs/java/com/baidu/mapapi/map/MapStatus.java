/** Stand-in for the Baidu Map SDK's MapStatus (the library is not served by any registry): only what this app calls. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Where a map looks: its centre and zoom level (the world is 256 * 2^zoom pixels wide).
 */
public final class MapStatus {

    public final LatLng target;
    public final float zoom;

    MapStatus(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
