/*
 * Confirm popup with the left button hidden. The right button starts as 立即购买, and setConfirmText
 * relabels it.
 */
package com.garrevik.jiankemall.productdetail.mvp.productdetails.view.bottomview.popup;

import android.view.View;
import android.content.Context;

import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.JKPDProduct;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.dialog.PDBasePopupBottomView;

/**
 * @desc 商品详情：确认弹窗
 */
public class ConfirmPopupView extends PDBasePopupBottomView {

    public ConfirmPopupView(Context context, PopupButtonListener listener) {
        super(context, listener);
    }

    @Override
    protected void initView(Context context) {
        super.initView(context);
        mTvBtnLeft.setVisibility(View.GONE);
        mTvBtnRight.setText("立即购买");
    }

    /**
     * The product argument is not read. The right button always becomes 确定, replacing the initView
     * label, and this is returned for chaining.
     */
    public ConfirmPopupView setConfirmText(JKPDProduct product) {
        mTvBtnRight.setText("确定");
        return this;
    }
}
