/*
 * Declares both directions of the product-details data exchange: request methods that take a
 * product id, SKU id or cart data and start work, and result methods that receive success data or
 * failure and error reports. ProductDetailsViewModel implements both halves. It forwards each
 * request to PDModel with itself as the receiver and relays each result to the screen. There are
 * two separate failure and error pairs, onLoadFailure/onLoadError and
 * onRequestFailure/onRequestError, so an implementer has to handle both. Per-section results such
 * as gifts, promotions, coupons and favourite status each have their own success callback, apart
 * from the main-data onLoadSuccess.
 */
package com.garrevik.jiankemall.newmodule.productdetails.mvvm.viewmodel;

import com.garrevik.jiankemall.newmodule.productdetails.retrofit.AddCollectionResponse;
import com.garrevik.jiankemall.newmodule.productdetails.retrofit.ProductMainDataBean;
import com.garrevik.jiankemall.newmodule.productdetails.retrofit.PromosDataBean;
import com.garrevik.jiankemall.newmodule.productdetails.retrofit.PromosGiftDataBean;
import com.garrevik.jiankemall.newmodule.productdetails.retrofit.ShoppingCarProductBean;
import com.garrevik.jiankemall.newmodule.productdetails.retrofit.TeamProductData;

/**
 * 商品详情页数据获回调接口
 */

public interface PDViewModelCallBack {
    /****************************** Load 数据回调 ******************************/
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
    void onLoadSuccess(ProductMainDataBean mainDataBean);

    /**
     * 通知成功
     */
    void onRemindSuccess();

    /**
     * 获取虚拟商品手机号回调
     */
    void onCallBackSuccess();

    /**
     * 删除我的收藏 -- 成功
     */
    void onDeleteMyCollectionSuccess();

    /**
     * 添加我的收藏 -- 成功
     */
    void onAddMyCollectionSuccess(AddCollectionResponse addCollectionResponse);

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

    /****************************** Load 每个模块的数据回调 ******************************/
    /**
     * 获取当前数据块数据--成功
     */
    void onLoadTPDDataSuccess(String data);

    /**
     * 获取当前数据块数据--失败
     */
    void onLoadTPDDataFailure();

    /**
     * 获取赠品活动数据--成功
     */
    void onLoadPromosGiftDataSuccess(PromosGiftDataBean promosGiftDataBean);

    /**
     * 获取当前商品加入的活动数据--成功
     */
    void onLoadPromosDataSuccess(PromosDataBean promosDataBean);

    /**
     * 获取当前商品优惠券列表信息--成功
     */
    void onLoadCouponsDataSuccess(Object couponsObj);

    /**
     * 获取当前商品是否收藏--成功
     */
    void onLoadMyFavoritesDataSuccess(String isCollection);

    /**
     * 获取 TPPromotions 数据--成功
     */
    void onLoadTPPromotionsSuccess(String url);

    /****************************** 接口请求方法 ******************************/
    /**
     * 请求到货通知接口
     */
    void onLoadRemind(String url, String productId);

    /**
     * 获取虚拟商品的商家提供手机号
     */
    void onLoadCallBack(String skuId);

    /**
     * 删除我的收藏接口
     */
    void onDeleteMyCollection(String productId);

    /**
     * 添加我的收藏
     */
    void onAddMyCollection(String productId);

    /**
     * 获取商品详情数据回调: 获取到商品详情数据：{判断是否需要跳转到秒杀商品页面；判断是否需要跳转到拼团商品页面}
     * 将其存入到自己的数据库中
     */
    void onSaveLocalShoppincartCache(ShoppingCarProductBean adapterProductBean);

    /**
     * Overload of the cache-save request that takes TeamProductData instead of
     * ShoppingCarProductBean. ProductDetailsViewModel sends both overloads to
     * PDModel.saveLocalShoppingCarCache, passing itself so the model can report back. Its
     * onSaveLocalShoppincartCacheSuccess then notifies the view and broadcasts the cart update,
     * whichever overload started the save.
     */
    void onSaveLocalShoppincartCache(TeamProductData mData);

    /**
     * 添加购物车接口
     */
    void onAddShoppingCar(String skuId, String goodsNum, String activityCode, String activityExtCode, String skuType);

    /**
     * 立即购买接口
     */
    void buyNow(String skuId, String goodsNum, String skuType);

    /**
     * 获取赠品活动数据
     */
    void onLoadPromosGift(String productId);

    /**
     * 获取当前商品活动数据
     */
    void onLoadPromos(String productId);

    /**
     * 获取当前商品优惠券数据
     */
    void onLoadCoupons(String productId);

    /**
     * 获取当前商品是否收藏
     */
    void onLoadMyFavorites(String productId);


}
