/*
 * Groups one order-list entry: the order info, which OrderListItemView.bindOrderBean needs to be
 * non-null before it draws anything, plus the logistics detail, a lottery count and the order
 * code.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderlist.mvp.bean;

import com.garrevik.jiankemall.ordersettlement.bean.JKLogisticsDetail;

import java.io.Serializable;

public class OrderListBean implements Serializable {

    public OrderListOrderInfo orderInfo;
    /**
     * 物流信息
     */
    public JKLogisticsDetail logisticsDetail;

    public int lotteryNum;  //抽奖次数
    public String orderCode;
}
