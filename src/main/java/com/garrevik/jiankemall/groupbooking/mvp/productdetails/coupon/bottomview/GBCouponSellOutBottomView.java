/*
 * Renders the bottom bar of the coupon group-buy product page when stock is short. updateViews
 * hides the left block, shows the out-of-stock text with a suggestion to join an existing group,
 * and greys out the right block. Unlike the ended state, both right labels stay visible, and no
 * click is wired.
 */
package com.garrevik.jiankemall.groupbooking.mvp.productdetails.coupon.bottomview;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.garrevik.jiankemall.groupbooking.R;
import com.garrevik.jiankemall.groupbooking.mvp.productdetails.view.GBProductDetailsBaseBottomView;

/**
 * 库存不足底部状态显示的view
 */
public class GBCouponSellOutBottomView extends GBProductDetailsBaseBottomView {
    public GBCouponSellOutBottomView(Context context, GBBottomViewClickListener clickListener) {
        super(context, clickListener);
    }

    @Override
    public void updateViews() {
        generateFindViewById(R.id.ly_pd_gd_left).setVisibility(View.GONE);
        TextView tv_right_1 = (TextView) generateFindViewById(R.id.tv_pd_gd_right_1);
        tv_right_1.setText("库存不足");
        TextView tv_right_2 = (TextView) generateFindViewById(R.id.tv_pd_gd_right_2);
        tv_right_2.setText("试试参团吧");
        generateFindViewById(R.id.ly_pd_gd_right).setBackgroundColor(Color.LTGRAY);

    }
}
