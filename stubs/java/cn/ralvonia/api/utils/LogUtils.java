// Stand-in for the live SDK's utility library cn.ralvonia.api (not served here): only the members this app calls.
package cn.ralvonia.api.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "LogUtils";

    public enum Type {
        NETWORK_LOG
    }

    public static void a(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void log(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void log(Type type, String msg) {
        Log.i(type.name(), String.valueOf(msg));
    }

    public static void log(String msg, Throwable throwable, boolean error) {
        if (error) {
            Log.e(TAG, String.valueOf(msg), throwable);
        } else {
            Log.i(TAG, String.valueOf(msg), throwable);
        }
    }

    public static void logByType(Type type, Throwable throwable) {
        Log.e(type.name(), String.valueOf(throwable), throwable);
    }

    public static void logError(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable), throwable);
    }

    public static void e(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable), throwable);
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
