/*
 * Holds one advert room of a channel page: an image, a title, two action strings and a login flag.
 * Each value is set and read back unchanged, with no validation, and starts as null.
 */
package com.garrevik.jiankemall.bean;

/**
 * Rooms of a channel page floor: one advert image across the channel page (floor "adbanner").
 * Filled by ChannelPageActivity from the floor's rooms in server order; read by its floor view.
 */
public class ChannelAdBannerData {

    private String headImg;
    private String roomTitle;
    private String action;
    private String nativeAction;
    /**
     * Kept as text rather than a boolean, so each reader decides how the value is interpreted.
     */
    private String needLogin;

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setRoomTitle(String roomTitle) {
        this.roomTitle = roomTitle;
    }

    public String getRoomTitle() {
        return roomTitle;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }

    public void setNativeAction(String nativeAction) {
        this.nativeAction = nativeAction;
    }

    public String getNativeAction() {
        return nativeAction;
    }

    public void setNeedLogin(String needLogin) {
        this.needLogin = needLogin;
    }

    public String getNeedLogin() {
        return needLogin;
    }
}
