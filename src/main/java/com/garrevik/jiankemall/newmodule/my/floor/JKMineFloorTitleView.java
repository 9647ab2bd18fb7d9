/*
 * Reuses FloorTitleFloor as it is for Mine items labelled MINE_TITLE. It overrides only the label
 * match and reports floor type 3, like the other Mine floors here.
 */
package com.garrevik.jiankemall.newmodule.my.floor;

import android.content.Context;

import com.garrevik.jiankemall.jksearchproducts.mvp.medicine.floor.FloorTitleFloor;
import com.garrevik.jiankemall.jksearchproducts.mvp.medicine.bean.FloorItem;

/**
 * Describe : Mine -> 标题楼层
 */

public class JKMineFloorTitleView extends FloorTitleFloor {


    public JKMineFloorTitleView(Context context, double Height2WidthRatio, int viewType) {
        super(context, Height2WidthRatio, viewType);
    }

    @Override
    public boolean isForViewType(FloorItem item, int position) {
        return JKMineFloorType.MINE_TITLE.equals(item.label);
    }

    @Override
    protected int getFloorType() {
        return 3;
    }
}
