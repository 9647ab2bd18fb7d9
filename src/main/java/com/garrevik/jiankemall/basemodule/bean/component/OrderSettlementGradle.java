/*
 * Integer codes for order detail and order confirm, each pairing a COMPONENT value of 0 with an
 * ORIGIN value of 1.
 */
package com.garrevik.jiankemall.basemodule.bean.component;

public class OrderSettlementGradle {
    public static final int GRADLE_ORDER_DETAIL_COMPONENT = 0;
    public static final int GRADLE_ORDER_DETAIL_ORIGIN = 1;
    /**
     * These share values with the order detail pair, so only the constant name tells them apart.
     */
    public static final int GRADLE_ORDER_CONFIRM_COMPONENT = 0;
    public static final int GRADLE_ORDER_CONFIRM_ORIGIN = 1;
}
