/*
 * Arrival-notice popup. initView hides the left button and labels the right one 到货通知, leaving one
 * main action. setAttentionVisible toggles the attention button separately.
 */
package com.garrevik.jiankemall.productdetail.mvp.productdetails.view.bottomview.popup;

import android.view.View;
import android.content.Context;

import com.garrevik.jiankemall.productdetail.mvp.productdetails.dialog.PDBasePopupBottomView;

/**
 * @DESC: 到货通知弹窗
 */
public class ArrivalNoticePopupView extends PDBasePopupBottomView {

    public ArrivalNoticePopupView(Context context, PDBasePopupBottomView.PopupButtonListener listener) {
        super(context, listener);

    }

    @Override
    protected void initView(Context context) {
        super.initView(context);
        mTvBtnLeft.setVisibility(View.GONE);
        mTvBtnRight.setText("到货通知");
    }

    /**
     * True makes mTvBtnAttention VISIBLE. False makes it GONE, so it also gives up its layout
     * space.
     */
    public void setAttentionVisible(boolean visible) {
        if (visible) {
            mTvBtnAttention.setVisibility(View.VISIBLE);
        } else {
            mTvBtnAttention.setVisibility(View.GONE);
        }
    }
}
