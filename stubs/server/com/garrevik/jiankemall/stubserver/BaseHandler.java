// Local stand-in for the app's back-end: the shared layers' error paths (a server that answers an error code or a broken body).
package com.garrevik.jiankemall.stubserver;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * The Base part's area, registered first: while the state's "outages" object names a path
 * (the request path ends with it), every request there is answered with that entry's "status"
 * (default 500) and its "body" as it stands (which need not be JSON), as a failing back-end
 * answers; other requests pass on to the area handlers. The seed has none.
 */
public class BaseHandler extends Area {

    @Override
    protected void routes(Router router) {
        router.any("/**", this::outage);
    }

    private Reply outage(StubRequest r) {
        synchronized (store) {
            for (Map.Entry<String, com.google.gson.JsonElement> e : store.object("outages").entrySet()) {
                if (r.path.endsWith(e.getKey())) {
                    JsonObject o = e.getValue().getAsJsonObject();
                    String body = StubStore.str(o, "body");
                    return new Reply(StubStore.num(o, "status", 500), "application/json;charset=utf-8",
                            body.getBytes(StandardCharsets.UTF_8));
                }
            }
        }
        return null;
    }
}
