/*
 * Holds the details of one group-buying order as a Serializable bean of public fields. It adds two
 * checks that read these fields: isOrderConfirmed tests ranges of orderStatus, and isLotteryOrder
 * tests groupOrderType.
 */
package com.garrevik.jiankemall.groupbooking.bean;

import com.garrevik.jiankemall.basemodule.bean.product.Product;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.JKInvoiceInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 拼团单次订单详情
 */
public class GroupBookingOrderDetailBean implements Serializable {
    // 拼团订单订单组号
    public String groupUuid;
    // 订单号
    public String orderCode;
    // 分单组号
    public String childOrderCode;
    // 拼团订单/开团/参团/抽奖订单
    public int groupOrderType;
    public String orderTypeDes;
    // 抽奖类型 0：无抽奖  1：等待开奖  2：未中奖  3：中奖
    public int lotteryStatus;
    // 商品详情
    public Product product;
    // 该拼团订单拼团成功总人数
    public int memberAmountIn;
    // 货源类型
    public int orderProductType;
    // 拼团人数
    public int memberAmountNeed;
    // 商家名称
    public String bussinessName;
    // 收货人姓名
    public String consigneeName;
    // 收货人地址
    public String consigneeAddress;
    // 收货人手机号
    public String consigneePhone;
    // 订单创建时间
    public long createTime;
    // 商品总数
    public int totalCount;
    // 实付金额（分）
    public int totalAmount;
    // 应付金额（分）
    public int realAmount;
    // 是否是处方商品
    public boolean isRx;
    // 订单类型（0：B2C商城，1：B2B订货，2：K+，3：线下订单，4：旧版钱包充值，5：低库存日通宝,6：特价商品,7：专区商品,8：集采商品,9：积分兑换商品）
    public int orderType;
    // 订单状态（30：待付款，31：预下单（不让查看），40：订单已关闭，50：待发货，60：配送中，200：待成团（凑团中），70：订单完成，80：退货处理中，90：退货完成，100：已退货，150：待开奖（凑团成功待开奖），160：待领取（中奖待领取），161：已领取（中奖已领取），162：处理中（平台领取）163：已放弃（未领取）164：款项待退回）
    public int orderStatus;
    //退款状态: 2: 部分退款 4: 全部退款
    public int refundStatus;

    // 发票信息
    public JKInvoiceInfo invoiceInfo;

    /**
     * 是否拼团成功
     */
    public boolean isOrderConfirmed() {
        // True for statuses 50–59 or 150–159. Using the codes listed above, 50 (awaiting shipment)
        // and 150 (awaiting draw) return true. 60 (in delivery), 70 (completed) and 200 (awaiting
        // group) return false.
        return (this.orderStatus >= 50 &&
                this.orderStatus < 60) ||
                (this.orderStatus >= 150 &&
                        this.orderStatus < 160);
    }

    /**
     * 是否是抽奖订单
     */
    public boolean isLotteryOrder() {
        // Only groupOrderType 3 counts as a lottery order. lotteryStatus is not checked, so an
        // order of type 3 with lotteryStatus 0 still returns true.
        return groupOrderType == 3;
    }

    /**
     * 用户是否是开团人
     */
    public boolean isGrouper;
    /**
     * 拼购扩展商品列表
     */
    public List<Product> extendProducts;
}
