/** Stand-in for the Baidu Map SDK's TextureMapView (the library is not served by any registry): only what this app calls. */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Drawn the same way as {@link MapView} here.
 */
public class TextureMapView extends MapView {

    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
