/*
 * Holds one home-page floor: its colours and background image, sort order, template name and room
 * limit, and its list of rooms.
 */
package com.garrevik.jiankemall.jkhomepage.bean;

import java.io.Serializable;
import java.util.List;

public class HPFloorBean implements Serializable {
    public int floorSort;
    public String floorId;
    public String floorName;
    public String floorNameColor;
    public String floorBgColor;
    public String floorBgImg;
    public int floorTemplateRoomLimit;
    public String floorTemplateName;
    public String algorithm;
    public String crowdlabel;
    public int isNewUserShow;
    public String floorBottomMargin;
    public int openRoomMargin;
    public String floorBottomPadding;
    public List<HPRoomBean> rooms;
    /**
     * Only the value 1 counts as true, so 0, an unset field or any other number gives false.
     */
    public boolean isNewUserShow() {
        return isNewUserShow == 1;
    }
    public String ratio = "";

    public long countDownTime;

    /**
     * openRoomMargin follows the same rule: only 1 turns the room margin on.
     */
    public boolean showRoomMargin() {
        return openRoomMargin == 1;
    }
    public boolean isShowMsg = false;
    public int msgNum = 0;

}
