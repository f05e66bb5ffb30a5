/** Stand-in for the Baidu Map SDK's PoiBoundSearchOption (the library is not served by any registry): only what this app calls. */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLngBounds;

/** Options of a {@link PoiSearch} search, which does nothing here: they are accepted only. */
public class PoiBoundSearchOption {

    public PoiBoundSearchOption bound(LatLngBounds bound) {
        return this;
    }

    public PoiBoundSearchOption keyword(String keyword) {
        return this;
    }

    public PoiBoundSearchOption pageNum(int pageNum) {
        return this;
    }
}
