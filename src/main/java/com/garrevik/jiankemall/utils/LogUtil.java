package com.garrevik.jiankemall.utils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

/**
 * Logging of the older screens, gated like LogUtils2: a tag prints only when it is set loggable.
 */
public class LogUtil {

    public static void log(String tag, String message) {
        if (Log.isLoggable(tag, Log.VERBOSE)) {
            Log.i(tag, String.valueOf(message));
        }
    }

    public static void debug(String tag, String message) {
        if (Log.isLoggable(tag, Log.VERBOSE)) {
            Log.d(tag, String.valueOf(message));
        }
    }

    public static void d(String tag, String message) {
        debug(tag, message);
    }

    public static void error(String tag, String message) {
        if (Log.isLoggable(tag, Log.VERBOSE)) {
            Log.e(tag, String.valueOf(message));
        }
    }

    /**
     * Shows a short toast with the message.
     */
    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
