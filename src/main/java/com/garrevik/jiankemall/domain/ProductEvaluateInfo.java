package com.garrevik.jiankemall.domain;

<<<<<<< HEAD
import java.io.Serializable;

/**
 * One product of an order being evaluated: shown in the evaluate list and sent (as JSON) with
 * the user's score and text.
 */
public class ProductEvaluateInfo implements Serializable {

    public String productCode;

    public String productPic;

    public String productName;

    public String productSize;

    /** Stars given, 1 to 5. */
    public int score;

    public String content;
=======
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
>>>>>>> fix-shell2
}
