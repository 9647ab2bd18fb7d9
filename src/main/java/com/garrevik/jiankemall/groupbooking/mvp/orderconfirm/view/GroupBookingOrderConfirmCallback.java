/*
 * The confirm page's section views call the page through this interface, so each section only
 * reports a tap and the page acts on it; onInvoiceClick carries invoice info with the tap.
 */
package com.garrevik.jiankemall.groupbooking.mvp.orderconfirm.view;

import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.JKInvoiceInfo;

/**
 * What the group order confirm page's sections ask of the page: choose an invoice, add a
 * prescription picture, consult a pharmacist, submit the order.
 */
public interface GroupBookingOrderConfirmCallback {
    void onInvoiceClick(JKInvoiceInfo invoiceInfo);

    void onUploadPrescriptionImageClick();

    void onConsultClick();

    void onCommitOrder();
}
