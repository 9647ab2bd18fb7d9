/*
 * Adds the home-page group's two routes to the given atlas: HomePagePreActivity as an activity and
 * HomePageServiceImpl as a provider.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.garrevik.jiankemall.jkhomepage.mvp.homepage.HomePagePreActivity;
import com.garrevik.jiankemall.jkhomepage.service.HomePageServiceImpl;

import java.util.Map;

public class ARouter$$Group$$homepage implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/homepage/HomePagePreActivity", RouteMeta.build(RouteType.ACTIVITY, HomePagePreActivity.class, "/homepage/homepagepreactivity", "homepage", null, -1, Integer.MIN_VALUE));
    // The key says HomePageService, but the class bound to it is HomePageServiceImpl, so callers
    // must look it up by the key rather than the class name.
    atlas.put("/homepage/HomePageService", RouteMeta.build(RouteType.PROVIDER, HomePageServiceImpl.class, "/homepage/homepageservice", "homepage", null, -1, Integer.MIN_VALUE));
  }
}
