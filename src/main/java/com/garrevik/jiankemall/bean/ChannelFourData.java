/*
 * Allocates six room slots through the base constructor and gives every per-room field one
 * numbered setter per room; each setter writes entry N-1 of the matching inherited array, and the
 * getters hand those arrays back by index. Besides the shared floorBgColor, this floor holds its
 * own background image string. Every slot starts null and stays so unless its setter is called.
 * Calling a setter again overwrites the earlier value.
 */
package com.garrevik.jiankemall.bean;

/**
 * Rooms of a channel page floor: six images with titles and labels on a background (floor "channelTempFour").
 * Filled by ChannelPageActivity from the floor's rooms in server order; read by its floor view.
 */
public class ChannelFourData extends ChannelRoomsData {

    private String floorBgImg;

    public ChannelFourData() {
        // Six slots: setHeadImg1 to setHeadImg6 map to indexes 0 to 5. The arrays returned by the
        // getters are always six long, even when fewer rooms are filled.
        super(6);
    }

    /**
     * Image strings go in as given; no check for null or empty values is made here.
     */
    public void setHeadImg1(String headImg) { this.headImg[0] = headImg; }
    public void setHeadImg2(String headImg) { this.headImg[1] = headImg; }
    public void setHeadImg3(String headImg) { this.headImg[2] = headImg; }
    public void setHeadImg4(String headImg) { this.headImg[3] = headImg; }
    public void setHeadImg5(String headImg) { this.headImg[4] = headImg; }
    public void setHeadImg6(String headImg) { this.headImg[5] = headImg; }
    public void setRoomTitle1(String roomTitle) { this.roomTitle[0] = roomTitle; }
    public void setRoomTitle2(String roomTitle) { this.roomTitle[1] = roomTitle; }
    public void setRoomTitle3(String roomTitle) { this.roomTitle[2] = roomTitle; }
    public void setRoomTitle4(String roomTitle) { this.roomTitle[3] = roomTitle; }
    public void setRoomTitle5(String roomTitle) { this.roomTitle[4] = roomTitle; }
    public void setRoomTitle6(String roomTitle) { this.roomTitle[5] = roomTitle; }
    /**
     * action and nativeAction are separate arrays that share the room index, and both are stored
     * unchanged.
     */
    public void setAction1(String action) { this.action[0] = action; }
    public void setAction2(String action) { this.action[1] = action; }
    public void setAction3(String action) { this.action[2] = action; }
    public void setAction4(String action) { this.action[3] = action; }
    public void setAction5(String action) { this.action[4] = action; }
    public void setAction6(String action) { this.action[5] = action; }
    public void setNativeAction1(String nativeAction) { this.nativeAction[0] = nativeAction; }
    public void setNativeAction2(String nativeAction) { this.nativeAction[1] = nativeAction; }
    public void setNativeAction3(String nativeAction) { this.nativeAction[2] = nativeAction; }
    public void setNativeAction4(String nativeAction) { this.nativeAction[3] = nativeAction; }
    public void setNativeAction5(String nativeAction) { this.nativeAction[4] = nativeAction; }
    public void setNativeAction6(String nativeAction) { this.nativeAction[5] = nativeAction; }
    /**
     * needLogin stays a string. For example, the value passed to setNeedLogin3 lands in
     * needLogin[2] untouched, with no conversion to boolean here.
     */
    public void setNeedLogin1(String needLogin) { this.needLogin[0] = needLogin; }
    public void setNeedLogin2(String needLogin) { this.needLogin[1] = needLogin; }
    public void setNeedLogin3(String needLogin) { this.needLogin[2] = needLogin; }
    public void setNeedLogin4(String needLogin) { this.needLogin[3] = needLogin; }
    public void setNeedLogin5(String needLogin) { this.needLogin[4] = needLogin; }
    public void setNeedLogin6(String needLogin) { this.needLogin[5] = needLogin; }
    /**
     * Unlike the coupon and twin floors, this floor also fills labelText and titleColor for all
     * six rooms.
     */
    public void setLabelText1(String labelText) { this.labelText[0] = labelText; }
    public void setLabelText2(String labelText) { this.labelText[1] = labelText; }
    public void setLabelText3(String labelText) { this.labelText[2] = labelText; }
    public void setLabelText4(String labelText) { this.labelText[3] = labelText; }
    public void setLabelText5(String labelText) { this.labelText[4] = labelText; }
    public void setLabelText6(String labelText) { this.labelText[5] = labelText; }
    public void setTitleColor1(String titleColor) { this.titleColor[0] = titleColor; }
    public void setTitleColor2(String titleColor) { this.titleColor[1] = titleColor; }
    public void setTitleColor3(String titleColor) { this.titleColor[2] = titleColor; }
    public void setTitleColor4(String titleColor) { this.titleColor[3] = titleColor; }
    public void setTitleColor5(String titleColor) { this.titleColor[4] = titleColor; }
    public void setTitleColor6(String titleColor) { this.titleColor[5] = titleColor; }

    /**
     * floorBgImg lives only in this subclass, apart from the floorBgColor kept by
     * ChannelRoomsData.
     */
    public void setFloorBgImg(String floorBgImg) {
        this.floorBgImg = floorBgImg;
    }
}
