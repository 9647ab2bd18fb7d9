// Local stand-in for the app's back-end: payment (always answers unpaid).
package com.garrevik.jiankemall.stubserver;

/**
 * Payment (the order and pay part adds its endpoints here). Like the Alipay and WeChat pay
 * stand-ins, it never marks an order paid: a payment started here stays unpaid.
 */
public class PayHandler extends Area {

    @Override
    protected void routes(Router router) {
        // endpoints of the pay part
    }
}
