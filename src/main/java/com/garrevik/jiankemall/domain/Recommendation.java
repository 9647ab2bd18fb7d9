/*
 * Holds one recommended product: its name, code and two prices as strings, plus a raw JSON array
 * of team products, all set and read through plain accessors.
 */
package com.garrevik.jiankemall.domain;

import org.json.JSONArray;

/**
 * Desc:推荐商品
 */
public class Recommendation {
    private String productName;
    private String productCode;
    /**
     * Both prices are strings, so any comparison or arithmetic needs parsing first.
     */
    private String ourPrice;
    private String marketPrice;
    /**
     * Kept as an unparsed org.json array that callers read element by element.
     */
    private JSONArray teamProducts;
    /**
     * Accessors use the lowercase-prefix spellings geteMark and getiShopCart.
     */
    private String eMark;
    private String iShopCart;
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

    public String getOurPrice() {
        return ourPrice;
    }

    public void setOurPrice(String ourPrice) {
        this.ourPrice = ourPrice;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(String marketPrice) {
        this.marketPrice = marketPrice;
    }

    public JSONArray getTeamProducts() {
        return teamProducts;
    }

    public void setTeamProducts(JSONArray teamProducts) {
        this.teamProducts = teamProducts;
    }

    public String geteMark() {
        return eMark;
    }

    public void seteMark(String eMark) {
        this.eMark = eMark;
    }

    public String getiShopCart() {
        return iShopCart;
    }

    public void setiShopCart(String iShopCart) {
        this.iShopCart = iShopCart;
    }
}
