/*
 * Banner image loader whose createRoomView returns a JKHPOneShowRoomView with roomNumber 1,
 * matching pages that hold one product.
 */
package com.garrevik.jiankemall.jkhomepage.mvp.homepage.view.floor.room;

import android.content.Context;

import com.garrevik.jiankemall.jkhomepage.mvp.homepage.view.floor.BaseFloorView;

public class OneShowScrollRoomAdapterLoader extends BaseScrollRoomAdapterLoader<JKHPOneShowRoomView> {

   public OneShowScrollRoomAdapterLoader(BaseFloorView floorView){
       super(floorView);
    }

    @Override
    protected JKHPOneShowRoomView createRoomView(Context context) {
        return new JKHPOneShowRoomView(context, 1);
    }
}
