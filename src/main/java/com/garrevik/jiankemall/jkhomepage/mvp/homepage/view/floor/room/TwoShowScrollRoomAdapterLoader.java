/*
 * Banner image loader whose createRoomView returns a JKHPTwoShowRoomView with roomNumber 2, used
 * when JKHPNormalTitleRoomView groups products in pairs.
 */
package com.garrevik.jiankemall.jkhomepage.mvp.homepage.view.floor.room;

import android.content.Context;

import com.garrevik.jiankemall.jkhomepage.mvp.homepage.view.floor.BaseFloorView;

public class TwoShowScrollRoomAdapterLoader extends BaseScrollRoomAdapterLoader<JKHPTwoShowRoomView> {
    
    public TwoShowScrollRoomAdapterLoader(BaseFloorView floorView) {
        super(floorView);
    }
    
    @Override
    protected JKHPTwoShowRoomView createRoomView(Context context) {
        return new JKHPTwoShowRoomView(context, 2);
    }
}
