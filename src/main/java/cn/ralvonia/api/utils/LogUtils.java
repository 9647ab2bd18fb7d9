package cn.ralvonia.api.utils;

import android.util.Log;

/**
 * Logcat logging of the shared modules; every line goes out under the "JkLog" tag unless a tag is
 * given.
 */
public class LogUtils {

    private static final String TAG = "JkLog";

    /**
     * Kinds of log line that are routed by type.
     */
    public enum Type {
        NORMAL_LOG, NETWORK_LOG
    }

    public static void log(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void log(String message, Throwable throwable, boolean error) {
        if (error) {
            Log.e(TAG, String.valueOf(message), throwable);
        } else {
            Log.i(TAG, String.valueOf(message), throwable);
        }
    }

    public static void log(Type type, String message) {
        Log.i(TAG + "-" + type.name(), String.valueOf(message));
    }

    public static void logByType(Type type, Throwable throwable) {
        Log.e(TAG + "-" + type.name(), String.valueOf(throwable), throwable);
    }

    public static void logError(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable), throwable);
    }

    public static void debug(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void error(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void e(Throwable throwable) {
        logError(throwable);
    }
}
