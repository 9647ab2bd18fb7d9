/*
 * Holds separate cancel-reason sets for cash-on-delivery and online-payment orders, each with a
 * title, a tip and a list of reason texts.
 */
package com.garrevik.jiankemall.ordersettlement.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 订单取消原因
 */
public class OrderCancelReasonBean implements Serializable {
    public OrderCancelReasonInfo cODCancel;
    public OrderCancelReasonInfo onlinePayCancel;

    public class OrderCancelReasonInfo implements Serializable {
        public String title; //原因标题
        public String tip;     //原因提醒
        public List<String> contents;
    }
}
