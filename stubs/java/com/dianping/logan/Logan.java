// Stand-in for Meituan-Dianping's Logan log SDK (not served here): plain stand-in, writes to logcat and uploads nothing.
package com.dianping.logan;

import android.util.Log;

public class Logan {

    public static void w(String log, int type) {
        Log.i("Logan", type + " " + log);
    }

    /** Upload of the day's log: nothing is sent here, so the callback is not called. */
    public static void s(String url, String date, String appid, String unionid, String deviceId,
                         String buildVersion, String appVersion, SendLogCallback runnable) {
    }
}
