// Local stand-in for the app's back-end: live list, live rooms, replays and videos.
package com.garrevik.jiankemall.stubserver;

/**
 * Live list, live rooms, replays and video play information (the live and video part adds its
 * endpoints here).
 */
public class LiveHandler extends Area {

    @Override
    protected void routes(Router router) {
        // endpoints of the live and video part
    }
}
