/*
 * Token response; the expiry is expire seconds added to createdDate milliseconds.
 */
package com.garrevik.jiankemall.basemodule.mqtt.bean;

import java.io.Serializable;

/**
 * mqtt token bean
 */
public class MQTokenBean implements Serializable {

    public int expire;
    public long createdDate;
    public String token;

}
