/*
 * Order detail as delivered by the server, mostly plain public fields for status, amounts,
 * delivery, invoice and timing, plus the list of OrderProduct lines. Only the type field drives
 * behaviour: two checks compare it with fixed codes, and toString prints a fixed subset of fields
 * for logging.
 */
package com.garrevik.jiankemall.ordersettlement.bean.response;

import java.io.Serializable;
import java.util.List;

public class Order implements Serializable {
    public String ordersCode;
    public String businessId;
    public String businessName;
    public int orderStatus;
    public int sum;
    public int transportCosts;
    public String deliveryAddress;
    public String consignee;
    public String consigneePhone;
    public String creationDate;// 订单起始时间
    public String lastModified;// 订单最后修改时间
    public String paymentTime;
    public String shippingTime;
    public String logisticsStatusName;
    public String receivingTime;

    public String orderStatusName;
    public String orderType;
    public String warnInfo; //顶部警告语
    public String refundRemindInfo;

    public long logisticsStatusTime;// 订单状态更新时间
    public boolean isGlobalOrder;// 是否包含境外商品
    public boolean rxDrug;// 是否有处方 false 否，true 是

    public int coinNum;

    public int couponValue;
    public int cashCouponValue;
    public int ordersIntegral;
    public int paymentType; // 支付方式
    public String invoice;
    public String consigneeType;
    public String invoiceType;
    public String orderNotes;
    public String invoiceContent; //发票内容

    /**
     * Product lines of this order; toString formats them through each OrderProduct's own toString.
     */
    public List<OrderProduct> orderProducts;

    public int productMoney;

    public int discountPrice;
    public int svipDiscountPrice;

    public int mallCoinMoney;
    public int discountMoney;

    public int totalFCY;
    public int prescription;//是否含处方药订单

    /**
     * Order type code read by isChangAnExist (5) and isHFOrder (10); any other value makes both
     * return false.
     */
    public int type;
    public String plainIdCardNumber;
    public String taxPayerNumber;
    public String paySource;
    public String waitingPayTime;

    public int advanceSum;
    public int advanceOrderStatus;

    /**
     * True only when type is exactly 5; a type-10 order returns false here and true from
     * isHFOrder.
     */
    public boolean isChangAnExist() {
        return this.type == 5;
    }

    public boolean isHFOrder() {
        return this.type == 10;
    }

    /**
     * Prints identity, status, money, delivery, invoice and product fields but omits others such
     * as type, prescription, discount and advance values, so those never appear in this output.
     */
    @Override
    public String toString() {
        return "Order{" +
                "ordersCode='" + ordersCode + '\'' +
                ", businessId='" + businessId + '\'' +
                ", businessName='" + businessName + '\'' +
                ", orderStatus=" + orderStatus +
                ", sum=" + sum +
                ", transportCosts=" + transportCosts +
                ", deliveryAddress='" + deliveryAddress + '\'' +
                ", consignee='" + consignee + '\'' +
                ", consigneePhone='" + consigneePhone + '\'' +
                ", creationDate='" + creationDate + '\'' +
                ", lastModified='" + lastModified + '\'' +
                ", paymentTime='" + paymentTime + '\'' +
                ", shippingTime='" + shippingTime + '\'' +
                ", receivingTime='" + receivingTime + '\'' +
                ", couponValue=" + couponValue +
                ", ordersIntegral=" + ordersIntegral +
                ", paymentType=" + paymentType +
                ", invoice='" + invoice + '\'' +
                ", consigneeType='" + consigneeType + '\'' +
                ", invoiceType='" + invoiceType + '\'' +
                ", orderNotes='" + orderNotes + '\'' +
                ", orderProducts=" + orderProducts +
                ", orderType='" + orderType + '\'' +
                '}';
    }
}
