/*
 * Counts the orders waiting in each stage: payment, delivery, receipt and evaluation.
 */
package com.garrevik.jiankemall.httprequest.httpresponse;

import java.io.Serializable;

/**
 * 待处理订单数量
 */
public class OrderCountResponse extends BaseResponse implements Serializable {
    private static final long serialVersionUID = -6279665259203953060L;
    public int waitPay;
    public int waitDelivery;
    public int waitReceiving;
    public int waitEvaluate;
}
