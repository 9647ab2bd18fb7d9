/*
 * A banner loader whose pages are JKHPFourShowRoomView grids with four columns.
 */
package com.garrevik.jiankemall.jkhomepage.mvp.homepage.view.floor.room;

import android.content.Context;

import com.garrevik.jiankemall.jkhomepage.mvp.homepage.view.floor.BaseFloorView;

/**
 * 四个轮播商品房间的加载器
 */

public class FourShowScrollRoomAdapterLoader extends BaseScrollRoomAdapterLoader<JKHPFourShowRoomView> {
    public FourShowScrollRoomAdapterLoader(BaseFloorView floorView) {
        super(floorView);
    }

    @Override
    protected JKHPFourShowRoomView createRoomView(Context context) {
        // Four columns match the groups of four that JKHPFlashRoomView.buildRoomGroups builds, so
        // each banner page is one row.
        return new JKHPFourShowRoomView(context, 4);
    }
}
