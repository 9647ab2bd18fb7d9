/*
 * Wraps an MQMsgBean so it can be passed around as an event; serializing it also requires msgBean
 * to be serializable.
 */
package com.garrevik.jiankemall.basemodule.event;

import com.garrevik.jiankemall.basemodule.mqtt.bean.MQMsgBean;

import java.io.Serializable;

/**
 * 从mqtt协议转换过的event
 */
public class JKMQEvent implements Serializable {
    public MQMsgBean msgBean;

    public JKMQEvent(MQMsgBean msgBean) {
        this.msgBean = msgBean;
    }
}
