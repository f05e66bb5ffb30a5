/** Stand-in for the Baidu Map SDK's PoiDetailSearchOption (the library is not served by any registry): only what this app calls. */
package com.baidu.mapapi.search.poi;

public class PoiDetailSearchOption {

    String poiUid;

    public PoiDetailSearchOption poiUid(String poiUid) {
        this.poiUid = poiUid;
        return this;
    }
}
