/*
 * Maps the app module's group names to their group classes, which ARouter loads when a path
 * starting with that name is first used.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * The route root of the app module: the groups it declares, by name.
 */
public class ARouter$$Root$$app implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // The jiankemall group is the one MainActivity.openPushPage reaches through
    // /jiankemall/LoadUrlService.
    routes.put("jiankemall", ARouter$$Group$$jiankemall.class);
    routes.put("mall", ARouter$$Group$$mall.class);
    routes.put("module", ARouter$$Group$$module.class);
  }
}
