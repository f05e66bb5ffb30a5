/** Stand-in for the Baidu Map SDK's PolylineOptions (the library is not served by any registry): only what this app calls. */
package com.baidu.mapapi.map;

/**
 * The app only declares a field of this type and draws no line.
 */
public final class PolylineOptions extends OverlayOptions {
}
