/*
 * Row model for the service message list. itemType picks which floor delegate draws the row, and
 * the other fields are filled only for TYPE_MSG rows.
 */
package com.garrevik.jiankemall.newmodule.servicemessage.bean;

/**
 * One row of the service message page. The page is: the head, the menu, the notification tip
 * (only while the app may not post notifications) and one row per message type.
 */
public class SMItemBean {

    /**
     * The four row kinds. Each floor view's isForViewType matches exactly one of them.
     */
    public static final int TYPE_HEAD = 0;
    public static final int TYPE_MENU = 1;
    public static final int TYPE_NOTIFICATION = 2;
    public static final int TYPE_MSG = 3;

    public int itemType;

    /** Message type of a TYPE_MSG row, e.g. "cbSystem"; the detail page lists this type. */
    public String msgType;

    /** Name of the message type. */
    public String title;

    /** Title of the newest message of the type, or a placeholder when there is none. */
    public String content;

    /** Time of the newest message. */
    public String time;

    /**
     * The number of unread messages of the type; when it is zero, the message row hides its badge.
     */
    public int unreadCount;

    public SMItemBean(int itemType) {
        this.itemType = itemType;
    }
}
