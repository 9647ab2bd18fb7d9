/*
 * Sends the set-product page's requests and hands each result to a TPDViewModelCallBack. Each
 * method builds a fresh request object and maps its three outcomes (success, error message,
 * failure) onto callback methods. The cart request also broadcasts a cart update whatever the
 * outcome, and saving to the local cart is passed on to PDModel.
 */
package com.garrevik.jiankemall.newmodule.productdetails.mvvm.model;

import android.app.Activity;
import android.content.Context;

import com.garrevik.jiankemall.basemodule.cache.ObjectCache;
import com.garrevik.jiankemall.basemodule.event.BroadcastManager;
import com.garrevik.jiankemall.httprequest.ApiCallback;
import com.garrevik.jiankemall.newmodule.productdetails.mvvm.viewmodel.TPDViewModelCallBack;
import com.garrevik.jiankemall.newmodule.productdetails.retrofit.ApiHandlePD;
import com.garrevik.jiankemall.newmodule.productdetails.retrofit.ApiLoadTeamPD;
import com.garrevik.jiankemall.newmodule.productdetails.retrofit.TeamProductData;

/**
 * 拼团（套餐）商品详情页的数据请求：套餐数据、加入购物车、立即购买、未登录时存入本地购物车。
 * context 须是 Activity，每个请求都转成 Activity。
 */
public class TPDModel {

    /**
     * Every request casts this to Activity, so a context of another kind throws ClassCastException
     * at the first request.
     */
    private Context mContext;

    public TPDModel(Context context) {
        this.mContext = context;
    }

    /**
     * 请求套餐数据，成功时回调套餐 json
     */
    public void loadTPDData(String teamProductCode, final TPDViewModelCallBack callBack) {
        // Success passes the raw response string on unparsed. An error passes the server message,
        // and a failure carries no detail; each goes to its own load callback.
        new ApiLoadTeamPD("teamProduct").getTeamProduct(teamProductCode, new ApiCallback<String>() {
            @Override
            public void onSuccess(String result) {
                callBack.onLoadSuccess(result);
            }

            @Override
            public void onError(String message) {
                callBack.onLoadError(message);
            }

            @Override
            public void onFailure() {
                callBack.onLoadFailure();
            }
        }, (Activity) mContext);
    }

    /**
     * 保存到本地购物车
     */
    public void saveLocalShoppingCarCache(TeamProductData mData, final TPDViewModelCallBack callBack) {
        // Reuses PDModel's local cart saving. The callback learns only that the save finished and
        // gets no result.
        new PDModel(mContext).saveLocalShoppingCarCache(mData, new ObjectCache.SaveCallback() {
            @Override
            public void saveCacheComplete() {
                callBack.onSaveLocalShoppincartCacheSuccess();
            }
        });
    }

    /**
     * 套餐加入购物车
     * @param mData    套餐，数量取 num
     * @param combineId 套餐ID
     */
    public void addShoppingCar(TeamProductData mData, String combineId, final TPDViewModelCallBack callBack) {
        // The quantity, selected flag and add type all come from mData, so the caller sets num and
        // the other fields before this call.
        new ApiHandlePD("addShoppingCar").addShoppingCar(mData.productCode, combineId, mData.num, mData.isSelected, mData.addType,
                new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        callBack.onAddShoppingCarSuccess(result);
                        // The cart update broadcast is sent after success, error and failure
                        // alike, so listeners refresh their cart in every case.
                        BroadcastManager.getInstance().sendAction("broadcast_action_update_shoppingcart");
                    }

                    @Override
                    public void onError(String message) {
                        // Errors and failures go to the shared onRequestError and onRequestFailure
                        // methods, as in buyNow, not to the load-specific ones.
                        callBack.onRequestError(message);
                        BroadcastManager.getInstance().sendAction("broadcast_action_update_shoppingcart");
                    }

                    @Override
                    public void onFailure() {
                        callBack.onRequestFailure();
                        BroadcastManager.getInstance().sendAction("broadcast_action_update_shoppingcart");
                    }
                }, (Activity) mContext);
    }

    /**
     * 立即购买
     * @param skuId    商品SKU（套餐为空）
     * @param goodsNum 数量
     * @param teamId   套餐ID
     */
    public void buyNow(String skuId, String goodsNum, String teamId, final TPDViewModelCallBack callBack) {
        // Results map the same way as in addShoppingCar, but no cart broadcast is sent.
        new ApiHandlePD("buyNow").buyNow(skuId, goodsNum, teamId, new ApiCallback<String>() {
            @Override
            public void onSuccess(String result) {
                callBack.onBuyNowSuccess(result);
            }

            @Override
            public void onError(String message) {
                callBack.onRequestError(message);
            }

            @Override
            public void onFailure() {
                callBack.onRequestFailure();
            }
        }, (Activity) mContext);
    }
}
