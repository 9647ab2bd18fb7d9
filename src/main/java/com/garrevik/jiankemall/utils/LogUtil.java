/*
 * Adds a shorter debug alias and a plain short toast on top of the tag-gated logging inherited
 * from LogUtils.
 */
package com.garrevik.jiankemall.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Logging of the older screens, as LogUtils (a tag prints only when it is set loggable), and a toast.
 */
public class LogUtil extends LogUtils {

    /**
     * Forwards to debug, so the message prints at debug level only when the tag is loggable at
     * VERBOSE.
     */
    public static void d(String tag, String message) {
        debug(tag, message);
    }

    /**
     * Shows a short toast with the message.
     */
    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
