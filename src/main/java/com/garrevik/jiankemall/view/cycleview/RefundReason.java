/*
 * Holds one refund reason string, exposed through a read-only getter.
 */
package com.garrevik.jiankemall.view.cycleview;

public class RefundReason {

    private String reason;

    public String getReason() {
        return reason;
    }
}
