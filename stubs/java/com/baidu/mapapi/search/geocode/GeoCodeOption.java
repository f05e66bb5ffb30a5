/** Stand-in for the Baidu Map SDK's GeoCodeOption (the library is not served by any registry): only what this app calls. */
package com.baidu.mapapi.search.geocode;

/** Options of a {@link GeoCoder} search, which does nothing here: they are accepted only. */
public class GeoCodeOption {

    public GeoCodeOption city(String city) {
        return this;
    }

    public GeoCodeOption address(String address) {
        return this;
    }
}
