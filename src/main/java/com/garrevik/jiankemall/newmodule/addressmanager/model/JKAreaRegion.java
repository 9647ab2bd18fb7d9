/*
 * Serializable record of one region: its code, name and parent region's code.
 */
package com.garrevik.jiankemall.newmodule.addressmanager.model;

import java.io.Serializable;

public class JKAreaRegion implements Serializable {

    public String areaCode;
    public String areaName;
    public String parentCode; // 上级地区code
}
