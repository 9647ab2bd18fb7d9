/*
 * Super-member discount figures, all integers in cents, covering the monthly allowance, the amount
 * used, the usable and calculated discounts and the pre-discount order total.
 */
package com.garrevik.jiankemall.ordersettlement.bean;

import java.io.Serializable;

//超级会员折扣信息
public class SVipDiscountInfo implements Serializable {
    public int actualDiscountMoney;//实际可用折扣额度，单位分
    public int calculateDiscountMoney;//有效折扣金额，单位分
    public int discountMoneyPerMonth;//每月可用折扣，单位分
    public int discountMoneyUsed;//已用折扣金额，单位分
    public int discountRate;//折扣率（扩大了100倍）
    public int preDiscountOrderMoney;//单位分
}
