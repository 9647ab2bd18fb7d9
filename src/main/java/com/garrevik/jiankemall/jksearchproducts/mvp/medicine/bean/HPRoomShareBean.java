/*
 * Share data of a room, which RoomNavigator.openRoom copies field by field into a share bean.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.medicine.bean;

import java.io.Serializable;

public class HPRoomShareBean implements Serializable {
    public String shareId;
    public String shareAvatar;
    public String shareContent;
    public String shareTitle;
    public String shareUrl;
}
