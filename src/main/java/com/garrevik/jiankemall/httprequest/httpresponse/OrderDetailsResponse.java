/*
 * Models one order's details. The product lines reuse OrderResponse.OrderLists.OrderProducts, so
 * list and detail screens share the same product fields and methods, and OrderInfo holds the
 * receiver, invoice, payment, status and timing data. isRX summarises the product list into one
 * prescription flag.
 */
package com.garrevik.jiankemall.httprequest.httpresponse;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderDetailsResponse extends BaseResponse implements Serializable {

    private static final long serialVersionUID = -7479995207573541934L;
    
    public String orderType;
    /**
     * Its elements are OrderResponse's product type, so changes to that class affect this detail
     * view too.
     */
    public ArrayList<OrderResponse.OrderLists.OrderProducts> productList;
    public OrderInfo orderinfo;
    
    /**
     * Walks productList in order, skipping null elements, and returns true at the first product
     * whose isRX field is set. A null or empty list gives false. It reads the field, not the
     * prescriptionType-based isRx(), so the result follows the server flag; for example, products
     * with isRX false, true gives true.
     */
    public boolean isRX() {
        if (productList != null) {
            for (int i = 0; i < productList.size(); i++) {
                OrderResponse.OrderLists.OrderProducts orderProduct = productList.get(i);
                if (orderProduct != null) {
                    if (orderProduct.isRX) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static class OrderInfo implements Serializable {
        private static final long serialVersionUID = -8777918904644747422L;
        public String receiverName = "";
        public String consigneeType;
        public String consigneeName;
        public String consigneeEmail;
        public String plainIdCardNumber;
        public String receiverAddress = "";
        public String receiverPhone = "";
        public String invoiceType;
        public String invoice;
        public String content;
        public String createTime = "";
        public String totlaCount = "";
        public String orderCode = "";
        public String orderStatus = "";
        public String payTime;
        public String closeTime;
        public String transportValue;
        public String returnMoney;
        public String localOrderStatus;
        public String payValue;
        public String discountType;
        public String paymentType;
        public String shopCartType;// 参見：ShopCartType
        public int totalFCY;
        public String orderType;
        public boolean isGlobalOrder;
        public String sellerId;
        public String  orderInfo;
    }

}
