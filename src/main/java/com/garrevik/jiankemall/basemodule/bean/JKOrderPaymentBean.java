/*
 * A Serializable carrier with public fields and no logic; every boolean defaults to false, so an
 * order is ordinary unless a flag is set.
 */
package com.garrevik.jiankemall.basemodule.bean;

import java.io.Serializable;

/**
 * 去支付时传给在线支付页的订单信息：订单号（多个以逗号分隔）、应付金额与运费（分，字符串）、支付来源，
 * 以及处方、跨境、长安、拼团、服务费支付等标记。
 */
public class JKOrderPaymentBean implements Serializable {

    /**
     * For example "1001,1002" for two orders.
     */
    public String mOrderIdsStr;
    public String mTotalPay;
    public String mFreightValue;
    public String mPaySource;

    public boolean mIsRXOrder;
    public boolean mIsGlobalOrder;
    public boolean mIsChanganOrder;

    public boolean mIsGroupBooking;
    public boolean mIsGrouper;
    public String mGroupUuid;

    public boolean isServicePay;
}
