/*
 * Serializable model of one floor: layout values held as strings, its list of rooms, and two
 * integer switches that the boolean helpers treat as on only when they equal 1.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.medicine.bean;

import java.io.Serializable;
import java.util.List;

public class FMFloorBean implements Serializable {
    public String floorId;
    public String floorName;
    public String floorTemplateName;
    public int floorTemplateRoomLimit;
    public int floorSort;
    public String version;
    /**
     * Starts empty, so changeFloorHeightAndBottomMargin in BaseFloorDelegate falls back to the
     * delegate's default ratio.
     */
    public String ratio = "";

    public String backgroundImage;
    public String invalidate;
    public String algorithm;
    public String floorBgColor;
    public String floorBgImg;
    public String floorBottomMargin;
    public String floorBottomPadding;

    public List<FMRoomBean> rooms;
    public int msgNum;
    public long countDownTime;
    /**
     * 0：不显示新用户标记 1：显示新用户标记
     */
    public int isNewUserShow;
    /**
     * 0：不开启房间间隔 1：开启房间间隔
     */
    public int openRoomMargin;

    public boolean isNewUserShow() {
        return isNewUserShow == 1;
    }

    public boolean showRoomMargin() {
        return openRoomMargin == 1;
    }

}
