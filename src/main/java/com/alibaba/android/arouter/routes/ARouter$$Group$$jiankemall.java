/*
 * Registers the main group's 28 routes in the atlas the caller passes in: 23 activity screens and
 * 5 providers, each bound to a path key. loadInto only writes to that map and shares no other
 * state. Every key is distinct, so the put order, which follows the keys' character order, changes
 * nothing. Several keys differ from their class names. Renaming a class leaves its key unchanged,
 * but renaming a key breaks every caller that still uses the old path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.garrevik.jiankemall.activity.homepage.HPAdvertiseDetialsActivity;
import com.garrevik.jiankemall.activity.homepage.HPProductFullScreenPicActivity;
import com.garrevik.jiankemall.activity.homepage.MyAccountActivity;
import com.garrevik.jiankemall.activity.homepage.MyMsgBoxActivity;
import com.garrevik.jiankemall.activity.personalcenter.PCLotteryActivity;
import com.garrevik.jiankemall.activity.personalcenter.PCOrderEditEvaluateActivity;
import com.garrevik.jiankemall.activity.personalcenter.PCUseAgreementActivity;
import com.garrevik.jiankemall.activity.personalcenter.RefundActivity;
import com.garrevik.jiankemall.activity.personalcenter.RefundStatusActivity;
import com.garrevik.jiankemall.activity.qrscannew.QRScanResultActivity;
import com.garrevik.jiankemall.jkchat.mvvm.JkChatActivity;
import com.garrevik.jiankemall.newmodule.addressmanager.mvp.activity.AddressAddActivity;
import com.garrevik.jiankemall.newmodule.addressmanager.mvp.activity.AddressManagerActivity;
import com.garrevik.jiankemall.newmodule.h5.JKArouterLoadUrlService;
import com.garrevik.jiankemall.newmodule.h5.JKArouterPaymentService;
import com.garrevik.jiankemall.newmodule.hospital.JKHospitalDetailActivity;
import com.garrevik.jiankemall.newmodule.inquiry.JKInquiryActivity;
import com.garrevik.jiankemall.newmodule.logistics.mvp.LogisticsDetailsActivity;
import com.garrevik.jiankemall.newmodule.modulemanager.LoginManager;
import com.garrevik.jiankemall.newmodule.myprice.MyPrizeActivity;
import com.garrevik.jiankemall.newmodule.mycoupon.JKMyCouponActivity;
import com.garrevik.jiankemall.newmodule.ordernew.mvvm.OrderActivity;
import com.garrevik.jiankemall.newmodule.productdetails.mvvm.view.ProductDetailsActivity;
import com.garrevik.jiankemall.newmodule.servicemessage.ServiceMessageActivity;
import com.garrevik.jiankemall.newmodule.shoppingcart.JKARouterShoppingCartService;
import com.garrevik.jiankemall.jkshoppingcart.mvp.shoppingcart.ShoppingCartActivity;
import com.garrevik.jiankemall.newmodule.vodplay.mvp.JKVodPlayActivity;
import com.garrevik.jiankemall.dataservice.MainDataServiceImpl;

import java.util.Map;

/**
 * Has no fields, so every call to loadInto writes the same 28 entries.
 */
public class ARouter$$Group$$jiankemall implements IRouteGroup {
  /**
   * A null atlas fails with a NullPointerException at the first put, and nothing is added. If the
   * atlas already holds one of these keys, the new RouteMeta takes its place.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Each RouteMeta stores the lowercased key as its path, along with the lowercase group name.
    // The null, -1 and Integer.MIN_VALUE arguments fill the parameter-type map, priority and
    // extra-flag slots, and they are the same for all 28 entries.
    atlas.put("/jiankemall/AddressAddActivity", RouteMeta.build(RouteType.ACTIVITY, AddressAddActivity.class, "/jiankemall/addressaddactivity", "jiankemall", null, -1, Integer.MIN_VALUE));
    atlas.put("/jiankemall/HPAdvertiseDetialsActivity", RouteMeta.build(RouteType.ACTIVITY, HPAdvertiseDetialsActivity.class, "/jiankemall/hpadvertisedetialsactivity", "jiankemall", null, -1, Integer.MIN_VALUE));
    atlas.put("/jiankemall/HPProductFullScreenPicActivity", RouteMeta.build(RouteType.ACTIVITY, HPProductFullScreenPicActivity.class, "/jiankemall/hpproductfullscreenpicactivity", "jiankemall", null, -1, Integer.MIN_VALUE));
    // The key JKMainDataService is bound to the provider MainDataServiceImpl, so a lookup by the
    // class name misses in this map.
    atlas.put("/jiankemall/JKMainDataService", RouteMeta.build(RouteType.PROVIDER, MainDataServiceImpl.class, "/jiankemall/jkmaindataservice", "jiankemall", null, -1, Integer.MIN_VALUE));
    atlas.put("/jiankemall/JKHospitalDetailActivity", RouteMeta.build(RouteType.ACTIVITY, JKHospitalDetailActivity.class, "/jiankemall/jkhospitaldetailactivity", "jiankemall", null, -1, Integer.MIN_VALUE));
    atlas.put("/jiankemall/JKInquiryActivity", RouteMeta.build(RouteType.ACTIVITY, JKInquiryActivity.class, "/jiankemall/jkinquiryactivity", "jiankemall", null, -1, Integer.MIN_VALUE));
    atlas.put("/jiankemall/JKVodPlayActivity", RouteMeta.build(RouteType.ACTIVITY, JKVodPlayActivity.class, "/jiankemall/jkvodplayactivity", "jiankemall", null, -1, Integer.MIN_VALUE));
    // JkChatActivity comes after JKVodPlayActivity because uppercase K sorts before lowercase k in
    // character order.
    atlas.put("/jiankemall/JkChatActivity", RouteMeta.build(RouteType.ACTIVITY, JkChatActivity.class, "/jiankemall/jkchatactivity", "jiankemall", null, -1, Integer.MIN_VALUE));
    // LoadUrlService here, and PaymentService further down, map to JKArouterLoadUrlService and
    // JKArouterPaymentService; both are providers, not screens.
    atlas.put("/jiankemall/LoadUrlService", RouteMeta.build(RouteType.PROVIDER, JKArouterLoadUrlService.class, "/jiankemall/loadurlservice", "jiankemall", null, -1, Integer.MIN_VALUE));
    // LoginManager is registered as a provider in this group. It is separate from the provider
    // LoginRouter, which the login group registers under its LREntryService key.
    atlas.put("/jiankemall/LoginManager", RouteMeta.build(RouteType.PROVIDER, LoginManager.class, "/jiankemall/loginmanager", "jiankemall", null, -1, Integer.MIN_VALUE));
    atlas.put("/jiankemall/LogisticsDetailsActivity", RouteMeta.build(RouteType.ACTIVITY, LogisticsDetailsActivity.class, "/jiankemall/logisticsdetailsactivity", "jiankemall", null, -1, Integer.MIN_VALUE));
    // MsgBoxActivity, MyCouponActivity and ServiceMsgActivity use shorter keys than their classes:
    // MyMsgBoxActivity, JKMyCouponActivity and ServiceMessageActivity.
    atlas.put("/jiankemall/MsgBoxActivity", RouteMeta.build(RouteType.ACTIVITY, MyMsgBoxActivity.class, "/jiankemall/msgboxactivity", "jiankemall", null, -1, Integer.MIN_VALUE));
    atlas.put("/jiankemall/MyAccountActivity", RouteMeta.build(RouteType.ACTIVITY, MyAccountActivity.class, "/jiankemall/myaccountactivity", "jiankemall", null, -1, Integer.MIN_VALUE));
    atlas.put("/jiankemall/MyCouponActivity", RouteMeta.build(RouteType.ACTIVITY, JKMyCouponActivity.class, "/jiankemall/mycouponactivity", "jiankemall", null, -1, Integer.MIN_VALUE));
    atlas.put("/jiankemall/MyPrizeActivity", RouteMeta.build(RouteType.ACTIVITY, MyPrizeActivity.class, "/jiankemall/myprizeactivity", "jiankemall", null, -1, Integer.MIN_VALUE));
    atlas.put("/jiankemall/OrderActivity", RouteMeta.build(RouteType.ACTIVITY, OrderActivity.class, "/jiankemall/orderactivity", "jiankemall", null, -1, Integer.MIN_VALUE));
    atlas.put("/jiankemall/PCLotteryActivity", RouteMeta.build(RouteType.ACTIVITY, PCLotteryActivity.class, "/jiankemall/pclotteryactivity", "jiankemall", null, -1, Integer.MIN_VALUE));
    atlas.put("/jiankemall/PCOrderEditEvaluateActivity", RouteMeta.build(RouteType.ACTIVITY, PCOrderEditEvaluateActivity.class, "/jiankemall/pcordereditevaluateactivity", "jiankemall", null, -1, Integer.MIN_VALUE));
    atlas.put("/jiankemall/PCUseAgreementActivity", RouteMeta.build(RouteType.ACTIVITY, PCUseAgreementActivity.class, "/jiankemall/pcuseagreementactivity", "jiankemall", null, -1, Integer.MIN_VALUE));
    atlas.put("/jiankemall/PaymentService", RouteMeta.build(RouteType.PROVIDER, JKArouterPaymentService.class, "/jiankemall/paymentservice", "jiankemall", null, -1, Integer.MIN_VALUE));
    // ProductDetailsActivity is bound to a class in an mvvm view package. The key carries no trace
    // of that package, so moving the class changes the import here but not the key.
    atlas.put("/jiankemall/ProductDetailsActivity", RouteMeta.build(RouteType.ACTIVITY, ProductDetailsActivity.class, "/jiankemall/productdetailsactivity", "jiankemall", null, -1, Integer.MIN_VALUE));
    atlas.put("/jiankemall/QRScanResultActivity", RouteMeta.build(RouteType.ACTIVITY, QRScanResultActivity.class, "/jiankemall/qrscanresultactivity", "jiankemall", null, -1, Integer.MIN_VALUE));
    atlas.put("/jiankemall/RefundActivity", RouteMeta.build(RouteType.ACTIVITY, RefundActivity.class, "/jiankemall/refundactivity", "jiankemall", null, -1, Integer.MIN_VALUE));
    atlas.put("/jiankemall/RefundStatusActivity", RouteMeta.build(RouteType.ACTIVITY, RefundStatusActivity.class, "/jiankemall/refundstatusactivity", "jiankemall", null, -1, Integer.MIN_VALUE));
    atlas.put("/jiankemall/ServiceMsgActivity", RouteMeta.build(RouteType.ACTIVITY, ServiceMessageActivity.class, "/jiankemall/servicemsgactivity", "jiankemall", null, -1, Integer.MIN_VALUE));
    // ShoppingCartActivity comes from the jkshoppingcart package. The next key,
    // ShoppingcartService, differs from this one in the case of one letter and points to the
    // provider JKARouterShoppingCartService.
    atlas.put("/jiankemall/ShoppingCartActivity", RouteMeta.build(RouteType.ACTIVITY, ShoppingCartActivity.class, "/jiankemall/shoppingcartactivity", "jiankemall", null, -1, Integer.MIN_VALUE));
    atlas.put("/jiankemall/ShoppingcartService", RouteMeta.build(RouteType.PROVIDER, JKARouterShoppingCartService.class, "/jiankemall/shoppingcartservice", "jiankemall", null, -1, Integer.MIN_VALUE));
    // This is the only snake-case key: start_address_list_activity opens AddressManagerActivity,
    // while AddressAddActivity keeps its class-name key at the top. Because this key has no
    // capitals, it matches the stored path exactly.
    atlas.put("/jiankemall/start_address_list_activity", RouteMeta.build(RouteType.ACTIVITY, AddressManagerActivity.class, "/jiankemall/start_address_list_activity", "jiankemall", null, -1, Integer.MIN_VALUE));
  }
}
