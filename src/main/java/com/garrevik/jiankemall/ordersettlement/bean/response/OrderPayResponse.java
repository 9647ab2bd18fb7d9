/*
 * Payment-page response: a numeric result and a message, then info with totals and a list of
 * orders, each listing its product details. Every money and count field here is a String, unlike
 * the int fields in the top-level Order.
 */
package com.garrevik.jiankemall.ordersettlement.bean.response;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderPayResponse implements Serializable {

    public int result;
    public String msg;

    public OrderPayInfo info;

    public class OrderPayInfo implements Serializable {

        public String totalCount;
        public String payId;
        public String sendValue;

        public String totalPay;

        public ArrayList<Order> orderLists;

        /**
         * Inside OrderPayInfo this nested Order shadows the package's Order class, so an
         * unqualified Order here means this type.
         */
        public class Order implements Serializable {
            public String orderId;
            public String orderTime;
            public String Sum;
            public String TransportCosts;
            public String TotalCount;
            public boolean isRX;
            public boolean isGlobalOrder;
            public ArrayList<OrderDetail> orderDetails;
            public String closeTime;
            public boolean isChanganOrder;

            public class OrderDetail implements Serializable {
                public String productID;
                public String procuctNum;
                public String productName;
                public String productTotalPrice;
            }
        }
    }
}
