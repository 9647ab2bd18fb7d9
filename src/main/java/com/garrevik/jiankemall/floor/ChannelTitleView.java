/*
 * Builds a floor's title view through the same createRooms call the other floors use, treating the
 * title as a single room.
 */
package com.garrevik.jiankemall.floor;

import android.app.Activity;
import android.view.View;

import com.garrevik.jiankemall.bean.ChannelTitleData;

/**
 * A floor's title: its image with the title under it (floor "title").
 */
public class ChannelTitleView extends ChannelFloorView {

    public View createView(ChannelTitleData data, Activity activity, String floorBottomMargin) {
        // Each single value is wrapped in a one-element array because createRooms takes per-room
        // arrays, and the {1} layout is one row holding that one room.
        return createRooms(activity, new int[] {1}, new String[] {data.getHeadImg()}, new String[] {data.getRoomTitle()}, null, null,
                new String[] {data.getAction()}, new String[] {data.getNativeAction()}, new String[] {data.getNeedLogin()}, true, floorBottomMargin);
    }
}
