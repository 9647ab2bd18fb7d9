/*
 * Registers the three activity routes of the productdetails group, filled into the route map the
 * first time any /productdetails/ path is resolved.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.garrevik.jiankemall.productdetail.mvp.evaluation.PDEvaluationActivity;
import com.garrevik.jiankemall.newmodule.collocation.CollocationDetailsNewActivity;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.JKProductDetailsActivity;

import java.util.Map;

/**
 * The screens of the product detail module, under the "productdetails" group.
 */
public class ARouter$$Group$$productdetails implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Map keys are the case-sensitive paths that callers use, and the lowercased string inside
    // each RouteMeta is the stored path. The null, -1 and Integer.MIN_VALUE arguments are the same
    // on every route of this group.
    atlas.put("/productdetails/JKProductDetailsActivity", RouteMeta.build(RouteType.ACTIVITY, JKProductDetailsActivity.class, "/productdetails/jkproductdetailsactivity", "productdetails", null, -1, Integer.MIN_VALUE));
    // the collocation (combination) screen: the one screen that reads the teamProductCode every caller of this route sets
    atlas.put("/productdetails/TeamProductDetailsActivity", RouteMeta.build(RouteType.ACTIVITY, CollocationDetailsNewActivity.class, "/productdetails/teamproductdetailsactivity", "productdetails", null, -1, Integer.MIN_VALUE));
    atlas.put("/productdetails/PDEvaluationActivity", RouteMeta.build(RouteType.ACTIVITY, PDEvaluationActivity.class, "/productdetails/pdevaluationactivity", "productdetails", null, -1, Integer.MIN_VALUE));
  }
}
