/*
 * Carries one group-booking order confirmation between the confirm views: product, delivery
 * address, invoice choice, prescription flags, image path, consult tap and chosen medicine user.
 * All fields are public and mutable, and the prescription view reads and writes them directly.
 */
package com.garrevik.jiankemall.groupbooking.mvp.orderconfirm.bean;

import com.garrevik.jiankemall.groupbooking.bean.GroupBookingOrderConfirmProduct;
import com.garrevik.jiankemall.ordersettlement.bean.OrderReceiveAddress;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.JKInvoiceInfo;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.JKMedicineUser;

import java.io.Serializable;

public class GroupBookingOrderConfirmBean implements Serializable {
    public GroupBookingOrderConfirmProduct product;
    public OrderReceiveAddress address;

    public JKInvoiceInfo invoiceInfo;
    public boolean mRxExist;
    /**
     * Local path of the uploaded prescription image. showPrescriptionImage sets it, and the delete
     * tap resets it.
     */
    public String mPrescriptionImages;
    public boolean mIsClickConsult;
    public JKMedicineUser mMedicineUser;
}
