/** Stand-in for the Baidu Map SDK's PoiNearbySearchOption (the library is not served by any registry): only what this app calls. */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLng;

/** Options of a {@link PoiSearch} search, which does nothing here: they are accepted only. */
public class PoiNearbySearchOption {

    public PoiNearbySearchOption location(LatLng location) {
        return this;
    }

    public PoiNearbySearchOption keyword(String keyword) {
        return this;
    }

    public PoiNearbySearchOption radius(int radius) {
        return this;
    }

    public PoiNearbySearchOption sortType(PoiSortType sortType) {
        return this;
    }

    public PoiNearbySearchOption pageNum(int pageNum) {
        return this;
    }
}
