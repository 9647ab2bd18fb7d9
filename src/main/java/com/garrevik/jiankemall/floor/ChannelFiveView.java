/*
 * Builds two rows of two rooms through createRooms, with 90 dp images and titles and labels shown,
 * then colours the whole floor; every array needs at least four entries.
 */
package com.garrevik.jiankemall.floor;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.garrevik.jiankemall.bean.ChannelFiveData;

/**
 * Four rooms with titles and labels, two rows of two, on the floor's colour (floor "channelTempFive").
 */
public class ChannelFiveView extends ChannelFloorView {

    public View createView(ChannelFiveData data, Activity activity, String floorBottomMargin) {
        LinearLayout view = createRooms(activity, new int[] {2, 2}, data.getHeadImg(), data.getRoomTitle(), data.getLabelText(), data.getTitleColor(),
                data.getAction(), data.getNativeAction(), data.getNeedLogin(), true, floorBottomMargin);
        // Runs on the floor createRooms returned; a colour that does not parse leaves the
        // background unset.
        setBackground(view, data.getFloorBgColor());
        return view;
    }
}
