/*
 * Runs the activity's clearMessages when the confirm button is pressed; the dialog itself is built
 * by HPMyMsgDetailActivity.showClearConfirmDialog.
 */
package com.garrevik.jiankemall.activity;

import com.garrevik.jiankemall.view.ConfirmDialog;

/**
 * The confirm button of 我的消息详情's clear dialog: clears the category's messages.
 */
public class ClearMessagesListener implements ConfirmDialog.OnConfirmListener {

    private final HPMyMsgDetailActivity activity;

    public ClearMessagesListener(HPMyMsgDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        activity.clearMessages();
    }
}
