/*
 * A getter-only holder with no setters or constructor, so operator, description and time arrive by
 * parsing; time is 0 and the strings null when absent.
 */
package com.garrevik.jiankemall.newmodule.ordernew.bean;

/**
 * The latest logistics step of an order, shown under it in the order list: who handled it, what
 * happened, and when (milliseconds).
 */
public class LatestLogistics {
    private String operator;
    private String description;
    private long time;

    public String getOperator() {
        return operator;
    }

    public String getDescription() {
        return description;
    }

    public long getTime() {
        return time;
    }
}
