/*
 * Response body for an order's logistics query: carrier name, tracking number, order code, a
 * numeric order status and the list of tracking entries. The object is its own payload, since
 * getData returns this, and getOrderStatus turns the numeric status into a display label.
 */
package com.garrevik.jiankemall.newmodule.logistics.bean.response;

import com.garrevik.jiankemall.basemodule.basenet.jkretrofit.response.BaseJkResp;

import java.util.List;

public class LogisticsBean extends BaseJkResp<LogisticsBean> {
    public List<LogisticsDetailBean> logisticsList;
    public String companeName;
    public String shippingNo;
    public String orderCode;
    public int orderStatus;

    public String code;
    public String msg;

    /**
     * Codes below 40, or from 100 to 139, give the awaiting-shipment label. Exactly 40 or 140
     * gives the in-transit label, and anything else reads as signed. For example, 120 gives 待发货,
     * 140 gives 运输中, and 99 gives 已签收.
     */
    public String getOrderStatus() {
        if ((orderStatus > 99 && orderStatus < 140) || orderStatus < 40) {
            return OrderType.WAITDELIVERY.getDescribe();
        } else if (orderStatus == 40 || orderStatus == 140) {
            return OrderType.WAITRECEIVING.getDescribe();
        }
        return "已签收";
    }

    @Override
    public LogisticsBean getData() {
        return this;
    }

    /**
     * Each constant pairs a key with a Chinese display label; getOrderStatus reads the labels of
     * WAITDELIVERY and WAITRECEIVING.
     */
    public enum OrderType {
        WAITPAY("waitPay", "待付款"), //待付款
        AUDITING("auditing", "审核中"), //审核中
        WAITDELIVERY("waitDelivery", "待发货"), //待发货
        WAITRECEIVING("waitReceiving", "运输中"), //运输中
        WAITEVALUATE("waitEvaluate", "待评价"), //待评价
        COMPLETETRANSACTION("completeTransaction", "交易完成"), //交易完成
        REFUNDCOMPLETETRANSACTION("refundCompleteTransaction", "退款交易完成"), //退款交易完成
        CANCELED("canceled", "已取消"),
        ALL("all", "所有订单状态");

        private final String value;
        private final String describe;

        OrderType(String value, String describe) {
            this.value = value;
            this.describe = describe;
        }

        public String value() {
            return value;
        }

        public String getDescribe() {
            return describe;
        }
    }
}
