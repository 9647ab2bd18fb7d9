/*
 * Serializable record of one red envelope: its id, an integer value, validity-date text and a
 * selection flag that starts false.
 */
package com.garrevik.jiankemall.newmodule.orderconfirm.redenvelope.useredenvelope;

import java.io.Serializable;

public class UseRedEnvelopeModel implements Serializable {
    private static final long serialVersionUID = -1084623654318627780L;

    public String redEnvelopeId;
    public int redEnvelopeValue;
    public boolean isRedEnvelopeSelected = false;
    public String redEnvelopeValidDate;
}
