/*
 * Order product plus the code of the order it came from.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.ordercomment.commentlist.bean;

import com.garrevik.jiankemall.ordersettlement.bean.response.OrderProduct;

public class OrderCommentProductOriginal extends OrderProduct {
    public String ordersCode; // 订单Code
}
