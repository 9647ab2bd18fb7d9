/*
 * Reports connectivity from the system ConnectivityManager and uses it to pick a WebView cache
 * policy or a coarse network label. isNetworkAvailable returns false when the service or the
 * active network is missing, or when a lookup throws.
 */
package com.garrevik.jiankemall.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class NetworkUtils {
    public static boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager connMgr = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connMgr != null) {
                NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
                if (networkInfo != null)
                    return networkInfo.isAvailable();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void setWebViewCacheMode(Context context, WebView webView) {
        if (isNetworkAvailable(context)) {
            // When online, normal HTTP caching applies. When offline, cached pages are served even
            // if stale, and the network is used only when no copy exists.
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

    }

    /**
     * 获取网络类型
     *
     * @return "WIFI"、"Mobile" 或 "none"
     */
    public static String getNetworkType(Context context) {

        ConnectivityManager connMan = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connMan == null)
            return "none";
        NetworkInfo checkNetworkInfo = connMan.getActiveNetworkInfo();
        // With no active network, or an unavailable one, the method returns "none" before any type
        // check.
        if (checkNetworkInfo == null || !checkNetworkInfo.isAvailable()) {
            return "none";
        }

        // Wi-Fi wins when its state is CONNECTED or CONNECTING, even if the active network is of
        // another type.
        NetworkInfo checkNetworkWIFINetWorkInfo = connMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        if (checkNetworkWIFINetWorkInfo != null) {
            State wifi_state = checkNetworkWIFINetWorkInfo.getState();
            if (wifi_state != null && (wifi_state == State.CONNECTED || wifi_state == State.CONNECTING))
                return "WIFI";
        }
        // Any device that reports a mobile network entry gets "Mobile" here, whatever that
        // network's state.
        if (connMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null)
            return "Mobile";
        return "none";
    }

}
