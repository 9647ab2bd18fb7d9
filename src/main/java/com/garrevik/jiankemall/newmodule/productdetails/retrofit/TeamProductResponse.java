/*
 * Carries a product's combination data: team id, market and sale totals as strings, effect tag,
 * introduction and evaluation texts, and the member products with int prices and ids.
 */
package com.garrevik.jiankemall.newmodule.productdetails.retrofit;

import com.garrevik.jiankemall.httprequest.httpresponse.BaseResponse;

import java.util.List;

/**
 * @desc 获取商品组合信息，可根据商品编号获取该商品所属的商品组合信息以及详情
 */

public class TeamProductResponse extends BaseResponse {

    public String teamId;
    /**
     * Both totals are strings, while TeamProductsBean.productPrice is an int.
     */
    public String oldPrice;// 组合商品市场价总价
    public String teamPrice;// 组合商品销售价总价
    public String eMark;// 效果标签
    public String iShopCart;
    public String precautions;
    public String YLIntroduction;
    public String BYIntroduction;
    public String LcbxIntroduction;
    public String doctorEvaluation;
    public List<TeamProductsBean> teamProducts;

    public static class TeamProductsBean {
        public String productName;
        public String productPic;
        public int productNum;
        public int productPrice;
        public String isContainOTC;
        public int productId;
    }
}
