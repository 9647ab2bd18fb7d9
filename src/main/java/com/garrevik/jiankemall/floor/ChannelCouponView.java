/*
 * Builds one row of three image rooms through createRooms, each 90 dp high with titles hidden;
 * every array the data returns must hold at least three entries.
 */
package com.garrevik.jiankemall.floor;

import android.app.Activity;
import android.view.View;

import com.garrevik.jiankemall.bean.ChannelCouponData;

/**
 * Three coupon images in a row (floor "channelTemCoupon").
 */
public class ChannelCouponView extends ChannelFloorView {

    public View createView(ChannelCouponData data, Activity activity, String floorBottomMargin) {
        return createRooms(activity, new int[] {3}, data.getHeadImg(), data.getRoomTitle(), null, null,
                data.getAction(), data.getNativeAction(), data.getNeedLogin(), false, floorBottomMargin);
    }
}
