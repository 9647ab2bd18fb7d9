/*
 * Carries the product-detail promotion response: one item with price, reduced price, promotion
 * price and slogan fields. toString prints only that item.
 */
package com.garrevik.jiankemall.newmodule.productdetails.retrofit;

import com.garrevik.jiankemall.httprequest.httpresponse.BaseResponse;

import java.io.Serializable;

/**
 * @desc 商品详情促销接口
 */

public class PromosDataBean extends BaseResponse {
    private static final long serialVersionUID = 1808077083410567611L;
    public ItemBean item;

    @Override
    public String toString() {
        return "PromosDataBean{" +
                "item=" + item +
                '}';
    }

    public static class ItemBean implements Serializable {
        private static final long serialVersionUID = -4969983482646381519L;
        /**
         * price and reducePrice start at 0, so an item without them reads as zero rather than
         * failing.
         */
        public int reducePrice = 0;
        public int price = 0;
        public int promotionPrice;
        public String therapy;// 推荐疗程促销请客
        public String slogan;//不用传priceType,该字段用于提醒 3 促销优惠
        public String termianl;//下面两个字段暂时找不到意义
        public String terminal;
        public String promotions;
        public String type;
    }
}
