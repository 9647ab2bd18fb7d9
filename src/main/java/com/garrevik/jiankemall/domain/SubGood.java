/*
 * Serializable holder for one sub-item of a product set. Every string field starts as an empty
 * string, so the getters return "" instead of null unless a setter stores null.
 */
package com.garrevik.jiankemall.domain;

import java.io.Serializable;

/**
 * 套装子商品信息
 *
 */

public class SubGood implements Serializable {

    /**
     * A fixed version id keeps Java serialization compatible; changing it makes instances
     * serialized under the current value unreadable.
     */
    private static final long serialVersionUID = 9079001841289292922L;
   
    /**
     * Accessors for the s-prefixed fields are spelled getsProductCode and getsProductName.
     */
    private String sProductCode = "";
    private String sProductName = "";
    private String number = "";
    private String eMark = "";
    private String ourPrice = "";
    private String productStatusType = "";
    private String productImg = "";
    private String packing = "";//套装子品包装

    public String getsProductCode() {
        return sProductCode;
    }

    public void setsProductCode(String sProductCode) {
        this.sProductCode = sProductCode;
    }

    public String getsProductName() {
        return sProductName;
    }

    public void setsProductName(String sProductName) {
        this.sProductName = sProductName;
    }

    public String getNumber(){
        return number;
    }

    public void setNumber(String number){
        this.number = number ;
    }

    public String geteMark() {
        return eMark;
    }

    public void seteMark(String eMark) {
        this.eMark = eMark;
    }

    public String getOurPrice() {
        return ourPrice;
    }

    public void setOurPrice(String ourPrice) {
        this.ourPrice = ourPrice;
    }

    public String getProductStatusType() {
        return productStatusType;
    }

    public void setProductStatusType(String productStatusType) {
        this.productStatusType = productStatusType;
    }

    public String getProductImg() {
        return productImg;
    }

    public void setProductImg(String productImg) {
        this.productImg = productImg;
    }

    public String getPacking() {
        return packing;
    }

    public void setPacking(String packing) {
        this.packing = packing;
    }

    /**
     * Static accessor that returns the serialization version constant.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
