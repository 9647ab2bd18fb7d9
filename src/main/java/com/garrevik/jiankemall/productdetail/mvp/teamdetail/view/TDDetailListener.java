/*
 * Callbacks the team-detail views raise for picture and SKU selection, back navigation and
 * bottom-bar actions carrying a quantity.
 */
package com.garrevik.jiankemall.productdetail.mvp.teamdetail.view;

public interface TDDetailListener {

    void onImageSelect();

    void onSkuProductSelect();

    void onSkuProductScroll();

    /**
     * 底部操作栏点击
     */
    void onConsult();

    void onCart();

    void onBuyNow(int buyNum);

    void onAddCart(int buyNum);

    void onClickBack();

}
