/** Stand-in for the Baidu Map SDK's SDKInitializer (the library is not served by any registry): only what this app calls. */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    /** The plain map needs no engine, key or tiles, so there is nothing to set up. */
    public static void initialize(Context context) {
    }
}
