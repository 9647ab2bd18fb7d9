/*
 * Bottom bar shown when the group-buy product is out of stock. The right-hand area keeps both text
 * lines but sets them to a low-stock message and a hint to join an existing group, and it is
 * greyed out; this class adds no click handling.
 */
package com.garrevik.jiankemall.groupbooking.mvp.productdetails.view.bottomview;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.garrevik.jiankemall.groupbooking.R;
import com.garrevik.jiankemall.groupbooking.mvp.productdetails.view.GBProductDetailsBaseBottomView;

public class GBSellOutBottomView extends GBProductDetailsBaseBottomView {

    public GBSellOutBottomView(Context context, GBBottomViewClickListener clickListener) {
        super(context, clickListener);
    }

    @Override
    public void updateViews() {
        super.updateViews();
        TextView rightTv1 = (TextView) generateFindViewById(R.id.tv_pd_gd_right_1);
        rightTv1.setText("库存不足");
        TextView rightTv2 = (TextView) generateFindViewById(R.id.tv_pd_gd_right_2);
        rightTv2.setText("试试参团吧");
        generateFindViewById(R.id.ly_pd_gd_right).setBackgroundColor(Color.LTGRAY);
    }
}
