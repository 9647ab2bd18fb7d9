/*
 * Returns the newest cached fix from the system's enabled providers without requesting a fresh
 * one. getLastLocation is static and always uses the application instance for the location
 * service.
 */
package com.garrevik.jiankemall.basemodule.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.garrevik.jiankemall.basemodule.page.BaseApplication;

/**
 * 定位：取系统最近一次的位置
 */
public class LocationHelper {

    private final Context mContext;

    public LocationHelper(Context context) {
        mContext = context;
    }

    /**
     * 系统各定位源中最近的一次位置，没有或无权限时为 null
     */
    public static Location getLastLocation() {
        try {
            LocationManager lm = (LocationManager) BaseApplication.getInstance().getSystemService(Context.LOCATION_SERVICE);
            if (lm == null) {
                return null;
            }
            Location best = null;
            // getProviders(true) lists enabled providers only, and the latest getTime wins: a fix
            // at time 1000 beats one at 900.
            for (String provider : lm.getProviders(true)) {
                Location l = lm.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            }
            return best;
        } catch (SecurityException e) {
            return null;
        }
    }

    /**
     * 定位完成后回调结果；取不到位置时回调 null
     */
    public void requestLocation(Callback2 callback) {
        if (callback != null) {
            callback.call(null);
        }
    }
}
