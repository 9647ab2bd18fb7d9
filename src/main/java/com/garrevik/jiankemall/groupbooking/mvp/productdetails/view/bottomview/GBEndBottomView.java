/*
 * Shows the detail-page bottom bar for a group-buy activity that has ended. After the base class
 * fills the bar, the right-hand area is given an ended message, its second text line is hidden and
 * the area is greyed out; this class attaches no click handler.
 */
package com.garrevik.jiankemall.groupbooking.mvp.productdetails.view.bottomview;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.garrevik.jiankemall.groupbooking.R;
import com.garrevik.jiankemall.groupbooking.mvp.productdetails.view.GBProductDetailsBaseBottomView;

public class GBEndBottomView extends GBProductDetailsBaseBottomView {

    public GBEndBottomView(Context context, GBProductDetailsBaseBottomView.GBBottomViewClickListener clickListener) {
        super(context, clickListener);
    }

    @Override
    public void updateViews() {
        // The base refresh runs first so that these changes replace whatever it set on the same
        // views.
        super.updateViews();
        TextView rightTv1 = (TextView) generateFindViewById(R.id.tv_pd_gd_right_1);
        rightTv1.setText("活动已结束");
        View ll = generateFindViewById(R.id.tv_pd_gd_right_2);
        ll.setVisibility(View.GONE);
        generateFindViewById(R.id.ly_pd_gd_right).setBackgroundColor(Color.LTGRAY);
    }
}
