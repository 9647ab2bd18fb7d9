/*
 * Maps the shoppingcart group name to ARouter$$Group$$shoppingcart, which holds the paths for the
 * cart screen and the cart service.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * The route root of the jkshoppingcart module: the groups it declares, by name.
 */
public class ARouter$$Root$$jkshoppingcart implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("shoppingcart", ARouter$$Group$$shoppingcart.class);
  }
}
