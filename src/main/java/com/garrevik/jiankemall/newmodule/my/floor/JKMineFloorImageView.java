/*
 * Image floor for the Mine page, reusing HomeImageFloor for items labelled MINE_IMG. It lets the
 * parent size the floor, then replaces all four margins with a bottom-only margin.
 */
package com.garrevik.jiankemall.newmodule.my.floor;

import android.content.Context;
import android.view.ViewGroup;

import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.jksearchproducts.mvp.medicine.floor.HomeImageFloor;
import com.garrevik.jiankemall.jksearchproducts.mvp.medicine.bean.FloorItem;

/**
 * Describe : Mine -> 图片楼层
 */

public class JKMineFloorImageView extends HomeImageFloor {


    public JKMineFloorImageView(Context context, double Height2WidthRatio, int viewType) {
        super(context, Height2WidthRatio, viewType);
    }

    @Override
    public boolean isForViewType(FloorItem item, int position) {
        return JKMineFloorType.MINE_IMG.equals(item.label);
    }

    @Override
    protected void changeFloorHeightAndBottomMargin(ViewGroup.MarginLayoutParams layoutParams, String heightStr, String hasBottomMarginStr) {
        // The parent runs first, so the setMargins below overrides any margins it set, and left,
        // top and right always end up 0.
        super.changeFloorHeightAndBottomMargin(layoutParams, heightStr, hasBottomMarginStr);

        if (StringUtils.isNotEmpty(hasBottomMarginStr) && StringUtils.isNumeric(hasBottomMarginStr)) {
            // For example, "5" gives 5 and "0" gives 10; an empty or non-numeric string takes the
            // else branch and also gives 10. setMargins takes pixels.
            int bottomMargin = (Integer.parseInt(hasBottomMarginStr) != 0) ? Integer.parseInt(hasBottomMarginStr) : 10;
            layoutParams.setMargins(0, 0, 0, bottomMargin);
        } else {
            layoutParams.setMargins(0, 0, 0, 10);
        }

    }

    @Override
    protected int getFloorType() {
        return 3;
    }
}
