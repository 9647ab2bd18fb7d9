/*
 * Describes one product that could not be bought again, with its code, name, picture, maker, size,
 * prices, amount, platform and status markers.
 */
package com.garrevik.jiankemall.httprequest.httpresponse;

/**
 * 再次购买失败列表
 */
public class BuyAgainFailListResponse extends BaseResponse {

    private static final long serialVersionUID = -439893256536657492L;

    public int productCode;
    public String productName;
    public String productPic;
    public String manufacturer;
    public String productSize;
    /**
     * ourPrice is an int while marketPrice is a string, so the two need different handling before
     * they are compared or formatted.
     */
    public int ourPrice;
    public String marketPrice;
    public int amount;
    public int platformId;
    public int productStatusType;
    public int emark;
}
