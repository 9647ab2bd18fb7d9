/*
 * Renders the bottom bar of the coupon group-buy product page for the normal state, where the user
 * can start a group. initView wires a click on the right block to the listener's open-group
 * callback. updateViews fills in the price and the action text from the bound product data in
 * mDatas.
 */
package com.garrevik.jiankemall.groupbooking.mvp.productdetails.coupon.bottomview;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.groupbooking.R;
import com.garrevik.jiankemall.groupbooking.mvp.productdetails.view.GBProductDetailsBaseBottomView;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.PDBaseProduct;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 正常状态底部显示的view
 */
public class GBCouponNormalBottomView extends GBProductDetailsBaseBottomView {

    public GBCouponNormalBottomView(Context context, GBBottomViewClickListener clickListener) {
        super(context, clickListener);
    }

    @Override
    protected void initView(Context context) {
        super.initView(context);

        generateFindViewById(R.id.ly_pd_gd_right).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The listener is optional; the click is still reported to the analytics helper
                // when it is null. mDatas is cast to PDBaseProduct, so the bound data must be of
                // that type.
                if (mClickListener != null) {
                    mClickListener.onOpenGroupClick(v, (PDBaseProduct) mDatas);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    @Override
    public void updateViews() {
        generateFindViewById(R.id.ly_pd_gd_left).setVisibility(View.GONE);
        TextView tv_price = (TextView) generateFindViewById(R.id.tv_pd_gd_right_1);
        // pPrice goes through CommonUtils2.formatCents and is shown with the yuan sign in front.
        tv_price.setText("￥" + CommonUtils2.formatCents(mDatas.pPrice));
        TextView tv_opengroup = (TextView) generateFindViewById(R.id.tv_pd_gd_right_2);
        tv_opengroup.setText("马上开团");
    }
}
