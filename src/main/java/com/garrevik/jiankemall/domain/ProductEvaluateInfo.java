package com.garrevik.jiankemall.domain;

/**
 * 待评价的一件商品：商品信息，以及用户在评价页填写的评分和评论内容
 */
public class ProductEvaluateInfo {

    public String productId;
    /** 商品图片地址 */
    public String productPic;
    public String productName;
    /** 商品规格 */
    public String productSize;
    /** 评分（星数） */
    public int score;
    /** 评论内容 */
    public String content;

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public int getStar() {
        return score;
    }

    public String getEvaluateContent() {
        return content;
    }
}
