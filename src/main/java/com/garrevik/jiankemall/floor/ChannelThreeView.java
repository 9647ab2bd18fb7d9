/*
 * Builds the channelTempThree floor: the data's per-room pictures, titles and actions go to the
 * shared createRooms as two rows of two, with no labels and the caller's bottom margin.
 */
package com.garrevik.jiankemall.floor;

import android.app.Activity;
import android.view.View;

import com.garrevik.jiankemall.bean.ChannelThreeData;

/**
 * Four images, two rows of two (floor "channelTempThree").
 */
public class ChannelThreeView extends ChannelFloorView {

    public View createView(ChannelThreeData data, Activity activity, String floorBottomMargin) {
        return createRooms(activity, new int[] {2, 2}, data.getHeadImg(), data.getRoomTitle(), null, null,
                data.getAction(), data.getNativeAction(), data.getNeedLogin(), false, floorBottomMargin);
    }
}
