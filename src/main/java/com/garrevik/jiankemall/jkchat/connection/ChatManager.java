/*
 * Wraps one chat connection behind a lazily created singleton and forwards every chat call to it
 * unchanged. The constructor picks the Matrix or socket implementation from the static useMatrix
 * flag. So setUseMatrix only takes effect if it runs before the first getInstance call. The static
 * ready flag is only stored and read here and never touches the connection.
 */
package com.garrevik.jiankemall.jkchat.connection;

import com.garrevik.jiankemall.basemodule.page.BaseApplication;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.httprequest.okhttp.websocket.bean.JkChatMsgBean;
import com.garrevik.jiankemall.jkchat.support.ChatSocketListener;
import com.garrevik.jiankemall.jkchat.support.ChatSocketManager;
import com.garrevik.jiankemall.jkchat.matrix.MatrixChatManager;
import com.garrevik.jiankemall.jkchat.model.JkChatBean;

public class ChatManager {
    static private ChatManager instance;
    private ChatConnection connection;
    private static boolean useMatrix = false;
    private static boolean ready = false;

    /**
     * Creates the instance on the first call; later calls return that same instance even if
     * useMatrix has changed since.
     */
    static public ChatManager getInstance() {
        if (instance == null) {
            instance = new ChatManager();
        }
        return instance;
    }

    private ChatManager() {
        if (useMatrix) {
            connection = MatrixChatManager.getInstance();
        } else {
            connection = ChatSocketManager.getInstance();
        }
    }

    /**
     * Reports the static flag rather than the connection actually chosen, so after a late
     * setUseMatrix it can disagree with isMatrix. The trailing spaces are part of the returned
     * text.
     */
    static public String getTypeName() {
        return useMatrix ? "matrix  " : "socket  ";
    }

    public static void setUseMatrix(boolean on) {
        useMatrix = on;
    }

    public static void setReady(boolean on) {
        ready = on;
    }

    public static boolean isReady() {
        return ready;
    }

    public boolean isMatrix() {
        return connection instanceof MatrixChatManager;
    }

    public void setMode(int mode) {
        connection.setMode(mode);
    }

    public boolean isConnected() {
        return connection.isConnected();
    }

    public void connect() {
        connection.connect();
    }

    public void disconnect() {
        connection.disconnect();
    }

    public void subscribe(String deviceId, ChatConnection.ChatCallback callback) {
        connection.subscribe(deviceId, callback);
    }

    public void sendChat(JkChatBean jkChatBean) {
        connection.sendChat(jkChatBean);
    }

    public void addListener(ChatSocketListener chatSocketListener) {
        connection.addListener(chatSocketListener);
    }

    public void sendMessage(JkChatMsgBean msg) {
        connection.sendMessage(msg);
    }

    public JkChatMsgBean pollMessage() {
        return connection.pollMessage();
    }

    public void clearMessages() {
        connection.clearMessages();
    }

    public void updateProgress(int value, int index) {
        connection.updateProgress(value, index);
    }

    public void release() {
        connection.release();
    }

    /**
     * Joins a fixed prefix, the connection's own key and the stored access token with underscores.
     * For a key "abc" and token "t1" the result is "jkchat_abc_t1".
     */
    public String getSessionKey() {
        return "jkchat" + "_" + connection.getSessionKey() + "_" + AppPreferences.getAccessToken(BaseApplication.getInstance());
    }
}
