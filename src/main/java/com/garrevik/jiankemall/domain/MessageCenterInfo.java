/*
 * A plain bean that afinal maps onto the msg_infos table, one instance per stored message, through
 * the column names in its annotations. Every persisted field has a getter and setter pair.
 * otherContent is also public, so code may read or write it either way. isExpired has no accessor
 * at all, so code that loads a message sets and reads that field directly.
 */
package com.garrevik.jiankemall.domain;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Property;
import net.tsz.afinal.annotation.sqlite.Table;

/**
 * A message of the message center (push messages, account notices, activities), kept in the
 * msg_infos table of the mall database. loginName "" marks a message for every user.
 */
@Table(name = "msg_infos")
public class MessageCenterInfo {
    @Id(column = "id")
    private int id;
    @Property(column = "type")
    private String type;
    @Property(column = "loginName")
    private String loginName;
    /**
     * Defaults to false, so a message built in code counts as unread until setRead(true) is
     * called.
     */
    @Property(column = "read")
    private boolean read;
    @Property(column = "iconUrl")
    private String iconUrl;
    @Property(column = "title")
    private String title;
    @Property(column = "subTitle")
    private String subTitle;
    /**
     * time keeps the text form and timeStamp a long; each is set on its own, and nothing here
     * keeps the two in step.
     */
    @Property(column = "time")
    private String time;
    @Property(column = "timeStamp")
    private long timeStamp;
    @Property(column = "action")
    private String action;
    @Property(column = "style")
    private String style;
    /**
     * Kept as text; nothing in this class turns it into the isExpired flag.
     */
    @Property(column = "expiredDate")
    private String expiredDate;
    @Property(column = "otherContent")
    public String otherContent;

    /** 活动消息是否已过期（按 expiredDate 与本机时间计算） */
    public boolean isExpired;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getExpiredDate() {
        return expiredDate;
    }

    public void setExpiredDate(String expiredDate) {
        this.expiredDate = expiredDate;
    }

    public String getOtherContent() {
        return otherContent;
    }

    public void setOtherContent(String otherContent) {
        this.otherContent = otherContent;
    }
}
