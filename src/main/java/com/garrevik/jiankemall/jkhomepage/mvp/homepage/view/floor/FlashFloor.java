/*
 * Shows the SkillAct floor. The first room in floorBean.rooms becomes one JKHPFlashRoomView inside
 * a ChildClickableLinearLayout, with the room's background and a click that opens that room. Room
 * views whose remainTime is above zero are collected in flashRooms, so that refresh can stop each
 * one's countdown and then empty the list. This refresh does not call super.refresh.
 */
package com.garrevik.jiankemall.jkhomepage.mvp.homepage.view.floor;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.jkhomepage.R;
import com.garrevik.jiankemall.jkhomepage.bean.HPFloorBean;
import com.garrevik.jiankemall.jkhomepage.bean.HPRoomBean;
import com.garrevik.jiankemall.jkhomepage.bean.JKHPItemBean;
import com.garrevik.jiankemall.jkhomepage.mvp.homepage.view.ChildClickableLinearLayout;
import com.garrevik.jiankemall.jkhomepage.mvp.homepage.view.floor.room.JKHPFlashRoomView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 楼层：闪购
 */
public class FlashFloor extends BaseFloorView {

    /**
     * Only room views with a positive remainTime are added; the list grows with each such bind
     * until refresh clears it.
     */
    protected List<JKHPFlashRoomView> flashRooms = new ArrayList<>();

    @Override
    public boolean isForViewType(Object item, int position) {
        return matchesItem((JKHPItemBean) item, position);
    }

    public FlashFloor(Context context, double scale, int width) {
        super(context, scale, width);
    }

    @Override
    public void refresh() {
        // Each remaining room has stopCountDown called before the list is cleared; after clearing,
        // those views are no longer reachable from here.
        if (flashRooms != null) {
            for (JKHPFlashRoomView room : flashRooms) {
                if (room != null) {
                    room.stopCountDown();
                }
            }
            flashRooms.clear();
        }
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.homepage_hp_layout_floor_flash;
    }

    public boolean matchesItem(JKHPItemBean item, int position) {
        // The match ignores case; a null mItemType gives false.
        if ("SkillAct".equalsIgnoreCase(item.mItemType)) {
            return true;
        }
        return false;
    }

    @Override
    protected ViewGroup.MarginLayoutParams getContentLayoutParams(ViewHolder viewHolder) {
        ViewGroup layoutContent1 = (ViewGroup) viewHolder.getView(R.id.ly_flash);
        return (ViewGroup.MarginLayoutParams) layoutContent1.getLayoutParams();
    }

    @Override
    protected View getPaddingView(ViewHolder viewHolder) {
        // Padding and background both go to the whole item view rather than to an inner container.
        return viewHolder.itemView;
    }

    @Override
    protected View getBackgroundView(ViewHolder viewHolder) {
        return viewHolder.itemView;
    }

    @Override
    protected void bindContent(ViewHolder viewHolder, final HPFloorBean floorBean, int position) {
        ChildClickableLinearLayout layoutRoom = (ChildClickableLinearLayout) viewHolder.getView(R.id.ly_col);
        // Views from an earlier bind are removed first, so a recycled holder shows at most one
        // room view.
        layoutRoom.removeAllViews();
        // An empty room list leaves the container empty, with no background or click listener set
        // by this bind; a null first room does the same.
        if (floorBean.rooms == null || floorBean.rooms.size() < 1) {
            return;
        }
        //bindRoom
        final HPRoomBean roomBean = floorBean.rooms.get(0);
        if (roomBean == null) {
            return;
        }
        String bgColor = roomBean.roomBgColor;
        // An empty roomBgColor falls back to #F8F8F8 before the background is applied.
        if (StringUtils.isEmpty(bgColor)) {
            bgColor = "#F8F8F8";
        }
        setViewBackground(layoutRoom, roomBean.backgroundImage, bgColor);
        // The room view is created only when the room has products; the background and click are
        // still applied without it.
        if (CollectionUtils.isListNotEmpty(roomBean.products)) {
            JKHPFlashRoomView roomView = new JKHPFlashRoomView(context);
            roomView.bindRoom(floorBean, roomBean);
            layoutRoom.addView(roomView);

            // A remainTime of zero or less means the view is never tracked, so refresh will not
            // call stopCountDown on it.
            if (roomBean.remainTime > 0) {
                flashRooms.add(roomView);
            }
        }
        // Child clicks are enabled before the container gets its own listener, which opens the
        // first room.
        layoutRoom.setChildClickable(true);
        layoutRoom.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // 跳转
                onRoomClicked(view, floorBean, roomBean);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }
}
