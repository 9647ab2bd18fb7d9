/*
 * Carries the product-detail gift-promotion response: a terminal value and a list of rules, each
 * with an amount and its gift SKUs.
 */
package com.garrevik.jiankemall.newmodule.productdetails.retrofit;

import com.garrevik.jiankemall.httprequest.httpresponse.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * @desc 商品详情赠品活动接口
 */

public class PromosGiftDataBean extends BaseResponse {
    private static final long serialVersionUID = -5625736048538397993L;
    public String terminal;
    public List<RulesBean> rules;

    @Override
    public String toString() {
        return "PromosGiftDataBean{" +
                "terminal='" + terminal + '\'' +
                ", rules=" + rules +
                '}';
    }

    public static class RulesBean implements Serializable {
        private static final long serialVersionUID = 7716492776587131188L;
        public int amount;
        /**
         * The element type is PDResponse.AllGiftsBean.DetailsBean, not the nested DetailsBean
         * below. The nested one carries skuStatus and is not what this list holds.
         */
        public List<PDResponse.AllGiftsBean.DetailsBean> details;

        public static class DetailsBean implements Serializable {

            private static final long serialVersionUID = 212250602026073446L;
            public int skuCode;
            public int amount;
            public String skuName;
            public String skuImagePath;
            public int skuStatus;
        }
    }
}
