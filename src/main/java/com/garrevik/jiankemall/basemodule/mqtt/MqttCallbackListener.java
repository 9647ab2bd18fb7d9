/*
 * Receives broker callbacks for the MQTT client that MqttManager builds. Lost connections are
 * logged. Each incoming payload is decoded as text, parsed from JSON into an MQMsgBean and handed
 * to MqttEventHelper.dispatchMessage.
 */
package com.garrevik.jiankemall.basemodule.mqtt;

import com.garrevik.jiankemall.basemodule.http.JsonUtils;
import com.garrevik.jiankemall.basemodule.mqtt.bean.MQMsgBean;
import com.garrevik.jiankemall.basemodule.utils.LogUtils2;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;

import java.lang.reflect.Type;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttMessage;

/**
 * mqtt消息接收
 */

public class MqttCallbackListener implements MqttCallback {

    @Override
    public void connectionLost(Throwable cause) {
        if (cause == null)
            return;
        LogUtils2.log("", "connection lost:  " + cause.getMessage());
        cause.printStackTrace();
    }

    @Override
    public void messageArrived(String topic, MqttMessage mqttMessage) throws Exception {
        // The bytes are decoded with the platform default charset, and an empty payload stops here
        // before any JSON parsing.
        String msg = new String(mqttMessage.getPayload());
        if (StringUtils.isEmpty(msg)) {
            return;
        }
        LogUtils2.log("", "message arrived:  " + msg);
        MQMsgBean mqMsgBean = (MQMsgBean) JsonUtils.fromJson(msg, (Type) MQMsgBean.class);
        MqttEventHelper.dispatchMessage(mqMsgBean);
    }

    /**
     * Nothing happens on delivery; parked outgoing messages are cleared in MqttManager's publish
     * listener instead.
     */
    @Override
    public void deliveryComplete(IMqttDeliveryToken iMqttDeliveryToken) {
    }
}
