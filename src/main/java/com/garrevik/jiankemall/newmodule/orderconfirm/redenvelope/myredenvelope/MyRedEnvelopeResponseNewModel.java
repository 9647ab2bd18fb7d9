/*
 * Serializable record of one red envelope as received, whose numeric status is turned into a
 * string code by getRedEnvelopeStatus.
 */
package com.garrevik.jiankemall.newmodule.orderconfirm.redenvelope.myredenvelope;

import java.io.Serializable;

public class MyRedEnvelopeResponseNewModel implements Serializable {

    public String invitationValue;
    public long validTime;
    public int status;

    // 有效
    public static final int REDENVELOPESTATE_VALID = 1;
    // 已使用
    public static final int REDENVELOPESTATE_USED = 2;
    // 已失效
    public static final int REDENVELOPESTATE_EXPIRED = 3;

    public long getValidTime() {
        return validTime;
    }

    /**
     * Maps valid, used and expired to "0", "1" and "2", so status 2 gives "1"; any other status,
     * including 0, falls through to "2".
     */
    public String getRedEnvelopeStatus() {
        switch (status) {
            case REDENVELOPESTATE_VALID://有效可使用
                return "0";
            case REDENVELOPESTATE_USED://已使用
                return "1";
            case REDENVELOPESTATE_EXPIRED://已过期
                return "2";
        }
        return "2";
    }
}
