// Local stand-in for the app's back-end: group buying.
package com.garrevik.jiankemall.stubserver;

/**
 * Group buying: group products, opening or joining a group, its orders (the group part adds
 * its endpoints here).
 */
public class GroupHandler extends Area {

    @Override
    protected void routes(Router router) {
        router.alsoUnder("/mbm/gbp/api");
        router.alsoUnder("/mbm-gbp-api");
        // endpoints of the group buying part
    }
}
