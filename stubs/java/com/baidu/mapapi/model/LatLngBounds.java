/** Stand-in for the Baidu Map SDK's LatLngBounds (the library is not served by any registry): only what this app calls. */
package com.baidu.mapapi.model;

/**
 * The box around the points given to its {@link Builder}. Only map/BMapUtils' unused bound search
 * takes one, and that search does nothing here, so the box keeps no corners.
 */
public class LatLngBounds {

    LatLngBounds() {
    }

    public static final class Builder {

        public Builder include(LatLng point) {
            return this;
        }

        public LatLngBounds build() {
            return new LatLngBounds();
        }
    }
}
