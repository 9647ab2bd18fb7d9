/*
 * Builds rows {1, 2} through createRooms: room 0 fills the first row at 120 dp, and rooms 1 and 2
 * share the second at 90 dp, so every array needs three entries.
 */
package com.garrevik.jiankemall.floor;

import android.app.Activity;
import android.view.View;

import com.garrevik.jiankemall.bean.ChannelRightData;

/**
 * One wide image over two smaller ones (floor "twoServantsRight").
 */
public class ChannelRightView extends ChannelFloorView {

    public View createView(ChannelRightData data, Activity activity, String floorBottomMargin) {
        return createRooms(activity, new int[] {1, 2}, data.getHeadImg(), data.getRoomTitle(), null, null,
                data.getAction(), data.getNativeAction(), data.getNeedLogin(), false, floorBottomMargin);
    }
}
