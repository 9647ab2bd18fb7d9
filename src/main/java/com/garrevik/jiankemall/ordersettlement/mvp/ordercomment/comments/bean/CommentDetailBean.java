/*
 * A plain holder for one product's evaluation. Score and content can be read back through getters,
 * while product code, labels and the three images can only be set here.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.ordercomment.comments.bean;

import java.util.List;

/**
 * The evaluation of one product of an order, as posted to the evaluate API: its score, text,
 * chosen labels and up to three pictures.
 */
public class CommentDetailBean {
    private String productCode;
    /**
     * The score is kept as text, not as a number, so whoever fills it decides its format.
     */
    private String score;
    private String content;
    private List<String> lable;
    /**
     * Three fixed picture slots instead of a list, so a fourth picture has no field to go in.
     */
    private String image1;
    private String image2;
    private String image3;

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setLable(List<String> lable) {
        this.lable = lable;
    }

    public void setImage1(String image1) {
        this.image1 = image1;
    }

    public void setImage2(String image2) {
        this.image2 = image2;
    }

    public void setImage3(String image3) {
        this.image3 = image3;
    }
}
