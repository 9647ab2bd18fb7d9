/*
 * Registers three activity routes for the web-view group. loadInto fills the atlas map the caller
 * passes in with one RouteMeta per destination class, keyed by route path. It keeps no state of
 * its own; the only state it touches is that map.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.garrevik.jiankemall.jkwebviewcontainer.h5.JKWebViewActivity;
import com.garrevik.jiankemall.jkwebviewcontainer.h5.gift.JKGiftWebViewActivity;
import com.garrevik.jiankemall.jkwebviewcontainer.h5.health.JKHealthWebViewActivity;

import java.util.Map;

public class ARouter$$Group$$WebViewContainer implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Entries in the atlas are keyed by this mixed-case path, while the RouteMeta itself stores
    // the path and the group name in lowercase.
    atlas.put("/WebViewContainer/JKGiftWebViewActivity", RouteMeta.build(RouteType.ACTIVITY, JKGiftWebViewActivity.class, "/webviewcontainer/jkgiftwebviewactivity", "webviewcontainer", null, -1, Integer.MIN_VALUE));
    atlas.put("/WebViewContainer/JKHealthWebViewActivity", RouteMeta.build(RouteType.ACTIVITY, JKHealthWebViewActivity.class, "/webviewcontainer/jkhealthwebviewactivity", "webviewcontainer", null, -1, Integer.MIN_VALUE));
    atlas.put("/WebViewContainer/JKWebViewActivity", RouteMeta.build(RouteType.ACTIVITY, JKWebViewActivity.class, "/webviewcontainer/jkwebviewactivity", "webviewcontainer", null, -1, Integer.MIN_VALUE));
  }
}
