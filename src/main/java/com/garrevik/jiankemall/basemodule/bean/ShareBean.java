/*
 * Private fields behind plain getters and setters with no checks. Unlike JKShareBean, it carries
 * no share id, and each field stays null until its setter is called.
 */
package com.garrevik.jiankemall.basemodule.bean;

import java.io.Serializable;

/**
 * 分享内容：标题、描述、链接与图片。
 */
public class ShareBean implements Serializable {

    private String title;
    private String content;
    private String linkUrl;
    private String imageUrl;

    public String getTitle() {
        return title;
    }

    /**
     * Stores the value as given, null or empty included.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
