package com.garrevik.jiankemall.groupbooking.bean.response;

import java.io.Serializable;
import java.util.List;

public class OrderDetailResponse implements Serializable {

    public String orderGroupUuid;//订单组号
    public String orderCode;//销售订单号
    public int currentUserIndex;//当前用户序号
    public String accountId;//用户ID
    /**
     * This list stops at 7, while GroupBookingOrderDetailBean also lists 8 and 9.
     */
    public int orderType;//订单类型（0：B2C商城，1：B2B订货，2：K+，3：线下订单，4：旧版钱包充值，5：低库存日通宝,6：特价商品, 7: 专区商品）
    public String deliveryAddress;//收货地址
    public long paymentTime;//付款时间
    /**
     * amount is the payable total and money the paid total; the two can differ.
     */
    public int amount;//应付款
    public int money;//实付款
    public String consigneeName;//收货人
    public int status;//待发货→待成团
    public String consigneePhone1;//电话1
    public String consigneePhone2;//电话2
    public String accountAvatar;//用户头像
    public String accountName;//用户昵称
    public int orderStatus;//订单状态
    public long receivingTime;//完成时间
    public int memberAmount;//参团人数
    public int memberCount;//成团人数
    public int activityId;//活动ID
    public int businessId;//商户业务ID
    public String businessName;//商户名称
    public long shippingTime;//发货时间
    public String shippingNo;//物流单号
    public OrderProductBean orderProduct;//当前订单商品
    //扩展订单商品
    public List<OrderProductBean> extendOrderProducts;
    public List<OrderGroupUsersBean> orderGroupUsers;//用户信息
    public String remark;//备注
    public Invoice invoice;//发票信息
    public long createdDate;//订单生成时间
    public int paymentType;//付款方式 0 在线支付 1 货到付款
    public String regionCode;//电话卡编码
    public boolean rxFlag;//是否处方药
    public String childOrderCode;//子订单号
    /**
     * Adds status 4 (gave up claiming), which the lottery status in GroupBookingOrderDetailBean
     * does not list.
     */
    public int lotteryStatus;//抽奖状态0：未抽奖，1：等待开奖，2：未中奖，3：中奖 4 放弃领取
    public int originType;//订单来源：4：公众号，5：微信小程序
    /**
     * Only 2 (partial) and 4 (full) are defined; any other value means no refund state is given.
     */
    public int refundStatus;//"退款状态", 2: 部分退款 4: 全部退款

    /**
     * Static nested beans, so each serializes independently of OrderDetailResponse.
     */
    public static class Invoice implements Serializable {

        public int invoiceType;//发票类型(0 不开发票  1电子发票 2 纸质发票)
        public String name;//纸质发票
        public int type;//0 个人 1 单位
        public String content;//抬头
    }

    public static class OrderProductBean implements Serializable {
        /**
         * productCode is an int here but a String in the other beans, so convert it when
         * comparing.
         */
        public int productCode;
        public String productName;
        public String packing;
        public int amount;
        public int buyingPrice;
        public int marketPrice;
        public int ourPrice;
        public String productImageUrl;
        public int actualPrice;
        public String unit;
        public int mark;
        public String manufacturer;
        /**
         * Same source-type codes as activityProductType in GroupBookingOrderConfirmProduct.
         */
        public int orderProductType;//货源类型 1: wmsApp  2: wms系统  3 j+一级货源
    }

    public static class OrderGroupUsersBean implements Serializable {

        public String accountAvatar;
        public String accountName;

    }
}
