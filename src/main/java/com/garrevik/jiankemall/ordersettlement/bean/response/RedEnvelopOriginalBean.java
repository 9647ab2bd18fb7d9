/*
 * Red envelope entry: an id, an integer value and a validity time.
 */
package com.garrevik.jiankemall.ordersettlement.bean.response;

import java.io.Serializable;

public class RedEnvelopOriginalBean implements Serializable {

    public String id;
    public int invitationValue;
    public long validTime;
}
