/*
 * Serializable base holding a code string and an integer value, extended by coupon and coin types.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean;

import java.io.Serializable;

public class JKBaseVirtualValue implements Serializable {
    public String mVCode;
    public int mVValue;
}
