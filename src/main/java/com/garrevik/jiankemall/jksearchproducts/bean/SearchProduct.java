package com.garrevik.jiankemall.jksearchproducts.bean;

import com.garrevik.jiankemall.basemodule.bean.product.Product;

import java.util.List;

/**
 * 搜索结果中的单个商品对象
 */
public class SearchProduct extends Product {
    //是否是推荐
    public boolean isRecommend;
    //是否是全球购
    public boolean isGlobal;
    //有没有优惠赠品
    public boolean mHasGift;
    //有没有特价信息
    public boolean mHasSales;
    //有没有优惠券
    public boolean mHasCoupon;
    //适应症
    public String mEffectDes;
    /**
     * Copied straight from the original product's productComment.
     */
    public String productComment;
    //算法
    public String algorithm = "";
    //选择类型  0表示不可选，1表示可选，2表示已选
    public int selectType = 0;
    //商品标签字符串
    public List<String> productSigns;
    //商品关联疾病信息
    public List<String> diseases;
    //tagImage
    public String tagImage;
    //action tag
    public String actionTag;
    //FlashSale tag
    public String flashSaleTag;
    //是否有新人价货品策略
    public boolean hasNewUserPrice;
    //是否支持预售
    public boolean isAdvance;

    /**
     * Null unless a combination entry exists for this pCode that has at least one SKU.
     */
    public SearchCombineProduct combineProduct;//搜索商品列表中商品套餐信息存储使用
}
