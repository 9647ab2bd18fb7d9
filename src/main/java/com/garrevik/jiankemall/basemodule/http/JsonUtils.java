/*
 * Wraps one shared Gson instance for object-to-JSON and JSON-to-object conversion. Parse errors
 * are swallowed, so callers get null or an empty list instead of an exception. It also pulls a
 * display message out of error response bodies.
 */
package com.garrevik.jiankemall.basemodule.http;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Gson 的 JSON 转换。解析失败时返回 null（列表为空列表）。
 */
public class JsonUtils {

    private static final Gson GSON = new Gson();

    public static String toJson(Object obj) {
        return GSON.toJson(obj);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            // Malformed JSON or a type mismatch is caught and yields null, so callers must check
            // for null.
            return GSON.fromJson(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static <T> T fromJson(String json, Type type) {
        try {
            return GSON.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * JSON 数组字符串转列表
     */
    public static <T> List<T> fromJsonList(String json, Class<T> clazz) {
        List<T> list = new ArrayList<>();
        if (json == null || json.length() == 0) {
            return list;
        }
        try {
            // Input that is not a JSON array throws and yields an empty list; if one element
            // fails, the elements converted before it stay in the list.
            for (JsonElement element : JsonParser.parseString(json).getAsJsonArray()) {
                list.add(GSON.fromJson(element, clazz));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public static <T> List<T> fromJsonArray(JSONArray array, Class<T> clazz) {
        if (array == null) {
            return new ArrayList<>();
        }
        // Converts through the array's string form so that org.json data takes the same Gson path
        // as a JSON string.
        return fromJsonList(array.toString(), clazz);
    }

    /**
     * 从失败响应中取出提示文字（msg / message 字段），不是 JSON 时原样返回
     */
    public static String extractMessage(String json) {
        // Example: {"msg":"","message":"Out of stock"} gives Out of stock. A JSON object with
        // neither key gives an empty string, and plain text such as Bad Gateway, or a JSON array,
        // is returned whole.
        if (json == null) {
            return "";
        }
        try {
            JSONObject obj = new JSONObject(json);
            String msg = obj.optString("msg");
            if (msg.length() == 0) {
                msg = obj.optString("message");
            }
            return msg;
        } catch (Exception e) {
            return json;
        }
    }
}
