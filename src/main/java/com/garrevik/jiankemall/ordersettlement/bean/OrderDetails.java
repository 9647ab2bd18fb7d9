/*
 * Order detail model whose helpers turn status codes, cent amounts and numeric timestamp strings
 * into display text. Amounts are integers formatted by CommonUtils2.formatCents or
 * StringUtils.formatPrice, and timestamps are parsed with Long.valueOf. An orderStatus of 100 or
 * more marks online payment and drives isPayOnline and both review checks. advanceOrderStatus
 * drives the advance-order helpers.
 */
package com.garrevik.jiankemall.ordersettlement.bean;

import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.basemodule.utils.DateUtils;
import com.garrevik.jiankemall.basemodule.utils.JKRXSettingManager;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情实体
 */
public class OrderDetails implements Serializable {

    public String consignee; //配送人
    public String consigneePhone;  //配送人电话
    public String consigneeType;//开票类型（个人/企业）
    public String deliveryAddress;//配送地址
    public String idCardNumber;
    /**
     * 业务id
     */
    public String businessId;
    public String businessName; //业务名称
    public String invoice;  //发票抬头
    public String invoiceContent;
    public String ordersCode;  //订单编码
    public int ordersIntegral;//订单赠送积分
    public String orderNotes;//订单备注
    public int couponValue;     //优惠券优惠金额
    public int cashCouponValue; //代金券优惠金额
    public int mallCoinMoney;    //商城币抵扣金额
    public int coinNum;     //商城币数量
    public String orderType;//订单类型，如 waitEvaluate-待评价、completeTransaction-完成订单
    public String invoiceType;//发票类型 1-电子发票，2-纸制发票
    public String creationDate;//创建日期时间戳
    public String paymentTime;//支付时间时间戳
    public String receivingTime;//收货日期时间戳
    public String lastModified;//最后修改时间时间戳
    public String taxPayerNumber;  //纳税人识别号（公司）
    public int productMoney;  //商品总金额
    public int sum;  //交易总金额（在线支付总额）
    public int transportCosts; //运费
    public int totalFCY; //外币所有商品的消费税
    public int discountPrice;   //临期等优惠金额
    public int discountMoney;    //商品优惠金额
    public int allCount;  //商品种类数(所有商品数量)
    public int orderStatus;//订单状态，100及以上为在线支付
    public String orderStatusName = ""; //订单状态标签名字
    public String waitingPayTime;//等待付款时间 (单位：秒)
    /**
     * Starts as an empty list; getNearProducts and getAdvanceProduct still check it with
     * CollectionUtils.isListEmpty before reading it.
     */
    public List<OrderDetailsProduct> orderProducts = new ArrayList<OrderDetailsProduct>();
    public JKLogisticsDetail logisticsDetail;      //物流详情
    public String shippingTime;//配送时间时间戳
    public String paymentTypeName;  //在线支付名称
    public int paymentType;   //支付方式ID
    public String paySource;//支付来源 ios、安卓、微信
    public String warnInfo;
    public int svipDiscountPrice; //超级会员折扣的金额，单位分
    public String refundRemindInfo;//退款提示

    /**
     * 预约送相关
     */
    public int advanceSum;//费用（含税）
    public boolean isAdvance;//是否是预约配送，预约商品和服务
    public int advanceOrderStatus;
    public boolean isChangAnExist;
    public boolean isRxExist;
    public boolean isGlobalOrder;

    public int getRealPay() {
        return this.sum;
    }

    /**
     * Requires isAdvance, so a non-advance order whose advanceOrderStatus is 0 is not in the
     * service-fee step.
     */
    public boolean isServicePay() {
        //预约订单0：等待支付服务费
        return isAdvance && advanceOrderStatus == 0;
    }

    public boolean isAdvanceNotDelivery() {
        // Any advance order whose status is not 4, including the cancelled statuses 5 and 6,
        // counts here.
        return isAdvance && advanceOrderStatus != 4;
    }

    //预约订单的一般化状态
    public boolean isAdvanceNormal() {
        // Checks only the status value and not isAdvance, so any negative advanceOrderStatus
        // qualifies.
        return advanceOrderStatus < 0;
    }

    public boolean advanceShowTime() {
        return advanceOrderStatus == 0 || advanceOrderStatus == 3;
    }

    public String getAdvanceStatusStr() {
        // Statuses 2 and 3 share one text, 5 and 6 share the cancelled text, and 4 or any unlisted
        // code yields an empty string.
        switch (advanceOrderStatus) {
            case 0:
                return "等待支付服务费";
            case 1:
                return "正在为您找药，请耐心等待";
            case 2:
                return "已成功找到药品\n市场供应紧张，先到先得";
            case 3:
                return "已成功找到药品\n市场供应紧张，先到先得";
            case 4:
                return "";
            case 5:
            case 6:
                return "已取消";
            default:
                return "";
        }
    }

    //已报价（服务费已付款）
    public boolean isAdvancePriced() {
        // Only 0, 1 and 5 count as not priced; 2, 3, 4, 6 and any unlisted value, such as -1,
        // count as priced.
        switch (advanceOrderStatus) {
            case 0:
            case 1:
            case 5:
                return false;
            case 2:
            case 3:
            case 4:
            case 6:
                return true;
            default:
                return true;
        }
    }

    public OrderDetailsProduct getAdvanceProduct() {
        // An advance order keeps its item first in orderProducts; non-advance or empty orders
        // return null.
        if (this.isAdvance && !CollectionUtils.isListEmpty(this.orderProducts)) {
            return this.orderProducts.get(0);
        }
        return null;
    }

    public String getOrderTypeStr() {
        return orderStatusName;
    }

    public String getNearProducts() {
        if (CollectionUtils.isListEmpty(orderProducts)) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (OrderDetailsProduct product : orderProducts) {
            if (product.isNearProduct()) {
                sb.append(product.pName).append(",");
            }
        }
        // Drops the trailing comma, so near-expiry items A and B give "A,B". No matches give an
        // empty string, while an empty product list returns null.
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }

        return sb.toString();
    }

    public boolean isReviewWithPay() {
        // Online-paid orders, status 100 and above, that contain a prescription item;
        // isReviewWithCash covers the same case below 100.
        return orderStatus >= 100 && isRxExist;
    }

    public boolean isReviewWithCash() {
        return orderStatus < 100 && isRxExist;
    }

    /**
     * 支付类型
     */
    public String getPaymentTypeStr() {
        // A non-blank name from the order wins. Otherwise the code maps to a fixed label, and any
        // unlisted code, such as 2, keeps the online-payment default.
        if (StringUtils.isNotBlank(this.paymentTypeName)) {
            return this.paymentTypeName;
        }

        String payTypeStr = "在线支付";
        switch (paymentType) {
            case 1:
                payTypeStr = "货到付款";
                break;
            case 4:
                payTypeStr = "支付宝支付";
                break;
            case 27:
                payTypeStr = "微信支付";
                break;
            case 99:
                payTypeStr = "在线支付";
                break;
            case 190:
                payTypeStr = "微信代付";
                break;
            case 191:
                payTypeStr = "支付宝代付";
                break;
            default:
                break;
        }

        return payTypeStr;
    }

    public String getInvoiceTitleStr() {
        // Any consigneeType other than "2", including null, puts the personal label before the
        // hyphen and the invoice title.
        return getConsigneeTypeStr() + "-" + this.invoice;
    }

    /**
     * 发票类型 1-电子发票，2-纸制发票
     *
     * @return
     */
    public String getInvoiceTypeStr() {
        String invoiceTypeStr = "";
        // The constant is compared first, so a null invoiceType gives an empty string instead of
        // an exception.
        if ("1".equals(this.invoiceType)) {
            invoiceTypeStr = "电子";
        } else if ("2".equals(this.invoiceType)) {
            invoiceTypeStr = "纸质";
        }
        return invoiceTypeStr;
    }

    public boolean isInvoice() {
        return "1".equals(this.invoiceType) || "2".equals(this.invoiceType);
    }

    /**
     * 开票类型 2-企业单位，其他-个人
     *
     * @return 个人/企业
     */
    private String getConsigneeTypeStr() {
        return "2".equals(this.consigneeType) ? "企业" : "个人";
    }

    //电票
    public boolean isElectronicInvoice() {
        if ("1".equals(this.invoiceType)) {
            return true;
        }
        return false;
    }

    public String getCreateTimeStr() {
        try {
            // A null or non-numeric creationDate makes Long.valueOf throw; the stack trace is
            // printed and an empty string is returned.
            return DateUtils.formatDateTime(Long.valueOf(this.creationDate));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public String getPaymentTimeStr() {
        try {
            // Same fallback as getCreateTimeStr: a paymentTime that cannot be parsed yields an
            // empty string.
            return DateUtils.formatDateTime(Long.valueOf(this.paymentTime));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 实付总金额
     */
    public String getRealPayStr() {
        return StringUtils.formatPrice("" + this.sum);
    }

    public boolean isPayOnline() {
        return this.orderStatus >= 100;
    }

    public String getSumStr() {
        return CommonUtils2.formatCents("" + this.productMoney);
    }

    /**
     * 总优惠金额
     */
    public String getAllCouponValueStr() {
        // Shows discountMoney as reported, not the total that getAllCouponValue adds up.
        return CommonUtils2.formatCents("" + this.discountMoney);
    }

    private int getAllCouponValue() {
        // Sum of the coupon, mall coin, cash coupon and near-expiry discounts; for example 500 +
        // 100 + 200 + 0 = 800.
        return this.couponValue
                + this.mallCoinMoney
                + this.cashCouponValue
                + this.discountPrice;
    }

    public String getTransportCostsStr() {
        return CommonUtils2.formatCents("" + this.transportCosts);
    }

    public String getTaxStr() {
        return CommonUtils2.formatCents("" + this.totalFCY);
    }

    public boolean isDiscount() {
        // The mall coin deduction is left out, so an order discounted only by coins returns false.
        return (discountPrice > 0) || this.cashCouponValue > 0 || this.couponValue > 0;
    }

    public boolean isOrderComplete() {
        // Matches only the two completed order types; null returns false.
        return ("waitEvaluate".equals(this.orderType) || "completeTransaction".equals(this.orderType));
    }

    public String getMerchantName() {
        // Orders with a prescription item show the configured settlement service text instead of
        // businessName.
        return this.isRxExist ? JKRXSettingManager.getSettleServiceText() : businessName;
    }

}
