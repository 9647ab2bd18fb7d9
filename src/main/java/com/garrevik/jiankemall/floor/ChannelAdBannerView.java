/*
 * Wraps each single field in a one-element array so createRooms can build one room. The row
 * pattern {1} gives the image a 120 dp height, and titles stay hidden.
 */
package com.garrevik.jiankemall.floor;

import android.app.Activity;
import android.view.View;

import com.garrevik.jiankemall.bean.ChannelAdBannerData;

/**
 * An advert image across the page (floor "adbanner").
 */
public class ChannelAdBannerView extends ChannelFloorView {

    public View createView(ChannelAdBannerData data, Activity activity, String floorBottomMargin) {
        return createRooms(activity, new int[] {1}, new String[] {data.getHeadImg()}, new String[] {data.getRoomTitle()}, null, null,
                new String[] {data.getAction()}, new String[] {data.getNativeAction()}, new String[] {data.getNeedLogin()}, false, floorBottomMargin);
    }
}
