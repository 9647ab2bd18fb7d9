/*
 * Saved MQTT settings parsed from JSON: a switch, subscribed event keys and connection parameters.
 */
package com.garrevik.jiankemall.basemodule.mqtt.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 事件配置
 */
public class MQServerConfig implements Serializable {

    //mqtt开关 1-允许，其他-禁止
    public int mqttSwitch= 0;

    public List<String> eventList;

    public String host;
    public String instanceId;
    public String accessKey;
    public String secretKey;

}
