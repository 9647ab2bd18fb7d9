/*
 * Serializable holder that pairs one evaluation image URL with its text and score.
 */
package com.garrevik.jiankemall.productdetail.mvp.imagebrowse.bean;

import java.io.Serializable;

/**
 * description: 评论图片显示实体
 */

public class PDEvaluationImageBrowseBean implements Serializable {
    public String imageUrl;
    public String content;
    public float score;
}
