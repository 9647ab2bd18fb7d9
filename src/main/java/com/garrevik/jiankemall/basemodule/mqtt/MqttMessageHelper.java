package com.garrevik.jiankemall.basemodule.mqtt;

public class MqttMessageHelper {
}
