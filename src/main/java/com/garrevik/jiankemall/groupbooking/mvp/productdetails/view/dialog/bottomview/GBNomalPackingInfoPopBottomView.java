/*
 * Default bottom bar for the packing-info popup: it keeps the base setup but hides the left
 * button, leaving a single right button labelled 确定 (confirm).
 */
package com.garrevik.jiankemall.groupbooking.mvp.productdetails.view.dialog.bottomview;

import android.content.Context;
import android.view.View;

import com.garrevik.jiankemall.productdetail.mvp.productdetails.dialog.PDBasePopupBottomView;

public class GBNomalPackingInfoPopBottomView extends PDBasePopupBottomView {

    public GBNomalPackingInfoPopBottomView(Context context, PopupButtonListener listener) {
        super(context, listener);
    }

    @Override
    protected void initView(Context context) {
        super.initView(context);
        mTvBtnLeft.setVisibility(View.GONE);
        mTvBtnRight.setText("确定");
    }
}
