/*
 * Gives every socket event an empty default, so a subclass overrides only the events it reacts to,
 * and an event it does not override is dropped without notice.
 */
package com.garrevik.jiankemall.httprequest.okhttp.websocket;

import okhttp3.Response;
import okio.ByteString;

/**
 * What the chat socket reports; every callback runs on the main thread. Subclasses override the
 * ones they need.
 */
public abstract class JkWsStatusListener {

    public void onOpen(Response response) {
    }

    public void onMessage(String text) {
    }

    public void onMessage(ByteString bytes) {
    }

    /** A reconnect attempt begins. */
    public void onReconnect() {
    }

    public void onClosing(int code, String reason) {
    }

    public void onClosed(int code, String reason) {
    }

    /** A reconnect was wanted but the device has no network. */
    public void onNoNetWork() {
    }

    /** A connection attempt begins. */
    public void startConnect() {
    }

    /**
     * Text and binary frames arrive through the two onMessage overloads, which are told apart only
     * by parameter type, so a subclass that wants both must override both.
     */
    public void onFailure(int code, String reason) {
    }

    /** The reconnect attempts are used up. */
    public void onTryReconnect(int code, String reason) {
    }
}
