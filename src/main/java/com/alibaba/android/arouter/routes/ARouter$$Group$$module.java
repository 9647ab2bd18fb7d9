/*
 * Adds one activity route, /module/activity1, bound to DemoActivity, to the given atlas.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.garrevik.jiankemall.basemodule.environment.demo.DemoActivity;

import java.util.Map;

public class ARouter$$Group$$module implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // This key is already lowercase, so it matches the stored path exactly, unlike most keys in
    // the other groups.
    atlas.put("/module/activity1", RouteMeta.build(RouteType.ACTIVITY, DemoActivity.class, "/module/activity1", "module", null, -1, Integer.MIN_VALUE));
  }
}
