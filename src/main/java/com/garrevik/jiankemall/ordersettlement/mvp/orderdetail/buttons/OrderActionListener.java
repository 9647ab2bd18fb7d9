/*
 * Callbacks the button bars call on click, one per order action; each click hook here checks the
 * listener for null first.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderdetail.buttons;

public interface OrderActionListener {
    void onClickAddressEdit();
    void onClickInvoiceApply();
    void onClickRefund();
    void onClickEvaluate();
    void onClickBuyAgain();
    void onClickCancel();
    void onClickPay();
    void onClickDelivery();
    void onClickLogistics();
    void onClickReminder();
    void onClickProductDetails();
}
