/*
 * Button bar variant that relabels two buttons: the logistics button becomes "查看卡券" (view coupon)
 * and the action button becomes "抽奖详情" (lottery detail).
 */
package com.garrevik.jiankemall.groupbooking.mvp.orderlist.view.button;

import android.content.Context;

import com.garrevik.jiankemall.groupbooking.R;
import com.garrevik.jiankemall.groupbooking.mvp.orderlist.view.OrderListActionListener;

public class GroupBookingOrderListButtonCouponLotteryWin extends GroupBookingOrderListButtonView {

    public GroupBookingOrderListButtonCouponLotteryWin(Context context, int position, OrderListActionListener listener) {
        super(context, position, listener);
    }

    @Override
    public void refreshButtons() {
        setButtonText(mLogisticsDetailTv, "查看卡券");
        setButtonText(mTvAction, "抽奖详情");
    }

    @Override
    protected boolean handleButtonClick(int id, int position) {
        if (id == R.id.tv_action) {
            if (listener != null) {
                listener.onLotteryDetail(position);
            }
            return true;
        }
        if (id == R.id.btn_logistics_detail) {
            if (listener != null) {
                listener.onViewCoupon(position);
            }
            return true;
        }
        return false;
    }
}
