/*
 * Connects a team-product details screen (TPDViewInterface) to TPDModel for one product code.
 * initData requests the data with that code; the cart-cache, add-to-cart and buy-now requests go
 * to TPDModel with this object as the receiver. Results come back through TPDViewModelCallBack and
 * are passed straight to the view. None of the result methods check for null, so the view given to
 * the constructor has to be non-null whenever a result arrives.
 */
package com.garrevik.jiankemall.newmodule.productdetails.mvvm.viewmodel;

import android.content.Context;

import com.garrevik.jiankemall.newmodule.productdetails.mvvm.model.TPDModel;
import com.garrevik.jiankemall.newmodule.productdetails.mvvm.view.TPDViewInterface;
import com.garrevik.jiankemall.newmodule.productdetails.retrofit.TeamProductData;

public class TeamProductDetailsViewModel implements TPDViewModelCallBack {
    private final TPDModel mTPDModel;
    /**
     * Taken from the constructor's productId argument and read only by initData.
     */
    private String mTeamProductCode;
    TPDViewInterface mTPDViewInterface;

    public TeamProductDetailsViewModel(Context context, TPDViewInterface pdViewInterface, String productId) {
        mTPDViewInterface = pdViewInterface;
        mTeamProductCode = productId;
        mTPDModel = new TPDModel(context);
    }

    public void initData() {
        mTPDModel.loadTPDData(mTeamProductCode, this);
    }

    @Override
    public void onLoadSuccess(Object obj) {
        mTPDViewInterface.onSuccess(obj);
    }

    @Override
    public void onCallBackSuccess() {
        mTPDViewInterface.onGetCallBackSuccess();
    }

    @Override
    public void onSaveLocalShoppincartCacheSuccess() {
        mTPDViewInterface.saveLocalShoppincartCacheSuccess();
    }

    @Override
    public void onAddShoppingCarSuccess(String skuId) {
        mTPDViewInterface.addShoppingCarSuccess(skuId);
    }

    @Override
    public void onBuyNowSuccess(String skuId) {
        mTPDViewInterface.buyNowSuccess(skuId);
    }

    @Override
    public void onRequestFailure() {
        mTPDViewInterface.onRequestFailure();
    }

    @Override
    public void onRequestError(String errorMsg) {
        mTPDViewInterface.onRequestError(errorMsg);
    }


    @Override
    public void onLoadCallBack(String token) {

    }

    @Override
    public void onSaveLocalShoppincartCache(TeamProductData mData) {
        mTPDModel.saveLocalShoppingCarCache(mData, this);
    }

    @Override
    public void onAddShoppingCar(TeamProductData mCacheGroupProduct, String goodsNum) {
        // Sends the whole TeamProductData with the quantity, not a SKU id as in
        // ProductDetailsViewModel.
        mTPDModel.addShoppingCar(mCacheGroupProduct, goodsNum, this);
    }

    @Override
    public void buyNow(String skuId, String goodsNum, String skuType) {
        // All three values reach TPDModel unchanged; the result returns through onBuyNowSuccess or
        // a request failure or error callback.
        mTPDModel.buyNow(skuId, goodsNum, skuType, this);
    }

    @Override
    public void onLoadFailure() {
        mTPDViewInterface.onFailure();
    }

    @Override
    public void onLoadError(String errorMsg) {
        mTPDViewInterface.onError(errorMsg);
    }


}
