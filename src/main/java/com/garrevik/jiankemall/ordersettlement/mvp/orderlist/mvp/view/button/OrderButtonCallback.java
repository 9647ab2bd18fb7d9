/*
 * Receives button clicks from the order list rows; each method gets only the row position that the
 * clicked button view was built with.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderlist.mvp.view.button;

public interface OrderButtonCallback {

    void onPay(int position);

    void onBuyAgain(int position);

    void onViewLogistics(int position);

    void onUrge(int position);

    void onEvaluate(int position);

    void onCancelOrder(int position);

    void onConfirmReceipt(int position);

    void onDeleteOrder(int position);

    void onConsultPharmacist(int position);

    void onViewDetail(int position);
}
