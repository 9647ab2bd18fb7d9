/*
 * Two-column "help you" floor for the personal center that reuses the help-you floor view. A room
 * click runs the inherited click action and then records a click event for that room. The grid
 * does not scroll vertically on its own.
 */
package com.garrevik.jiankemall.newmodule.view;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrevik.jiankemall.jkhomepage.bean.HPFloorBean;
import com.garrevik.jiankemall.jkhomepage.bean.HPRoomBean;
import com.garrevik.jiankemall.jkhomepage.mvp.homepage.view.HelpYouFloorView;
import com.garrevik.jiankemall.newmodule.utils.JKMineFloorAnalytics;

/**
 * 个人中心“帮您”楼层
 */

public class PCHelpYouView extends HelpYouFloorView {
    public PCHelpYouView(Context context, HPFloorBean floorData) {
        super(context, floorData);
    }

    @Override
    public void onViewClick(View view, HPFloorBean floorData, HPRoomBean roomBean) {
        // A click with no floor or room data does nothing, and no click action or analytics event
        // runs.
        if (floorData == null || roomBean == null) {
            return;
        }
        // The inherited click action runs before the analytics call, so the event is sent after
        // navigation has been started.
        onClickAction(floorData, roomBean);
        //帮您楼层点击统计
        JKMineFloorAnalytics.mineModelHelpYouClickAnalytics(roomBean);
    }

    @Override
    protected RecyclerView.LayoutManager getRecyclerViewLayoutManager() {

        // Two columns, with vertical scrolling turned off, so drag gestures never scroll this grid
        // itself.
        return new GridLayoutManager(mContext, 2) {
            @Override
            public boolean canScrollVertically() {
                //禁止滑动
                return false;
            }
        };
    }
}
