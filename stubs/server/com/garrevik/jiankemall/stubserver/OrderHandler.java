// Local stand-in for the app's back-end: order confirmation, orders, refunds, logistics, coupons.
package com.garrevik.jiankemall.stubserver;

/**
 * Order confirmation, order list and detail, cancel, buy again, refund, logistics, evaluations
 * and coupons (the order part adds its endpoints here). Orders live in the state's "orders"
 * array (each with "userId"); an order is made from the user's selected cart lines.
 */
public class OrderHandler extends Area {

    @Override
    protected void routes(Router router) {
        // endpoints of the order part
    }
}
