/*
 * Carries one text string that starts empty rather than null.
 */
package com.garrevik.jiankemall.basemodule.event;

/**
 * 文字事件
 * 
 */
public class TextEvent {
    public String text = "";
}
