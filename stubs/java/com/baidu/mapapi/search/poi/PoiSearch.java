/** Stand-in for the Baidu Map SDK's PoiSearch (the library is not served by any registry): only what this app calls. */
package com.baidu.mapapi.search.poi;

/**
 * Only map/BMapUtils' unused helpers name it. Nothing in the app registers a result listener, so
 * a search has no one to answer and does nothing.
 */
public class PoiSearch {

    public void searchInCity(PoiCitySearchOption option) {
    }

    public void searchInBound(PoiBoundSearchOption option) {
    }

    public void searchNearby(PoiNearbySearchOption option) {
    }

    public void searchPoiDetail(PoiDetailSearchOption option) {
    }

    public void searchPoiIndoor(PoiIndoorOption option) {
    }
}
