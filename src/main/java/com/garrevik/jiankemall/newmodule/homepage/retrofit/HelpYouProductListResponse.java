/*
 * Holds the parsed "could help you" product list response: a list of product entries, each with
 * name, image, text, integer prices and labels.
 */
package com.garrevik.jiankemall.newmodule.homepage.retrofit;

import com.garrevik.jiankemall.httprequest.httpresponse.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class HelpYouProductListResponse extends BaseResponse {

    private static final long serialVersionUID = -4851809141394770745L;

    /**
     * Filled from the response; entries keep the server's order, and productSort is carried along
     * but not applied here.
     */
    public List<ProductsBean> products;

    public static class ProductsBean implements Serializable {

        private static final long serialVersionUID = 6689363216959590935L;

        public String productName; //产品名称
        public String productImageUrl;//产品图片
        public String introduction;//产品简介
        public String collocationStr;//套餐价（拆单价）
        public int productCode; //商品id
        /**
         * Prices are whole fen, so a value of 1999 means 19.99 yuan.
         */
        public int ourPrice; //商品优惠，单位分
        public int marketPrice;//商品市场价，单位分
        public int purchasePrice; //商品进货价，单位分
        public int productSort;
        public int productStatusType; //商品状态
        public List<String> productSign; //商品标签

    }
}
