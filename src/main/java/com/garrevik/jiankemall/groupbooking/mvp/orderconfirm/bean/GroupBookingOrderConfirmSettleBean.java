/*
 * Serializable settlement payload for a group-booking order, with nested invoice details and a
 * list of extra products and quantities. By default originType is 43, avatar, name and invoice
 * content are empty strings, amount is 0 and invoice is non-null; the other references start null.
 */
package com.garrevik.jiankemall.groupbooking.mvp.orderconfirm.bean;

import java.io.Serializable;
import java.util.List;

public class GroupBookingOrderConfirmSettleBean implements Serializable {
    public int originType = 43;
    public String accountAvatar = "";
    public String accountName = "";
    public int amount = 0;
    public Invoice invoice = new Invoice();
    public String orderGroupUuid;
    public String deliveryAddressId;
    public String patientRecordId;
    public String prescriptionImageUrl;
    public String remark;
    public List<ExtendProduct> extendProducts;
    public String productCode;

    /**
     * Invoice is a non-static inner class, so each instance holds a reference to its enclosing
     * settle bean and must be created through one. ExtendProduct below is static and stands alone.
     */
    public class Invoice implements Serializable {
        public String content = "";
        public String invoiceType;
        public String name;
        public String taxPayerNumber;
        public String type;
    }

    public static class ExtendProduct implements Serializable {
        public String productCode;
        public int quantity;
    }
}
