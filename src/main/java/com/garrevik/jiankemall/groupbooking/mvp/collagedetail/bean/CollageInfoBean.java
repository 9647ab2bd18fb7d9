/*
 * Holds one group-buying group as parsed from the group, order-group and lottery-result responses.
 * Private fields with getters carry the group's core state; public fields carry lottery, coupon
 * and add-on data. Two checks are derived from these fields: isLotteryOpened for a lottery group
 * whose draw has run, and hasReCoupon for a coupon given back on joining.
 */
package com.garrevik.jiankemall.groupbooking.mvp.collagedetail.bean;

import com.garrevik.jiankemall.groupbooking.mvp.productdetails.bean.GBAddBuyProduct;

import java.util.List;

/**
 * A group (collage) from /v1/group-buying/order-groups/{uuid}, /orders/{code}/order-group or
 * /order-groups/{uuid}/lottery-result: its product, members and state.
 *
 * <p>status: 0 not started, 1 forming, 2 formed, 3 failed (expired), 4 closed. activityType 3 is
 * the lottery group; lotteryStatus 0 not drawn, 1 won, other values not won. remainTime is the
 * time left to join, in milliseconds.
 */
public class CollageInfoBean {
    private String orderGroupUuid;
    private String accountName;
    /**
     * status is the only core field with a setter, so it is the one core value that can change
     * after parsing.
     */
    private int status;
    private int activityStatus;// 活动状态，2：活动已结束
    private int memberAmount;// 成团人数
    /**
     * memberAmount minus memberCount gives the places still open: 5 needed with 3 joined leaves 2.
     */
    private int memberCount;// 已参团人数
    /**
     * As an int of milliseconds, it holds at most 2,147,483,647 ms, about 24.8 days.
     */
    private int remainTime;// 剩余参团时间（毫秒）
    private int buyingLimit;// 每人限购
    private boolean isParticipant;// 当前用户是否在团中
    private ProductBean product;
    private List<OrderGroupUsersBean> orderGroupUsers;

    public int activityType;// 2.邀新团 3.抽奖团
    public int activityProductType;
    public boolean rxFlag;
    public String playRule;
    public int lotteryStatus;
    public long endTime;// 开奖时间
    public int total;// 参与抽奖人数
    public List<OrderGroupUsersBean> winners;
    public List<GroupLotteryCoupon> coupons;
    public CouponVO couponVO;// 参团返券
    public List<GBAddBuyProduct> addBuyProducts;

    public String getOrderGroupUuid() {
        return orderGroupUuid;
    }

    public String getAccountName() {
        return accountName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getActivityStatus() {
        return activityStatus;
    }

    public int getMemberAmount() {
        return memberAmount;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public int getRemainTime() {
        return remainTime;
    }

    public int getBuyingLimit() {
        return buyingLimit;
    }

    /**
     * The doubled "Is" comes from the field being named isParticipant.
     */
    public boolean isIsParticipant() {
        return isParticipant;
    }

    public ProductBean getProduct() {
        return product;
    }

    public List<OrderGroupUsersBean> getOrderGroupUsers() {
        return orderGroupUsers;
    }

    /**
     * A lottery group whose draw has run.
     */
    public boolean isLotteryOpened() {
        // activityType 3 with lotteryStatus 1 or 2 counts as opened; lotteryStatus 0, or another
        // activityType such as 2, does not.
        return activityType == 3 && lotteryStatus != 0;
    }

    /**
     * Joining this group gives back a coupon.
     */
    public boolean hasReCoupon() {
        // Only presence matters: any couponVO object counts, whatever its fields hold.
        return couponVO != null;
    }

    /**
     * One person in the group, used for both orderGroupUsers and winners.
     */
    public static class OrderGroupUsersBean {
        private String accountAvatar;
        private String accountName;

        public String getAccountAvatar() {
            return accountAvatar;
        }

        public String getAccountName() {
            return accountName;
        }
    }

    /**
     * A coupon handed out by a lottery group; couponValue and minConsume in cents.
     */
    public static class GroupLotteryCoupon {
        public String couponName;
        public int couponValue;
        public int minConsume;
    }

    /**
     * The coupon given back for joining; couponValue in cents.
     */
    public static class CouponVO {
        public String couponName;
        public String description;
        public int couponValue;
    }
}
