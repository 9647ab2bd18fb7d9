/*
 * Holds process-wide network settings as static fields: fixed timeout constants, per-network pool
 * sizes, retry intervals and timeouts, the HttpDns switch and cache time, and a trace id.
 * applyRetryConfig and applyDnsConfig overwrite the mutable fields from server JSON.
 * HttpRequest.client reads the constants once, while DnsCacheManager reads the DNS fields on every
 * lookup.
 */
package com.garrevik.jiankemall.basemodule.http;

import org.json.JSONObject;

import java.util.UUID;

/**
 * 网络请求的全局设置：超时（秒）、重试间隔（毫秒）与 HttpDns 开关，可由服务端配置覆盖。
 */
public class HttpSetting {

    /**
     * HttpRequest builds its shared client once from CONNECT_TIMEOUT, READ_TIMEOUT and
     * WRITE_TIMEOUT, which are in seconds.
     */
    public static final int TIMEOUT = 15;
    public static final int CONNECT_TIMEOUT = 15;
    public static final int READ_TIMEOUT = 20;
    public static final int WRITE_TIMEOUT = 20;

    // 连接池（Volley/Retrofit 客户端）使用的超时
    public static int wifiPoolSize = 15;
    public static int mobilePoolSize = 20;
    public static int otherPoolSize = 20;

    public static boolean retryEnabled = true;
    public static int retryCount = 3;

    public static int wifiRetryInterval = 1000;
    public static int mobileRetryInterval = 2000;
    public static int otherRetryInterval = 3000;
    public static int unreachableRetryInterval = 3000;

    /**
     * Per-network timeouts in seconds; the shared client in HttpRequest does not read them, so
     * changing them leaves that client as it is.
     */
    public static int wifiConnectTimeout = 10;
    public static int wifiReadTimeout = 15;
    public static int wifiWriteTimeout = 15;
    public static int mobileConnectTimeout = 15;
    public static int mobileReadTimeout = 20;
    public static int mobileWriteTimeout = 20;
    public static int otherConnectTimeout = 20;
    public static int otherReadTimeout = 30;
    public static int otherWriteTimeout = 30;
    public static int unreachableConnectTimeout = 20;
    public static int unreachableReadTimeout = 30;
    public static int unreachableWriteTimeout = 30;

    /**
     * Read on every DNS lookup, so switching it takes effect on the next resolution;
     * dnsCacheSeconds is in seconds and is multiplied by 1000 there.
     */
    public static boolean dnsEnabled = false;
    public static long dnsCacheSeconds = 600;

    /** 本次启动的链路追踪 id */
    public static String traceId = "";

    /**
     * Replaces traceId with a random UUID stripped of its dashes, giving 32 hex characters.
     */
    public static String generateTraceId() {
        traceId = UUID.randomUUID().toString().replace("-", "");
        return traceId;
    }

    /**
     * 服务端下发的超时与重试设置（JSON），缺少的字段保持原值
     */
    public static void applyRetryConfig(String json) {
        // Null or empty input changes nothing.
        if (json == null || json.length() == 0) {
            return;
        }
        try {
            // Malformed JSON throws here before any field is assigned, so every value stays. A key
            // that is absent, or not convertible to the wanted type, keeps the current value
            // through the fallback argument.
            JSONObject obj = new JSONObject(json);
            retryEnabled = obj.optBoolean("retryEnabled", retryEnabled);
            retryCount = obj.optInt("retryCount", retryCount);
            wifiPoolSize = obj.optInt("wifiPoolSize", wifiPoolSize);
            mobilePoolSize = obj.optInt("mobilePoolSize", mobilePoolSize);
            otherPoolSize = obj.optInt("otherPoolSize", otherPoolSize);
            wifiRetryInterval = obj.optInt("wifiRetryInterval", wifiRetryInterval);
            mobileRetryInterval = obj.optInt("mobileRetryInterval", mobileRetryInterval);
            otherRetryInterval = obj.optInt("otherRetryInterval", otherRetryInterval);
            unreachableRetryInterval = obj.optInt("unreachableRetryInterval", unreachableRetryInterval);
            wifiConnectTimeout = obj.optInt("wifiConnectTimeout", wifiConnectTimeout);
            wifiReadTimeout = obj.optInt("wifiReadTimeout", wifiReadTimeout);
            wifiWriteTimeout = obj.optInt("wifiWriteTimeout", wifiWriteTimeout);
            mobileConnectTimeout = obj.optInt("mobileConnectTimeout", mobileConnectTimeout);
            mobileReadTimeout = obj.optInt("mobileReadTimeout", mobileReadTimeout);
            mobileWriteTimeout = obj.optInt("mobileWriteTimeout", mobileWriteTimeout);
            otherConnectTimeout = obj.optInt("otherConnectTimeout", otherConnectTimeout);
            otherReadTimeout = obj.optInt("otherReadTimeout", otherReadTimeout);
            otherWriteTimeout = obj.optInt("otherWriteTimeout", otherWriteTimeout);
            unreachableConnectTimeout = obj.optInt("unreachableConnectTimeout", unreachableConnectTimeout);
            unreachableReadTimeout = obj.optInt("unreachableReadTimeout", unreachableReadTimeout);
            unreachableWriteTimeout = obj.optInt("unreachableWriteTimeout", unreachableWriteTimeout);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 服务端下发的 HttpDns 设置（JSON）
     */
    public static void applyDnsConfig(String json) {
        if (json == null || json.length() == 0) {
            return;
        }
        try {
            JSONObject obj = new JSONObject(json);
            // The server keys differ from the field names: enable sets dnsEnabled and cacheTime
            // sets dnsCacheSeconds. For example, {"enable":true,"cacheTime":300} turns caching on
            // with a 300000 ms window.
            dnsEnabled = obj.optBoolean("enable", dnsEnabled);
            dnsCacheSeconds = obj.optLong("cacheTime", dnsCacheSeconds);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
