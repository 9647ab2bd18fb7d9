/*
 * Holds one open group a visitor can join, and gives how many members it still lacks.
 */
package com.garrevik.jiankemall.groupbooking.mvp.productdetails.bean;

import java.io.Serializable;

public class GBProductDetailsInGroupBean implements Serializable {

    public String accountAvatar;
    public String accountName;
    public String orderGroupUuid;
    public int memberAmount;//成团人数
    public int memberCount;// 已拼团人数
    public long remainTime;//开团剩余时间

    /**
     * E.g. memberAmount 3 and memberCount 1 give 2.
     */
    public int getGroupDifference() {
        return memberAmount - memberCount;
    }
}
