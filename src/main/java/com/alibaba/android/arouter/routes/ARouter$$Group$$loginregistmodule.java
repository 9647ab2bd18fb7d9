/*
 * Adds a single route, RegisterActivity, to the atlas under its own group, loginregistmodule. That
 * group is kept apart from loginregist, even though its class lives in the same loginregist
 * package tree.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.garrevik.jiankemall.loginregist.mvp.register.RegisterActivity;

import java.util.Map;

public class ARouter$$Group$$loginregistmodule implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/loginregistmodule/RegisterActivity", RouteMeta.build(RouteType.ACTIVITY, RegisterActivity.class, "/loginregistmodule/registeractivity", "loginregistmodule", null, -1, Integer.MIN_VALUE));
  }
}
