/*
 * Mine-page tool grid that lays the floor's rooms out four per row for items labelled
 * MINE_TOOL_NAV. Each cell shows a title, an icon and a red-dot badge whose visibility comes from
 * the room's showRedPoint, given the floor's invalidate value. A tap forwards the room to
 * onViewClick, records it through PCDataUtils, sets showRedCircle to "0" and re-evaluates the
 * badge right away.
 */
package com.garrevik.jiankemall.newmodule.my.floor;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.garrevik.jiankemall.basemodule.page.CommonAdapter2;
import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.basemodule.utils.NumberParser;
import com.garrevik.jiankemall.jksearchproducts.mvp.medicine.floor.BaseFloorDelegate;
import com.garrevik.jiankemall.jksearchproducts.mvp.medicine.bean.FMFloorBean;
import com.garrevik.jiankemall.jksearchproducts.mvp.medicine.bean.FMRoomBean;
import com.garrevik.jiankemall.jksearchproducts.mvp.medicine.bean.FloorItem;
import com.garrevik.jiankemall.newmodule.my.PCDataUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * Describe : Mine -> 工具列表楼层
 */

public class JKMineFloorToolNavView extends BaseFloorDelegate {

    /**
     * Grid span count: each row holds four tools.
     */
    protected final int COLUMN = 4;

    public JKMineFloorToolNavView(Context context, double Height2WidthRatio, int viewType) {
        super(context, Height2WidthRatio, viewType);
    }

    @Override
    public boolean isForViewType(FloorItem item, int position) {
        return JKMineFloorType.MINE_TOOL_NAV.equals(item.label);
    }

    @Override
    protected ViewGroup.MarginLayoutParams getTemplateLayoutParams(ViewHolder holder) {
        ViewGroup views = holder.getView(R.id.ly_item);
        return (ViewGroup.MarginLayoutParams) views.getLayoutParams();
    }

    @Override
    protected View getTemplateLayoutView(ViewHolder holder) {
        return (LinearLayout) holder.getView(R.id.ly_item);
    }

    @Override
    protected void bindFloorView(ViewHolder holder, final FMFloorBean floorsBean, int position) {
        // With no rooms, the previous adapter stays on the RecyclerView.
        if (CollectionUtils.isListEmpty(floorsBean.rooms)) {
            return;
        }
        RecyclerView recyclerView = holder.getView(R.id.rv_list);
        // A new layout manager and adapter are created on every bind, so nothing from an earlier
        // floor is carried over.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, COLUMN));
        recyclerView.setAdapter(getRecyclerViewAdapter(floorsBean));
    }

    private CommonAdapter2 getRecyclerViewAdapter(final FMFloorBean floorBean) {
        // The adapter is given floorBean.rooms itself, so changes to that list show on the next
        // refresh.
        CommonAdapter2 recyclerViewAdapter = new CommonAdapter2<FMRoomBean>(mContext, R.layout.layout_pc_menu_item, floorBean.rooms) {
            @Override
            protected void convert(ViewHolder holder, final FMRoomBean roomBean, int position) {
                holder.setText(R.id.tv_pc_room_name, roomBean.roomTitle);
                holder.setVisible(R.id.tv_red_point, roomBean.showRedPoint(0));
                ImageView ivRoom = holder.getView(R.id.iv_pc_room_img);
                ImageLoader2.getInstance().load(mContext, ivRoom, roomBean.headImg);

                ViewGroup itemView = (ViewGroup) holder.getView(R.id.ly_item_gridview);
                // invalidate is a string parsed to a long and passed into showRedPoint; the
                // visibility from the line above is replaced here.
                holder.setVisible(R.id.tv_red_point, roomBean.showRedPoint(NumberParser.parseLong(floorBean.invalidate)));

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        onViewClick(view, floorBean, roomBean);
                        PCDataUtils.onClickRoom(roomBean.roomId);
                        // The flag is changed on the shared room bean, so the change survives
                        // rebinds for as long as that bean is kept.
                        roomBean.showRedCircle = "0";
                        // Re-evaluating on the same holder updates the badge at once, without
                        // waiting for a rebind.
                        holder.setVisible(R.id.tv_red_point, roomBean.showRedPoint(NumberParser.parseLong(floorBean.invalidate)));
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });

            }
        };
        return recyclerViewAdapter;
    }


    @Override
    protected int getFloorType() {
        // Floor type 3, as in the other Mine floors here.
        return 3;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.mine_layout_floor_tool_nav;
    }
}
