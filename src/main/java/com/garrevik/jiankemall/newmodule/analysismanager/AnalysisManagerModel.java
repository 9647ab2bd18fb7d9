/*
 * Serializable record of one tracked event: its event id, user id, event time as text, a
 * string-to-string attribute map and the device details.
 */
package com.garrevik.jiankemall.newmodule.analysismanager;

import java.io.Serializable;
import java.util.HashMap;

public class AnalysisManagerModel implements Serializable {
    private static final long serialVersionUID = -4080686905565874748L;
    public String     userId;

    public String   eventTime;
    /**事件属性**/
    public HashMap<String,String> attributes;

    /**设备信息**/
    public DeviceInfoModel deviceInfo;
    /**事件id**/
    public String eventId;
}
