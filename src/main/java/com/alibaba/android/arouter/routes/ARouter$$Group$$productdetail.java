/*
 * Adds one PROVIDER route: resolving this path yields a ProductDetailRouter object instead of
 * starting a screen.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.garrevik.jiankemall.productdetail.component.ProductDetailRouter;

import java.util.Map;

/**
 * The product detail module's service (opens the detail page, fetches its settings), under the
 * "productdetail" group.
 */
public class ARouter$$Group$$productdetail implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Group productdetail differs from productdetails by one letter. ARouter$$Root$$productdetail
    // lists both, so a path must use the right one.
    atlas.put("/productdetail/ProductDetailService", RouteMeta.build(RouteType.PROVIDER, ProductDetailRouter.class, "/productdetail/productdetailservice", "productdetail", null, -1, Integer.MIN_VALUE));
  }
}
