/** Stand-in for the Baidu Map SDK's GeoCoder (the library is not served by any registry): only what this app calls. */
package com.baidu.mapapi.search.geocode;

/**
 * Only map/BMapUtils' unused helpers name it. Nothing in the app registers a result listener, so
 * a search has no one to answer and does nothing.
 */
public class GeoCoder {

    public void geocode(GeoCodeOption option) {
    }

    public void reverseGeoCode(ReverseGeoCodeOption option) {
    }
}
