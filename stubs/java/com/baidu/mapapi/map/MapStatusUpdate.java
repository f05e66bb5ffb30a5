/** Stand-in for the Baidu Map SDK's MapStatusUpdate (the library is not served by any registry): only what this app calls. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * A change of centre, zoom or both, made by {@link MapStatusUpdateFactory}.
 */
public final class MapStatusUpdate {

    private final LatLng target;
    private final Float zoom;

    MapStatusUpdate(LatLng target, Float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    /** The status after this change; what it does not name stays as it was. */
    MapStatus applyTo(MapStatus status) {
        // No zoom range is kept here, unlike the SDK.
        return new MapStatus(target != null ? target : status.target, zoom != null ? zoom : status.zoom);
    }
}
