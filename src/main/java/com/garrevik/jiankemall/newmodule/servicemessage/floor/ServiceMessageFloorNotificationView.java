/*
 * Draws the tip row that asks to turn notifications on. Open hands the Activity to
 * NotificationUtils. Close logs an event and tells the listener, which has to remove the row
 * itself, because this delegate changes no data.
 */
package com.garrevik.jiankemall.newmodule.servicemessage.floor;

import android.app.Activity;
import android.view.View;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.basemodule.utils.NotificationUtils;
import com.garrevik.jiankemall.newmodule.servicemessage.ServiceMessageFloorAnalytics;
import com.garrevik.jiankemall.newmodule.servicemessage.bean.SMItemBean;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 服务信息 notification floor: asks to turn notifications on (opens the system setting); its
 * close button removes the tip through the listener.
 */
public class ServiceMessageFloorNotificationView implements ItemViewDelegate<SMItemBean> {

    /**
     * Implemented by whoever holds the list. It is called on close so that the TYPE_NOTIFICATION
     * row can be dropped.
     */
    public interface OnClickCloseTipListener {
        void onClickCloseTip();
    }

    private final Activity mActivity;
    private final OnClickCloseTipListener mListener;

    public ServiceMessageFloorNotificationView(Activity activity, OnClickCloseTipListener listener) {
        mActivity = activity;
        // May be null, in which case a close click only logs the event.
        mListener = listener;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_sm_floor_notification;
    }

    @Override
    public boolean isForViewType(SMItemBean item, int position) {
        return item != null && item.itemType == SMItemBean.TYPE_NOTIFICATION;
    }

    @Override
    public void convert(ViewHolder holder, SMItemBean item, int position) {
        holder.setText(R.id.tv_sm_notification_tip, "开启通知，及时获取物流与订单消息");
        holder.setOnClickListener(R.id.tv_sm_notification_open, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike close, opening the setting records no analytics event.
                NotificationUtils.openNotificationSetting(mActivity);
            }
        });
        holder.setOnClickListener(R.id.iv_sm_notification_close, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ServiceMessageFloorAnalytics.serviceMsgModelCloseClick();
                if (mListener != null) {
                    mListener.onClickCloseTip();
                }
            }
        });
    }
}
