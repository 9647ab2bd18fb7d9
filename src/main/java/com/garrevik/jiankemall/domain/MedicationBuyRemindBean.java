/*
 * A plain mutable bean with no validation. buyRemindId is an int that reads 0 until set, and the
 * string fields are null until set.
 */
package com.garrevik.jiankemall.domain;

/**
 * A reminder to buy a product again: when, which product (name, code, picture) and its id on the
 * server.
 */
public class MedicationBuyRemindBean {
    private int buyRemindId;
    /**
     * remindTime is a string kept as given, with no date parsing here.
     */
    private String remindTime;
    private String productName;
    private String productCode;
    /**
     * productImageUrl is stored as given and not checked to be an address.
     */
    private String productImageUrl;

    public int getBuyRemindId() {
        return buyRemindId;
    }

    public void setBuyRemindId(int buyRemindId) {
        this.buyRemindId = buyRemindId;
    }

    public String getRemindTime() {
        return remindTime;
    }

    public void setRemindTime(String remindTime) {
        this.remindTime = remindTime;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getProductImageUrl() {
        return productImageUrl;
    }

    public void setProductImageUrl(String productImageUrl) {
        this.productImageUrl = productImageUrl;
    }
}
