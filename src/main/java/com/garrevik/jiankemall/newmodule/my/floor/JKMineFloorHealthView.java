/*
 * Mine-page floor delegate that claims items labelled MINE_HEALTH_GROUP and shows the first room's
 * question and answer inside lyt_health_group. Its overrides give the base delegate four things:
 * the label match, the layout id, the template view and its margin params, and the binding step.
 * Tapping the group forwards the floor and room to the inherited onViewClick, then reports the tap
 * to Sensors.
 */
package com.garrevik.jiankemall.newmodule.my.floor;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.jksearchproducts.mvp.medicine.floor.BaseFloorDelegate;
import com.garrevik.jiankemall.jksearchproducts.mvp.medicine.bean.FMFloorBean;
import com.garrevik.jiankemall.jksearchproducts.mvp.medicine.bean.FMRoomBean;
import com.garrevik.jiankemall.jksearchproducts.mvp.medicine.bean.FloorItem;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * Describe : Mine我的 -> 健康圈 楼层
 *
 */

public class JKMineFloorHealthView extends BaseFloorDelegate {


    public JKMineFloorHealthView(Context context, double Height2WidthRatio, int viewType) {
        super(context, Height2WidthRatio, viewType);
    }

    @Override
    public boolean isForViewType(FloorItem item, int position) {
        // The constant is the receiver, so a null label returns false instead of throwing.
        return JKMineFloorType.MINE_HEALTH_GROUP.equals(item.label);
    }

    @Override
    protected ViewGroup.MarginLayoutParams getTemplateLayoutParams(ViewHolder holder) {
        // The cast assumes the parent of lyt_health_group gives it MarginLayoutParams; any other
        // params type throws ClassCastException.
        ViewGroup layout = holder.getView(R.id.lyt_health_group);
        return (ViewGroup.MarginLayoutParams) layout.getLayoutParams();
    }

    @Override
    protected View getTemplateLayoutView(ViewHolder holder) {
        return (LinearLayout) holder.getView(R.id.lyt_health_group);
    }

    @Override
    protected void bindFloorView(ViewHolder holder, final FMFloorBean floorsBean, int position) {
        // An empty room list returns before any text or listener is set, so the holder keeps
        // whatever it was last bound with.
        if (CollectionUtils.isListEmpty(floorsBean.rooms)) {
            return;
        }

        // Only the first room is shown; any further rooms are ignored.
        final FMRoomBean healthBean = floorsBean.rooms.get(0);
        //问题
        holder.setText(R.id.tv_question, healthBean.issue);
        //回答
        holder.setText(R.id.tv_product_name, healthBean.answer);

        holder.setOnClickListener(R.id.lyt_health_group, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Both floor and room are captured as final at bind time, so the click reports the
                // data this holder was bound with.
                onViewClick(view, floorsBean, healthBean);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    protected int getFloorType() {
        // Returns 3, the same floor type as the Image, OneRowTwo, Title and ToolNav delegates in
        // this package.
        return 3;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.mine_layout_floor_health_group;
    }
}
