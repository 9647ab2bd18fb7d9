/*
 * Connects a product-details screen (PDViewInterface) to PDModel for one product id. The init
 * methods and the overridden request methods call PDModel with a product or SKU id and pass this
 * view model as the receiver. PDModel reports back through the PDViewModelCallBack result methods,
 * each of which forwards to the matching PDViewInterface method only while the view reference is
 * non-null. clearRefer drops both references, so after it results no longer reach the view and
 * request methods must not be called, because mPDModel is then null.
 */
package com.garrevik.jiankemall.newmodule.productdetails.mvvm.viewmodel;

import android.content.Context;

import com.garrevik.jiankemall.basemodule.event.BroadcastManager;
import com.garrevik.jiankemall.newmodule.productdetails.mvvm.model.PDModel;
import com.garrevik.jiankemall.newmodule.productdetails.mvvm.view.PDViewInterface;
import com.garrevik.jiankemall.newmodule.productdetails.retrofit.AddCollectionResponse;
import com.garrevik.jiankemall.newmodule.productdetails.retrofit.ProductMainDataBean;
import com.garrevik.jiankemall.newmodule.productdetails.retrofit.PromosDataBean;
import com.garrevik.jiankemall.newmodule.productdetails.retrofit.PromosGiftDataBean;
import com.garrevik.jiankemall.newmodule.productdetails.retrofit.ShoppingCarProductBean;
import com.garrevik.jiankemall.newmodule.productdetails.retrofit.TeamProductData;

public class ProductDetailsViewModel implements PDViewModelCallBack {
    /**
     * Created in the constructor and set to null by clearRefer; every request method dereferences
     * it without a check.
     */
    private PDModel mPDModel;
    /**
     * Read by the init methods. The overridden request methods instead use the productId passed to
     * them, which may differ from this field.
     */
    public String mProductId;
    /**
     * Every result method tests this for null before use, so setting it to null in clearRefer
     * turns late results into no-ops.
     */
    PDViewInterface mPDViewInterface;

    /**
     * Only builds the model; no request is sent until an init or request method is called.
     */
    public ProductDetailsViewModel(Context context, PDViewInterface pdViewInterface, String productId) {
        mPDViewInterface = pdViewInterface;
        mProductId = productId;
        mPDModel = new PDModel(context);
    }

    /**
     * Requests the main product data, and the favourite status only when isLogin is true.
     */
    public void initMainData(boolean isLogin) {
        mPDModel.loadMainData(mProductId, this);
        if (isLogin) {
            mPDModel.loadMyFavouritesData(mProductId, this);
        }
    }

    /**
     * Unlike initMainData it does not call loadMainData; it issues the detail, gift-promotion,
     * promotion and coupon requests, plus favourites when isLogin is true. A logged-in call
     * therefore makes five model calls, a logged-out call four.
     */
    public void initData(boolean isLogin) {
        mPDModel.loadPDData(mProductId, this);
        mPDModel.loadPromosGiftData(mProductId, this);
        mPDModel.loadPromosData(mProductId, this);
        mPDModel.loadCouponsData(mProductId, this);
        if (isLogin) {
            mPDModel.loadMyFavouritesData(mProductId, this);
        }
    }

    /**
     * 获取当前商品详情数据
     */
    public void initTPDData() {
        mPDModel.loadTPDData(mProductId, this);
    }

    // 只获取赠品活动数据
    public void initPromosGiftData() {
        mPDModel.loadPromosGiftData(mProductId, this);
    }

    // 只获取当前商品优惠券列表信息
    public void initCouponsData() {
        mPDModel.loadCouponsData(mProductId, this);
    }

    // 只获取当前商品是否收藏
    public void initMyFavouritesData() {
        mPDModel.loadMyFavouritesData(mProductId, this);
    }

    @Override
    public void onLoadRemind(String url, String productId) {
        // Argument order differs from this method's signature: the model receives productId first,
        // then url, then an empty string.
        mPDModel.loadRemind(productId, url, "", this);
    }

    @Override
    public void onLoadCallBack(String token) {
        // The interface calls this parameter skuId; it is passed on unchanged as token.
        mPDModel.loadCallBack(token, this);
    }

    @Override
    public void onDeleteMyCollection(String productId) {
        mPDModel.loadDeleteMyCollection(productId, this);
    }

    @Override
    public void onAddMyCollection(String productId) {
        mPDModel.loadAddMyCollection(productId, this);
    }

    @Override
    public void onSaveLocalShoppincartCache(ShoppingCarProductBean adapterProductBean) {
        mPDModel.saveLocalShoppingCarCache(adapterProductBean, this);
    }

    @Override
    public void onSaveLocalShoppincartCache(TeamProductData mCacheGroupProduct) {
        mPDModel.saveLocalShoppingCarCache(mCacheGroupProduct, this);
    }

    @Override
    public void onAddShoppingCar(String skuId, String goodsNum, String activityCode, String activityExtCode, String skuType) {
        mPDModel.addShoppingCar(skuId, goodsNum, activityCode, activityExtCode, skuType, this);
    }

    @Override
    public void buyNow(String skuId, String goodsNum, String skuType) {
        mPDModel.buyNow(skuId, goodsNum, skuType, this);
    }

    @Override
    public void onLoadPromosGift(String productId) {
        // Same model call as initPromosGiftData, but with the caller's productId rather than
        // mProductId.
        mPDModel.loadPromosGiftData(productId, this);
    }

    @Override
    public void onLoadPromos(String productId) {
        mPDModel.loadPromosData(productId, this);
    }

    @Override
    public void onLoadCoupons(String productId) {
        mPDModel.loadCouponsData(productId, this);
    }

    @Override
    public void onLoadMyFavorites(String productId) {
        mPDModel.loadMyFavouritesData(productId, this);
    }

    @Override
    public void onLoadFailure() {
        if (null != mPDViewInterface) {
            mPDViewInterface.onFailure();
        }
    }

    @Override
    public void onLoadError(String errorMsg) {
        if (null != mPDViewInterface) {
            mPDViewInterface.onError(errorMsg);
        }
    }

    @Override
    public void onLoadSuccess(ProductMainDataBean mainDataBean) {
        if (null != mPDViewInterface) {
            mPDViewInterface.onSuccess(mainDataBean);
        }
    }

    @Override
    public void onRemindSuccess() {
        if (null != mPDViewInterface) {
            mPDViewInterface.onGetRemindSuccess();
        }
    }

    @Override
    public void onCallBackSuccess() {
        if (null != mPDViewInterface) {
            mPDViewInterface.onGetCallBackSuccess();
        }
    }

    @Override
    public void onAddMyCollectionSuccess(AddCollectionResponse addCollectionResponse) {
        if (null != mPDViewInterface) {
            mPDViewInterface.onGetAddMyCollectionSuccess(addCollectionResponse);
        }
    }

    @Override
    public void onDeleteMyCollectionSuccess() {
        if (null != mPDViewInterface) {
            mPDViewInterface.onGetDeleteMyCollectionSuccess();
        }
    }

    @Override
    public void onSaveLocalShoppincartCacheSuccess() {
        if (null != mPDViewInterface) {
            mPDViewInterface.saveLocalShoppincartCacheSuccess();
        }
        //发送广播
        BroadcastManager.getInstance().sendAction("broadcast_action_update_shoppingcart");
    }

    @Override
    public void onAddShoppingCarSuccess(String skuId) {
        if (null != mPDViewInterface) {
            mPDViewInterface.addShoppingCarSuccess(skuId);
        }
    }

    @Override
    public void onBuyNowSuccess(String skuId) {
        if (null != mPDViewInterface) {
            mPDViewInterface.buyNowSuccess(skuId);
        }
    }

    @Override
    public void onRequestFailure() {
        if (null != mPDViewInterface) {
            mPDViewInterface.onRequestFailure();
        }
    }

    @Override
    public void onRequestError(String errorMsg) {
        if (null != mPDViewInterface) {
            mPDViewInterface.onRequestError(errorMsg);
        }
    }

    @Override
    public void onLoadTPDDataSuccess(String data) {
        if (null != mPDViewInterface) {
            mPDViewInterface.onGetTPDDataSuccess(data);
        }
    }

    @Override
    public void onLoadTPDDataFailure() {
        if (null != mPDViewInterface) {
            mPDViewInterface.onGetTPDDataFailure();
        }
    }

    @Override
    public void onLoadPromosGiftDataSuccess(PromosGiftDataBean promosGiftDataBean) {
        if (null != mPDViewInterface) {
            mPDViewInterface.onGetPromosGiftDataSuccess(promosGiftDataBean);
        }
    }

    @Override
    public void onLoadPromosDataSuccess(PromosDataBean promosDataBean) {
        if (null != mPDViewInterface) {
            mPDViewInterface.onGetPromosDataSuccess(promosDataBean);
        }
    }

    @Override
    public void onLoadCouponsDataSuccess(Object couponsObj) {
        if (null != mPDViewInterface) {
            mPDViewInterface.onGetCouponsDataSuccess(couponsObj);
        }
    }

    @Override
    public void onLoadMyFavoritesDataSuccess(String isCollection) {
        if (null != mPDViewInterface) {
            mPDViewInterface.onGetMyFavoritesDataSuccess(isCollection);
        }
    }

    @Override
    public void onLoadTPPromotionsSuccess(String isCollection) {
        if (null != mPDViewInterface) {
            // The value arrives named isCollection but fills the interface's url parameter; it is
            // forwarded unchanged.
            mPDViewInterface.onGetTPPromotionsSuccess(isCollection);
        }
    }

    /**
     * Lets the model release its own references before dropping it. The null check makes a second
     * call skip the model and only clear the view again.
     */
    public void clearRefer() {
        if (null != mPDModel) {
            mPDModel.clearRefer();
            mPDModel = null;
        }
        mPDViewInterface = null;
    }
}
