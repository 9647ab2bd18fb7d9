/*
 * Carries an order's logistics reply as plain public Serializable fields with no behaviour; msg
 * and the entries of stages and logisticsList are typed only as Object.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderlist.mvp.bean;

import java.io.Serializable;
import java.util.List;

public class LogisticsDetailResponse implements Serializable {

    public String orderCode;
    public String shippingNo;
    public String companeName;
    public String code;
    public Object msg;
    public int orderStatus;
    public List<Object> stages;
    public List<Object> logisticsList;
}
