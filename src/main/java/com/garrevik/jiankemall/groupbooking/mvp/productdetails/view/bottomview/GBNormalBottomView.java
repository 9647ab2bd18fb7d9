/*
 * Bottom bar for an active group-buy product: the right-hand area shows the group price and an
 * open-group prompt, and tapping it passes the bound data to the click listener given at
 * construction. initView wires the tap once, while updateViews reads the price from mDatas, so it
 * must run only after data has been bound.
 */
package com.garrevik.jiankemall.groupbooking.mvp.productdetails.view.bottomview;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.groupbooking.R;
import com.garrevik.jiankemall.groupbooking.mvp.productdetails.bean.GBProductDetailsDataModel;
import com.garrevik.jiankemall.groupbooking.mvp.productdetails.view.GBProductDetailsBaseBottomView;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.PDBaseProduct;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class GBNormalBottomView extends GBProductDetailsBaseBottomView {

    public GBNormalBottomView(Context context, GBProductDetailsBaseBottomView.GBBottomViewClickListener clickListener) {
        super(context, clickListener);
    }

    @Override
    protected void initView(Context context) {
        super.initView(context);
        // The listener reads mDatas when the tap happens, not when the view is built, so it sends
        // whatever data was bound most recently.
        generateFindViewById(R.id.ly_pd_gd_right).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // A null listener skips only the callback; the tap is still reported to the
                // analytics helper.
                if (mClickListener != null)
                    mClickListener.onOpenGroupClick(v, mDatas);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void updateViews() {
        super.updateViews();
        TextView rightTv1 = (TextView) generateFindViewById(R.id.tv_pd_gd_right_1);
        // The price is formatted by formatCents and prefixed with the yuan sign.
        rightTv1.setText("￥" + CommonUtils2.formatCents(mDatas.pPrice));
        TextView rightTv2 = (TextView) generateFindViewById(R.id.tv_pd_gd_right_2);
        rightTv2.setText("马上开团");
    }
}
