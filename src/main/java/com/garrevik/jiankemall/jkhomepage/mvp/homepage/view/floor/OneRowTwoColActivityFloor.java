/*
 * Two-column activity floor for items typed Activities. The first two rooms each fill one column
 * with either an activity view or a titled product view, drawn on a per-room background, and a
 * click on a column reports its room. Title views whose rooms carry a positive remainTime are kept
 * in titleRoomViews so refresh can stop their countdowns. After the columns are filled, the right
 * column's margins are set from the floor's showRoomMargin flag.
 */
package com.garrevik.jiankemall.jkhomepage.mvp.homepage.view.floor;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.jkhomepage.R;
import com.garrevik.jiankemall.jkhomepage.bean.HPFloorBean;
import com.garrevik.jiankemall.jkhomepage.bean.HPRoomBean;
import com.garrevik.jiankemall.jkhomepage.bean.JKHPItemBean;
import com.garrevik.jiankemall.jkhomepage.mvp.homepage.view.ChildClickableLinearLayout;
import com.garrevik.jiankemall.jkhomepage.mvp.homepage.view.floor.room.JKHPNormalActivityRoomView;
import com.garrevik.jiankemall.jkhomepage.mvp.homepage.view.floor.room.JKHPNormalTitleRoomView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：活动
 */
public class OneRowTwoColActivityFloor extends BaseFloorView {
    /**
     * Title room views with a running countdown; entries leave this list only in refresh, which
     * stops each one first.
     */
    protected List<JKHPNormalTitleRoomView> titleRoomViews = new ArrayList<>();
    public OneRowTwoColActivityFloor(Context context, double scale, int width) {
        super(context, scale, width);
    }

    /**
     * 判断是否是活动Type
     */
    @Override
    public boolean isForViewType(Object bean, int position) {
        return isActivityType((JKHPItemBean) bean, position);
    }

    @Override
    public void refresh() {
        if (titleRoomViews != null) {
            for (JKHPNormalTitleRoomView view : titleRoomViews) {
                if (view != null) {
                    view.stopCountdown();
                }
            }
            titleRoomViews.clear();
        }
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.homepage_hp_layout_floor_new_onerow_twocol;
    }

    public boolean isActivityType(JKHPItemBean bean, int position) {
        return "Activities".equalsIgnoreCase(bean.mItemType);
    }


    @Override
    protected ViewGroup.MarginLayoutParams getContentLayoutParams(ViewHolder holder) {
        // Cast to the general MarginLayoutParams, so the exact layout type of the container does
        // not matter here.
        return (ViewGroup.MarginLayoutParams) ((ViewGroup) holder.getView(R.id.ly_onerow_twocol)).getLayoutParams();
    }

    /**
     * Padding, background and content margins all go to the same row container.
     */
    @Override
    protected View getPaddingView(ViewHolder holder) {
        return (LinearLayout) holder.getView(R.id.ly_onerow_twocol);
    }

    @Override
    protected View getBackgroundView(ViewHolder holder) {
        return (LinearLayout) holder.getView(R.id.ly_onerow_twocol);
    }

    @Override
    protected void bindContent(ViewHolder holder, final HPFloorBean floorBean, int position) {
        ChildClickableLinearLayout leftLayout = holder.getView(R.id.ly_col_1);
        // Both columns are emptied first because the holder may be recycled and still hold views
        // from an earlier floor.
        leftLayout.removeAllViews();
        ChildClickableLinearLayout rightLayout = holder.getView(R.id.ly_col_2);
        rightLayout.removeAllViews();

        // At least two rooms are needed; with one room both columns stay empty, but the
        // right-column margins below are still set.
        if (floorBean.rooms != null && floorBean.rooms.size() > 1) {
            final HPRoomBean leftRoom = floorBean.rooms.get(0);
            if (leftRoom != null) {
                String colLeftbg = leftRoom.roomBgColor;
                if (StringUtils.isEmpty(colLeftbg)) {
                    // A room with no color of its own gets #F8F8F8, which is passed along with its
                    // backgroundImage to setViewBackground.
                    colLeftbg = "#F8F8F8";
                }
                setViewBackground(leftLayout, leftRoom.backgroundImage, colLeftbg);
                // A contentType of "activity" (exact case) picks the activity view. Otherwise a
                // title view is built only when products is non-empty, and with neither the column
                // keeps just its background and click.
                if (leftRoom.contentType != null && leftRoom.contentType.equals("activity")) {
                    JKHPNormalActivityRoomView activityView = new JKHPNormalActivityRoomView(context);
                    activityView.bindData(floorBean, leftRoom);
                    leftLayout.addView(activityView);
                } else if (CollectionUtils.isListNotEmpty(leftRoom.products)) {
                    JKHPNormalTitleRoomView titleView = new JKHPNormalTitleRoomView(context);
                    titleView.bindData(floorBean, leftRoom);
                    leftLayout.addView(titleView);
                    // Only rooms with remaining time register their view, so refresh touches only
                    // the ones that are counting down.
                    if (leftRoom.remainTime > 0) {
                        titleRoomViews.add(titleView);
                    }
                }

                leftLayout.setChildClickable(true);
                // A click anywhere on the column reports the left room and then passes the click
                // to the SensorsData auto-tracker.
                leftLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        onRoomClicked(v, floorBean, leftRoom);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
            // The right column repeats the left-column steps for room 1.
            final HPRoomBean rightRoom = floorBean.rooms.get(1);
            if (rightRoom != null) {
                String colrightbg = rightRoom.roomBgColor;
                if (StringUtils.isEmpty(colrightbg)) {
                    colrightbg = "#F8F8F8";
                }
                setViewBackground(rightLayout, rightRoom.backgroundImage, colrightbg);

                if (rightRoom.contentType != null && rightRoom.contentType.equals("activity")) {
                    JKHPNormalActivityRoomView activityView = new JKHPNormalActivityRoomView(context);
                    activityView.bindData(floorBean, rightRoom);
                    rightLayout.addView(activityView);
                } else if (CollectionUtils.isListNotEmpty(rightRoom.products)) {
                    JKHPNormalTitleRoomView titleView = new JKHPNormalTitleRoomView(context);
                    titleView.bindData(floorBean, rightRoom);
                    rightLayout.addView(titleView);
                    if (rightRoom.remainTime > 0) {
                        titleRoomViews.add(titleView);
                    }
                }
                rightLayout.setChildClickable(true);
                rightLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        onRoomClicked(v, floorBean, rightRoom);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }
        //设置右边栏的间距
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) rightLayout.getLayoutParams();
        // With room margins on, the right column gets a small left gap (Size4) beside its fixed
        // right margin (Size18); with them off, only the right margin is set.
        if (floorBean.showRoomMargin()) {
            lp.setMargins(context.getResources().getDimensionPixelSize(R.dimen.baselib_margin_Size4), 0, context.getResources().getDimensionPixelSize(R.dimen.baselib_margin_Size18), 0);
        } else {
            lp.setMargins(0, 0, context.getResources().getDimensionPixelSize(R.dimen.baselib_margin_Size18), 0);
        }
        // Reassigning the params makes the changed margins take effect.
        rightLayout.setLayoutParams(lp);
    }

}
