// Stand-in for the Aliyun player SDK com.aliyun.player (not served here): only the members this app calls; decodes nothing.
package com.aliyun.player.bean;

public enum ErrorCode {
    ERROR_UNKNOWN(-1);

    private final int value;

    ErrorCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
