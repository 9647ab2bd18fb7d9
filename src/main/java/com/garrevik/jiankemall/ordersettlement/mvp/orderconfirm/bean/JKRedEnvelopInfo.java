/*
 * Adds a selection flag, false by default, and a validity date string to JKBaseVirtualValue.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean;

public class JKRedEnvelopInfo extends JKBaseVirtualValue{

    public boolean isRedEnvelopeSelected = false;

    public String redEnvelopeValidDate;//有效期
}
