// Local stand-in for the app's back-end: base of the area handlers (one class per area of the app).
package com.garrevik.jiankemall.stubserver;

import com.google.gson.JsonObject;

/**
 * An area of the back-end (home, search, product, cart, order, pay, group, account, chat, live,
 * and app settings). Each registers its endpoints in {@link #routes} and answers them by computing
 * from the request and the shared {@link StubStore}; each area's part adds its own endpoints to
 * its own class.
 */
public abstract class Area {

    /** The shared state; set before {@link #routes} is called. */
    protected StubStore store;

    /** Registers this area's endpoints. */
    protected abstract void routes(Router router);

    /** The user of the request's bearer token (or accountId parameter), or null. */
    protected JsonObject user(StubRequest request) {
        return store.userOf(request);
    }
    /** The user of an older call: its token, else the user whose phone or login name is loginName. */
    protected JsonObject olderUser(StubRequest r) {
        JsonObject u = user(r);
        if (u == null) {
            String name = r.param("loginName").trim();
            synchronized (store) {
                u = StubStore.find(store.array("users"), "phone", name);
                if (u == null) {
                    u = StubStore.find(store.array("users"), "loginName", name);
                }
            }
        }
        return u;
    }
}
