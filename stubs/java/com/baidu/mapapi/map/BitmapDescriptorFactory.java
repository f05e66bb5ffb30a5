/** Stand-in for the Baidu Map SDK's BitmapDescriptorFactory (the library is not served by any registry): only what this app calls. */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Draws marker icons into bitmaps; may be called from any thread.
 */
public final class BitmapDescriptorFactory {

    /** Application context for reading drawables, set when a map view is made. */
    static Context context;

    /** Draws the drawable at its own size, or 24dp square where it has none (a plain shape). */
    public static BitmapDescriptor fromResource(int resourceId) {
        // Throws NullPointerException until a MapView has been made, unlike the SDK, which takes
        // its context from SDKInitializer.initialize.
        Drawable drawable = context.getDrawable(resourceId);
        int size = Math.round(24 * context.getResources().getDisplayMetrics().density);
        int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : size;
        int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : size;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        return new BitmapDescriptor(bitmap);
    }

    /** Measures, lays out and draws a view that is in no window at the size it wants. */
    public static BitmapDescriptor fromView(View view) {
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(unspecified, unspecified);
        int width = Math.max(view.getMeasuredWidth(), 1);
        int height = Math.max(view.getMeasuredHeight(), 1);
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return new BitmapDescriptor(bitmap);
    }
}
