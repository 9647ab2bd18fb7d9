/*
 * Carries the choices made on the previous page into the order confirmation page: payment type,
 * address, red envelope, coin use, delivery type, coupon codes, order and prescription codes, and
 * gift-card products. Every field is public and set directly, with nothing checked. AddProduct
 * also implements Serializable, which Java serialization needs for the items held in
 * settleAddProductParams.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean;

import java.io.Serializable;
import java.util.List;

/**
 * **************************************************************
 * 功能描述：用于接收上页到本页的数据
 * **************************************************************
 */

public class JKOrderConfirmParams implements Serializable {
    /**
     * The payment type is kept as a String id, so compare it as text, such as "2", not as a
     * number.
     */
    public String checkedPaymentType;//支付方式id("1":"货到付款","2":"微信支付","3":"支付宝支付",
    public String addressId;
    public String redEnvelopId;//红包id
    public boolean useCoin;//用惠豆抵扣
    //运送方式（上页进入本页时本地运送方式为空，需要请求接口看判断是否同城配送）
    public String deliveryType;//1=快递，2=送货上门，3=自取
    public String checkedPostageCouponCodes;

    /**
     * 真实订单的code
     */
    public String orderCode;
    /**
     * 处方单code
     */
    public String prescriptionCode;
    /**
     * 是否私人配送(1.是 2.否)
     */
    public int isPrivateDelivery;
    /**
     * 礼品卡使用的列表
     */
    public List<AddProduct> settleAddProductParams;

    public String cashCouponCode;

    /**
     * 用户选中的可用优惠卷codes   数量可用:多个优惠卷使用 ','分隔 例:code1,code2
     */
    public String checkedCouponCodes;


    public String advanceSellProductParam;//预售信息

    /********************************
     * 参数拼接
     *********************/

    public String settleAddProductParam;//礼品卡拼接的字符串  赋值 ：product1Code,2|product2Code,2。

    /**
     * One gift-card product, with an int code and an int count; isSelected is a UI flag stored
     * next to them.
     */
    public static class AddProduct implements Serializable {
        public int productCode;
        public int productNum;
        // 判断是否已经选中
        public boolean isSelected;
    }
}
