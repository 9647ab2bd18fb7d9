/*
 * Binds the search header floor, matched by the label "findmedicine_head". It shows the saved
 * search keyword and wires three taps: search box, photo and message box. Each tap is recorded
 * through MedicineTracker before it acts. The keyword is read from AppPreferences on every bind,
 * and the red dot follows floor.msgNum. This floor uses neither template layout params nor
 * onViewClick. It acts through static FindMedicineFragment helpers and a broadcast.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.medicine.floor;

import android.content.Context;
import android.view.View;

import com.garrevik.jiankemall.basemodule.event.BroadcastManager;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.SafeClickListener;
import com.garrevik.jiankemall.jksearchproducts.R;
import com.garrevik.jiankemall.jksearchproducts.helper.MedicineTracker;
import com.garrevik.jiankemall.jksearchproducts.mvp.medicine.FindMedicineFragment;
import com.garrevik.jiankemall.jksearchproducts.mvp.medicine.bean.FMFloorBean;
import com.garrevik.jiankemall.jksearchproducts.mvp.medicine.bean.FloorItem;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 搜索Head
 */
public class FindMedicineHeadFloor extends BaseFloorDelegate {

    public FindMedicineHeadFloor(Context context, double layoutRating, int marginCompensation) {
        super(context, layoutRating, marginCompensation);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.jksearchproduct_layout_find_medicine_floor_head;
    }

    @Override
    public boolean isForViewType(FloorItem item, int position) {
        return isFindMedicineHead(item, position);
    }

    public boolean isFindMedicineHead(FloorItem item, int position) {
        return "findmedicine_head".equals(item.label);
    }

    @Override
    protected void bindFloorView(ViewHolder holder, final FMFloorBean floor, int position) {
        // The keyword is captured at bind time, so the search tap passes the same value shown in
        // tv_title_search.
        final String keyword = AppPreferences.getSearchKeyword(mContext);
        holder.setText(R.id.tv_title_search, keyword);
        holder.setOnClickListener(R.id.ly_search, new SafeClickListener() {
            @Override
            public void onDoClick(View v) {
                MedicineTracker.trackFocusClick();
                FindMedicineFragment.startSearchActivity(keyword);
            }
        });
        // The photo button opens scan capture with this delegate's context, after the tracking
        // call.
        holder.setOnClickListener(R.id.iv_photo, new SafeClickListener() {
            @Override
            public void onDoClick(View v) {
                MedicineTracker.trackPhotoPurchaseClick();
                FindMedicineFragment.startScanCapture(mContext);
            }
        });
        // Sends the "navmenu_msg_box" action through BroadcastManager instead of opening a screen
        // here. Whatever listens for that action handles it.
        holder.getView(R.id.ll_msg).setOnClickListener(new SafeClickListener() {
            @Override
            public void onDoClick(View v) {
                MedicineTracker.trackServiceMsgClick();
                BroadcastManager.getInstance().sendAction("navmenu_msg_box");
            }
        });
        View view = holder.getView(R.id.iv_redpoint);
        // Zero or negative counts hide the dot (GONE), and any positive count shows it. For
        // example, msgNum 3 shows it and 0 hides it.
        if (floor.msgNum <= 0) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }
}
