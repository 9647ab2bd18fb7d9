/*
 * Turns a long press on any message row into the activity's clear-confirm dialog.
 */
package com.garrevik.jiankemall.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * A long press on a message of 我的消息详情 asks whether to clear the category's messages.
 */
public class MessageLongClickListener implements AdapterView.OnItemLongClickListener {

    private final HPMyMsgDetailActivity activity;

    public MessageLongClickListener(HPMyMsgDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        activity.showClearConfirmDialog();
        // Returning true consumes the long press, so the item click listener does not also open
        // the message.
        return true;
    }
}
