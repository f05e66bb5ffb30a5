/** Stand-in for the Baidu Map SDK's PoiIndoorOption (the library is not served by any registry): only what this app calls. */
package com.baidu.mapapi.search.poi;

/** Options of a {@link PoiSearch} search, which does nothing here: they are accepted only. */
public class PoiIndoorOption {

    public PoiIndoorOption poiIndoorBid(String bid) {
        return this;
    }

    public PoiIndoorOption poiIndoorWd(String wd) {
        return this;
    }

    public PoiIndoorOption poiFloor(String floor) {
        return this;
    }

    public PoiIndoorOption poiCurrentPage(int currentPage) {
        return this;
    }

    public PoiIndoorOption poiPageSize(int pageSize) {
        return this;
    }
}
