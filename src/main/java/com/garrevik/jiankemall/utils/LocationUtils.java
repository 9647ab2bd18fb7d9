/*
 * Builds the host-relative request path for location-based product recommendations from the device
 * position text that CommonUtils2 supplies.
 */
package com.garrevik.jiankemall.utils;

import android.content.Context;
import android.net.Uri;

public class LocationUtils {

    /** Products recommended for where the device is (its last known position); relative to the host. */
    public static String getLocationUrl(Context context) {
        // The geo text is URL-encoded so any separators in it stay inside the single geo
        // parameter.
        return "/HomePage/getLocationRecommend?geo=" + Uri.encode(CommonUtils2.getGeoLocation(context));
    }
}
