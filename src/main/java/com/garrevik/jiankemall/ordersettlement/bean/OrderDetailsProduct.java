/*
 * Order-detail product that adds a review status and a tag code, where tag 8 alone marks a
 * near-expiry item.
 */
package com.garrevik.jiankemall.ordersettlement.bean;

/**
 * <p>
 * 订单详情中的商品
 * <p/>
 */

public class OrderDetailsProduct extends JKOrderProduct {

    public int evaluateStatus;   //“0”：没点评，“1” 已点评

    //订单商品状态标签，8-近效期
    public int productTag;
    public String productTagLabel;

    public boolean isNearProduct() {
        return this.productTag == 8;
    }
}
