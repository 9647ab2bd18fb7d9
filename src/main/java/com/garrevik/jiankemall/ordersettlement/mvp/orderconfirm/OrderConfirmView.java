/*
 * Defines what the order confirmation screen offers its presenter. Six setters hand it the
 * sub-views for identity, address, help-find address, prescription, payment and merchant. Update
 * calls refresh the address, the totals and the prescription-drug data. Result callbacks report
 * main-data loading and the two commit paths.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm;

import com.garrevik.jiankemall.basemodule.bean.JKOrderPaymentBean;
import com.garrevik.jiankemall.basemodule.mvp.BaseView;
import com.garrevik.jiankemall.ordersettlement.bean.OrderReceiveAddress;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.JKOrderConfirmBean;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.view.OrderConfirmAddressView;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.view.OrderConfirmGlobalBuyIdentityView;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.view.OrderConfirmMerchantView;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.view.OrderConfirmPaymentView;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.view.OrderConfirmPrescriptionView;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.view.helpfind.OCHFAddressView;

/**
 * Implementers must also meet BaseView's contract. The commit callbacks differ in shape: cash on
 * delivery reports a flag with the order id, while online payment passes a JKOrderPaymentBean.
 */
public interface OrderConfirmView extends BaseView {

    void setIdentityView(OrderConfirmGlobalBuyIdentityView view);

    void setReceiveAddressView(OrderConfirmAddressView addressView);

    /**
     * Takes the help-find address view, a different type from the OrderConfirmAddressView given to
     * setReceiveAddressView.
     */
    void setHFAddressView(OCHFAddressView addressView);

    void setPrescriptionView(OrderConfirmPrescriptionView prescriptionView);

    void setPaymentView(OrderConfirmPaymentView view);

    void setMerchantView(OrderConfirmMerchantView view);


    /**
     * 更新地址
     */
    void updateAddress(OrderReceiveAddress address);

    /**
     * 更新订单信息
     */
    void updateOrderSum(int stockSumPrice, int settleSum, float postage, JKOrderConfirmBean confirmBean);

    /**
     * 更新处方药信息
     */
    void updateRxDrugInfo(JKOrderConfirmBean confirmBean);

    /***
     * 订单结算页主数据是否成功
     */
    void loadMainDataResult(boolean isSV);

    /**
     * 货到付款提交订单返回数据
     */
    void orderConfirmCommitWithCashOn(boolean isSV, String orderID);

    /**
     * 在线支付订单支付
     */
    void orderConfirmCommitWithOnline(JKOrderPaymentBean paymentBean);

}
