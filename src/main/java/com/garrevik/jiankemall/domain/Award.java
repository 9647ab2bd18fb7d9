/*
 * Holds one prize record that Gson fills from JSON keys of the same names. Every value is kept as
 * a String, including counts, prices and dates, so callers must parse or compare them as text
 * themselves. A key absent from the JSON leaves its field null.
 */
package com.garrevik.jiankemall.domain;

import com.google.gson.annotations.SerializedName;

public class Award {

    //奖品 id
    @SerializedName("awardId")
    private String awardId;
    //奖品数量
    @SerializedName("awardNum")
    private String awardNum;
    //奖品名称
    @SerializedName("awardName")
    private String awardName;
    //获奖到期日期
    @SerializedName("expiredTime")
    private String expiredTime;
    //原始市场价格
    @SerializedName("originPrice")
    private String originPrice;
    //抽奖当时奖品现价
    @SerializedName("currentPrice")
    private String currentPrice;
    //兑现方式(free:免费领取，cash:现金购买)
    @SerializedName("deliverWay")
    private String deliverWay;
    //免费兑换失效类型(needCash:需要购买，cantSell：不能购买)
    @SerializedName("invalidType")
    private String invalidType;

    @SerializedName("imageUrl")
    private String imageUrl;

    /**
     * Public and without accessors, unlike the other fields, so code reads and writes it directly.
     */
    @SerializedName("productCode")
    public String productCode;

    public String getAwardId() {
        return awardId;
    }

    public void setAwardId(String awardId) {
        this.awardId = awardId;
    }

    public String getAwardNum() {
        return awardNum;
    }

    public void setAwardNum(String awardNum) {
        this.awardNum = awardNum;
    }

    public String getAwardName() {
        return awardName;
    }

    public void setAwardName(String awardName) {
        this.awardName = awardName;
    }

    public String getExpiredTime() {
        return expiredTime;
    }

    /**
     * Stored as given, with no date parsing or validation.
     */
    public void setExpiredTime(String expiredTime) {
        this.expiredTime = expiredTime;
    }

    public String getOriginPrice() {
        return originPrice;
    }

    public void setOriginPrice(String originPrice) {
        this.originPrice = originPrice;
    }

    public String getCurrentPrice() {
        return currentPrice;
    }

    /**
     * Prices are stored as text, so arithmetic on them needs a parse step by the caller.
     */
    public void setCurrentPrice(String currentPrice) {
        this.currentPrice = currentPrice;
    }

    public String getDeliverWay() {
        return deliverWay;
    }

    /**
     * Stored exactly as given. Nothing here checks the value against the free or cash options
     * named in the field comment.
     */
    public void setDeliverWay(String deliverWay) {
        this.deliverWay = deliverWay;
    }

    public String getInvalidType() {
        return invalidType;
    }

    /**
     * Stored exactly as given. Nothing here checks it against the needCash or cantSell options
     * named in the field comment.
     */
    public void setInvalidType(String invalidType) {
        this.invalidType = invalidType;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
