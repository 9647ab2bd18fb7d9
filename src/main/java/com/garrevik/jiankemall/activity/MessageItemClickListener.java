/*
 * Opens a tapped message's action link through UrlRouter, using the message the list itself
 * reports at the tapped position.
 */
package com.garrevik.jiankemall.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.garrevik.jiankemall.domain.MessageCenterInfo;
import com.garrevik.jiankemall.utils.UrlRouter;

/**
 * A tap on a message of 我的消息详情 opens the page its action links to; a message with no action
 * does nothing.
 */
public class MessageItemClickListener implements AdapterView.OnItemClickListener {

    private final HPMyMsgDetailActivity activity;

    public MessageItemClickListener(HPMyMsgDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getItemAtPosition goes through the list's adapter, so any header rows are already
        // counted and the position needs no adjustment.
        MessageCenterInfo message = (MessageCenterInfo) parent.getItemAtPosition(position);
        if (message != null && !TextUtils.isEmpty(message.getAction())) {
            UrlRouter.routeUrl(activity, message.getAction(), "0", null, null, null);
        }
    }
}
