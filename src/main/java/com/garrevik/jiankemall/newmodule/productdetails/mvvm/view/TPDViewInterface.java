/*
 * Callbacks a product-details view implements to receive request outcomes, with separate methods
 * for success, error messages and message-less failures.
 */
package com.garrevik.jiankemall.newmodule.productdetails.mvvm.view;

public interface TPDViewInterface {
    /**
     * 加入购物车成功
     */
    void addShoppingCarSuccess(String message);

    void onFailure();

    void onError(String message);

    void saveLocalShoppincartCacheSuccess();

    void buyNowSuccess(String desc);

    void onSuccess(Object productDetailsInfo);

    void onRequestError(String message);

    void onRequestFailure();

    void onGetCallBackSuccess();
}
