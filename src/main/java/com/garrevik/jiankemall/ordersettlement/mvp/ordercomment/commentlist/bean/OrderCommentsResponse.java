/*
 * Serializable page of original comment products, with the current page and total page count.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.ordercomment.commentlist.bean;

import java.io.Serializable;
import java.util.List;

public class OrderCommentsResponse implements Serializable {
    public int page;
    public int totalPages; // 总页数

    public List<OrderCommentProductOriginal> content;
}
