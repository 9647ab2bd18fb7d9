/*
 * Converts an object's declared fields into a key-sorted string map and signs such a map by
 * hashing its joined entries; the TreeMap gives sign a fixed key order, so equal field values
 * yield equal signatures.
 */
package com.garrevik.jiankemall.basemodule.basenet.jkretrofit.request;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.garrevik.jiankemall.utils.Md5Utils;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.TreeMap;

public class ParamsEncoder {
    public static <T> Map<String, String> toFilteredMap(T obj, boolean removeNull) throws
            Exception {
        if (obj == null) {

            return null;
        }
        Map<String, String> map = new TreeMap<>();
        // Only fields declared on the runtime class are read, not inherited ones.
        Field[] fields = obj.getClass().getDeclaredFields();
        for (Field f : fields) {
            f.setAccessible(true);
            String value = null;
            if (f.get(obj) == null) {
                value = null;
            } else if ("body".equals(f.getName())) {
                // A field named body is serialized to JSON with Gson rather than with
                // String.valueOf.
                value = new Gson().toJson(f.get(obj));
            } else {
                value = String.valueOf(f.get(obj));
            }

            // 只有removeNull为true时才写入非空值
            if (removeNull && !TextUtils.isEmpty(value)) {
                map.put(f.getName(), value);
            }
        }
        return map;
    }

    public static <T> Map<String, String> toMap(T obj) throws Exception {
        return toFilteredMap(obj, true);
    }


    public static String sign(Map<String, String> map, String key, String keySecret) {
        if (map == null) {
            return null;
        }

        StringBuffer sb = new StringBuffer();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            // Entries join in ascending key order: {b=2, a=1} gives a=1&b=2&.
            sb.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
        }
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(keySecret)) {
            // Without both key and secret the trailing & is dropped (a=1&b=2); otherwise
            // key=secret is appended after it.
            sb.replace(sb.length() - 1, sb.length(), "");
        } else {
            sb.append(key).append("=").append(keySecret);
        }

        return Md5Utils.md5(sb.toString(), "UTF-8").toUpperCase();
    }
}
