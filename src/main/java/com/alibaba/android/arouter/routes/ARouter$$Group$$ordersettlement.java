/*
 * Fills the given atlas with the order-settlement group's eleven routes: ten activity screens plus
 * OrderServiceImpl as a provider. loadInto writes each entry once and reads nothing back, so it
 * keeps no state. Every key is different, so the put order, which follows the keys' character
 * order, does not change the result.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.garrevik.jiankemall.newmodule.orderconfirm.mvvm.InvoiceDetailsActivity;
import com.garrevik.jiankemall.ordersettlement.mvp.invoicedetail.JKInvoiceInfoActivity;
import com.garrevik.jiankemall.ordersettlement.mvp.ordercomment.commentlist.OrderCommentListActivity;
import com.garrevik.jiankemall.ordersettlement.mvp.ordercomment.comments.OrderCommentActivity;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.OrderConfirmActivity;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.medicineuser.mvp.OrderConfirmMedicineUserEditActivity;
import com.garrevik.jiankemall.ordersettlement.mvp.orderdetail.OrderDetailsActivity;
import com.garrevik.jiankemall.ordersettlement.mvp.orderlist.mvp.OrderListActivity;
import com.garrevik.jiankemall.ordersettlement.mvp.pay.OnlinePaymentActivity;
import com.garrevik.jiankemall.ordersettlement.mvp.success.OrderConfirmPaySuccessActivity;
import com.garrevik.jiankemall.ordersettlement.utils.OrderServiceImpl;

import java.util.Map;

/**
 * Several keys here differ from their class names. For example, "InvoiceDetailsActivity" maps to
 * newmodule's InvoiceDetailsActivity and "PayConfirmActivity" maps to OnlinePaymentActivity.
 */
public class ARouter$$Group$$ordersettlement implements IRouteGroup {
  /**
   * A null atlas fails with a NullPointerException at the first put. An existing entry under any
   * of these keys is replaced.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/ordersettlement/InvoiceDetailsActivity", RouteMeta.build(RouteType.ACTIVITY, InvoiceDetailsActivity.class, "/ordersettlement/invoicedetailsactivity", "ordersettlement", null, -1, Integer.MIN_VALUE));
    // JKInvoiceInfoActivity comes from the ordersettlement package, while the entry above takes
    // its class from newmodule, so the two invoice routes lead to classes in separate packages.
    atlas.put("/ordersettlement/JKInvoiceInfoActivity", RouteMeta.build(RouteType.ACTIVITY, JKInvoiceInfoActivity.class, "/ordersettlement/jkinvoiceinfoactivity", "ordersettlement", null, -1, Integer.MIN_VALUE));
    // The key MedicineUserEditActivity drops the OrderConfirm prefix of its class. The stored path
    // is that key in lowercase: /ordersettlement/medicineusereditactivity.
    atlas.put("/ordersettlement/MedicineUserEditActivity", RouteMeta.build(RouteType.ACTIVITY, OrderConfirmMedicineUserEditActivity.class, "/ordersettlement/medicineusereditactivity", "ordersettlement", null, -1, Integer.MIN_VALUE));
    atlas.put("/ordersettlement/OrderCommentActivity", RouteMeta.build(RouteType.ACTIVITY, OrderCommentActivity.class, "/ordersettlement/ordercommentactivity", "ordersettlement", null, -1, Integer.MIN_VALUE));
    atlas.put("/ordersettlement/OrderCommentListActivity", RouteMeta.build(RouteType.ACTIVITY, OrderCommentListActivity.class, "/ordersettlement/ordercommentlistactivity", "ordersettlement", null, -1, Integer.MIN_VALUE));
    atlas.put("/ordersettlement/OrderConfirmActivity", RouteMeta.build(RouteType.ACTIVITY, OrderConfirmActivity.class, "/ordersettlement/orderconfirmactivity", "ordersettlement", null, -1, Integer.MIN_VALUE));
    atlas.put("/ordersettlement/OrderConfirmPaySuccessActivity", RouteMeta.build(RouteType.ACTIVITY, OrderConfirmPaySuccessActivity.class, "/ordersettlement/orderconfirmpaysuccessactivity", "ordersettlement", null, -1, Integer.MIN_VALUE));
    atlas.put("/ordersettlement/OrderDetailsActivity", RouteMeta.build(RouteType.ACTIVITY, OrderDetailsActivity.class, "/ordersettlement/orderdetailsactivity", "ordersettlement", null, -1, Integer.MIN_VALUE));
    atlas.put("/ordersettlement/OrderListActivity", RouteMeta.build(RouteType.ACTIVITY, OrderListActivity.class, "/ordersettlement/orderlistactivity", "ordersettlement", null, -1, Integer.MIN_VALUE));
    // This is the only provider in the group. The key OrderSettlementService is bound to
    // OrderServiceImpl, so callers fetching the service must use this key, not the class name.
    atlas.put("/ordersettlement/OrderSettlementService", RouteMeta.build(RouteType.PROVIDER, OrderServiceImpl.class, "/ordersettlement/ordersettlementservice", "ordersettlement", null, -1, Integer.MIN_VALUE));
    // As on every line, the stored path is the key in lowercase, here
    // /ordersettlement/payconfirmactivity. The last three arguments are null, -1 and
    // Integer.MIN_VALUE, for parameter types, priority and extra flags.
    atlas.put("/ordersettlement/PayConfirmActivity", RouteMeta.build(RouteType.ACTIVITY, OnlinePaymentActivity.class, "/ordersettlement/payconfirmactivity", "ordersettlement", null, -1, Integer.MIN_VALUE));
  }
}
