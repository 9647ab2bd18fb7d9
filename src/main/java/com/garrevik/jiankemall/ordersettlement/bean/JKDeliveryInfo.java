/*
 * Serializable record of one delivery option, with its type, display name, notice text and a
 * default flag.
 */
package com.garrevik.jiankemall.ordersettlement.bean;

import java.io.Serializable;

public class JKDeliveryInfo implements Serializable {

    public String deliveryType;
    public String deliveryName;
    public String deliveryNotice;
    public boolean isDefault;
}
