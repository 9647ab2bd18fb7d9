package com.garrevik.jiankemall.newmodule.productdetails.mvvm.viewmodel;

import com.garrevik.jiankemall.newmodule.productdetails.retrofit.TeamProductData;

/**
 * 拼团商品详情页数据获回调接口
 */

public interface TPDViewModelCallBack {
    /**
     * 请求数据接口，获取失败
     */
    void onLoadFailure();

    /**
     * 请求数据接口，出现错误
     */
    void onLoadError(String errorMsg);

    /**
     * 请求数据接口，获取成功
     */
    void onLoadSuccess(Object obj);

    /**
     * 获取虚拟商品手机号回调
     */
    void onCallBackSuccess();

    /**
     * 保存本地购物车缓存 -- 成功
     */
    void onSaveLocalShoppincartCacheSuccess();

    /**
     * 添加购物车接口--成功
     */
    void onAddShoppingCarSuccess(String skuId);

    /**
     * 立即购买接口--成功
     */
    void onBuyNowSuccess(String skuId);

    /**
     * 网络请求出现失败
     */
    void onRequestFailure();

    /**
     * 网络请求异常
     */
    void onRequestError(String errorMsg);

    /**
     * 获取虚拟商品的商家提供手机号
     */
    void onLoadCallBack(String skuId);

    /**
     * 获取到商品详情数据回调: 获取到商品详情数据：{判断是否需要跳转到秒杀商品页面；判断是否需要跳转到拼团商品页面}
     * 将其存入到自己的数据库中
     */
    void onSaveLocalShoppincartCache(TeamProductData mData);

    /**
     * 添加购物车接口
     */
    void onAddShoppingCar(TeamProductData mCacheGroupProduct, String goodsNum);

    /**
     * 立即购买接口
     */
    void buyNow(String skuId, String goodsNum, String skuType);


}
