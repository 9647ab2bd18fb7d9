/*
 * Holds two strings set by the constructor, with no flag, unlike PairEvent.
 */
package com.garrevik.jiankemall.basemodule.event;

/**
 * 文本映射
 *
 */
public class TextPairEvent {

    public TextPairEvent(String first, String second) {
        this.first = first;
        this.second = second;
    }

    public String first;

    public String second;

}
