/*
 * Callbacks that the bottom-button views in this package call with their bound product.
 * NormalBottomButtonView calls onAddCart, onBuyNow and onConsult; SimilarBottomButtonView calls
 * onSimilar and onRemind.
 */
package com.garrevik.jiankemall.productdetail.mvp.productdetails.view.bottomview;

import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.JKPDProduct;

/**
 * Description 商品详情底部按钮点击事件
 */
public interface BottomButtonListener {
    void onCart(JKPDProduct product);

    void onAddCart(JKPDProduct product);

    void onBuyNow(JKPDProduct product);

    void onConsult(JKPDProduct product);

    void onSimilar(JKPDProduct product);

    void onRemind(JKPDProduct product);

    void onHFPay(JKPDProduct product);

    void onCollection(JKPDProduct product);

    void onHospitalClick(JKPDProduct product);

}
