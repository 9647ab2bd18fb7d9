/*
 * Defines the contract that ChatManager forwards to, shared by the socket and Matrix chat back
 * ends. It covers the connection lifecycle, subscribing a device with a callback for connect and
 * incoming text, sending chats and messages, a pollable message queue, progress updates and a
 * session key.
 */
package com.garrevik.jiankemall.jkchat.connection;

import com.garrevik.jiankemall.httprequest.okhttp.websocket.bean.JkChatMsgBean;
import com.garrevik.jiankemall.jkchat.support.ChatSocketListener;
import com.garrevik.jiankemall.jkchat.model.JkChatBean;

public interface ChatConnection {
    void connect();

    void disconnect();

    boolean isConnected();

    void subscribe(String deviceId, ChatCallback callback);

    void sendChat(JkChatBean jkChatBean);

    void addListener(ChatSocketListener listener);

    void sendMessage(JkChatMsgBean msg);

    JkChatMsgBean pollMessage();

    void clearMessages();

    void updateProgress(int value, int index);

    void release();

    void setMode(int mode);

    String getSessionKey();

    interface ChatCallback {
        void onConnected();

        void onMessage(String msg);
    }
}
