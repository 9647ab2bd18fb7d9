/*
 * Holds a single flag, set at construction, for whether a red point should be shown.
 */
package com.garrevik.jiankemall.newmodule.my;

public class JKPCRedPointEvent {

    /**
     * 是否显示红点
     */
    public boolean isShowRedPoint;

    public JKPCRedPointEvent(boolean isShowRedPoint) {
        this.isShowRedPoint = isShowRedPoint;
    }
}
