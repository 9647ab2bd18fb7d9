/*
 * Callback for a tap on an evaluation image, giving the evaluation's position and the tapped
 * image's index.
 */
package com.garrevik.jiankemall.productdetail.mvp.evaluation.view;

/**
 * 评价图片点击事件
 */
public interface OnImageClickListener {
    void onImageClick(int position, int page);
}
