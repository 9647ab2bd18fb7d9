/*
 * Holds one group-buying product and serves as the element type of the recommend list parsed from
 * JSON, extending the base product-detail model. Besides plain accessors, four price setters
 * replace a null or empty string with "0". getActivityTags turns activityType into display tags.
 * isChoice and isSellOut each have two getter and setter pairs over the same field.
 */
package com.garrevik.jiankemall.groupbooking.mvp.collagedetail.bean;

import android.text.TextUtils;

import com.garrevik.jiankemall.basemodule.view.TagTextView;
import com.garrevik.jiankemall.groupbooking.util.GroupBookingTextUtils;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.PDBaseProduct;

import java.util.ArrayList;
import java.util.List;

public class ProductBean extends PDBaseProduct {

    private int subfieldId;
    private String productCode;
    private String productName;
    private String productImageUrl;
    private String packing;
    private String remark;
    /**
     * Numeric price, unlike the string price fields declared after it.
     */
    private float ourPrice;
    private String promoPrice;// 促销价格
    private String buyingPrice;// 拼团价格
    private String headPrice;// 开团优惠
    private boolean hasHeadDiscount;
    private long startTime;
    private long endTime;
    private long remainTime;// 剩余时间
    private boolean isChoice;
    private boolean isTop;
    private int activityType;// 2.邀新团 3.抽奖团
    private int memberAmount;// 几人团
    private int expireHour;// 拼团时间：小时
    private int expireMinute;// 拼团时间：分钟
    private int buyingLimit;
    private int productCount; // 产品数量
    private int status;
    private boolean isSellOut; // true：已抢光
    /**
     * Typed as Object, so callers must check and cast the value before use.
     */
    private Object orderGroups;// 订单对象

    public int activityProductType;
    public boolean inAppAssembled;
    public boolean isRecommend = false;

    public int getSubfieldId() {
        return subfieldId;
    }

    public void setSubfieldId(int subfieldId) {
        this.subfieldId = subfieldId;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductImageUrl() {
        return productImageUrl;
    }

    public void setProductImageUrl(String productImageUrl) {
        this.productImageUrl = productImageUrl;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public float getOurPrice() {
        return ourPrice;
    }

    public void setOurPrice(float ourPrice) {
        this.ourPrice = ourPrice;
    }

    public String getPromoPrice() {
        return promoPrice;
    }

    public void setPromoPrice(String promoPrice) {
        // Null or empty becomes "0"; e.g. setPromoPrice("") stores "0" and setPromoPrice("9.9")
        // stores "9.9".
        this.promoPrice = TextUtils.isEmpty(promoPrice) ? "0" : promoPrice;
    }

    public String getBuyingPrice() {
        return buyingPrice;
    }

    public void setBuyingPrice(String buyingPrice) {
        // Same null-or-empty to "0" rule as setPromoPrice.
        this.buyingPrice = TextUtils.isEmpty(buyingPrice) ? "0" : buyingPrice;
    }

    public String getHeadPrice() {
        return headPrice;
    }

    public void setHeadPrice(String headPrice) {
        // Same null-or-empty to "0" rule as setPromoPrice.
        this.headPrice = TextUtils.isEmpty(headPrice) ? "0" : headPrice;
    }

    public boolean isHasHeadDiscount() {
        return hasHeadDiscount;
    }

    public void setHasHeadDiscount(boolean hasHeadDiscount) {
        this.hasHeadDiscount = hasHeadDiscount;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getRemainTime() {
        return remainTime;
    }

    public void setRemainTime(long remainTime) {
        this.remainTime = remainTime;
    }

    /**
     * Reads the same field as isChoice(); both naming styles work on one value, so setIsChoice and
     * setChoice are interchangeable.
     */
    public boolean isIsChoice() {
        return isChoice;
    }

    public void setIsChoice(boolean isChoice) {
        this.isChoice = isChoice;
    }

    public boolean isIsTop() {
        return isTop;
    }

    public void setIsTop(boolean isTop) {
        this.isTop = isTop;
    }

    public int getActivityType() {
        return activityType;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    public int getMemberAmount() {
        return memberAmount;
    }

    public void setMemberAmount(int memberAmount) {
        this.memberAmount = memberAmount;
    }

    public int getExpireHour() {
        return expireHour;
    }

    public void setExpireHour(int expireHour) {
        this.expireHour = expireHour;
    }

    public int getExpireMinute() {
        return expireMinute;
    }

    public void setExpireMinute(int expireMinute) {
        this.expireMinute = expireMinute;
    }

    public int getBuyingLimit() {
        return buyingLimit;
    }

    public void setBuyingLimit(int buyingLimit) {
        this.buyingLimit = buyingLimit;
    }

    public int getProductCount() {
        return productCount;
    }

    public void setProductCount(int productCount) {
        this.productCount = productCount;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Reads the same field as isSellOut(); setIsSellOut and setSellOut write that one field.
     */
    public boolean isIsSellOut() {
        return isSellOut;
    }

    public void setIsSellOut(boolean isSellOut) {
        this.isSellOut = isSellOut;
    }

    public Object getOrderGroups() {
        return orderGroups;
    }

    public void setOrderGroups(Object orderGroups) {
        this.orderGroups = orderGroups;
    }

    public boolean isChoice() {
        return isChoice;
    }

    public void setChoice(boolean choice) {
        isChoice = choice;
    }

    public boolean isSellOut() {
        return isSellOut;
    }

    public void setSellOut(boolean sellOut) {
        isSellOut = sellOut;
    }

    private String marketPrice;
    private String actualPrice;

    public String getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(String marketPrice) {
        // No "0" substitution here, unlike setActualPrice, so an empty market price is stored as
        // given.
        this.marketPrice = marketPrice;
    }

    public String getActualPrice() {
        return actualPrice;
    }

    public void setActualPrice(String actualPrice) {
        // Same null-or-empty to "0" rule as setPromoPrice.
        this.actualPrice = TextUtils.isEmpty(actualPrice) ? "0" : actualPrice;
    }

    public String getPacking() {
        return packing;
    }

    public void setPacking(String packing) {
        this.packing = packing;
    }

    /**
     * Builds a new list on each call: activityType 2 gives one 邀新团 tag, 3 gives one 抽奖团 tag, and
     * any other value gives an empty list; the type value is also passed to buildTagView.
     */
    public List<TagTextView.TagItem> getActivityTags(){
        List<TagTextView.TagItem> tags = new ArrayList<>();
        switch (this.activityType) {
            case 2:
                tags.add(GroupBookingTextUtils.buildTagView("邀新团", this.activityType));
                break;
            case 3:
                tags.add(GroupBookingTextUtils.buildTagView("抽奖团", this.activityType));
                break;
        }
        return tags;
    }
}
