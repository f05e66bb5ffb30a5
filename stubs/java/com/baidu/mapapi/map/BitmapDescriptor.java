/** Stand-in for the Baidu Map SDK's BitmapDescriptor (the library is not served by any registry): only what this app calls. */
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

/**
 * A marker icon, made by {@link BitmapDescriptorFactory}.
 */
public final class BitmapDescriptor {

    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
