/*
 * Callback contract for views that show settlement data, fanned out by OrderConfirmViewDispatcher.
 * The coupon, freight, envelope, prescription and switch methods take a merchant string; the
 * loading, error and invoice methods take none.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.helper;

import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.JKCouponInfo;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.JKInvoiceInfo;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.JKRedEnvelopInfo;

import java.util.List;

/**
 * 订单结算视图
 */
public interface OrderConfirmView {
    void showLoading();

    void hideLoading();

    void showError(String msg);

    void showCoupons(String merchant, List<JKCouponInfo> coupons);

    void showFreightCoupons(String merchant, List<JKCouponInfo> coupons);

    void showRedEnvelops(String merchant, List<JKRedEnvelopInfo> envelops);

    void showPrescriptionCode(String merchant, String code);

    void updateSwitch(String merchant, boolean use);

    void showInvoice(JKInvoiceInfo invoice);
}
