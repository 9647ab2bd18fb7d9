/*
 * Maps the search module's two groups to their classes: searchproducts, and
 * medicalinterrogationshell, which holds the doctor list and detail screens.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * The route root of the jksearchproducts module: the groups it declares, by name.
 */
public class ARouter$$Root$$jksearchproducts implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("searchproducts", ARouter$$Group$$searchproducts.class);
    routes.put("medicalinterrogationshell", ARouter$$Group$$medicalinterrogationshell.class);
  }
}
