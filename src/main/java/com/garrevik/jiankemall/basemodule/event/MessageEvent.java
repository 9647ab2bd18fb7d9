/*
 * Carries one message string given at construction.
 */
package com.garrevik.jiankemall.basemodule.event;

public class MessageEvent {

    public String message;

    public MessageEvent(String message) {
        this.message = message;
    }
}
