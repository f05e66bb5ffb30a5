/** Stand-in for the Baidu Map SDK's SuggestionSearchOption (the library is not served by any registry): only what this app calls. */
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.model.LatLng;

/** Options of a {@link SuggestionSearch} search, which does nothing here: they are accepted only. */
public class SuggestionSearchOption {

    public SuggestionSearchOption city(String city) {
        return this;
    }

    public SuggestionSearchOption keyword(String keyword) {
        return this;
    }

    public SuggestionSearchOption location(LatLng location) {
        return this;
    }
}
