/*
 * Holds one product card: code, name, image URL, two prices and link fields. All are strings
 * stored exactly as given, starting null, with setters that do no checks. Prices stay text, so
 * formatting and unit handling fall to whoever reads them.
 */
package com.garrevik.jiankemall.bean;

/**
 * One product of a channel page's daily choice floor ("channelItemsThr"), its price already merged
 * with the promotion prices.
 */
public class ChannelChoicenessItem {

    private String productCode;
    private String productName;
    private String productImageUrl;
    private String ourPrice;
    private String marketPrice;
    private String roomTitle;
    private String action;
    private String nativeAction;

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductImageUrl(String productImageUrl) {
        this.productImageUrl = productImageUrl;
    }

    public String getProductImageUrl() {
        return productImageUrl;
    }

    public void setOurPrice(String ourPrice) {
        this.ourPrice = ourPrice;
    }

    public String getOurPrice() {
        return ourPrice;
    }

    public void setMarketPrice(String marketPrice) {
        this.marketPrice = marketPrice;
    }

    public void setRoomTitle(String roomTitle) {
        this.roomTitle = roomTitle;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setNativeAction(String nativeAction) {
        this.nativeAction = nativeAction;
    }
}
