/*
 * Per-merchant price breakdown of a settlement: order, product and service totals, deductions for
 * postage, coupons, coins, svip and advance, plus postage and tax fees.
 */
package com.garrevik.jiankemall.ordersettlement.bean.response;

import com.garrevik.jiankemall.ordersettlement.bean.SVipDiscountInfo;

import java.io.Serializable;

public class OrderConfirmDiscountResponse implements Serializable {

    public String merchantCode;
    public int orderMoney;
    public int productMoney;
    public int serviceMoney;
    public int postageDeduction;
    public int couponDeduction;
    public int postageFee;
    public int coinDeduction;
    public int caseCouponDeduction;
    public int svipDeduction;
    public int advanceDeduction;
    public int taxFee;
    public SVipDiscountInfo svipDiscountInfo;
    public CoinDeduction coinCanDeduction;

    /**
     * Non-static inner class, so each instance belongs to an enclosing
     * OrderConfirmDiscountResponse.
     */
    public class CoinDeduction implements Serializable {
        public int coinAmount;
        public int value;
    }
}
