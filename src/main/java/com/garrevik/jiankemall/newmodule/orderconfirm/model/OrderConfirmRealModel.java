/*
 * Carries the order codes to settle, together with the account, payment type, pay source and
 * platform strings.
 */
package com.garrevik.jiankemall.newmodule.orderconfirm.model;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderConfirmRealModel implements Serializable {

    private static final long serialVersionUID = -8024088784201671294L;

    public String accountId;
    public ArrayList<String> orderCodes;
    public String paymentType;
    public String paySource;
    public String platform;
}
