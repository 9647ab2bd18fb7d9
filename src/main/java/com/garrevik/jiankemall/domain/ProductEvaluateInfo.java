/*
 * A plain Serializable bean with public fields that serves two uses: an order item the user scores
 * and describes, and a published review read back for a product. Its accessors use other names for
 * the same fields. productId means productCode, star means score, detail or evaluate content means
 * content, image means productPic and scale means productSize.
 */
package com.garrevik.jiankemall.domain;

import java.io.Serializable;

/**
 * One product of an order being evaluated: shown in the evaluate list and sent (as JSON) with
 * the user's score and text.
 */
public class ProductEvaluateInfo implements Serializable {

    /**
     * Read both directly and through getProductId and setProductId.
     */
    public String productCode;

    public String productPic;

    public String productName;

    public String productSize;

    /** Stars given, 1 to 5. */
    public int score;

    public String content;

    /** A published review, as the product's review list shows it. */
    public String id;

    public String userName;

    public String recordDate;

    /** Stars of a published review, as the server sends them (e.g. "4.5"). */
    public String evaluateStar;

    public String productCompany;

    public String getProductId() {
        return productCode;
    }

    public String getProductName() {
        return productName;
    }

    /**
     * Returns score as an int, unlike evaluateStar, which stays a string.
     */
    public int getStar() {
        return score;
    }

    public String getEvaluateContent() {
        return content;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Writes the same field that getEvaluateContent and getDetailContent return, so either name
     * sees the latest text.
     */
    public void setDetailContent(String detailContent) {
        this.content = detailContent;
    }

    public String getDetailContent() {
        return content;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    public void setProductImage(String productImage) {
        this.productPic = productImage;
    }

    public void setRecordDate(String recordDate) {
        this.recordDate = recordDate;
    }

    public String getRecordDate() {
        return recordDate;
    }

    public void setProductId(String productId) {
        this.productCode = productId;
    }

    public void setEvaluateStar(String evaluateStar) {
        this.evaluateStar = evaluateStar;
    }

    public String getEvaluateStar() {
        return evaluateStar;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    /**
     * Stores into productSize; no getter exists for it, so callers read the public field.
     */
    public void setProductScale(String productScale) {
        this.productSize = productScale;
    }

    public void setProductCompany(String productCompany) {
        this.productCompany = productCompany;
    }
}
