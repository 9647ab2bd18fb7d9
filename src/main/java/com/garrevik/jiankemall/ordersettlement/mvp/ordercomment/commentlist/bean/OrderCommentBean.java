/*
 * Serializable holder for one page of comment products, plus page and total counts.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.ordercomment.commentlist.bean;

import java.io.Serializable;
import java.util.List;

public class OrderCommentBean implements Serializable {
    public int mPage;
    public int mTotal;

    public List<OrderCommentProduct> mProducts;
}
