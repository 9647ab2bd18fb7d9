/*
 * Answers connectivity questions from ConnectivityManager's active network and uses the answer to
 * pick a WebView cache mode. isNetworkAvailable backs both isNetworkUnavailable and
 * setWebCacheMode. getNetworkType reads the manager on its own and returns one of "none", "WIFI"
 * or "Mobile".
 */
package com.garrevik.jiankemall.basemodule.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class NetworkUtils {
    /**
     * Returns true only when a manager exists and its active network reports isAvailable(). A
     * missing manager, no active network or any exception gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                if (activeNetworkInfo != null) {
                    return activeNetworkInfo.isAvailable();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 网络是否可用
     */
    public static boolean isNetworkUnavailable(Context context) {
        // True whenever isNetworkAvailable is false, including when that check threw.
        return !NetworkUtils.isNetworkAvailable(context);
    }

    /**
     * Offline, LOAD_CACHE_ELSE_NETWORK lets the WebView serve cached pages even when they have
     * expired; online it uses the normal LOAD_DEFAULT policy.
     */
    public static void setWebCacheMode(Context context, WebView webView) {
        if (isNetworkAvailable(context)) {
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

    }

    /**
     * Unlike isNetworkAvailable, this does not catch exceptions thrown by the manager.
     */
    public static String getNetworkType(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return "none";
        } else {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()) {
                // Wi-Fi counts while it is still CONNECTING, not only once it is CONNECTED.
                NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if (wifiInfo != null) {
                    NetworkInfo.State state = wifiInfo.getState();
                    if (state != null && (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING)) {
                        return "WIFI";
                    }
                }
            } else {
                return "none";
            }

            // Reached when the active network is available but Wi-Fi is neither connected nor
            // connecting. Only the existence of a mobile NetworkInfo is checked, not its state, so
            // a device with a mobile radio reports "Mobile" here.
            if (connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null) {
                return "Mobile";
            } else {
                return "none";
            }
        }
    }
}
