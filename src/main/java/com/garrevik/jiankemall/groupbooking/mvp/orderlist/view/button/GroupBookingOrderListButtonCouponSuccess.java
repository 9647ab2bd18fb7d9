/*
 * Button bar variant that shows only the action button, labelled to view the coupon.
 */
package com.garrevik.jiankemall.groupbooking.mvp.orderlist.view.button;

import android.content.Context;

import com.garrevik.jiankemall.groupbooking.R;
import com.garrevik.jiankemall.groupbooking.mvp.orderlist.view.OrderListActionListener;

public class GroupBookingOrderListButtonCouponSuccess extends GroupBookingOrderListButtonView {

    public GroupBookingOrderListButtonCouponSuccess(Context context, int position, OrderListActionListener listener) {
        super(context, position, listener);
    }

    @Override
    public void refreshButtons() {
        setButtonText(mTvAction, "查看卡券");
    }

    @Override
    protected boolean handleButtonClick(int id, int position) {
        if (id == R.id.tv_action) {
            if (listener != null) {
                listener.onViewCoupon(position);
            }
            return true;
        }
        return false;
    }
}
