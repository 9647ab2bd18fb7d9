/*
 * Popup with one red right button whose label callers supply through setRightText.
 */
package com.garrevik.jiankemall.productdetail.mvp.productdetails.view.bottomview.popup;

import android.view.View;
import android.content.Context;

import com.garrevik.jiankemall.productdetail.R;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.dialog.PDBasePopupBottomView;

/**
 * @desc 商品详情：单按钮弹窗
 */
public class SingleButtonPopupView extends PDBasePopupBottomView {

    public SingleButtonPopupView(Context context, PDBasePopupBottomView.PopupButtonListener listener) {
        super(context, listener);
    }

    @Override
    protected void initView(Context context) {
        super.initView(context);
        mTvBtnLeft.setVisibility(View.GONE);
        // Clearing the click listener means taps on the right button call no listener unless a
        // caller attaches one later.
        mTvBtnRight.setOnClickListener(null);
        mTvBtnRight.setBackgroundColor(mContext.getResources().getColor(R.color.color_red_ff4a4a));
    }

    /**
     * The return type is PDBasePopupBottomView, so chained calls can reach only base-class
     * methods.
     */
    public PDBasePopupBottomView setRightText(String text) {
        mTvBtnRight.setText(text);
        return this;
    }
}
