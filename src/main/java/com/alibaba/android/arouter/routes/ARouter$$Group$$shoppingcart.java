/*
 * Maps the shoppingcart group's two paths: one starts ShoppingCartActivity, the other resolves to
 * a CartServiceImpl object.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.garrevik.jiankemall.jkshoppingcart.add.CartServiceImpl;
import com.garrevik.jiankemall.jkshoppingcart.mvp.shoppingcart.ShoppingCartActivity;

import java.util.Map;

/**
 * The "shoppingcart" group: the cart screen and the cart service.
 */
public class ARouter$$Group$$shoppingcart implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/shoppingcart/ShoppingCartActivity", RouteMeta.build(RouteType.ACTIVITY, ShoppingCartActivity.class, "/shoppingcart/shoppingcartactivity", "shoppingcart", null, -1, Integer.MIN_VALUE));
    // The path says ShoppingCartArouterService but the class is CartServiceImpl. Callers must look
    // up this exact key, and since it is a PROVIDER, the result is a service object rather than a
    // started screen.
    atlas.put("/shoppingcart/ShoppingCartArouterService", RouteMeta.build(RouteType.PROVIDER, CartServiceImpl.class, "/shoppingcart/shoppingcartarouterservice", "shoppingcart", null, -1, Integer.MIN_VALUE));
  }
}
