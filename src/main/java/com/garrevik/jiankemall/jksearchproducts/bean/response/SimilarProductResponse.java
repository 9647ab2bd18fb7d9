/*
 * Holds a similar-products reply: a content list of SimilarProductBean, a total page count, and
 * oosProduct, the sold-out product, as a SoldOutProduct. Both nested classes are inner
 * serializable classes with public fields and no defaults, and price is text in both.
 */
package com.garrevik.jiankemall.jksearchproducts.bean.response;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 查询相似商品列表
 */

public class SimilarProductResponse implements Serializable {

    public ArrayList<SimilarProductBean> content;

    public int totalPages;

    public SoldOutProduct oosProduct;

    public class SimilarProductBean implements Serializable {
        // 商品厂家
        public String manufacturer;

        // 商品图片
        public String imageUrl;

        // 商品简介
        public String introduction;

        // 包装规格
        public String packing;

        // 商品名称
        public String productName;

        // 商品价格
        public String price;

        // 商品code
        public String productCode;

        // 功效标记
        public int flag;

        /**
         * Sort value kept as text, so comparing it orders by characters unless it is parsed first.
         */
        public String sort;

    }

    public class SoldOutProduct implements Serializable {

        // 商品厂家
        public String manufacturer;

        // 商品图片
        public String imageUrl;

        // 商品简介
        public String introduction;

        // 包装规格
        public String packing;

        // 商品名称
        public String productName;

        // 商品价格
        public String price;

        // 商品code
        public String productCode;

        // 商品状态
        public int productStatusType;
    }
}
