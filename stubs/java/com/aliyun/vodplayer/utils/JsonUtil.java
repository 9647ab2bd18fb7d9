// Stand-in for the Aliyun VOD player SDK com.aliyun.vodplayer (not served here): only the members this app's copies of its internals call; no Aliyun service is reached.
package com.aliyun.vodplayer.utils;

import org.json.JSONObject;

public class JsonUtil {
    public static String getString(JSONObject json, String key) {
        return json == null ? "" : json.optString(key);
    }
}
