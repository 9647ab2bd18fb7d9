/*
 * A plain data holder with get/set pairs and no checks; every field starts null and holds whatever
 * the caller sets.
 */
package com.garrevik.jiankemall.view.cycleview;

/**
 * One slide of a cycling banner: its image and where a tap on it leads.
 */
public class BannerItemData {

    private String roomTitle;
    private String headImg;
    private String action;
    /**
     * Kept as a String, so what counts as needing login is decided by the code that reads it.
     */
    private String needLogin;
    private String nativeAction;

    public void setRoomTitle(String roomTitle) {
        this.roomTitle = roomTitle;
    }

    public String getRoomTitle() {
        return roomTitle;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }

    public void setNeedLogin(String needLogin) {
        this.needLogin = needLogin;
    }

    public String getNeedLogin() {
        return needLogin;
    }

    public void setNativeAction(String nativeAction) {
        this.nativeAction = nativeAction;
    }

    public String getNativeAction() {
        return nativeAction;
    }
}
