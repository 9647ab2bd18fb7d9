/*
 * Starts the order-flow screens: confirmation, details, payment and order list. Every method
 * checks the static order_confirm_gradle flag. At 0 it navigates through RouteNavigator by route
 * path; otherwise it builds an explicit Intent to a class in the app and copies any bundle as
 * extras. A non-negative requestCode asks for a result and a negative one starts the screen
 * plainly, while createOrderPaymentInfo only packs payment values into a JKOrderPaymentBean.
 */
package com.garrevik.jiankemall.newmodule.modulemanager;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.garrevik.jiankemall.activity.personalcenter.PCOrderDetailsActivity;
import com.garrevik.jiankemall.basemodule.bean.JKOrderPaymentBean;
import com.garrevik.jiankemall.basemodule.router.RouteNavigator;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.OrderConfirmActivity;
import com.garrevik.jiankemall.newmodule.payconfirm.PayConfirmActivity;

/**
 * @description order commponent helper
 */

public class OrderComponentHelper {

    /**
     * Shared by every method, so one value switches all order screens between route-based and
     * class-based launching.
     */
    private static int order_confirm_gradle;

    /**
     * startOrderActivity with resultcode
     *
     * @param context     context
     * @param fragment    fragment
     * @param requestCode resultcode
     */
    public static void startOrderConfirmActivityFromFragment(Context context, Fragment fragment, Bundle bundle, int requestCode) {
        // In route mode, a result is requested through the fragment overload, so the result
        // returns to that fragment.
        if (order_confirm_gradle == 0) {
            if (requestCode >= 0) {
                RouteNavigator.navigateFragmentForResult(context, fragment, "/ordersettlement/OrderConfirmActivity", bundle, requestCode);
            } else {
                RouteNavigator.navigate("/ordersettlement/OrderConfirmActivity", bundle);
            }
        } else {
            // The bundle is optional; a null bundle starts the screen with no extras.
            Intent intent = new Intent(context, OrderConfirmActivity.class);
            if (null != bundle) {
                intent.putExtras(bundle);
            }
            // requestCode 0 counts as a result request; only negative values start without one.
            if (requestCode >= 0) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent);
            }
        }
    }

    /**
     * startOrderConfirmActivity with resultcode
     *
     * @param context     context
     * @param requestCode resultcode
     */
    public static void startOrderConfirmActivity(Context context, Bundle bundle, int requestCode) {
        // Result requests cast context to Activity, so the caller must pass an Activity whenever
        // requestCode >= 0, in either mode.
        if (order_confirm_gradle == 0) {
            if (requestCode >= 0) {
                RouteNavigator.navigateForResult((Activity) context, "/ordersettlement/OrderConfirmActivity", bundle, requestCode);
            } else {
                RouteNavigator.navigate("/ordersettlement/OrderConfirmActivity", bundle);
            }
        } else {
            Intent intent = new Intent(context, OrderConfirmActivity.class);
            if (null != bundle) {
                intent.putExtras(bundle);
            }
            if (requestCode >= 0) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent);
            }
        }
    }

    /**
     * start OrderDetailActivity
     *
     * @param context context
     */
    public static void startOrderDetailActivity(Context context, Bundle bundle) {
        // Order details have no result variant. Class mode opens PCOrderDetailsActivity instead of
        // the route target.
        if (order_confirm_gradle == 0) {
            RouteNavigator.navigate("/ordersettlement/OrderDetailsActivity", bundle);
        } else {
            Intent intent = new Intent(context, PCOrderDetailsActivity.class);
            if (null != bundle) {
                intent.putExtras(bundle);
            }
            context.startActivity(intent);
        }
    }

    /**
     * start startPayActivity
     *
     * @param context context
     * @param bundle  bundle
     */
    public static void startPayActivity(Context context, Bundle bundle, int requestCode) {
        // Same split as startOrderConfirmActivity, aimed at the payment confirmation screen.
        // Context must be an Activity when requestCode >= 0.
        if (order_confirm_gradle == 0) {
            if (requestCode >= 0) {
                RouteNavigator.navigateForResult((Activity) context, "/ordersettlement/PayConfirmActivity", bundle, requestCode);
            } else {
                RouteNavigator.navigate("/ordersettlement/PayConfirmActivity", bundle);
            }
        } else {
            Intent intent = new Intent(context, PayConfirmActivity.class);
            if (null != bundle) {
                intent.putExtras(bundle);
            }
            if (requestCode >= 0) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent);
            }
        }
    }

    /**
     * Route mode writes orderListType 0 into the caller's own bundle before opening the
     * group-booking list; a null bundle is passed on without it. The other mode uses a different
     * route and leaves the bundle untouched.
     */
    public static void startOrderListActivity(Context context, Bundle bundle) {
        if (order_confirm_gradle == 0) {
            if (bundle != null) {
                bundle.putInt("orderListType", 0);
            }
            RouteNavigator.navigate("/groupbooking/JKOrderListActivity", bundle);
        } else {
            RouteNavigator.navigate("/jiankemall/OrderActivity", bundle);
        }
    }

    /**
     * 订单支付实体对象
     *
     * @param mOrderIdsStr     订单编号
     * @param mTotalPay        支付金额
     * @param mFreightValue    运费
     * @param mIsRXOrder       是否是RX订单
     * @param mIsGlobalOrder   是否是全球订单
     * @param mIsChanganOrder  是否是长安订单
     * @return JKOrderPaymentBean
     */
    public static JKOrderPaymentBean createOrderPaymentInfo(String mOrderIdsStr,
                                                            String mTotalPay,
                                                            String mFreightValue,
                                                            boolean mIsRXOrder,
                                                            boolean mIsGlobalOrder,
                                                            boolean mIsChanganOrder){
        // Copies the arguments into a new bean field by field, with no checks, so null strings are
        // stored as given.
        JKOrderPaymentBean orderPaymentBean = new JKOrderPaymentBean();
        orderPaymentBean.mOrderIdsStr = mOrderIdsStr;
        orderPaymentBean.mTotalPay = mTotalPay;
        orderPaymentBean.mFreightValue = mFreightValue;
        orderPaymentBean.mIsRXOrder = mIsRXOrder;
        orderPaymentBean.mIsGlobalOrder = mIsGlobalOrder;
        orderPaymentBean.mIsChanganOrder = mIsChanganOrder;
        return orderPaymentBean;
    }
}
