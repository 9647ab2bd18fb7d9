/*
 * Serializable holder for a group-buying order group: who started it, price and member counts,
 * timing and status fields, and a nested product description.
 */
package com.garrevik.jiankemall.newmodule.mainactivity.bean;

import java.io.Serializable;

public class CollageDetailInfo implements Serializable {

    public String orderGroupUuid;
    public String accountAvatar;
    public String accountName;
    public int headPrice;
    public int currentUserIndex;
    public int memberCount;
    public int memberAmount;
    public boolean hasHeadDiscount;
    public long endTime;
    public long expireTime;
    public int remainTime;
    public int status;
    public int activityType;
    public boolean isParticipant;
    public int lotteryStatus;
    public int activityStatus;

    public CollageProduct product;
    public int buyingLimit;

    /**
     * A non-static inner class, so each instance holds a reference to its enclosing
     * CollageDetailInfo. Java serialization of a product therefore also writes that outer object,
     * which is Serializable too.
     */
    public class CollageProduct implements Serializable {
        public String productName;//商品名称
        public String productCode;//商品code
        public String productImageUrl;//商品图片url
        public String promoPrice;//促销价
        public String marketPrice;//市场价
        public boolean isTop;//置顶
        public boolean isChoice;//精选
        public boolean isSellOut;//是否卖完
        public long remainTime;//剩余时间
        public long startTime;//开始时间
        public long endTime;//结束时间
        public float ourPrice;
        public String remark;//备注
        public int buyingLimit;//限购
        public int activityType;//活动类型
        public String buyingPrice;//活动内价格
        public String actualPrice;//实际价格
        public String packing;//规格
        public int expireMinute;
        public int expireHour;
        public int productCount;
        public int memberAmount;
        public boolean hasHeadDiscount;
        /**
         * A String here, while the outer class's headPrice is an int, so values cannot be copied
         * across without conversion.
         */
        public String headPrice;
        public int status;
        public Object orderGroups;
        public int subfieldId;
    }

}
