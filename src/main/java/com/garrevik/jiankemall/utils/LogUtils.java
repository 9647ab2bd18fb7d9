/*
 * Static logging helpers that print to logcat at info, debug or error level, and only when the
 * given tag has been made loggable at VERBOSE. The debug and error paths can pick the tag from a
 * context's class name, and debugToast also shows the message as a toast on debuggable builds.
 */
package com.garrevik.jiankemall.utils;

import android.content.Context;
import android.util.Log;

/**
 * Logging of the older screens, gated like LogUtils2: a tag prints only when it is set loggable.
 */
public class LogUtils {

    private static final String TAG = "JkLog";

    public static void log(String tag, String message) {
        // Log.isLoggable is true only when the tag's level is raised to VERBOSE (for example with
        // a log.tag system property), so nothing prints under the default level.
        if (Log.isLoggable(tag, Log.VERBOSE)) {
            // String.valueOf turns a null message into the text "null", so Log never receives a
            // null string.
            Log.i(tag, String.valueOf(message));
        }
    }

    public static void debug(String tag, String message) {
        if (Log.isLoggable(tag, Log.VERBOSE)) {
            Log.d(tag, String.valueOf(message));
        }
    }

    public static void logDebug(String tag, String message) {
        debug(tag, message);
    }

    public static void info(String tag, String message) {
        log(tag, message);
    }

    public static void error(String tag, String message) {
        if (Log.isLoggable(tag, Log.VERBOSE)) {
            Log.e(tag, String.valueOf(message));
        }
    }

    /**
     * Logs under the calling screen's class name.
     */
    public static void print(Context context, String message) {
        // A null context falls back to the shared tag "JkLog"; otherwise an activity such as
        // MainActivity logs under "MainActivity".
        debug(context == null ? TAG : context.getClass().getSimpleName(), message);
    }

    public static void printError(Context context, String message) {
        error(context == null ? TAG : context.getClass().getSimpleName(), message);
    }

    /**
     * Logs the message; on a debuggable build it is also shown as a toast.
     */
    public static void debugToast(Context context, String message) {
        debug(TAG, message);
        // Only the toast depends on the FLAG_DEBUGGABLE bit of the app's own ApplicationInfo; the
        // log line above still obeys the tag gate under "JkLog".
        if (context != null && (context.getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            ToastUtil.show(context, message);
        }
    }
}
