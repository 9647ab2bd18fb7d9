/*
 * Adds nothing to its parent; it only gives the code-and-value pair its own type.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean;

public class JKCashCoupon extends JKBaseVirtualValue {
}
