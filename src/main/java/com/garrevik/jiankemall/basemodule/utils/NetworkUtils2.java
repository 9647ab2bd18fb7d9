package com.garrevik.jiankemall.basemodule.utils;

import android.content.Context;

/**
 * 网络是否可用
 */
public class NetworkUtils2 {

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtils.isNetworkAvailable(context);
    }

    public static boolean isNetworkUnavailable(Context context) {
        return !NetworkUtils.isNetworkAvailable(context);
    }
}
