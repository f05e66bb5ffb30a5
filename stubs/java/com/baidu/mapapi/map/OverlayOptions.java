/** Stand-in for the Baidu Map SDK's OverlayOptions (the library is not served by any registry): only what this app calls. */
package com.baidu.mapapi.map;

/**
 * What {@link BaiduMap#addOverlay} is given.
 */
public abstract class OverlayOptions {
}
