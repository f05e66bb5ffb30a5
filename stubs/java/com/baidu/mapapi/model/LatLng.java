/** Stand-in for the Baidu Map SDK's LatLng (the library is not served by any registry): only what this app calls. */
package com.baidu.mapapi.model;

/**
 * A position in degrees.
 */
public class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
