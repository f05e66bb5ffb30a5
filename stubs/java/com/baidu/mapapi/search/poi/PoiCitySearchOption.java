/** Stand-in for the Baidu Map SDK's PoiCitySearchOption (the library is not served by any registry): only what this app calls. */
package com.baidu.mapapi.search.poi;

/** Options of a {@link PoiSearch} search, which does nothing here: they are accepted only. */
public class PoiCitySearchOption {

    public PoiCitySearchOption city(String city) {
        return this;
    }

    public PoiCitySearchOption keyword(String keyword) {
        return this;
    }

    public PoiCitySearchOption pageNum(int pageNum) {
        return this;
    }
}
