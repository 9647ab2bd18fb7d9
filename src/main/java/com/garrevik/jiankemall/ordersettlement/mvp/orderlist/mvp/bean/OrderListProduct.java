/*
 * Extends the shared order product with the evaluation status that an order-list row carries.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderlist.mvp.bean;

import com.garrevik.jiankemall.ordersettlement.bean.JKOrderProduct;

public class OrderListProduct extends JKOrderProduct {
    public int evaluateStatus;  //评价状态
}
