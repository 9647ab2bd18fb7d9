/*
 * Holds one combination-product SKU record: prices, quantities and status values as ints, the
 * global, antibiotic and prescription flags as booleans, and the cost price and catalog fields as
 * strings. No defaults are set, so unset strings stay null and unset numbers stay zero.
 */
package com.garrevik.jiankemall.jksearchproducts.bean.response;

import java.io.Serializable;

public class SearchCombineResponse implements Serializable{
    public int combinationInfoId;
    public int skuCode;
    public String skuName;
    public String productImageUrl;
    public int marketPrice;
    public int num;
    public int price;
    public String introduction;
    public String manufacturer;
    public String packing;
    public int productStatusType;
    public int status;
    public int skuStatus;
    public int controlNum;
    public boolean isGlobal;
    public boolean isAntibiotic;
    public boolean isRx;
    public int prescriptionType;
    public int merchantManageCode;
    public int id;
    public String costPrice;
    public String showInDetailPage;
    public int mainSkuFlag;
    public int jkPrice;
    public String catalogCode;
    public String catalogName;
}
