/*
 * Holds, in static fields, the broker host, client identity, topic and login credentials that
 * MqttManager reads when it builds, connects and checks its client. The static initializer picks a
 * group ID and topic prefix for an environment and derives the topic and client ID from them.
 * isConfigReady gates client creation and connection. isTokenValid decides whether a connect can
 * go ahead without a token refresh, and resetSession invalidates the token on release.
 */
package com.garrevik.jiankemall.basemodule.mqtt;

import com.garrevik.jiankemall.basemodule.page.BaseApplication;
import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.basemodule.utils.LogUtils2;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class MqttConfig {

    ////////////////////////////////////////////////////////////////////////////
    //
    // 功能支持信息
    //
    ////////////////////////////////////////////////////////////////////////////

    public static String topic = "";
    public static String groupId = "GID_JKMALL";
    public static String topicPrefix = "app-events";
    public static String clientId = groupId + "@@@" + CommonUtils2.getUuid(BaseApplication.getInstance());


    static {
        // 环境：开发-0，试验-1
        switch (0) {
            // 开发服
            case 0:
                groupId = "GID_JKMALL";
                topicPrefix = "app-events";
                break;

            // 试验服
            case 1:
                groupId = "GID_JKMALLTST";
                topicPrefix = "app-events-tst";
                break;
        }
        // The topic is the prefix unchanged, for example "app-events-tst" for the test
        // environment.
        topic = topicPrefix + "";
        // Rebuilt here because the field initializer above ran, in textual order, before the
        // switch could change groupId.
        clientId = groupId + "@@@" + CommonUtils2.getUuid(BaseApplication.getInstance());
        LogUtils2.log("", "switch environment");
    }


    ////////////////////////////////////////////////////////////////////////////
    //
    // 全局配置信息
    //
    ////////////////////////////////////////////////////////////////////////////

    public static String serverHost = "";

    public static String userId = "";
    public static String accessToken = "";
    public static String password = "";
    /**
     * Expiry as epoch milliseconds, compared with System.currentTimeMillis; 0 means no usable
     * token.
     */
    public static long tokenExpireTime = 0;


    ////////////////////////////////////////////////////////////////////////////
    //
    // 连接逻辑信息
    //
    ////////////////////////////////////////////////////////////////////////////

    public static String sessionId = "";

    public static List<String> pendingKeys = new ArrayList<>();


    public static boolean initialized = false;
    public static boolean reconnecting = false;


    ////////////////////////////////////////////////////////////////////////////
    //
    // 功能支持接口
    //
    ////////////////////////////////////////////////////////////////////////////

    ////////////////////////////////////////////////////////////////////////////
    // 功能方法
    ////////////////////////////////////////////////////////////////////////////

    public static boolean isTokenValid() {
        // Without a password the token counts as invalid whatever its expiry, so
        // MqttManager.isConnected also reports false.
        if(StringUtils.isEmpty(password)) {
            return false;
        }

        long te = tokenExpireTime;
        // Example: an expiry 1000 ms before now, or the 0 left by resetSession, returns false.
        return te > 0 && te > System.currentTimeMillis();
    }

    ////////////////////////////////////////////////////////////////////////////
    // 配置方法
    ////////////////////////////////////////////////////////////////////////////

    public static boolean isConfigReady() {
        // All four values must be non-empty. clientId as built by the static block contains "@@@"
        // and so is non-empty, which leaves readiness resting on host, token and user ID.
        return !StringUtils.isEmpty(serverHost) && !StringUtils.isEmpty(clientId)&& !StringUtils.isEmpty(accessToken) && !StringUtils.isEmpty(userId);
    }

    public static void resetSession() {
        reconnecting = false;
        // Zeroing the expiry makes isTokenValid false, so the next ensureConnected refreshes the
        // token before connecting.
        tokenExpireTime = 0;
    }




}
