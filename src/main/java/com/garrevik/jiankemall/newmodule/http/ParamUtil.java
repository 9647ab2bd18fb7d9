/*
 * Prepares request parameters for HTTP calls: getSign drops blank entries, orders the rest by key,
 * adds an optional salt entry and returns the upper-cased MD5 of their JSON text. getRequestBody
 * wraps a map as a JSON request body.
 */
package com.garrevik.jiankemall.newmodule.http;

import com.garrevik.jiankemall.utils.Md5Utils;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * 跟参数相关的方法都在这里
 */

public class ParamUtil {

    public static String getSign(Map<String, String> params, String salt, String key) {
        if (params == null || params.size() == 0) {
            return null;
        }
        // TreeMap orders keys by natural String order. Example: {b=2, a=1, c=""} with salt "s" and
        // key "k" keeps a and b, then hashes the JSON of a=1, b=2, s=k.
        SortedMap<String, String> sortMap = new TreeMap<String, String>();
        String keyStr;
        for (Iterator<String> iterator = params.keySet().iterator(); iterator.hasNext(); ) {
            keyStr = iterator.next();
            if (keyStr != null && !"".equals(keyStr) && params.get(keyStr) != null && !"".equals(params.get(keyStr))) {
                sortMap.put(keyStr, params.get(keyStr));
            }
        }
        // params is rewritten in place, so a caller that sends it after signing sends only the
        // kept entries plus the salt entry.
        params.clear();
        for (Iterator<String> iterator = sortMap.keySet().iterator(); iterator.hasNext(); ) {
            String key2 = iterator.next();
            params.put(key2, sortMap.get(key2));
        }
        Map<String, String> signMap = new LinkedHashMap<String, String>(sortMap);
        if (salt != null && !"".equals(salt) && key != null && !"".equals(key)) {
            params.put(salt, key);
            signMap.put(salt, key);
        }
        String signStr = new JSONObject(signMap).toString();
        return Md5Utils.md5(signStr, "UTF-8").toUpperCase();
    }

    /**
     * Returns null for a null or empty map, so callers must handle a missing body.
     */
    public static RequestBody getRequestBody(Map<String, String> params) {
        if (params == null || params.size() == 0) {
            return null;
        }
        String jsonStr = new JSONObject(params).toString();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonStr);
        return requestBody;
    }

}
