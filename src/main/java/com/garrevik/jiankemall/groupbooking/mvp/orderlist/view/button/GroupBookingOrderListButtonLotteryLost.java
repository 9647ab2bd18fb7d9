/*
 * Button bar variant that shows only the action button, labelled for lottery detail.
 */
package com.garrevik.jiankemall.groupbooking.mvp.orderlist.view.button;

import android.content.Context;

import com.garrevik.jiankemall.groupbooking.R;
import com.garrevik.jiankemall.groupbooking.mvp.orderlist.view.OrderListActionListener;

public class GroupBookingOrderListButtonLotteryLost extends GroupBookingOrderListButtonView {

    public GroupBookingOrderListButtonLotteryLost(Context context, int position, OrderListActionListener listener) {
        super(context, position, listener);
    }

    @Override
    public void refreshButtons() {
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
        return false;
    }

}
