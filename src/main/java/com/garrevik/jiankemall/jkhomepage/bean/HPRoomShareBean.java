/*
 * Holds the share data attached to a room: its id, title, body text, avatar and link.
 */
package com.garrevik.jiankemall.jkhomepage.bean;

import java.io.Serializable;

public class HPRoomShareBean implements Serializable{
    public String shareId;
    public String shareTitle;
    public String shareContent;
    public String shareAvatar;
    public String shareUrl;
}
