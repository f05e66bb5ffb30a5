/** Stand-in for the Baidu Map SDK's MyLocationConfiguration (the library is not served by any registry): only what this app calls. */
package com.baidu.mapapi.map;

/**
 * Only a parameter type here: the plain map draws the user's position one way.
 */
public final class MyLocationConfiguration {
}
