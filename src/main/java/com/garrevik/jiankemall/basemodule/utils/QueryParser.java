/*
 * Turns the query part of a URL string into a key-to-value map, without URL-decoding.
 */
package com.garrevik.jiankemall.basemodule.utils;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 基本工具类
 *
 */
public class QueryParser {
    public static Map<String, String> parseQuery(String url) {
        Map<String, String> params = new HashMap<String, String>();
        String query = extractQuery(url);
        if (TextUtils.isEmpty(query)) {
            return params;
        }
        // Example: a=1&b&=c&d=&a=2 gives a -> 2 (later duplicates win), b -> empty, empty key ->
        // c, and d -> empty, since split drops the trailing empty value. In x=1=2, only 1 is kept.
        String[] pairs = query.split("[&]");
        for (String pair : pairs) {
            String[] keyvalue = pair.split("[=]");
            if (keyvalue.length > 1) {
                params.put(keyvalue[0], keyvalue[1]);
            }else if(!"".equals(keyvalue[0])){
                params.put(keyvalue[0], "");
            }
        }
        return params;
    }

    private static String extractQuery(String url) {
        if(TextUtils.isEmpty(url)){
            return null;
        }
        url = url.trim();
        String query = null;
        // Only the text between the first and second '?' is kept, so a?x=1?y=2 yields x=1. Without
        // a '?' the result is null and parseQuery returns an empty map.
        String[] paramsque = url.split("[?]");
        if (url.length() > 1 && paramsque.length > 1) {
            if(paramsque[1] != null){
                return paramsque[1];
            }
        }
        return query;
    }
}
