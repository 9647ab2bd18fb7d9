/*
 * Callback contract through which the order confirmation sections report taps and edits to the
 * screen that owns them. It covers address, advance protocol, consulting, invoice, coupons, red
 * envelopes, freight coupons, add-buy amounts, prescription info and photo, order submission and
 * delivery choice.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.view;

import com.garrevik.jiankemall.ordersettlement.bean.OrderReceiveAddress;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.JKCouponInfo;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.JKInvoiceInfo;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.JKOrderConfirmMerchant;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.JKRedEnvelopInfo;

import java.util.List;

/**
 * @describe 订单确认：商家、优惠券、地址选择等等，子页面回调关键功能入口
 */

public interface OrderConfirmListener {
    /**
     * 点击收货地址
     */
    void onAddressClick(OrderReceiveAddress data);

    /**
     * 选中/反选预售流程说明
     */
    void onAdvanceProtocolSwitch(boolean check);

    /**
     * 点击咨询
     */
    void onConsultClick();

    /**
     * 点击发票信息
     */
    void onInvoiceClick(JKInvoiceInfo data);

    /**
     * 点击优惠券
     */
    void onCouponClick(JKOrderConfirmMerchant data);

    /**
     * 点击红包
     */
    void onRedEnvelopeClick(String merchantId, List<JKRedEnvelopInfo> redEnvelopList);

    /**
     * 点击运费券
     */
    void onFreightCouponClick(String merchantId, int type, List<JKCouponInfo> freightCouponList);

    /**
     * 提交爱心加购
     *
     * @param position      加购位置
     * @param goodReduction 已加购数量
     * @param isAll         是否全部提交
     */
    void onAddbuyAmountEdit(int position, int goodReduction, boolean isAll);

    /**
     * 添加/编辑处方信息
     */
    void onPrescriptionInfoClick();

    /**
     * 上传处方单照片
     */
    void onUploadPrescriptionImageClick();

    /**
     * 提交订单
     */
    void onCommitOrder();

    /**
     * OrderConfirmPrivateDeliveryView calls this with 0 for the first check box and 1 for the
     * private one, after writing the same value into the order's isPrivateDelivery.
     */
    void onPrivateDeliveryClick(int type);
}
