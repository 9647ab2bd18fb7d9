/*
 * Holds one displayed prize for a list row: name, count, image address, deadline text, product
 * code, and the used and expired flags that the adapter reads to choose between an active and a
 * dimmed row.
 */
package com.garrevik.jiankemall.newmodule.myprice;

import java.io.Serializable;

public class MyPrizeBean implements Serializable{
    private String awardId;
    private String invalidType;
    private String picUrl;
    /**
     * The adapter parses this as "yyyy/MM/dd HH:mm:ss"; text in any other format makes the adapter
     * skip its deadline label.
     */
    private String prizeDeadline;//时间
    private String prizeName;
    /**
     * Kept as text and shown as is after a label, so no number check is done.
     */
    private String prizeCount;
    /**
     * Either this flag or isDeadline being true hides the cart button and shows a status icon
     * instead.
     */
    private boolean isUsed;
    private boolean isDeadline;
    private String productCode;


    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getAwardId() {
        return awardId;
    }

    public void setAwardId(String awardId) {
        this.awardId = awardId;
    }

    public String getInvalidType() {
        return invalidType;
    }

    public void setInvalidType(String invalidType) {
        this.invalidType = invalidType;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getPrizeDeadline() {
        return prizeDeadline;
    }

    public void setPrizeDeadline(String prizeDeadline) {
        this.prizeDeadline = prizeDeadline;
    }

    public String getPrizeName() {
        return prizeName;
    }

    public void setPrizeName(String prizeName) {
        this.prizeName = prizeName;
    }

    public String getPrizeCount() {
        return prizeCount;
    }

    public void setPrizeCount(String prizeCount) {
        this.prizeCount = prizeCount;
    }

    public boolean isUsed() {
        return isUsed;
    }

    public void setUsed(boolean used) {
        isUsed = used;
    }

    public boolean isDeadline() {
        return isDeadline;
    }

    public void setDeadline(boolean deadline) {
        isDeadline = deadline;
    }
}
