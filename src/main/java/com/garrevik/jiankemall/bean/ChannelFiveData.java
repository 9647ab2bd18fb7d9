package com.garrevik.jiankemall.bean;

/**
 * Rooms of a channel page floor: four images with titles and labels (floor "channelTempFive").
 * Filled by ChannelPageActivity from the floor's rooms in server order; read by its floor view.
 */
public class ChannelFiveData extends ChannelRoomsData {

    public ChannelFiveData() {
        super(4);
    }

    public void setHeadImg1(String headImg) { this.headImg[0] = headImg; }
    public void setHeadImg2(String headImg) { this.headImg[1] = headImg; }
    public void setHeadImg3(String headImg) { this.headImg[2] = headImg; }
    public void setHeadImg4(String headImg) { this.headImg[3] = headImg; }
    public void setRoomTitle1(String roomTitle) { this.roomTitle[0] = roomTitle; }
    public void setRoomTitle2(String roomTitle) { this.roomTitle[1] = roomTitle; }
    public void setRoomTitle3(String roomTitle) { this.roomTitle[2] = roomTitle; }
    public void setRoomTitle4(String roomTitle) { this.roomTitle[3] = roomTitle; }
    public void setAction1(String action) { this.action[0] = action; }
    public void setAction2(String action) { this.action[1] = action; }
    public void setAction3(String action) { this.action[2] = action; }
    public void setAction4(String action) { this.action[3] = action; }
    public void setNativeAction1(String nativeAction) { this.nativeAction[0] = nativeAction; }
    public void setNativeAction2(String nativeAction) { this.nativeAction[1] = nativeAction; }
    public void setNativeAction3(String nativeAction) { this.nativeAction[2] = nativeAction; }
    public void setNativeAction4(String nativeAction) { this.nativeAction[3] = nativeAction; }
    public void setNeedLogin1(String needLogin) { this.needLogin[0] = needLogin; }
    public void setNeedLogin2(String needLogin) { this.needLogin[1] = needLogin; }
    public void setNeedLogin3(String needLogin) { this.needLogin[2] = needLogin; }
    public void setNeedLogin4(String needLogin) { this.needLogin[3] = needLogin; }
    public void setLabelText1(String labelText) { this.labelText[0] = labelText; }
    public void setLabelText2(String labelText) { this.labelText[1] = labelText; }
    public void setLabelText3(String labelText) { this.labelText[2] = labelText; }
    public void setLabelText4(String labelText) { this.labelText[3] = labelText; }
    public void setTitleColor1(String titleColor) { this.titleColor[0] = titleColor; }
    public void setTitleColor2(String titleColor) { this.titleColor[1] = titleColor; }
    public void setTitleColor3(String titleColor) { this.titleColor[2] = titleColor; }
    public void setTitleColor4(String titleColor) { this.titleColor[3] = titleColor; }
}
