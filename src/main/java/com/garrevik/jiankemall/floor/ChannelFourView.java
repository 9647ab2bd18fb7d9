/*
 * Builds two rows of three rooms through createRooms, with 90 dp images, titles and labels, then
 * sets the floor's background colour; every array needs six entries.
 */
package com.garrevik.jiankemall.floor;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.garrevik.jiankemall.bean.ChannelFourData;

/**
 * Six rooms with titles and labels, two rows of three, on the floor's colour (floor "channelTempFour").
 */
public class ChannelFourView extends ChannelFloorView {

    public View createView(ChannelFourData data, Activity activity) {
        // Passes no bottom margin, so setBottomMargin's parse fails and this floor gets no bottom
        // padding.
        LinearLayout view = createRooms(activity, new int[] {3, 3}, data.getHeadImg(), data.getRoomTitle(), data.getLabelText(), data.getTitleColor(),
                data.getAction(), data.getNativeAction(), data.getNeedLogin(), true, null);
        setBackground(view, data.getFloorBgColor());
        return view;
    }
}
