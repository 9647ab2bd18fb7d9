package com.garrevik.jiankemall.groupbooking.mvp.productdetails.view;

import com.garrevik.jiankemall.productdetail.mvp.productdetails.view.ViewClickTrackListener;

/**
 * 拼团商品详情页埋点接口
 */

public interface GBProductDetailAnalyticsListener extends ViewClickTrackListener {

    /**
     * 参与拼团点击
     */
    void onJoinGroupClickTrack(String activityId);
}
