/*
 * Bottom bar for the packing-info popup when stock has run out: the left button is hidden and the
 * right one becomes a grey label suggesting the shopper join an existing group instead.
 */
package com.garrevik.jiankemall.groupbooking.mvp.productdetails.view.dialog.bottomview;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.garrevik.jiankemall.productdetail.mvp.productdetails.dialog.PDBasePopupBottomView;

public class GBSellOutPackingInfoPopBottomView extends PDBasePopupBottomView {

    public GBSellOutPackingInfoPopBottomView(Context context, PopupButtonListener listener) {
        super(context, listener);
    }

    @Override
    protected void initView(Context context) {
        super.initView(context);
        mTvBtnLeft.setVisibility(View.GONE);
        mTvBtnRight.setText("库存不足,试试参团吧");
        // With its listener cleared, tapping the sold-out label triggers nothing.
        mTvBtnRight.setOnClickListener(null);
        mTvBtnRight.setBackgroundColor(Color.LTGRAY);
    }
}
