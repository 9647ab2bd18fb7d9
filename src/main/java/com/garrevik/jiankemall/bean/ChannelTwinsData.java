/*
 * Allocates two room slots and fills them through setters numbered 1 and 2, which write indexes 0
 * and 1 of the inherited arrays. labelText and titleColor get no setters here and stay null.
 */
package com.garrevik.jiankemall.bean;

/**
 * Rooms of a channel page floor: two images side by side (floor "twins").
 * Filled by ChannelPageActivity from the floor's rooms in server order; read by its floor view.
 */
public class ChannelTwinsData extends ChannelRoomsData {

    public ChannelTwinsData() {
        // Two slots, one per side. Setters come in pairs, so setHeadImg2 and setRoomTitle2 both
        // describe the second image.
        super(2);
    }

    public void setHeadImg1(String headImg) { this.headImg[0] = headImg; }
    public void setHeadImg2(String headImg) { this.headImg[1] = headImg; }
    public void setRoomTitle1(String roomTitle) { this.roomTitle[0] = roomTitle; }
    public void setRoomTitle2(String roomTitle) { this.roomTitle[1] = roomTitle; }
    public void setAction1(String action) { this.action[0] = action; }
    public void setAction2(String action) { this.action[1] = action; }
    public void setNativeAction1(String nativeAction) { this.nativeAction[0] = nativeAction; }
    public void setNativeAction2(String nativeAction) { this.nativeAction[1] = nativeAction; }
    public void setNeedLogin1(String needLogin) { this.needLogin[0] = needLogin; }
    public void setNeedLogin2(String needLogin) { this.needLogin[1] = needLogin; }
}
