package com.garrevik.jiankemall.domain;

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

    public String getProductId() {
        return productCode;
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
