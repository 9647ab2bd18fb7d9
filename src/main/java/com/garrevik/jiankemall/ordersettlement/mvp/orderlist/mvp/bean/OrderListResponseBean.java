/*
 * Models one page of an order-list reply: paging fields plus a list of ContentBean orders, each a
 * flat Serializable record of consignee, timestamps, amounts, status, presale data and products.
 * isHFOrder is the only method; everything else is read directly as fields.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderlist.mvp.bean;

import com.garrevik.jiankemall.ordersettlement.bean.response.OrderProduct;

import java.io.Serializable;
import java.util.List;

public class OrderListResponseBean implements Serializable {

    /**
     * Paging fields: number is this page's index, and first and last say whether it sits at either
     * end of the totalPages pages.
     */
    public int totalPages;
    public int totalElements;
    public String sort;
    public boolean last;
    public int size;
    public List<ContentBean> content;
    public int number;
    public boolean first;

    /**
     * One order within the page; it repeats presale fields found in OrderListOrderInfo, but
     * several related fields use other names, e.g. waitingPayTime instead of waitPayTime and
     * ordersCode instead of orderCode.
     */
    public static class ContentBean implements Serializable {

        public String businessId;
        public String deliveryType;
        public String shippingNo;
        public String deliveryAddress;
        public String consignee;
        public String consigneePhone;
        public String accountId;
        public String consigneeType;
        /**
         * The time fields are plain longs with no unit fixed here, and they default to 0 if never
         * set.
         */
        public long waitingPayTime;
        public long paymentTime;
        public long shippingTime;
        public long receivingTime;
        public long orderTime;
        public long creationDate;
        public long lastModified;
        public int orderStatus;
        public String orderStatusName;
        public int paymentType;
        public String invoice;
        public String invoiceType;
        public String taxPayerNumber;
        public String orderNotes;
        public String ordersCode;
        public String businessName;
        public int type;
        public int ordersType;
        public int sum;
        public String totalFCY;
        public int discountPrice;
        public int couponValue;
        public int cashCouponValue;
        public String mallCoinCount;
        public String mallCoinMoney;
        public int prescription;
        public String orderType;
        public int ordersIntegral;
        public String invoiceContent;
        public String ordersTradeVo;
        public int transportCosts;
        public boolean rxDrug;
        public String plainIdCardNumber;

        /**
         * Tests type only, not ordersType or orderType: only the value 10 returns true.
         */
        public boolean isHFOrder() {
            return type == 10;
        }

        public boolean isGlobalOrder;

        /**
         * An int flag rather than a boolean, so callers must compare its value.
         */
        public int isSplitOrder;  // 是否拆单
        public String paySource;
        //退款状态
        public String refundStatus;

        public String originType;

        public String predictDeliveryTime; // 预计发货时间

        public int advanceOrderStatus;// 预售订单状态
        public int advanceSum; //服务支付金额

        public int lowPagePrice;  //预计支付最低金额
        public int hignPagePrice;  //预计支付最高金额

        public List<OrderProduct> orderProducts;
    }
}
