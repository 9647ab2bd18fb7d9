/*
 * getServer keeps no state, and toServer calls it for every address, so a change to the property
 * reaches every later conversion. Only the scheme and host part of an address is ever rewritten.
 */
package com.garrevik.jiankemall.basemodule.environment;

/**
 * The server the app talks to. It is read from the setting "jiankemall.server" (a Java system
 * property such as http://127.0.0.1:8765) and is this machine's default address when unset. Every
 * absolute address the code names is moved onto that server by toServer, so runs and tests only
 * reach this machine.
 */
public class EnvironmentServer {

    /**
     * Name of the setting: the server's root address, without a trailing "/".
     */
    public static final String SETTING = "jiankemall.server";

    /**
     * Address used when the setting is absent.
     */
    public static final String DEFAULT_SERVER = "http://127.0.0.1:8765";

    /**
     * The configured root address; the setting is read again on every call.
     */
    public static String getServer() {
        String server = System.getProperty(SETTING);
        // A blank or all-space value also falls back to the default.
        if (server == null || server.trim().length() == 0) {
            return DEFAULT_SERVER;
        }
        server = server.trim();
        while (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        return server;
    }

    /**
     * Replaces the scheme and host (with port) of an http, https, ws or wss address by the
     * configured server and keeps path and query, so "https://acgi.mall.example/v2/homepage"
     * becomes "http://127.0.0.1:8765/v2/homepage". Relative paths and other schemes are returned
     * unchanged.
     */
    public static String toServer(String url) {
        if (url == null) {
            return null;
        }
        int schemeEnd = url.indexOf("://");
        // -1 means there is no "://" (a relative path) and 0 means nothing comes before it; both
        // are returned unchanged.
        if (schemeEnd <= 0) {
            return url;
        }
        String scheme = url.substring(0, schemeEnd).toLowerCase();
        String server = getServer();
        if (scheme.equals("ws") || scheme.equals("wss")) {
            server = "ws" + server.substring(server.indexOf("://"));
        } else if (!scheme.equals("http") && !scheme.equals("https")) {
            return url;
        }
        int hostStart = schemeEnd + 3;
        int rest = url.length();
        for (int i = hostStart; i < url.length(); i++) {
            char c = url.charAt(i);
            if (c == '/' || c == '?' || c == '#') {
                rest = i;
                break;
            }
        }
        return server + url.substring(rest);
    }
}
