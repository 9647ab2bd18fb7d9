/*
 * Maps both product detail groups: productdetails for the screens and productdetail for the
 * service. The trailing s decides which class a path loads.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * The route root of the productdetail module: the groups it declares, by name.
 */
public class ARouter$$Root$$productdetail implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("productdetails", ARouter$$Group$$productdetails.class);
    routes.put("productdetail", ARouter$$Group$$productdetail.class);
  }
}
