/*
 * Null-tolerant toast helpers; showWithDuration sets the display time by posting a delayed cancel.
 */
package com.garrevik.jiankemall.utils;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

/**
 * Toasts of the older screens.
 */
public class ToastUtil {

    public static void show(Context context, String message) {
        // A null context shows nothing instead of failing inside Toast.makeText.
        if (context == null) {
            return;
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String message) {
        show(context, message);
    }

    public static void show(Context context, String message, int durationMillis) {
        showWithDuration(context, message, durationMillis);
    }

    /**
     * Shows the toast and cancels it after the given time.
     */
    public static void showWithDuration(Context context, String message, int durationMillis) {
        if (context == null) {
            return;
        }
        // LENGTH_LONG keeps the toast up while the delayed cancel ends it, so durations longer
        // than the long toast time are cut short by the toast's own timeout.
        final Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
        toast.show();
        // The handler uses the context's main looper, so cancel runs on the UI thread even when
        // called from a background thread.
        new Handler(context.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                toast.cancel();
            }
        }, durationMillis);
    }
}
