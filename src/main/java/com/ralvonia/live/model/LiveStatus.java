/*
 * Enum of live states with codes 1 to 4, numbered differently from LiveModel's 0 to 3.
 * valueOf(int) maps a code back to a constant, and the is* helpers test a raw code without
 * building one.
 */
package com.ralvonia.live.model;

import java.io.Serializable;

public enum LiveStatus implements Serializable {
    /**
     * 直播前
     */
    LIVE_BEFORE(1),
    /**
     * 直播中
     */
    LIVING(2),
    /**
     * 直播已结束
     */
    LIVE_END(3),
    /**
     * 直播禁用
     */
    LIVE_DISABLE(4);

    private int status;

    LiveStatus(int status) {
        this.status = status;
    }

    /**
     * Returns null for any code outside 1 to 4, so valueOf(0) is null and callers must check. It
     * overloads, and doesn't replace, the enum's valueOf(String).
     */
    public static LiveStatus valueOf(int status) {
        switch (status) {
            case 1:
                return LIVE_BEFORE;
            case 2:
                return LIVING;
            case 3:
                return LIVE_END;
            case 4:
                return LIVE_DISABLE;
            default:
                return null;
        }
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * No such helper exists for LIVE_DISABLE; compare valueOf(status) with it instead.
     */
    public static boolean isLiveBefore(int status) {
        return LiveStatus.LIVE_BEFORE.getStatus() == status;
    }

    public static boolean isLiving(int status) {
        return LiveStatus.LIVING.getStatus() == status;
    }

    public static boolean isLiveEnd(int status) {
        return LiveStatus.LIVE_END.getStatus() == status;
    }

}
