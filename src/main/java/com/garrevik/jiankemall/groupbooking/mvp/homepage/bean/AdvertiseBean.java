/*
 * Bean for one group-buying banner, with getters and setters for its picture address, target
 * address and title; nothing is checked or derived.
 */
package com.garrevik.jiankemall.groupbooking.mvp.homepage.bean;

/**
 * A banner of a group-buying subfield (/v1/group-buying/subfields/{id}/banners): its picture, the
 * address it opens and its title.
 */
public class AdvertiseBean {
    private String imgUrl;
    private String url;
    private String title;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
