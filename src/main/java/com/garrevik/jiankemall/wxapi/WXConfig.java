/*
 * Holds one app id in a static field shared across the process. setAppId stores null as an empty
 * string, so getAppId never returns null.
 */
package com.garrevik.jiankemall.wxapi;

/**
 * The WeChat app id of the payment in progress: the pay screens set it from the pay answer before
 * sending the request, and WXPayEntryActivity reads it to handle WeChat's answer.
 */
public class WXConfig {
    private static String appId = "";

    public static String getAppId() {
        return appId;
    }

    public static void setAppId(String id) {
        appId = id == null ? "" : id;
    }
}
