/*
 * Popup listing the groups currently forming for a product. At construction it registers with the
 * product's shared countdown observer, and on each tick it rebinds the list from mInfo.inGroups so
 * the shown times keep updating; dismiss unregisters it. The list view is built only in
 * getContent, so ticks that come before it exists are ignored.
 */
package com.garrevik.jiankemall.groupbooking.mvp.productdetails.view.dialog;

import android.content.Context;
import android.view.View;

import com.garrevik.jiankemall.groupbooking.mvp.productdetails.bean.GBProductDetailsDataModel;
import com.garrevik.jiankemall.groupbooking.mvp.productdetails.utils.GBCountDownTimerObserver;
import com.garrevik.jiankemall.groupbooking.mvp.productdetails.view.GBProductDetailAnalyticsListener;
import com.garrevik.jiankemall.groupbooking.mvp.productdetails.view.productview.GBProductDetailsGroupInfoList;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.dialog.PDBasePopupWindow;

public class GBGroupInfoListPopupWindow extends PDBasePopupWindow<GBProductDetailsDataModel> implements GBCountDownTimerObserver.GBCountDownTimerListener {

    private GBProductDetailsGroupInfoList mGroupInfoList;
    /**
     * Handed on to the list view when getContent builds it.
     */
    private GBProductDetailAnalyticsListener mGBProductDetailAnalyticsListener;

    public GBGroupInfoListPopupWindow(Context context, GBProductDetailsDataModel info, GBProductDetailAnalyticsListener analyticsListener) {
        super(context, info);
        mGBProductDetailAnalyticsListener=analyticsListener;
        // Without an observer no ticks arrive, and the list keeps the data it was first bound
        // with.
        if (mInfo.countDownTimerObserver != null) {
            mInfo.countDownTimerObserver.addGBCountDownTimerListener(this);
        }
    }

    @Override
    protected View getContent() {
        mGroupInfoList = new GBProductDetailsGroupInfoList(mContext, this, mGBProductDetailAnalyticsListener);
        mGroupInfoList.bindData(mInfo.inGroups);
        return mGroupInfoList.getView();
    }

    @Override
    protected String getTitle() {
        return "正在拼团";
    }

    @Override
    public void onTick(long millisUntilFinished, Object tag) {
        // mGroupInfoList stays null until getContent runs. The tick's own values are unused; the
        // whole list is rebound from mInfo.inGroups.
        if (mGroupInfoList != null && mInfo != null) {
            mGroupInfoList.bindData(mInfo.inGroups);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Without this step, the observer would keep calling onTick on the dismissed popup and
        // keep a reference to it.
        if (mInfo.countDownTimerObserver != null) {
            mInfo.countDownTimerObserver.removeGBCountDownTimerListener(this);
        }
    }
}
