/*
 * Holds the group-buying state of one product on top of the shared product fields, filled field by
 * field from a server response. Its query methods turn the raw codes into decisions for the page:
 * whether the group has ended, which group kind applies, whether joinable groups are listed, which
 * price an order uses and how many units a buyer may pick. checkInGroup prunes the joinable group
 * list in place, so any later read of inGroups sees the shorter list.
 */
package com.garrevik.jiankemall.groupbooking.mvp.productdetails.bean;

import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.groupbooking.mvp.productdetails.utils.GBCountDownTimerObserver;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.PDBaseProduct;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.PDPromotion;

import java.util.Iterator;
import java.util.List;

public class GBProductDetailsDataModel extends PDBaseProduct {

    public int activityType; //活动类型：2新用户拼团、3抽奖团
    public int buyingLimit; //限购份数
    public int memberAmount; //拼团人数
    public int hasProductCount; // 拼团剩余商品份数
    public boolean isSellOut;//是否售罄
    public String playRule;//玩法介绍
    public long remainTime; //开奖时间
    public List<GBProductDetailsInGroupBean> inGroups;
    public int status; //商品拼团状态，2为拼团结束

    public int groupExpireHour; //拼团有效期
    public boolean hasHeadDiscount;  //是否支持首单特惠
    public int headPrice;//首单特惠价格
    public List<GBAddBuyProduct> addBuyProducts; //加价购商品
    public PDPromotion promotion;
    public int onceLimit;
    public int activityProductType; //商品类型：2优惠券
    public int purchasedNum;// 已购买数量

    public GBCountDownTimerObserver countDownTimerObserver;

    /**
     * 拼团是否结束
     */
    public boolean isFinished() {
        return status == 2;
    }

    /**
     * 限购
     */
    public boolean isBuyLimit() {
        return buyingLimit > 0;
    }

    /**
     * 新用户团
     */
    public boolean isNewUserGroup() {
        return activityType == 2;
    }

    /**
     * 抽奖团
     */
    public boolean isLotteryGroup() {
        return activityType == 3;
    }

    public String getGroupStr() {
        return isNewUserGroup() ? "老带新" : "拼团";
    }

    public void checkInGroup() {
        if (CollectionUtils.isListNotEmpty(inGroups)) {
            // Removing through the iterator is what allows deleting while looping; only groups
            // whose remainTime is exactly 0 are dropped, so a negative value stays in the list.
            for (Iterator<GBProductDetailsInGroupBean> iterator = inGroups.iterator(); iterator.hasNext(); ) {
                GBProductDetailsInGroupBean bean = iterator.next();
                if (bean.remainTime == 0) {
                    iterator.remove();
                }
            }
        }
    }

    public long getGroupExpireTime() {
        // Hours become milliseconds through int multiplication, and the result is then widened to
        // long; e.g. 24 hours gives 86,400,000.
        return groupExpireHour * 60 * 60 * 1000;
    }

    /**
     * 是否显示可参与的团
     */
    public boolean isShowInGroup() {
        // Joinable groups show only for a plain group: not new-user, not lottery, no leader
        // discount, not ended, and with a non-empty list.
        return !isNewUserGroup() && !CollectionUtils.isListEmpty(inGroups) && !hasHeadDiscount && !isFinished() && !isLotteryGroup();
    }

    public String getShowMarketPrice() {
        return pMarketPrice;
    }

    /**
     * Price the order is placed at: with a leader discount headPrice, turned into a string,
     * replaces pPrice.
     */
    public String getOrderPrice() {
        return hasHeadDiscount ? headPrice + "" : pPrice;
    }

    /**
     * 是否显示抽奖时间
     */
    public boolean isShowLotteryTime() {
        return isLotteryGroup() && remainTime > 0;
    }


    public int getLimitNum() {
        // The per-order cap is combined with the per-person quota still left, e.g. onceLimit 5,
        // buyingLimit 3, purchasedNum 3 leaves 0, which is raised to 1, so min(5, 1) = 1; with
        // neither limit set the cap is 20.
        int limitNum;
        if (onceLimit > 0) {
            if (buyingLimit > 0) {
                limitNum = buyingLimit - purchasedNum;
                limitNum = Math.min(onceLimit, limitNum > 0 ? limitNum : 1);
            } else {
                limitNum = onceLimit;
            }
        } else {
            if (buyingLimit > 0) {
                limitNum = buyingLimit - purchasedNum;
            } else {
                limitNum = 20;
            }
        }
        return limitNum;
    }

    public String getLimitToast(int newNumber) {
        // The per-order limit is checked before the per-person one, so a number that breaks both
        // shows the per-order message; when neither check fires, the text quotes getLimitNum
        // instead.
        if (onceLimit > 0 && newNumber > onceLimit) {
            return "此商品每单最多拼" + onceLimit + "件";
        } else if (buyingLimit > 0 && newNumber > (buyingLimit - purchasedNum)) {
            return "此商品每人最多拼" + buyingLimit + "件";
        }
        return "此商品每单最多拼" + getLimitNum() + "件";

    }


}
