/*
 * Gates event logging behind two static values. sEnabled is turned on by init and off by release.
 * sAttached is a nesting count raised by attach and lowered by detach. While enabled, events and
 * non-null user properties go to LogUtils2 under the Event tag, and events are marked (page)
 * whenever the count is above zero.
 */
package com.garrevik.jiankemall.basemodule.utils;

import org.json.JSONObject;

import java.util.Map;

/**
 * 统计渠道之一：init 之后记录事件与用户属性（写入日志），release 之后不再记录；
 * attach/detach 标记当前是否处在需要记录的页面中。
 */
public class DialogUtils {

    private static boolean sEnabled;
    private static int sAttached;

    public static void init() {
        sEnabled = true;
    }

    public static void release() {
        sEnabled = false;
    }

    public static void attach() {
        sAttached++;
    }

    public static void detach() {
        // Unmatched detach calls can't push the count below zero. After two attach calls, two
        // detach calls are needed before events stop being marked.
        if (sAttached > 0) {
            sAttached--;
        }
    }

    public static void onEvent(String eventName, Map<String, Object> params) {
        if (sEnabled) {
            LogUtils2.log("Event", eventName + " " + params + (sAttached > 0 ? " (page)" : ""));
        }
    }

    public static void reportUserProperties(JSONObject properties) {
        if (sEnabled && properties != null) {
            LogUtils2.log("Event", "userProperties " + properties);
        }
    }
}
