/*
 * Reuses TrimTagGroupFloor for the inquiry symptom tags with the same width and record-page
 * arguments, claiming only items whose label equals "TagGroup" (a null label never matches) and
 * reporting floor type 2.
 */
package com.garrevik.jiankemall.newmodule.inquiry.floor;

import android.content.Context;

import com.garrevik.jiankemall.jksearchproducts.mvp.medicine.bean.FloorItem;
import com.garrevik.jiankemall.jksearchproducts.mvp.medicine.floor.TrimTagGroupFloor;

/**
 * 类描述：症状（文本标签组，同找药页的文本标签组楼层）
 */
public class JKInquiryFloorSymptomView extends TrimTagGroupFloor {

    public JKInquiryFloorSymptomView(Context context, double screenWidth, int recordPageType) {
        super(context, screenWidth, recordPageType);
    }

    @Override
    public boolean isForViewType(FloorItem item, int position) {
        // Matches the "TagGroup" label the presenter assigns.
        return "TagGroup".equals(item.label);
    }

    @Override
    protected int getFloorType() {
        return 2;
    }
}
