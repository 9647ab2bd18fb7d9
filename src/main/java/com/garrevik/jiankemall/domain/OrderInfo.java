/*
 * Mutable holder for one order's summary, filled through setters and read through getters with no
 * validation or conversion. Price and close time are ints and the selection flag is a boolean;
 * every other field is a string. The selection flag is local state that no other field depends on.
 */
package com.garrevik.jiankemall.domain;

/**
 * 保存订单列表每个订单信息的实体类
 *
 */
public class OrderInfo {
    /**
     * Every String field is null until its setter is called.
     */
    private String orderId;
    private String orderPic;
    private String orderType;
    /**
     * Integer amount, 0 until set; this class does not define its unit.
     */
    private int orderPrice;
    private String orderState;
    private String orderNum;
    /**
     * The creation time is kept as a string, so any date comparison or sorting needs parsing
     * first.
     */
    private String orderCreateTime;
    /**
     * Selection flag, false by default; its accessors are named isSelected and setSelected, not
     * getIsSelected.
     */
    private boolean isSelected;
    private String paymentType;
    private String trackingNum;
    /**
     * Integer that is 0 until set; nothing in this class counts it down or compares it with the
     * creation time.
     */
    private int closeTime;
    private String discountType;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderPic() {
        return orderPic;
    }

    public void setOrderPic(String orderPic) {
        this.orderPic = orderPic;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public int getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(int orderPrice) {
        this.orderPrice = orderPrice;
    }

    public String getOrderState() {
        return orderState;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getOrderCreateTime() {
        return orderCreateTime;
    }

    public void setOrderCreateTime(String orderCreateTime) {
        this.orderCreateTime = orderCreateTime;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public String getTrackingNum() {
        return trackingNum;
    }

    public void setTrackingNum(String trackingNum) {
        this.trackingNum = trackingNum;
    }

    public int getCloseTime() {
        return closeTime;
    }

    public void setCloseTime(int closeTime) {
        this.closeTime = closeTime;
    }

    public String getDiscountType() {
        return discountType;
    }

    public void setDiscountType(String discountType) {
        this.discountType = discountType;
    }
}
