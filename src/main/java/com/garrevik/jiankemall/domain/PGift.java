/*
 * Plain holder for one free gift item, with no logic beyond its accessors. Four fields are typed
 * Object, so they accept whatever value a caller or mapper stores and must be cast when read.
 */
package com.garrevik.jiankemall.domain;

/**
 * 赠品信息
 *
 */

public class PGift {
    private String productName;
    /**
     * Object-typed: no type is enforced, so the getter may return a string, a number or null,
     * depending on what was stored.
     */
    private Object addressId ;
    private String pCode;
    private String productCode;
    private String eMark;
    private String mark;
    /**
     * Kept as a String under a capitalized field name and accessed through getNumber and
     * setNumber.
     */
    private String Number ;
    private Object iShopCart;
    private Object ShopCartType;
    private Object codeTotal ;


    public Object getAddressId() {
        return addressId;
    }

    public void setAddressId(Object addressId) {
        this.addressId = addressId;
    }

    /**
     * Accessors for pCode and eMark use a capital P and E (getPCode, getEMark), unlike the
     * geteMark spelling in the other domain classes, so callers must use these exact names.
     */
    public String getPCode() {
        return pCode;
    }

    public void setPCode(String pCode) {
        this.pCode = pCode;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getEMark() {
        return eMark;
    }

    public void setEMark(String eMark) {
        this.eMark = eMark;
    }

    public String getNumber() {
        return Number;
    }

    public void setNumber(String Number) {
        this.Number = Number;
    }

    public Object getCodeTotal() {
        return codeTotal;
    }

    public void setCodeTotal(Object codeTotal) {
        this.codeTotal = codeTotal;
    }

    public Object getShopCartType() {
        return ShopCartType;
    }

    public void setShopCartType(Object ShopCartType) {
        this.ShopCartType = ShopCartType;
    }

    public Object getIShopCart() {
        return iShopCart;
    }

    public void setIShopCart(Object iShopCart) {
        this.iShopCart = iShopCart;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }
}
