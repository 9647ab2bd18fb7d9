/*
 * Builds OkHttp request bodies with the application/json media type from maps, strings or objects
 * serialized by JsonUtils, returning null instead of a body when the input is empty. cleanJsonBody
 * also strips escaping so nested JSON held as strings is sent as inline objects and arrays.
 * addAuthHeader adds a bearer token to a header map when the user is logged in.
 */
package com.garrevik.jiankemall.basemodule.http;

import com.garrevik.jiankemall.basemodule.page.BaseApplication;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * Description：生成请求体
 */

public class RequestBodies {
	public static RequestBody mapToBody(Map map) {
        // A null or empty map gives null rather than a "{}" body, so callers must handle a missing
        // body.
        if (map == null || map.size() == 0) {
            return null;
        }
        JSONObject jsonObj = new JSONObject(map);
        String jsonStr = jsonObj.toString();
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonStr);
        return body;
	}

    public static RequestBody cleanJsonBody(String json) {
        if (StringUtils.isEmpty(json)) {
            return null;
        }
        // Removes every backslash and the quotes around embedded objects and arrays, e.g.
        // {"a":"{\"b\":1}"} becomes {"a":{"b":1}}; backslashes inside ordinary string values are
        // removed as well.
        String str = json.replace("\\", "").replace("\"[", "[").replace("\"{", "{").replace("]\"", "]").replace("}\"", "}");
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), str);
        return body;
    }

    public static RequestBody jsonBody(String json) {
        if (StringUtils.isEmpty(json)) {
            return null;
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        return body;
    }

    /**
     * toBody runs the serialized object through cleanJsonBody, while toJsonBody and toNonEmptyBody
     * send it unchanged.
     */
    public static RequestBody toBody(Object obj) {
        String json = JsonUtils.toJson(obj);
        return cleanJsonBody(json);
    }

    public static RequestBody toJsonBody(Object obj) {
        String json = JsonUtils.toJson(obj);
        return jsonBody(json);
    }

    public static RequestBody toNonEmptyBody(Object obj) {
        String json = JsonUtils.toJson(obj);
        if (StringUtils.isEmpty(json)) {
            return null;
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        return body;
    }

    public static void addAuthHeader(Map header) {
        if (header == null) {
            header = new HashMap<String, String>();
        }
        // The token is written into the given map only when AppPreferences reports a logged-in
        // user; otherwise the map is left unchanged.
        boolean isLogin = AppPreferences.isLogin(BaseApplication.getInstance());
        if (isLogin) {
            header.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(BaseApplication.getInstance()));
        }
    }
}
