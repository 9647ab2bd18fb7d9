/*
 * Draws one message-type row with its name, newest message title, time and unread badge. A click
 * logs the type and opens ServiceMessageDetailActivity with the type in "msg_type".
 */
package com.garrevik.jiankemall.newmodule.servicemessage.floor;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.newmodule.servicemessage.ServiceMessageFloorAnalytics;
import com.garrevik.jiankemall.newmodule.servicemessage.bean.SMItemBean;
import com.garrevik.jiankemall.newmodule.servicemessage.page.ServiceMessageDetailActivity;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 服务信息 message floor: one message type with its newest message and unread count; a click
 * opens the type's messages.
 */
public class ServiceMessageFloorMsgView implements ItemViewDelegate<SMItemBean> {

    private final Activity mActivity;

    public ServiceMessageFloorMsgView(Activity activity) {
        mActivity = activity;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_sm_floor_msg;
    }

    @Override
    public boolean isForViewType(SMItemBean item, int position) {
        return item != null && item.itemType == SMItemBean.TYPE_MSG;
    }

    @Override
    public void convert(ViewHolder holder, final SMItemBean item, int position) {
        holder.setText(R.id.tv_sm_msg_title, item.title);
        holder.setText(R.id.tv_sm_msg_content, item.content);
        holder.setText(R.id.tv_sm_msg_time, item.time);
        // Up to 99 unread messages are counted, more show as "99+"; none hides the badge.
        holder.setVisible(R.id.tv_sm_msg_unread, item.unreadCount > 0);
        // For example, 7 shows as "7" and 120 shows as "99+". The text is set even while the badge
        // is hidden.
        holder.setText(R.id.tv_sm_msg_unread, item.unreadCount > 99 ? "99+" : String.valueOf(item.unreadCount));
        // The listener is set on the whole row and captures this item, so each bind replaces the
        // target left by a recycled row.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ServiceMessageFloorAnalytics.serviceMsgMsgClick(item.msgType);
                Intent intent = new Intent(mActivity, ServiceMessageDetailActivity.class);
                intent.putExtra("msg_type", item.msgType);
                mActivity.startActivity(intent);
            }
        });
    }
}
