/*
 * Strategy that prints each message to Android logcat at the given level under the tag.
 */
package com.garrevik.jiankemall.basemodule.jklogger.logger;

import android.util.Log;

public class LogcatStrategy implements LogStrategy {
    @Override
    public void log(int level, String tag, String message) {
        Log.println(level, tag, message);
    }
}
