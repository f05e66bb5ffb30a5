/** Stand-in for the Baidu Map SDK's BaiduMapRoutePlan (the library is not served by any registry): only what this app calls. */
package com.baidu.mapapi.utils.route;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Hands a route to the Baidu Maps app through an ACTION_VIEW intent.
 */
public class BaiduMapRoutePlan {

    /**
     * Starts a driving route from the option's start to its end.
     *
     * @throws ActivityNotFoundException when no installed app handles the route
     */
    public static void openBaiduMapDrivingRoute(RouteParaOption option, Context context) {
        Uri uri = Uri.parse("baidumap://map/direction").buildUpon()
                .appendQueryParameter("origin", place(option.startName, option.startPoint.latitude, option.startPoint.longitude))
                .appendQueryParameter("destination", place(option.endName, option.endPoint.latitude, option.endPoint.longitude))
                .appendQueryParameter("mode", "driving")
                .build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (context.getPackageManager().resolveActivity(intent, 0) == null) {
            throw new ActivityNotFoundException("No app handles " + uri);
        }
        context.startActivity(intent);
    }

    private static String place(String name, double latitude, double longitude) {
        return "latlng:" + latitude + "," + longitude + "|name:" + (name == null ? "" : name);
    }
}
