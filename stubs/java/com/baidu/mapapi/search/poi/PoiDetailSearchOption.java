/** Stand-in for the Baidu Map SDK's PoiDetailSearchOption (the library is not served by any registry): only what this app calls. */
package com.baidu.mapapi.search.poi;

/** Options of a {@link PoiSearch} search, which does nothing here: they are accepted only. */
public class PoiDetailSearchOption {

    public PoiDetailSearchOption poiUid(String poiUid) {
        return this;
    }
}
