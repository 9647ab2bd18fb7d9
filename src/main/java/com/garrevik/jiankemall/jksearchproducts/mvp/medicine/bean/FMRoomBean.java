/*
 * Serializable model of one room within a floor, carrying display text, prices, images, an action
 * string with its login flag, and optional share data; helpers turn its flags into a boolean or a
 * string.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.medicine.bean;

import java.io.Serializable;
import java.util.List;

public class FMRoomBean implements Serializable {
    public String algorithm;
    public String roomId;
    public String roomKey;
    public String roomTitle = "";
    public String subTitle;
    public String ourPrice;
    public String marketPrice;
    public String promotionPrice;
    public int roomSort;
    public String productCode;
    public int type;
    public String action;
    /**
     * Kept as an int; isNeedLogin and RoomNavigator.openRoom both compare its text form with "1".
     */
    public int needLogin;
    public String imgUrlSelected;
    public String imgUrlUnselected;
    public String skill;
    public String titleColor;
    public String listAction;
    public String productImageUrl;
    public String productName;
    public List<String> productSign;
    public String collocationStr;
    public String departmentId;
    public String hospitalName;
    public String provinceName;
    public String doctorTitle;
    public String introduction;
    public String headImg;
    public String name;
    public String word;
    public String issue;
    public String roomSlogon;
    public String aliasCn;
    public String answer;
    public String roomUmengId;
    public String attentionAction;
    public String nativeAction;
    public HPRoomShareBean roomShare;
    /**
     * 0:不显示小红点 1：显示小红点
     */
    public String showRedCircle = "";
    public int isNewUserShow;

    public String actionText;

    public boolean isNewUserShow() {
        return isNewUserShow == 1;
    }

    /**
     * True only when showRedCircle is exactly "1" and the clock is still before endTime, so an
     * endTime of 0 always gives false.
     */
    public boolean showRedPoint(long endTime) {
        long currentTimeMillis = System.currentTimeMillis();
        return "1".equals(showRedCircle) && (currentTimeMillis < endTime);
    }

    /**
     * Concatenation turns the int into text, so 0 gives "0" and 1 gives "1".
     */
    public String isNeedLogin() {
        return needLogin + "";
    }
}
