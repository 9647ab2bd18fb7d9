/*
 * Extends the code-and-value base with a long coin amount.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean;

public class JKHealthCoinInfo extends JKBaseVirtualValue {
    public long mCoinAmount;
}
