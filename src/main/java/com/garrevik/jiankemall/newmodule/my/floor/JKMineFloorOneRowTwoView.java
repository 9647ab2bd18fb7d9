/*
 * Mine-page floor showing the first two rooms side by side, each with title, subtitle and image,
 * for items labelled MINE_ONE_ROW_TWO. Each side is a tappable area that forwards its room to the
 * inherited onViewClick. The right side is cleared when there is only one room.
 */
package com.garrevik.jiankemall.newmodule.my.floor;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.jksearchproducts.mvp.medicine.floor.BaseFloorDelegate;
import com.garrevik.jiankemall.jksearchproducts.mvp.medicine.bean.FMFloorBean;
import com.garrevik.jiankemall.jksearchproducts.mvp.medicine.bean.FMRoomBean;
import com.garrevik.jiankemall.jksearchproducts.mvp.medicine.bean.FloorItem;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * Describe : Mine -> 一行两个楼层
 */

public class JKMineFloorOneRowTwoView extends BaseFloorDelegate {


    public JKMineFloorOneRowTwoView(Context context, double Height2WidthRatio, int viewType) {
        super(context, Height2WidthRatio, viewType);
    }

    @Override
    public boolean isForViewType(FloorItem item, int position) {
        return JKMineFloorType.MINE_ONE_ROW_TWO.equals(item.label);
    }

    @Override
    protected ViewGroup.MarginLayoutParams getTemplateLayoutParams(ViewHolder holder) {
        // The cast assumes ly_item's parent gives it MarginLayoutParams.
        ViewGroup floorView = holder.getView(R.id.ly_item);
        return (ViewGroup.MarginLayoutParams) floorView.getLayoutParams();
    }

    @Override
    protected View getTemplateLayoutView(ViewHolder holder) {
        return (LinearLayout) holder.getView(R.id.ly_item);
    }

    @Override
    protected void bindFloorView(ViewHolder holder, final FMFloorBean floorsBean, int position) {
        // Empty rooms return before anything is bound, so the holder keeps its previous content
        // and listeners.
        if (CollectionUtils.isListEmpty(floorsBean.rooms)) {
            return;
        }

        // Both ImageViews are fetched up front because the right one is also needed to clear the
        // image when there is no second room.
        ImageView ivLeft = holder.getView(R.id.iv_left);
        ImageView ivRight = holder.getView(R.id.iv_right);
        FMRoomBean leftRoomBean = null;
        FMRoomBean rightRoomBean = null;
        if (CollectionUtils.isListNotEmpty(floorsBean.rooms)) {
            leftRoomBean = floorsBean.rooms.get(0);
            // A null first room skips the left texts and image, yet the left click listener below
            // is still attached.
            if (leftRoomBean != null) {
                holder.setText(R.id.tv_title_left, leftRoomBean.roomTitle);
                holder.setText(R.id.tv_subtitle_left, leftRoomBean.subTitle);
                ImageLoader2.getInstance().load(mContext, ivLeft, leftRoomBean.headImg);
            }
            //点击
            holder.setOnClickListener(R.id.lyt_left, new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    // The room is read from the list at tap time, not captured at bind time, so it
                    // reflects the list's contents then.
                    onViewClick(view, floorsBean, floorsBean.rooms.get(0));
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            // The right side is bound only when a second room exists. With one room, the right
            // views and their listener are cleared.
            if (floorsBean.rooms.size() > 1) {
                rightRoomBean = floorsBean.rooms.get(1);
                //点击
                holder.setOnClickListener(R.id.lyt_right, new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        onViewClick(view, floorsBean, floorsBean.rooms.get(1));
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            } else {
                holder.setOnClickListener(R.id.lyt_right, null);
            }

            // With three or more rooms, only indexes 0 and 1 are shown.
            if (rightRoomBean != null) {
                holder.setText(R.id.tv_title_right, rightRoomBean.roomTitle);
                holder.setText(R.id.tv_subtitle_right, rightRoomBean.subTitle);
                ImageLoader2.getInstance().load(mContext, ivRight, rightRoomBean.headImg);
            } else {
                // Empty strings and a null drawable clear anything left from an earlier bind of
                // this holder.
                holder.setText(R.id.tv_title_right, "");
                holder.setText(R.id.tv_subtitle_right, "");
                ivRight.setImageDrawable(null);
            }
        }
    }

    @Override
    protected int getFloorType() {
        // Same floor type, 3, as the other Mine floors in this package.
        return 3;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.mine_layout_floor_one_row_two;
    }

}
