/*
 * Carries one page of category product results: counts as strings, the product list, recommended
 * products and carousel entries. The nested product and carousel classes are serializable, with
 * string fields that default to empty text and prices that default to "0.00". ProductBean turns
 * its numeric status into a label through getStatusType.
 */
package com.garrevik.jiankemall.jksearchproducts.bean.response;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 获取分类商品列表
 */

public class CategorySearchResponse implements Serializable {

    public String totalCount;
    /**
     * Defaults to "0", so a response without a page count still holds a parseable number instead
     * of null.
     */
    public String totalPage = "0";
    public String displayId = "";
    public ArrayList<ProductBean> productResults;
    public ArrayList<ProductBean> recommmends;
    public ArrayList<CarouselProduct> carouselProducts;

    public static class ProductBean implements Serializable {
        // 厂家
        public String manufacturer = "";

        // 商品简介
        public String introduction = "";

        // 市场价
        public String marketPrice = "0.00";

        // 售价
        public String ourPrice = "0.00";

        // 商品图片
        public String productPic = "";

        // 是否促销价
        public boolean hasSales;

        // 是否有赠品
        public boolean hasGift;

        // 是否有满减满赠券
        public boolean hasCoupon;

        // 是否药师推荐
        public boolean hasPharmacistRecommendation;

        // 国际注册
        public boolean isGlobal;

        // 抗生素
        public boolean antibiotic;

        // 处方类型
        public int prescriptionType;

        // 数量
        public int amount;

        // 备注
        public String emark = "";

        // 平台
        public int platformId;

        // 商品Code
        public String productCode = "";

        // 商品名称
        public String productName = "";

        // 商品首列尺寸
        public String productSize = "";

        // 商品状态：2:上架(已上线)  3:下架(未上线)  4:缺货
        public int productStatusType;

        /**
         * Maps productStatusType to its label: 2 gives 上架, 3 gives 下架 and 4 gives 缺货; any other
         * value, including the default 0, returns an empty string, never null.
         */
        public String getStatusType() {
            String statusType = "";
            switch (productStatusType) {
                case 2:
                    statusType = "上架";
                    break;
                case 3:
                    statusType = "下架";
                    break;
                case 4:
                    statusType = "缺货";
                    break;
            }
            return statusType;
        }
    }

    /**
     * Carousel entry made of a picture, a web page address and a product code, each empty by
     * default.
     */
    public static class CarouselProduct implements Serializable {
        // 轮播商品原始图片地址
        public String productPic = "";
        // 轮播商品网页地址
        public String productWebPageURL = "";
        // 商品code
        public String productCode = "";
    }
}
