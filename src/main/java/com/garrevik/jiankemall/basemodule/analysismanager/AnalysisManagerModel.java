/*
 * Serializable record of one tracked analytics event: who triggered it, which event it is, when it
 * happened, its custom key-value attributes and the device it came from.
 */
package com.garrevik.jiankemall.basemodule.analysismanager;

import java.io.Serializable;
import java.util.HashMap;

public class AnalysisManagerModel implements Serializable {

    private static final long serialVersionUID = -4080686905565874748L;
    public String                    userId;      // 用户唯一标识
    public String                    eventId;     // 事件类型（事件唯一标志，用于区分不同事件埋点）
    public String                    eventTime;   // 埋点时间
    public HashMap<String, String>   attributes;  // 事件自定义属性
    public DeviceInfoModel           deviceInfo;  // 设备信息

}
