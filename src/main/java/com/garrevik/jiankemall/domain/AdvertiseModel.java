/*
 * Holds one entry that Gson parses from JSON. Each annotated field is filled from the JSON key
 * named in its SerializedName, and a key missing from the JSON leaves the field at its Java
 * default. The accessors only read and write fields, and no logic runs on the values.
 */
package com.garrevik.jiankemall.domain;

import com.google.gson.annotations.SerializedName;
import com.garrevik.jiankemall.newmodule.homepage.retrofit.HomePageListsNewResponse;

/**
 * 首页轮播数据
 * 
 */
public class AdvertiseModel {

    @SerializedName("url")
    private String url;
    /**
     * An int flag rather than a boolean, and it stays 0 when the JSON has no needLogin key.
     */
    @SerializedName("needLogin")
    private int needLogin;
    @SerializedName("head_img")
    private String headImg;
    @SerializedName("roomUmengId")
    private String roomUmengId;
    @SerializedName("nativeAction")
    private String nativeAction;
    /**
     * Stays false when the key is absent. Its accessors are named isNewUserShow and setNewUserShow
     * rather than after the field.
     */
    @SerializedName("isNewUserShow")
    private boolean isNewUserShow;
    @SerializedName("shareBean")
    private HomePageListsNewResponse.FloorsBean.RoomsBean.RoomShareBean shareBean;

    public boolean isNewUserShow() {
        return isNewUserShow;
    }

    public void setNewUserShow(boolean newUserShow) {
        isNewUserShow = newUserShow;
    }

    public String getRoomUmengId() {
        return roomUmengId;
    }

    public void setRoomUmengId(String roomUmengId) {
        this.roomUmengId = roomUmengId;
    }

    /**
     * 内部使用
     */
    public String bigImageUrl;

    /**
     * Has no SerializedName, so under Gson's default field naming it can only be filled from a
     * JSON key spelled exactly smaImageUrl.
     */
    public String smaImageUrl;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getNeedLogin() {
        return needLogin;
    }

    public void setNeedLogin(int needLogin) {
        this.needLogin = needLogin;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getNativeAction() {
        return nativeAction;
    }

    public void setNativeAction(String nativeAction) {
        this.nativeAction = nativeAction;
    }

    public HomePageListsNewResponse.FloorsBean.RoomsBean.RoomShareBean getShareBean() {
        return shareBean;
    }

    public void setShareBean(HomePageListsNewResponse.FloorsBean.RoomsBean.RoomShareBean shareBean) {
        this.shareBean = shareBean;
    }
}
