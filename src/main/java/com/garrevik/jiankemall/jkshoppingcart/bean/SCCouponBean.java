/*
 * Serializable coupon record from the coupon center. The STATUS_ constants are the status codes
 * that getStatusText maps to display labels and that getDrawEnable tests, with only status 3
 * counted as drawable.
 */
package com.garrevik.jiankemall.jkshoppingcart.bean;

import java.io.Serializable;
import java.util.List;

public class SCCouponBean implements Serializable{

    /**
     * The codes skip 2 and 5; a status with either value has no case in getStatusText and gets its
     * default label.
     */
    public static final int STATUS_NOT_BEGIN = 1;// 未开始
    public static final int STATUS_ING = 3;// 进行中
    public static final int STATUS_OVER = 4;// 已结束
    public static final int STATUS_RECEIVED = 6;// 已领取
    public static final int STATUS_OUT = 7 ;// 已抢光
    public static final int STATUS_USED = 8 ;// 已使用

    /**
     * id : 726511249658077184
     * userType : 2
     * relativeFlag : 2
     * couponName : 满20减5
     * usingRange : 2
     * relativeDays : 2
     * deviceType : 3
     * activeDate : 1513006031000
     * endDrawDate : 1513006031000
     * expiredDate : 1513006031000
     * status : 2
     * drawStatus : true
     * memberLevel : 0
     * minConsume : 2000
     * couponValue : 500
     * drewQuantity : 0
     * allUseFlag : 1
     * productCodes : ["87501","86103"]
     * rangeType : 2
     */

    public String id;
    public int userType;
    public int relativeFlag;
    public String couponName;
    public String usingRange;
    public int relativeDays;
    public String deviceType;
    public long activeDate;
    public long endDrawDate;
    public long expiredDate;
    public long startDrawDate;
    /**
     * The comment here also names 2 (生效中), which has no constant, so it is handled like any
     * unknown value.
     */
    public int status;// 状态：1未开始，2生效中,3进行中，4已结束',
    public boolean drawStatus;// 领取状态：true表示可以领取，false表示不可领取
    public String memberLevel;
    public int minConsume;
    public int couponValue;
    public int drewQuantity;
    public int allUseFlag;
    public int rangeType;
    public List<String> productCodes;
    public int circulation;
    public int maxDrawCount;
    public String remark;

    /**
     * Drawable only while status equals STATUS_ING (3); drawStatus is not consulted.
     */
    public boolean getDrawEnable() {
        return status == STATUS_ING;
    }

    public String getStatusText() {
        switch (status) {
            case STATUS_NOT_BEGIN:
                return "即将开始";
            case STATUS_ING:
                return "立即领取";
            case STATUS_OVER:
                return "已结束";
            case STATUS_OUT:
                return "已抢光";
            case STATUS_RECEIVED:
                return "已领取";
            case STATUS_USED:
                return "已使用";
        }
        // Any status without a case, such as 2 or 0, falls through to the same label as
        // STATUS_ING, so the text can read 立即领取 while getDrawEnable returns false.
        return "立即领取";
    }
}
