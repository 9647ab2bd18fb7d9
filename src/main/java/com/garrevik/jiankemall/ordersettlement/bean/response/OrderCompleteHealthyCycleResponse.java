/*
 * Envelope whose data holds a single OrderCompleteHealthyCycleBean, reached as data.result.
 */
package com.garrevik.jiankemall.ordersettlement.bean.response;

import java.io.Serializable;

public class OrderCompleteHealthyCycleResponse extends BaseFeAcgiResponse<OrderCompleteHealthyCycleResponse.OrderCompleteHealthyCycleResult> {

    public static class OrderCompleteHealthyCycleResult implements Serializable {
        public OrderCompleteHealthyCycleBean result;
    }
}
