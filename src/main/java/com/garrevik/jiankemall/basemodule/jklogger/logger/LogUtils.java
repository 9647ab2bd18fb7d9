package com.garrevik.jiankemall.basemodule.jklogger.logger;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;

/**
 * Small string and throwable helpers for the logger.
 */
final class LogUtils {
    static boolean isEmpty(final CharSequence str) {
        return str == null || str.length() == 0;
    }

    /**
     * Compares character by character, so a String and a StringBuilder holding the same text are
     * equal.
     */
    static boolean contentEquals(final CharSequence cs1, final CharSequence cs2) {
        if (cs1 == cs2) {
            return true;
        }
        if (cs1 == null || cs2 == null) {
            return false;
        }
        // Both Strings: equals is used and the loop is skipped.
        if (cs1 instanceof String && cs2 instanceof String) {
            return cs1.equals(cs2);
        }
        int length = cs1.length();
        if (length != cs2.length()) {
            return false;
        }
        for (int i = 0; i < length; i++) {
            if (cs1.charAt(i) != cs2.charAt(i)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Null throwable gives an empty string.
     */
    static String getStackTraceString(Throwable t) {
        if (t == null) {
            return "";
        }

        Throwable throwable = t;
        while (throwable != null) {
            // If any cause in the chain is an UnknownHostException, the whole trace is dropped and
            // an empty string is returned.
            if (throwable instanceof UnknownHostException) {
                return "";
            }
            throwable = throwable.getCause();
        }
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        // The trace starts from the original throwable t, not from the last cause walked above.
        t.printStackTrace(pw);
        pw.flush();
        return sw.toString();
    }

    /**
     * Maps android.util.Log priority constants to names; any other value gives "UNKNOWN".
     */
    static String levelName(int level) {
        String result = "UNKNOWN";
        switch (level) {
            case Log.VERBOSE:
                result = "VERBOSE";
                break;
            case Log.DEBUG:
                result = "DEBUG";
                break;
            case Log.INFO:
                result = "INFO";
                break;
            case Log.WARN:
                result = "WARN";
                break;
            case Log.ERROR:
                result = "ERROR";
                break;
            case Log.ASSERT:
                result = "ASSERT";
                break;
        }
        return result;
    }
}
