/*
 * Static helpers that send messages to android.util.Log at debug, info or error level, all gated
 * by the shared isDebug flag. Most overloads funnel into log(tag, message) or info(tag, message),
 * and the tagless ones use the default tag.
 */
package com.garrevik.jiankemall.basemodule.utils;

import android.util.Log;

/**
 * 日志输出，默认标签为 "JkLog"
 */
public class LogUtils2 {

    private static final String TAG = "JkLog";

    /**
     * Public and non-final, so any caller can turn all output off at runtime; each call reads it
     * fresh.
     */
    public static boolean isDebug = true;

    public static void log(String message) {
        log(TAG, message);
    }

    public static void log(String tag, String message) {
        if (isDebug) {
            // String.valueOf turns a null message into the text "null".
            Log.d(tag, String.valueOf(message));
        }
    }

    public static void d(String tag, String message) {
        log(tag, message);
    }

    public static void debug(String message) {
        log(TAG, message);
    }

    public static void debug(String tag, String message) {
        log(tag, message);
    }

    public static void logDebug(String tag, String message) {
        log(tag, message);
    }

    public static void logWithTag(String tag, String message) {
        log(tag, message);
    }

    public static void info(String tag, String message) {
        if (isDebug) {
            Log.i(tag, String.valueOf(message));
        }
    }

    public static void logInfo(String message) {
        info(TAG, message);
    }

    public static void logInfo(String tag, String message) {
        info(tag, message);
    }

    /**
     * Takes no tag, so errors always go under the default tag, and only while isDebug is true.
     */
    public static void logError(String message) {
        if (isDebug) {
            Log.e(TAG, String.valueOf(message));
        }
    }
}
