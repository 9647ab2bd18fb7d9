/*
 * Mine-page member-info floor, claiming items labelled MINE_PERSONAL_INFO and supplying
 * mine_layout_floor_personal_info as its layout. It overrides no binding step, so this class puts
 * no data into the layout.
 */
package com.garrevik.jiankemall.newmodule.my.floor;

import android.content.Context;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.jksearchproducts.mvp.medicine.floor.BaseFloorDelegate;
import com.garrevik.jiankemall.jksearchproducts.mvp.medicine.bean.FloorItem;

/**
 * Describe : 会员楼层
 */

public class JKMineFloorPersonalInfoView extends BaseFloorDelegate {


    public JKMineFloorPersonalInfoView(Context context, double Height2WidthRatio, int viewType) {
        super(context, Height2WidthRatio, viewType);
    }

    @Override
    public boolean isForViewType(FloorItem item, int position) {
        // The comparison is case-sensitive, and a null label returns false.
        return JKMineFloorType.MINE_PERSONAL_INFO.equals(item.label);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.mine_layout_floor_personal_info;
    }
}
