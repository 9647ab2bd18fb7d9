// Local stand-in for the app's back-end: maps method and path patterns to the area handlers' endpoints.
package com.garrevik.jiankemall.stubserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Routes: a method ("GET", "POST", ..., or "*" for any) and a path pattern whose segments are
 * literals, {name} for one variable segment, or a final "**" for any rest. A path may be
 * registered under several prefixes because the app reaches the same API through base URLs with
 * different paths (e.g. "/mbm/mall/api/"); see {@link #alsoUnder}.
 */
public final class Router {

    /** One endpoint; an answer of null passes the request on to the routes registered after it. */
    public interface Endpoint {
        Reply answer(StubRequest request);
    }

    private static final class Route {
        final String method;
        final String[] parts;
        final Endpoint endpoint;

        Route(String method, String pattern, Endpoint endpoint) {
            this.method = method;
            this.parts = split(pattern);
            this.endpoint = endpoint;
        }
    }

    private final List<Route> routes = new ArrayList<>();
    private final List<String> prefixes = new ArrayList<>();

    /** Paths under these prefixes are also tried without them. */
    public void alsoUnder(String prefix) {
        prefixes.add(prefix.endsWith("/") ? prefix.substring(0, prefix.length() - 1) : prefix);
    }

    public void get(String pattern, Endpoint endpoint) {
        add("GET", pattern, endpoint);
    }

    public void post(String pattern, Endpoint endpoint) {
        add("POST", pattern, endpoint);
    }

    public void put(String pattern, Endpoint endpoint) {
        add("PUT", pattern, endpoint);
    }

    public void delete(String pattern, Endpoint endpoint) {
        add("DELETE", pattern, endpoint);
    }

    /** Any method. */
    public void any(String pattern, Endpoint endpoint) {
        add("*", pattern, endpoint);
    }

    public void add(String method, String pattern, Endpoint endpoint) {
        routes.add(new Route(method, pattern, endpoint));
    }

    Reply dispatch(StubRequest request) {
        String path = request.path.replaceAll("/{2,}", "/");
        Reply reply = tryPath(request, path);
        if (reply == null) {
            for (String prefix : prefixes) {
                if (path.startsWith(prefix + "/")) {
                    reply = tryPath(request, path.substring(prefix.length()));
                    if (reply != null) {
                        break;
                    }
                }
            }
        }
        return reply != null ? reply : Reply.notFound("no endpoint " + request.method + " " + request.path);
    }

    private Reply tryPath(StubRequest request, String path) {
        String[] segs = split(path);
        for (Route route : routes) {
            if (!route.method.equals("*") && !route.method.equals(request.method)
                    && !(route.method.equals("GET") && request.method.equals("HEAD"))) {
                continue;
            }
            request.pathVars.clear();
            if (matches(route.parts, segs, request)) {
                Reply reply = route.endpoint.answer(request);
                if (reply != null) {
                    return reply;
                }
            }
        }
        return null;
    }

    private static boolean matches(String[] parts, String[] segs, StubRequest request) {
        int i = 0;
        for (; i < parts.length; i++) {
            String p = parts[i];
            if (p.equals("**")) {
                return true;
            }
            if (i >= segs.length) {
                return false;
            }
            if (p.startsWith("{") && p.endsWith("}")) {
                request.pathVars.put(p.substring(1, p.length() - 1), segs[i]);
            } else if (!p.equals(segs[i])) {
                return false;
            }
        }
        return i == segs.length;
    }

    private static String[] split(String path) {
        String p = path;
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        while (p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        return p.isEmpty() ? new String[0] : p.split("/");
    }
}
