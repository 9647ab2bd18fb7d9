/*
 * Describes a group-buying product for display: its prices, purchase limits, remaining time,
 * activity type and the open groups a user can join. The nested CouponDetailVO holds the product's
 * validity, manufacturer, usage and packing details.
 */
package com.garrevik.jiankemall.groupbooking.bean.response;

import com.garrevik.jiankemall.groupbooking.mvp.productdetails.bean.GBProductDetailsInGroupBean;

import java.io.Serializable;
import java.util.List;

public class GroupBookingProductResponse implements Serializable {

    public String productCode;
    public String productName;
    public String packing;
    public String productImageUrl;
    public boolean isSellOut;
    public int memberAmount;
    public int onceLimit;
    public String remark;
    public String playRule;
    public CouponDetailVO couponDetailVO;
    public long remainTime;
    public int buyingPrice;
    public int buyingLimit;//可购买
    public int purchasedNum;//已拼购
    public boolean hasHeadDiscount;//是否有团长优惠
    public int ourPrice;
    /**
     * Only the values 0 and 1 are described; no other value is given a meaning.
     */
    public int status;//0-不展示 1-展示
    public int activityType;//活动类型 1：3人活动，2：7人活动，3：抽奖活动
    public int expireHour;//活动期限
    public int productCount;//拼购商品组件
    public int headPrice;//团长价
    public List<GBProductDetailsInGroupBean> orderGroups;//可拼团组

    /**
     * This class is static, so it can be built without a GroupBookingProductResponse instance.
     * This differs from the inner item classes in the add-on and promo responses.
     */
    public static class CouponDetailVO implements Serializable {
        public String validDate;
        public String manufacturer;
        public String platform;//可用平台
        public String effect;//功能主治
        public String usingRange;//用法用量
        public String packing;//包装规格
    }
}
