/*
 * One product line of an order. The mark string is the main discriminator: the predicates compare
 * it with fixed codes (3 gift, 7/17 team main, 8/18 team item, 21 virtual, 13/15 unaffiliated
 * gift) and match combinationId against a given code to link gifts and sub-items to their owner.
 * The constant comes first in each comparison, so a null mark matches no code.
 */
package com.garrevik.jiankemall.ordersettlement.bean.response;

import com.garrevik.jiankemall.basemodule.utils.StringUtils;

import java.io.Serializable;

public class OrderProduct implements Serializable {
    public String productCode;        //商品code
    public String productName;        //商品name
    public String mark;  //商品标识   3 -商品赠品 7-组合商品 8-组合商品数字项
    public int prescriptionType;   //处方类型
    public String productImageUrl;   //图片url
    public int actualPrice;            //实际价格
    public String packing;   //包装
    public int amount;     //数量
    public int ourPrice;  //售价
    public int combineNum;  //组合促销组合数量
    public int marketPrice;  //原价
    public int advance;
    public int advanceOurPrice;
    public int fcy;
    public int associateProudctCode;
    public int serviceSum;
    public int productTag;//商品标签
    public String productTagLabel;//商品标签Label
    public String mainProductCode; //附品的主品code
    public boolean pGlobal;
    public String promotions;//促销标签
    public String combinationId;
    public String productLabels;

    public int evaluateStatus;  // 是否可以评论
    public String usingCouponMark;
    public int combinePrice;   //组合活动促销
    public int combineTotalAmount;   //组合商品数量 * 组合价格
    public int combineStatus;// 组合状态

    /**
     * 判断是否是近效期商品
     */
    public boolean isNearExpiration() {
        return productTag == 8;
    }
    /**
     * 虚拟商品
     */
    public boolean isVirtual() {
        return "21".equals(mark);
    }

    /**
     * 判断是否是普通商品
     */
    public boolean isProduct() {
        // True when mark is none of 3, 7, 8, 17 or 18; a null mark or a virtual "21" product
        // counts as ordinary.
        return !isTeam() && !isTeamProduct() && !isGift();
    }

    /**
     * 判断是否为成单均价商品或者拼餐商品(注意该方法与isTeam()不同)
     */
    public boolean isTeamProduct() {
        //mark 8 商品是成单均价的标识，18 是拼餐商品
        return "8".equals(mark) || "18".equals(mark);
    }

    /**
     * 判断是否为成单均价商品或者拼餐主品
     */
    public boolean isTeam() {
        return "7".equals(mark) || "17".equals(mark);
    }
    /**
     * 判断是否为拼餐主品
     */
    public boolean isNewTeam() {
        return "17".equals(mark);
    }
    /**
     * 判断该商品是不是指定商品的附品，或者这个商品是否是整个组品的数字项
     */
    public boolean isSubProduct(String desTgCode) {
        //组品跟附品之间用的TgCode来进行相互绑定，于是此处可以判断是否是我的数字项，或者附品。
        if (StringUtils.isEmpty(desTgCode)) {
            return false;
        }
        // Only sub-items (mark 8 or 18) whose combinationId equals desTgCode qualify; an empty
        // code returns false before the comparison.
        return isTeamProduct() && desTgCode.equals(combinationId);
    }

    /**
     * 是否是商品赠品
     */
    public boolean isGift() {
        return "3".equals(mark);
    }
    /**
     * A gift counts as unaffiliated when it has mark 3 with an empty or "0" combinationId, or when
     * it has mark 13 or 15 whatever its combinationId.
     */
    public boolean isUnAffiliatedGift() {
        //不附属于商品的赠品
        return ("3".equals(mark) && (StringUtils.isEmpty(combinationId) || "0".equals(combinationId)))
                || "13".equals(mark) || "15".equals(mark);
    }
    /**
     * Links a mark-3 gift to its owner by comparing desProductCode with combinationId; a gift with
     * combinationId "P1" matches isProductGift("P1") only.
     */
    public boolean isProductGift(String desProductCode) {
        if (StringUtils.isEmpty(desProductCode)) {
            return false;
        }
        return "3".equals(mark) && desProductCode.equals(combinationId);
    }

    @Override
    public String toString() {
        // Prints a subset of fields; the restriction and price-range fields declared below, among
        // others, are left out.
        return "OrderProduct{" +
                "productCode=" + productCode +
                ", productName='" + productName + '\'' +
                ", mark=" + mark +
                ", productImageUrl='" + productImageUrl + '\'' +
                ", actualPrice=" + actualPrice +
                ", packing='" + packing + '\'' +
                ", amount=" + amount +
                ", ourPrice=" + ourPrice +
                ", combineNum=" + combineNum +
                ", marketPrice=" + marketPrice +
                ", associateProudctCode=" + associateProudctCode +
                ", combinationId=" + combinationId +
                ", evaluateStatus=" + evaluateStatus +
                '}';
    }

    public boolean isRestrictionAvgPrice;//是否限制成单均价
    public boolean isRestrictionSku;
    public int lowPagePrice;
    public int hignPagePrice;
}
