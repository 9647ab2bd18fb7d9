/*
 * Holds a product's promotion state for the detail page as public serializable fields, and works
 * out flash-sale phases from them. isSpike, preSpike and pre5MinSpike all require isFlashSale and
 * read saleStatus together with the countdowns remainTime and remainBgnTime, so those fields must
 * be filled together before any phase is asked. The nested item bean carries one promotion label
 * with its style and an optional price-with-unit string.
 */
package com.garrevik.jiankemall.productdetail.mvp.productdetails.bean;

import com.garrevik.jiankemall.basemodule.utils.NumberParser;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;

import java.io.Serializable;

/**
 * 商品详情 促销活动Bean
 */
public class PDPromotion implements Serializable{
    public boolean isRestrictionSku;

    public String promotionPrice;//活动价
    public String underlinePrice;//划线价
    public String outLimitPrice;//超出限购后的价格
    public String promotions;
    public boolean isRestrictionAvgPrice;//新人限时价

    /**
     * 商品活动的id
     */
    public String activityId;

    public boolean isNotice;


    /**
     * 定金
     */
    public int deposit;

    /**
     * 商品活动标签
     */
    public String type;

    public String therapy;

    public String typeText;//商品类型文本



    public String slogan;

    public long remainTime;//剩余时间
    public int saleStatus;

    public String remainNumTips;//剩余库存提示
    /**
     * 秒杀价
     */
    public int spikePrice;


    public boolean isAdvance;//是否是预购

    public int price;


    public int buyLimit;

    public long bgnDate;
    public long endDate;


    public long remainBgnTime;//开始前剩余时间 毫秒

    public String adMsg;
    public String limitTimeMsg;

    public String restrictionImage;


    public boolean isFlashSale;//是否限时购商品


    public int buyCycle;//限购周期
    public int cyclePurchases;//周期内限购数量

    public String stockShortageMsg;

    public int stock;

    public boolean isStockShortage;

    //预测阶梯拼团最低价
    public int predictLowPrice;
    //预测阶梯拼团最高价
    public int predictHignPrice;

    public boolean isSpike() {
        // True during a flash sale when saleStatus is 1, or when it is 0 and the parsed
        // promotionPrice exceeds spikePrice, and either countdown is still positive; e.g.
        // saleStatus 0, promotionPrice "50", spikePrice 30, remainBgnTime 60000 gives true.
        return ((saleStatus == 1 || (saleStatus == 0 && NumberParser.parseInt(promotionPrice) > spikePrice)) && (remainTime > 0 || remainBgnTime>0) && isFlashSale);
     }

    public boolean hasNewUserPrice() {
        return StringUtils.isNotEmpty(restrictionImage);
    }

    public boolean isBuyLimit() {
        return buyLimit > 0;
    }

    public boolean preSpike() {
        return saleStatus == 0 && remainBgnTime > 0 && isFlashSale;
    }

    //距离开始不超过5分钟
    public boolean pre5MinSpike() {
        // 5*60*1000 is 300000 ms, so remainBgnTime 300000 still counts while 300001 does not, and
        // zero never counts.
        return saleStatus == 0 && remainBgnTime > 0 && remainBgnTime <= 5*60*1000 && isFlashSale;
    }



    public static class PDPromotionItemBean implements Serializable {
        public String promotionText; // 促销标签
        public String style;
        public String AmountUnit;// 价格+单位 (可能为空)
    }

}
