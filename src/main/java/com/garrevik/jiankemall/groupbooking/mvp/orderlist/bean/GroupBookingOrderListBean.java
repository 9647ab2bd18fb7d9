/*
 * Serializable row model for one order list entry: the order code, its detail bean, and the
 * logistics detail handed to the item view's logistics section.
 */
package com.garrevik.jiankemall.groupbooking.mvp.orderlist.bean;

import com.garrevik.jiankemall.groupbooking.bean.GroupBookingOrderDetailBean;
import com.garrevik.jiankemall.ordersettlement.bean.JKLogisticsDetail;

import java.io.Serializable;

public class GroupBookingOrderListBean implements Serializable {

    public String orderCode;
    public GroupBookingOrderDetailBean orderDetailBean;
    public JKLogisticsDetail logisticsDetail;

}
