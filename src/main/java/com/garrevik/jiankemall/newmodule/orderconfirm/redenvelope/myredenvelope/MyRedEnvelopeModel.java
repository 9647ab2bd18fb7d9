/*
 * Holds one red envelope entry for the valid or invalid tab; MyRedEnvelopeActivity fills its
 * fields from the server reply. It is Serializable so lists of it can be put into a fragment's
 * argument Bundle.
 */
package com.garrevik.jiankemall.newmodule.orderconfirm.redenvelope.myredenvelope;

import java.io.Serializable;

public class MyRedEnvelopeModel implements Serializable {

    /**
     * 红包名称
     */
    public String redEnvelopeName;

    /**
     * 红包状态
     */
    public String redEnvelopeState;

    /**
     * 红包价值
     */
    public int redEnvelopeValue;

    /**
     * 红包使用范围
     */
    public String redEnvelopeUseRange;

    /**
     * 红包有效期
     */
    public String redEnvelopeValidDate;

    /**
     * 红包是否过期
     */
    public boolean isRedEnvelopeOverdue;

    public static final String REDENVELOPESTATE_ZERO = "0";
    public static final String REDENVELOPESTATE_ONE = "1";
    public static final String REDENVELOPESTATE_TWO = "2";

}
