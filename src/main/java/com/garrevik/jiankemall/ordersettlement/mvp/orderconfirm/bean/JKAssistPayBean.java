/*
 * Serializable holder of strings for an order's code, sum amount, product image, share-pay
 * descriptions and a link, with no behaviour.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean;

import java.io.Serializable;

public class JKAssistPayBean implements Serializable {
    private static final long serialVersionUID = -5748258974624103627L;
    public String ordersCode;
    public String orderSumAmount;
    public String productImageUrl;
    public String sharePayDesc;
    public String sharePaySubDesc;
    public String linkUrl;
}
