/*
 * Thin wrappers over android.util.Log that write only when the tag is loggable at VERBOSE, so
 * every level shares the same gate.
 */
package com.garrevik.jiankemall.utils;

import android.content.Context;
import android.util.Log;

public class LogUtils2 {
    public static void debug(String TAG, String message) {
        // By default a tag's level is INFO, so this check is false and nothing is logged unless
        // the tag is raised to VERBOSE.
        if (Log.isLoggable(TAG, Log.VERBOSE)) {
            Log.d(TAG, message);
        }
    }

    public static void error(String TAG, String message) {
        if (Log.isLoggable(TAG, Log.VERBOSE)) {
            Log.e(TAG, message);
        }
    }

    public static void errorWithThrowable(String TAG, String message, Throwable throwable) {
        if (Log.isLoggable(TAG, Log.VERBOSE)) {
            Log.e(TAG, message, throwable);
        }
    }

    public static void warn(String TAG, String message) {
        if (Log.isLoggable(TAG, Log.VERBOSE)) {
            Log.w(TAG, message);
        }
    }

    public static void info(String TAG, String message) {
        if (Log.isLoggable(TAG, Log.VERBOSE)) {
            Log.i(TAG, message);
        }
    }

    public static void doNothing(Context context, String message) {
    }
}
