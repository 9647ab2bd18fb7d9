/*
 * Builds the twins floor: one row of two rooms from the data's per-room arrays, passed to the
 * shared createRooms with no labels and the caller's bottom margin.
 */
package com.garrevik.jiankemall.floor;

import android.app.Activity;
import android.view.View;

import com.garrevik.jiankemall.bean.ChannelTwinsData;

/**
 * Two images side by side (floor "twins").
 */
public class ChannelTwinsView extends ChannelFloorView {

    public View createView(ChannelTwinsData data, Activity activity, String floorBottomMargin) {
        return createRooms(activity, new int[] {2}, data.getHeadImg(), data.getRoomTitle(), null, null,
                data.getAction(), data.getNativeAction(), data.getNeedLogin(), false, floorBottomMargin);
    }
}
