/** Stand-in for the Baidu Map SDK's SuggestionSearch (the library is not served by any registry): only what this app calls. */
package com.baidu.mapapi.search.sug;

/**
 * Only map/BMapUtils' unused helpers name it. Nothing in the app registers a result listener, so
 * a request has no one to answer and does nothing.
 */
public class SuggestionSearch {

    public void requestSuggestion(SuggestionSearchOption option) {
    }
}
