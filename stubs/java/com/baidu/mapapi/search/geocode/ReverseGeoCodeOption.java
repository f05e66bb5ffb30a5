/** Stand-in for the Baidu Map SDK's ReverseGeoCodeOption (the library is not served by any registry): only what this app calls. */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

/** Options of a {@link GeoCoder} search, which does nothing here: they are accepted only. */
public class ReverseGeoCodeOption {

    public ReverseGeoCodeOption location(LatLng location) {
        return this;
    }
}
