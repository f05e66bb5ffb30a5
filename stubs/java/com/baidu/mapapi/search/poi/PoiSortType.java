/** Stand-in for the Baidu Map SDK's PoiSortType (the library is not served by any registry): only what this app calls. */
package com.baidu.mapapi.search.poi;

/**
 * Only a parameter type of map/BMapUtils' unused helpers; the app names no order.
 */
public enum PoiSortType {
}
