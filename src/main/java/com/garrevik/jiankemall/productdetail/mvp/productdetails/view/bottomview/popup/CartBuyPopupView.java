/*
 * Add-to-cart and buy-now popup. Callers construct it, then call applyProduct to label the left
 * and right buttons for a product. applyProduct returns this so it can be chained. The initView
 * and updateViews overrides only call the base class.
 */
package com.garrevik.jiankemall.productdetail.mvp.productdetails.view.bottomview.popup;

import android.content.Context;

import com.garrevik.jiankemall.basemodule.utils.JKRXSettingManager;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.JKPDProduct;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.dialog.PDBasePopupBottomView;

/**
 * @desc 商品详情：加入购物车 & 立即购买弹窗
 */
public class CartBuyPopupView extends PDBasePopupBottomView {

    public CartBuyPopupView(Context context, PDBasePopupBottomView.PopupButtonListener listener) {
        super(context, listener);
    }

    @Override
    protected void initView(Context context) {
        super.initView(context);
    }

    @Override
    public void updateViews() {
        super.updateViews();
    }

    public CartBuyPopupView applyProduct(JKPDProduct product) {
        // A null product leaves both labels as the base class set them, and this is still
        // returned.
        if (product != null) {
            // Rx products take both labels from JKRXSettingManager. Every other product gets the
            // fixed 加入购物车 and 立即购买 text.
            if (null != product && product.isRxDrug()) {
                mTvBtnLeft.setText(JKRXSettingManager.getPutIntoCartText());
                mTvBtnRight.setText(JKRXSettingManager.getBuyNowText());
            } else {
                mTvBtnLeft.setText("加入购物车");
                mTvBtnRight.setText("立即购买");
            }
        }
        return this;
    }
}
