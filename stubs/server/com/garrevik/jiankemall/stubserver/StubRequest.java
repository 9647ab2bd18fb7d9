// Local stand-in for the app's back-end: one parsed HTTP request.
package com.garrevik.jiankemall.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A request: method, path, parameters (query string and form body merged, query first), a JSON
 * body when there is one, headers, and the path variables the router matched.
 */
public final class StubRequest {

    /** Thrown for a request the server can't read; answered with 400. */
    public static final class BadRequest extends RuntimeException {
        public BadRequest(String message) {
            super(message);
        }
    }

    public final String method;
    public final String path;
    public final String rawBody;
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, String> headers = new HashMap<>();
    final Map<String, String> pathVars = new HashMap<>();
    private JsonElement json;

    StubRequest(HttpExchange exchange) throws IOException {
        method = exchange.getRequestMethod().toUpperCase();
        path = exchange.getRequestURI().getRawPath();
        parseQuery(exchange.getRequestURI().getRawQuery());
        for (Map.Entry<String, java.util.List<String>> h : exchange.getRequestHeaders().entrySet()) {
            if (!h.getValue().isEmpty()) {
                headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
            }
        }
        rawBody = readAll(exchange.getRequestBody());
        String type = header("content-type");
        String trimmed = rawBody.trim();
        if (type.contains("json") || trimmed.startsWith("{") || trimmed.startsWith("[")) {
            if (!trimmed.isEmpty()) {
                try {
                    json = JsonParser.parseString(trimmed);
                } catch (RuntimeException e) {
                    throw new BadRequest("body is not JSON");
                }
            }
        } else if (!trimmed.isEmpty()) {
            parseQuery(trimmed);
        }
        // Retrofit form calls of this app send one field "body" holding a JSON object.
        String bodyField = params.get("body");
        if (json == null && bodyField != null && bodyField.trim().startsWith("{")) {
            try {
                json = JsonParser.parseString(bodyField);
            } catch (RuntimeException ignored) {
                // left as a plain parameter
            }
        }
    }

    private void parseQuery(String raw) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq)).trim();
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            params.putIfAbsent(key, value);
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /** A parameter from the query string, the form body or a top-level field of a JSON body; "" if absent. */
    public String param(String name) {
        String v = params.get(name);
        if (v == null && json != null && json.isJsonObject()) {
            JsonElement e = json.getAsJsonObject().get(name);
            if (e != null && !e.isJsonNull()) {
                v = e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
        }
        return v == null ? "" : v;
    }

    public int intParam(String name, int fallback) {
        try {
            return Integer.parseInt(param(name).trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public boolean has(String name) {
        return !param(name).isEmpty();
    }

    public Map<String, String> params() {
        return params;
    }

    /** A path variable such as {code} of the matched route. */
    public String var(String name) {
        String v = pathVars.get(name);
        return v == null ? "" : decode(v);
    }

    /** A header (case-insensitive); "" if absent. */
    public String header(String name) {
        String v = headers.get(name.toLowerCase());
        return v == null ? "" : v;
    }

    /** The JSON body, or null. */
    public JsonElement json() {
        return json;
    }

    /** The JSON body as an object (empty when there is none). */
    public JsonObject jsonObject() {
        return json != null && json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
    }

    /** The token of an "Authorization: bearer ..." header, or "". */
    public String bearer() {
        String auth = header("authorization").trim();
        int space = auth.indexOf(' ');
        if (space > 0 && auth.substring(0, space).equalsIgnoreCase("bearer")) {
            return auth.substring(space + 1).trim();
        }
        return "";
    }
}
