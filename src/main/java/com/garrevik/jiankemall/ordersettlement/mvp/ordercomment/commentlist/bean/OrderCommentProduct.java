/*
 * Extends the team product model with an order code, which is private and reached only through its
 * getter and setter.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.ordercomment.commentlist.bean;

import com.garrevik.jiankemall.basemodule.bean.product.TeamProduct;

public class OrderCommentProduct extends TeamProduct {

    private String mOrderCode;

    public String getmOrderCode() {
        return mOrderCode;
    }

    public void setmOrderCode(String mOrderCode) {
        this.mOrderCode = mOrderCode;
    }
}
