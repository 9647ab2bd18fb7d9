/*
 * Holds the payment confirmation: the orders with their totals, close time, flags and detail
 * lines, plus the pay id and the overall count, payment and send values.
 */
package com.garrevik.jiankemall.httprequest.httpresponse;

import java.util.ArrayList;

public class PayConfirmResponse extends BaseResponse {

    public ArrayList<Order> orderLists;

    public class Order {
        public String orderId;
        public String TotalCount;
        public String Sum;
        public String TransportCosts;
        public String closeTime;
        public boolean isGlobalOrder;
        public boolean isChanganOrder;
        public ArrayList<OrderDetail> orderDetails;
        public boolean isRX;

        public class OrderDetail {
            public String productID;
            public String productName;
            public String procuctNum;
            public String productTotalPrice;
        }
    }

    /**
     * These totals cover the whole payment, across every order in orderLists.
     */
    public String payId;
    public String totalCount;
    public String totalPay;
    public String sendValue;
}
