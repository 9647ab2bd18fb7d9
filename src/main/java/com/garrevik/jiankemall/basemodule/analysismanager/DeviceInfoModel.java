/*
 * Serializable snapshot of the device and app environment attached to an analytics event:
 * identifiers, network and carrier, hardware and OS, distribution channel, app version and build,
 * and screen size.
 */
package com.garrevik.jiankemall.basemodule.analysismanager;

import java.io.Serializable;

public class DeviceInfoModel implements Serializable {

    private static final long serialVersionUID = 4991831484492330979L;
    public String                    uuid;        // 唯一 ID
    public String                    networkType; // 网络状态类型
    public String                    carrier;     // 运营商
    public String                    brand;       // 品牌
    public String                    model;       // 设备型号
    public String                    osVersion;   // 系统版本号
    public String                    deviceType;  // 操作系统类型
    public String                    channel;     // 渠道
    public String                    version;     // app 版本
    public String                    build;       // app build
    /**
     * Screen dimensions are the only int fields here; every other field is a String.
     */
    public int                       screenHeight;// 手机高度
    public int                       screenWidth; // 手机宽度
    public String                    adid;        // 广告标识
}
