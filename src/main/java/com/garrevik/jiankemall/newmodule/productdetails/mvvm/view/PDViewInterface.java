/*
 * Declares the callbacks a product-details view receives: one group reports the outcome of the
 * main data load, and the others report follow-up requests for coupons, promotions, gifts,
 * reminders, favorites, collections, the cart, buy-now and TPD data. Some results arrive as a
 * typed bean and others only as a String flag or message. The interface does not fix a thread or
 * an order for these calls.
 */
package com.garrevik.jiankemall.newmodule.productdetails.mvvm.view;

import com.garrevik.jiankemall.newmodule.productdetails.retrofit.AddCollectionResponse;
import com.garrevik.jiankemall.newmodule.productdetails.retrofit.ProductMainDataBean;
import com.garrevik.jiankemall.newmodule.productdetails.retrofit.PromosDataBean;
import com.garrevik.jiankemall.newmodule.productdetails.retrofit.PromosGiftDataBean;

/**
 * View层
 */
public interface PDViewInterface {
    void onSuccess(ProductMainDataBean data);
    void onError(String msg);
    void onFailure();
    void onGetCouponsDataSuccess(Object couponsInfoData);
    void onGetPromosDataSuccess(PromosDataBean bean);
    void onGetPromosGiftDataSuccess(PromosGiftDataBean bean);
    void onGetCallBackSuccess();
    void onGetRemindSuccess();
    void onGetMyFavoritesDataSuccess(String flag);
    void onGetAddMyCollectionSuccess(AddCollectionResponse response);
    void onGetDeleteMyCollectionSuccess();
    void onGetTPPromotionsSuccess(String flag);
    void addShoppingCarSuccess(String toast);
    void buyNowSuccess(String pricod);
    void onRequestFailure();
    void onRequestError(String msg);
    void saveLocalShoppincartCacheSuccess();
    void onGetTPDDataSuccess(String flag);
    void onGetTPDDataFailure();
}
