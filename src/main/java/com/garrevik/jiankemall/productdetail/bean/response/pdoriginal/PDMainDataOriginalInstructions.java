/*
 * A plain serializable holder of a product's instruction-leaflet text, kept as raw strings with no
 * parsing or checks; any field that is never assigned stays null.
 */
package com.garrevik.jiankemall.productdetail.bean.response.pdoriginal;

import java.io.Serializable;

/**
 * 商品详情主要信息原始数据 对应 handbook（说明书）
 */
public class PDMainDataOriginalInstructions implements Serializable {

    public String productName;
    public String commonTitle;
    public String pinyinFullCode;
    public String productMainmaterial;
    public String packing;
    public String dosage;
    public String massDate;
    public String introduction;
    public String approvalNumber;
    public String storage;
    public String packingProduct;
    public String manufacturer;
    public String precautions;
}
