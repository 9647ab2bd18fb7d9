/*
 * A plain Serializable carrier with public fields and no logic; the sender fills it, and it
 * travels whole in the intent extra.
 */
package com.garrevik.jiankemall.basemodule.bean;

import java.io.Serializable;

/**
 * A product handed to the pharmacist chat (extra "intent_drug_info"): shown and sent there as a
 * product card.
 */
public class JKChatDrugInfo implements Serializable {
    public String drugId;
    public String drugName;
    public String drugImgUrl;
    public String drugDescription;
    public String drugPrice;
    /** The product page address, sent as the card's text. */
    public String drugLink;
    public boolean isRx;
    public String timeStr;
    public boolean isNeedShowTime;
}
