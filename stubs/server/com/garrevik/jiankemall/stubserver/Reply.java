// Local stand-in for the app's back-end: one HTTP answer (status, content type, body).
package com.garrevik.jiankemall.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

/** An answer of the stand-in server. */
public final class Reply {
    public final int status;
    public final String contentType;
    public final byte[] body;
    /** Further response headers (e.g. Location of a redirect). */
    public final java.util.Map<String, String> headers = new java.util.LinkedHashMap<>();

    public Reply(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    /** 200 with a JSON body (a gson tree, or any object gson can write). */
    public static Reply json(Object value) {
        return json(200, value);
    }

    public static Reply json(int status, Object value) {
        String text = value instanceof JsonElement ? value.toString() : StubStore.GSON.toJson(value);
        return new Reply(status, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    /** The same answer with one more header. */
    public Reply withHeader(String name, String value) {
        headers.put(name, value);
        return this;
    }

    /** 200 with a plain text body, e.g. a bare number some endpoints answer with. */
    public static Reply text(String text) {
        return new Reply(200, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * An error the app's error paths read: {"code": code, "message": message, "msg": message}
     * with the given HTTP status.
     */
    public static Reply error(int status, String code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.addProperty("msg", message);
        o.addProperty("status", status);
        o.addProperty("success", false);
        return json(status, o);
    }

    public static Reply notFound(String message) {
        return error(404, "NOT_FOUND", message);
    }

    /** 401 for endpoints that need a logged-in user. */
    public static Reply unauthorized() {
        return error(401, "UNAUTHORIZED", "请先登录");
    }
}
