/*
 * Holds one integer base value behind a plain getter and setter.
 */
package com.ralvonia.live.model;

public class LiveBaseLimit {

    /**
     * 基数
     */
    private int baseLimit;

    public int getBaseLimit() {
        return baseLimit;
    }

    public void setBaseLimit(int baseLimit) {
        this.baseLimit = baseLimit;
    }
}
