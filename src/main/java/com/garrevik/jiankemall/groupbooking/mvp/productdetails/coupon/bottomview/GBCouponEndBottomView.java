/*
 * Renders the bottom bar of the coupon group-buy product page for the ended state. updateViews
 * hides the left block, shows only the first right label with the ended text, and greys out the
 * right block. Unlike the normal-state bar, no click listener is attached.
 */
package com.garrevik.jiankemall.groupbooking.mvp.productdetails.coupon.bottomview;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.garrevik.jiankemall.groupbooking.R;
import com.garrevik.jiankemall.groupbooking.mvp.productdetails.view.GBProductDetailsBaseBottomView;

/**
 *  活动已经结束底部状态显示的view
 */
public class GBCouponEndBottomView extends GBProductDetailsBaseBottomView {

    public GBCouponEndBottomView(Context context, GBBottomViewClickListener clickListener) {
        super(context, clickListener);
    }

    @Override
    public void updateViews() {
        generateFindViewById(R.id.ly_pd_gd_left).setVisibility(View.GONE);
        TextView tv_right_1 = (TextView) generateFindViewById(R.id.tv_pd_gd_right_1);
        tv_right_1.setText("活动已结束");
        TextView tv_right_2 = (TextView) generateFindViewById(R.id.tv_pd_gd_right_2);
        tv_right_2.setVisibility(View.GONE);

        generateFindViewById(R.id.ly_pd_gd_right).setBackgroundColor(Color.LTGRAY);

    }
}
