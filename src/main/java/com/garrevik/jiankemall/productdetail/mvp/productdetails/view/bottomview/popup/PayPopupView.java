/*
 * Payment popup whose initView hides the left button and shows one right button labelled 支付.
 */
package com.garrevik.jiankemall.productdetail.mvp.productdetails.view.bottomview.popup;

import android.view.View;
import android.content.Context;

import com.garrevik.jiankemall.productdetail.R;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.dialog.PDBasePopupBottomView;

/**
 * @desc 商品详情：支付弹窗
 */
public class PayPopupView extends PDBasePopupBottomView {

    public PayPopupView(Context context, PopupButtonListener listener) {
        super(context, listener);
    }

    @Override
    protected void initView(Context context) {
        super.initView(context);
        mTvBtnLeft.setVisibility(View.GONE);
        mTvBtnRight.setText("支付");
        // This is set after super.initView, so the purple background replaces any colour the base
        // class gave the right button.
        mTvBtnRight.setBackgroundColor(mContext.getResources().getColor(R.color.baselib_color_purple_6458fe));
    }
}
