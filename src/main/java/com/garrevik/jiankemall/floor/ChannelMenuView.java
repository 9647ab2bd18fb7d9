/*
 * Builds two rows of four rooms through createRooms, with titles and labels shown; having more
 * than three rooms a row gives each icon a 50 dp height. It then sets the floor's background
 * colour.
 */
package com.garrevik.jiankemall.floor;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.garrevik.jiankemall.bean.ChannelMenuData;

/**
 * Eight menu entries, two rows of four, icon over title, on the floor's colour (floor "menu").
 */
public class ChannelMenuView extends ChannelFloorView {

    public View createView(ChannelMenuData data, Activity activity, String floorBottomMargin) {
        LinearLayout view = createRooms(activity, new int[] {4, 4}, data.getHeadImg(), data.getRoomTitle(), data.getLabelText(), data.getTitleColor(),
                data.getAction(), data.getNativeAction(), data.getNeedLogin(), true, floorBottomMargin);
        setBackground(view, data.getFloorBgColor());
        return view;
    }
}
