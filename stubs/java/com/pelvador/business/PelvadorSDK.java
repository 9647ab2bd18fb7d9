// Stand-in for the live SDK com.pelvador (not served here): only the members this app calls; no real streaming.
package com.pelvador.business;

import android.content.Context;

import com.pelvador.business.data.WebinarInfo;
import com.pelvador.business.data.source.WebinarInfoDataSource;

public class PelvadorSDK {
    private static boolean logEnable;
    private static String userId = "";

    public static void setLogEnable(boolean enable) {
        logEnable = enable;
    }

    public static void init(Context context, String appKey, String appSecret) {
    }

    public static String getUserId() {
        return userId;
    }

    /**
     * No vendor server here: answers at once with a webinar info that carries back what was asked
     * for (the webinar id, the viewer as join id, the given status) and no room or token.
     */
    public static void initWatch(String webinarId, String userId, String userName, String password, int status,
                                 WebinarInfoDataSource.LoadWebinarInfoCallback callback) {
        WebinarInfo info = new WebinarInfo();
        info.webinar_id = webinarId;
        info.join_id = userId;
        info.status = status;
        if (callback != null) {
            callback.onWebinarInfoLoaded(info.join_id, info);
        }
    }
}
