/*
 * Builds the channelTempSix floor by passing the data's per-room picture, title, label and action
 * arrays to the shared createRooms as two rooms over three.
 */
package com.garrevik.jiankemall.floor;

import android.app.Activity;
import android.view.View;

import com.garrevik.jiankemall.bean.ChannelTempSixData;

/**
 * Five rooms with titles and labels, two over three (floor "channelTempSix").
 */
public class ChannelTempSixView extends ChannelFloorView {

    public View createView(ChannelTempSixData data, Activity activity) {
        // No bottom margin is passed here, because this createView takes none.
        return createRooms(activity, new int[] {2, 3}, data.getHeadImg(), data.getRoomTitle(), data.getLabelText(), null,
                data.getAction(), data.getNativeAction(), data.getNeedLogin(), true, null);
    }
}
