/*
 * Bottom bar for a packing-info popup once the activity has ended: only the right button stays,
 * turned into a grey label reading 活动已结束 (activity has ended).
 */
package com.garrevik.jiankemall.groupbooking.mvp.productdetails.view.dialog.bottomview;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.garrevik.jiankemall.productdetail.mvp.productdetails.dialog.PDBasePopupBottomView;

public class GBEndPackingInfoPopBottomView extends PDBasePopupBottomView {
    public GBEndPackingInfoPopBottomView(Context context, PopupButtonListener listener) {
        super(context, listener);
    }

    @Override
    protected void initView(Context context) {
        // Runs before the changes below so they are applied on top of whatever the base setup
        // does.
        super.initView(context);
        mTvBtnLeft.setVisibility(View.GONE);
        mTvBtnRight.setText("活动已结束");
        // Dropping any click listener means tapping the ended-activity label does nothing.
        mTvBtnRight.setOnClickListener(null);
        mTvBtnRight.setBackgroundColor(Color.LTGRAY);
    }
}
