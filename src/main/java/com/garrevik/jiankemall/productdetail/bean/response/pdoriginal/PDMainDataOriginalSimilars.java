/*
 * Raw record for one similar product: code, name, introduction, image, the two prices, status type
 * and an algorithm string, all public and unchecked.
 */
package com.garrevik.jiankemall.productdetail.bean.response.pdoriginal;

import java.io.Serializable;

/**
 * 商品详情主要信息原始数据 对应 similars
 */
public class PDMainDataOriginalSimilars implements Serializable {

    private static final long serialVersionUID = -6052702809282746720L;
    public String productCode;
    public String productName;
    public String introduction;
    public String productImageUrl;

    public int marketPrice;
    public int ourPrice;
    public int productStatusType;
    public String algorithm;

}
