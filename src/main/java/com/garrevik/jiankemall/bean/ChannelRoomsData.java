/*
 * Keeps parallel arrays, one per room field, all allocated to the same length by the single
 * constructor, so index i in every array describes room i. Subclasses fix the length and write the
 * entries, and readers get the arrays back through the getters.
 */
package com.garrevik.jiankemall.bean;

/**
 * Rooms of a channel page floor, one slot a room in server order: image, title, action, native
 * action and login flag, and for the floors that show them label text and title colour.
 * Filled by ChannelPageActivity through each floor's numbered setters; read by its floor view.
 */
public class ChannelRoomsData {

    /**
     * The arrays are final, so their length never changes after construction; only their entries
     * change.
     */
    protected final String[] headImg;
    protected final String[] roomTitle;
    protected final String[] action;
    protected final String[] nativeAction;
    protected final String[] needLogin;
    protected final String[] labelText;
    protected final String[] titleColor;
    private String floorBgColor;

    /**
     * Protected, so only subclasses choose the room count. All entries start null.
     */
    protected ChannelRoomsData(int rooms) {
        headImg = new String[rooms];
        roomTitle = new String[rooms];
        action = new String[rooms];
        nativeAction = new String[rooms];
        needLogin = new String[rooms];
        labelText = new String[rooms];
        titleColor = new String[rooms];
    }

    /**
     * Returns the live array, not a copy, so a write by a reader shows in this object; the other
     * array getters behave the same way.
     */
    public String[] getHeadImg() {
        return headImg;
    }

    public String[] getRoomTitle() {
        return roomTitle;
    }

    public String[] getAction() {
        return action;
    }

    public String[] getNativeAction() {
        return nativeAction;
    }

    public String[] getNeedLogin() {
        return needLogin;
    }

    public String[] getLabelText() {
        return labelText;
    }

    public String[] getTitleColor() {
        return titleColor;
    }

    public void setFloorBgColor(String floorBgColor) {
        this.floorBgColor = floorBgColor;
    }

    public String getFloorBgColor() {
        return floorBgColor;
    }
}
