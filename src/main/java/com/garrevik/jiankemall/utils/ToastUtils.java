/*
 * Alternate names for ToastUtil's two toast methods, with the same null-context handling.
 */
package com.garrevik.jiankemall.utils;

import android.content.Context;

/**
 * Toasts of the older screens (same as ToastUtil).
 */
public class ToastUtils {

    public static void show(Context context, String message) {
        ToastUtil.show(context, message);
    }

    public static void showForDuration(Context context, String message, int durationMillis) {
        ToastUtil.showWithDuration(context, message, durationMillis);
    }
}
