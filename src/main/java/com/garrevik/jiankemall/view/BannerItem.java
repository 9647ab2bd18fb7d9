/*
 * Holds one banner entry: the image to show, the link or native action to follow when it is
 * tapped, a title, whether login is needed first, and optional share data. The constructor fills
 * everything except the share data, which is attached afterwards through setRoomShare.
 */
package com.garrevik.jiankemall.view;

import com.garrevik.jiankemall.newmodule.homepage.retrofit.HomePageListsNewResponse.FloorsBean.RoomsBean.RoomShareBean;

/**
 * 轮播图的一项：图片、跳转地址、原生跳转、标题、是否需要登录（0 否，1 是）和分享信息
 */
public class BannerItem {

    private String imageUrl;
    private String action;
    private String nativeAction;
    private String title;
    /**
     * 0 means no login is needed and 1 means login is required; the value is stored exactly as
     * passed and not checked.
     */
    private int needLogin;
    /**
     * Stays null until setRoomShare is called, because the constructor never sets it.
     */
    private RoomShareBean roomShare;

    public BannerItem(String imageUrl, String action, String nativeAction, String title, int needLogin) {
        this.imageUrl = imageUrl;
        this.action = action;
        this.nativeAction = nativeAction;
        this.title = title;
        this.needLogin = needLogin;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getAction() {
        return action;
    }

    public String getNativeAction() {
        return nativeAction;
    }

    public int getNeedLogin() {
        return needLogin;
    }

    public RoomShareBean getRoomShare() {
        return roomShare;
    }

    public void setRoomShare(RoomShareBean roomShare) {
        this.roomShare = roomShare;
    }
}
