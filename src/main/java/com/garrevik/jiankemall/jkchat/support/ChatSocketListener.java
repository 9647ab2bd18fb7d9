/*
 * Receives socket lifecycle events and parsed incoming chat messages; ChatSocketManager forwards
 * its websocket status callbacks to one registered instance.
 */
package com.garrevik.jiankemall.jkchat.support;

import com.garrevik.jiankemall.httprequest.okhttp.websocket.bean.JkChatMsgBean;

import okhttp3.Response;

/**
 * socket 状态监听器
 */

public interface ChatSocketListener {

    void onReconnect();

    void onClosing(int code, String reason);

    void onMessage(JkChatMsgBean bean);

    void onOpen(Response response);

    void onNoNetWork();

    void onClosed(int code, String reason);
}
