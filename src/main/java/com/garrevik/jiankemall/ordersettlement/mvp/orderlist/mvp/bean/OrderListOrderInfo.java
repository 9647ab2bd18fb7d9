/*
 * Holds one order's summary as public Serializable fields and derives presale display rules from
 * them. Most helpers branch on advanceOrderStatus, an integer stage; OrderListItemView calls them
 * inside its isAdvance branch to choose the price label, the price text and which presale panels
 * show.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderlist.mvp.bean;

import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.JKInvoiceInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 订单接口返回的信息结构
 */
public class OrderListOrderInfo implements Serializable {

    public String predictDeliveryTime; // 预计发货时间
    public boolean isAdvance; // 是否预售单
    public int advanceOrderStatus;// 预售订单状态
    public int advanceSum; //服务支付金额

    public boolean isGlobal;
    public long waitPayTime;
    public String merchantType;
    public JKInvoiceInfo invoiceInfo;
    public String orderTypeDes; //订单状态文字描述
    public String orderCode;
    public String orderStatusName;  //订单状态文字描述
    public int orderType;
    public int orderStatus;
    public String merchantName;
    public int totalAmount; //产品总件数
    public int totalPrice; //订单总价
    public int freight; //运费
    /**
     * Starts as an empty list rather than null, though the item view still checks for null before
     * showing products.
     */
    public List<OrderListProduct> products = new ArrayList<>();

    public String paySource;
    //退款状态
    public String refundStatus;
    //	是否是长安地址
    public boolean isChangAn;
    public boolean isRx;
    public String originType;

    /**
     * True only for a presale order still at stage 0, the same stage that getServiceStatusText
     * reports as fee unpaid.
     */
    public boolean isServicePay() {
        return isAdvance && advanceOrderStatus == 0;
    }

    /**
     * Builds a range text, e.g. lowPagePrice 1000 and hignPagePrice 2000 become
     * formatPrice("1000") + "~" + formatPrice("2000"); each int becomes a string by concatenation
     * with "".
     */
    public String getAdvancePriceStr() {
        return StringUtils.formatPrice("" + lowPagePrice) + "~" + StringUtils.formatPrice("" + hignPagePrice);
    }

    /**
     * Only stages 0 and 1 count as unpriced; any other value, including ones outside 0 to 6,
     * counts as priced, so the item view shows the exact total.
     */
    public boolean advancePriced() {
        return !(advanceOrderStatus == 0 || advanceOrderStatus == 1);
    }

    public boolean isGoOrderConfirm() {
        return advanceOrderStatus == 2 && isAdvance;
    }

    public boolean isDeliveryOrCancel() {
        return advanceOrderStatus == 4 || advanceOrderStatus == 5 || advanceOrderStatus == 6;
    }

    /**
     * Any stage other than 0 reads as paid, including values beyond 6.
     */
    public String getServiceStatusText() {
        if (advanceOrderStatus == 0) {
            return "待支付服务费";
        } else {
            return "已支付服务费";
        }
    }

    /**
     * Stages 0 and 1, 2 and 3, and 4 to 6 map to three labels; any other value falls out of the
     * switch, e.g. stage 7 yields an empty label.
     */
    public String getAdvancePayStatusText() {
        switch (advanceOrderStatus) {
            case 0:
            case 1:
                return "预计商品金额";
            case 2:
            case 3:
                return "待支付商品金额";
            case 4:
            case 5:
            case 6:
                return "合计";
        }
        return "";
    }


    public int lowPagePrice;  //预计支付最低金额
    public int hignPagePrice;  //预计支付最高金额

    /**
     * Tests orderType, not orderStatus: only types 6 and 7 return true.
     */
    public boolean hasLogistics(){
        return (orderType == 6 || orderType == 7);
    }
}
