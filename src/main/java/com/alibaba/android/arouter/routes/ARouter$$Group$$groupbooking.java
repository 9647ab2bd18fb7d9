/*
 * Fills a caller-supplied map with the group-booking routes: eight screens as activities and
 * GroupBookingService as a provider, each keyed by its path. The map is only written, never read,
 * so loadInto holds no state and gives the same entries on every call. Entries follow the keys'
 * character order, which changes nothing because every key is different.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.garrevik.jiankemall.groupbooking.mvp.collagedetail.GroupBookingCollageDetailActivity;
import com.garrevik.jiankemall.groupbooking.mvp.homepage.GroupBookingHomePageActivity;
import com.garrevik.jiankemall.groupbooking.mvp.jkorder.JKOrderListActivity;
import com.garrevik.jiankemall.groupbooking.mvp.orderconfirm.GroupBookingOrderConfirmActivity;
import com.garrevik.jiankemall.groupbooking.mvp.orderdetail.GroupBookingOrderDetailActivity;
import com.garrevik.jiankemall.groupbooking.mvp.orderlist.GroupBookingOrderListActivity;
import com.garrevik.jiankemall.groupbooking.mvp.productdetails.GBProductDetailsActivity;
import com.garrevik.jiankemall.groupbooking.mvp.productdetails.coupon.GBCouponProductDetailsActivity;
import com.garrevik.jiankemall.groupbooking.util.GroupBookingService;

import java.util.Map;

public class ARouter$$Group$$groupbooking implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // A null atlas throws a NullPointerException here, before any entry is added. If the map
    // already holds one of these keys, Map.put replaces that entry.
    atlas.put("/groupbooking/GBCouponProductDetailsActivity", RouteMeta.build(RouteType.ACTIVITY, GBCouponProductDetailsActivity.class, "/groupbooking/gbcouponproductdetailsactivity", "groupbooking", null, -1, Integer.MIN_VALUE));
    atlas.put("/groupbooking/GBProductDetailsActivity", RouteMeta.build(RouteType.ACTIVITY, GBProductDetailsActivity.class, "/groupbooking/gbproductdetailsactivity", "groupbooking", null, -1, Integer.MIN_VALUE));
    atlas.put("/groupbooking/GroupBookingCollageDetailActivity", RouteMeta.build(RouteType.ACTIVITY, GroupBookingCollageDetailActivity.class, "/groupbooking/groupbookingcollagedetailactivity", "groupbooking", null, -1, Integer.MIN_VALUE));
    atlas.put("/groupbooking/GroupBookingHomePageActivity", RouteMeta.build(RouteType.ACTIVITY, GroupBookingHomePageActivity.class, "/groupbooking/groupbookinghomepageactivity", "groupbooking", null, -1, Integer.MIN_VALUE));
    atlas.put("/groupbooking/GroupBookingOrderConfirmActivity", RouteMeta.build(RouteType.ACTIVITY, GroupBookingOrderConfirmActivity.class, "/groupbooking/groupbookingorderconfirmactivity", "groupbooking", null, -1, Integer.MIN_VALUE));
    atlas.put("/groupbooking/GroupBookingOrderDetailActivity", RouteMeta.build(RouteType.ACTIVITY, GroupBookingOrderDetailActivity.class, "/groupbooking/groupbookingorderdetailactivity", "groupbooking", null, -1, Integer.MIN_VALUE));
    atlas.put("/groupbooking/GroupBookingOrderListActivity", RouteMeta.build(RouteType.ACTIVITY, GroupBookingOrderListActivity.class, "/groupbooking/groupbookingorderlistactivity", "groupbooking", null, -1, Integer.MIN_VALUE));
    // This is the only PROVIDER in the group. Screens and services share one map, and RouteType is
    // the only thing that sets this entry apart from the activity entries around it.
    atlas.put("/groupbooking/GroupBookingService", RouteMeta.build(RouteType.PROVIDER, GroupBookingService.class, "/groupbooking/groupbookingservice", "groupbooking", null, -1, Integer.MIN_VALUE));
    // JKOrderListActivity is registered in this group under a groupbooking path, not in the
    // order-settlement group, so navigation to it must use this key.
    atlas.put("/groupbooking/JKOrderListActivity", RouteMeta.build(RouteType.ACTIVITY, JKOrderListActivity.class, "/groupbooking/jkorderlistactivity", "groupbooking", null, -1, Integer.MIN_VALUE));
  }
}
