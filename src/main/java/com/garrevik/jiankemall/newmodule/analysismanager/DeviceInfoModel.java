/*
 * Serializable set of device and environment details, held in AnalysisManagerModel's deviceInfo
 * field. It covers OS version, model, brand, identifiers, app version, screen width and height as
 * ints, channel, build, network type and carrier.
 */
package com.garrevik.jiankemall.newmodule.analysismanager;

import java.io.Serializable;

/**设备信息**/
public class DeviceInfoModel implements Serializable
{
    private static final long serialVersionUID = 4991831484492330979L;
    public  String deviceType;
    public  String osVersion;
    public  String model;

    public String brand;

    public String uuid;

    public String adid;

    public String  version ;
    /**屏幕宽**/
    public int screenWidth;
    /**屏幕高**/
    public int screenHeight;
    /**渠道**/
    public String channel;
    /**软件**/
    public String build;
    /**网络类型**/
    public String networkType;
    /**运营商**/
    public String carrier;
}
