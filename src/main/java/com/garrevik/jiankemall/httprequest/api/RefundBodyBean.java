/*
 * Holds a refund's order code, reason, remark, amount and sign as public mutable strings that can
 * pass through Java serialization.
 */
package com.garrevik.jiankemall.httprequest.api;

import java.io.Serializable;

public class RefundBodyBean implements Serializable {

    public String ordersCode;

    public String reason;

    public String remark; //退款说明

    public String sum; //退款金额

    /**
     * Includes sign, even though that field is declared after this method.
     */
    @Override
    public String toString() {
        return "RefundBodyBean{" +
                "ordersCode='" + ordersCode + '\'' +
                ", reason='" + reason + '\'' +
                ", remark='" + remark + '\'' +
                ", sum='" + sum + '\'' +
                ", sign='" + sign + '\'' +
                '}';
    }

    public String sign;
}
