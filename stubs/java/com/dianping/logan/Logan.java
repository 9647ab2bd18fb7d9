// Stand-in for the Logan log SDK (not served here): nothing is written or uploaded.
package com.dianping.logan;

public class Logan {

    public static void w(String log, int type) {
    }

    public static void s(String url, String date, String appId, String unionId, String deviceId, String buildVersion,
                         String appVersion, SendLogCallback callback) {
    }
}
