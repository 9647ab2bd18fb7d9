/*
 * Loads the shopping cart, reshapes it for display and sends the user's cart edits to the server,
 * reporting outcomes through a ModelListener. Logged-in carts come from a GET whose JSON
 * dataTransfer turns into mData, a list of seller groups, while logged-out carts come from a local
 * object cache. disposeData and categoricalData regroup mData into prize, prescription, invalid
 * and global groups, addPromotion merges promotion prices and gifts, and jkPinkage with
 * freeShippingTip writes free-shipping hints. Check and quantity methods address products by group
 * and child index into mData, so those indexes must match the list the UI last received.
 */
package com.garrevik.jiankemall.newmodule.shoppingcart.mvvm;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.gson.Gson;
import com.garrevik.jiankemall.activity.MainActivity;
import com.garrevik.jiankemall.base.ShareApplication;
import com.garrevik.jiankemall.basemodule.cache.ListCache;
import com.garrevik.jiankemall.basemodule.cache.ObjectCache;
import com.garrevik.jiankemall.basemodule.http.HttpRequest;
import com.garrevik.jiankemall.basemodule.http.JsonUtils;
import com.garrevik.jiankemall.basemodule.http.ObjectHttpCallback;
import com.garrevik.jiankemall.basemodule.http.StringHttpCallback;
import com.garrevik.jiankemall.basemodule.page.BaseApplication;
import com.garrevik.jiankemall.basemodule.timing.TimingStats;
import com.garrevik.jiankemall.basemodule.utils.ActivityStackManager;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.ImageUrlHelper;
import com.garrevik.jiankemall.basemodule.utils.JKRXSettingManager;
import com.garrevik.jiankemall.basemodule.utils.LogUtils2;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.httprequest.ApiCallback;
import com.garrevik.jiankemall.httprequest.RequestUrlUtils;
import com.garrevik.jiankemall.httprequest.okhttp.JKOkHttpParamKey;
import com.garrevik.jiankemall.httprequest.okhttp.OkHttpRequestUtils;
import com.garrevik.jiankemall.httprequest.okhttp.RequestUrlManager;
import com.garrevik.jiankemall.newmodule.shoppingcart.ShoppingCartConstant;
import com.garrevik.jiankemall.newmodule.shoppingcart.ShoppingCartInterface;
import com.garrevik.jiankemall.newmodule.shoppingcart.model.ShopCartPromoBaseModel;
import com.garrevik.jiankemall.newmodule.shoppingcart.model.ShoppingCartBaseModel;
import com.garrevik.jiankemall.newmodule.shoppingcart.model.ShoppingCartBean;
import com.garrevik.jiankemall.newmodule.shoppingcart.model.ShoppingCartCombination;
import com.garrevik.jiankemall.newmodule.shoppingcart.model.ShoppingCartConfirmBean;
import com.garrevik.jiankemall.newmodule.shoppingcart.utils.ShoppingCartUtils;
import com.garrevik.jiankemall.utils.CommonUtils2;
import com.garrevik.jiankemall.utils.ThreadPoolManager;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 购物车页数据处理层
 */
public class ShoppingCartModel implements ShoppingCartInterface.UIToDataInterface {

    /**
     * Edit-mode flag set by setIsEdited. While true, doCheckAll and checkGroup update only the UI
     * with no server call, checkChild does the same unless ShoppingCartFragment.isNeedSynData is
     * set, and jkPinkage clears the free-shipping tip of seller "1" instead of computing it.
     */
    private boolean isEdited;                  //是否是编辑模式
    /**
     * Current list of seller groups, each holding its products. It is replaced wholesale by
     * dataTransfer, by the logged-out cache read in queryShoppingcartInfo and by jkPinkageDeal,
     * and it is changed in place by the grouping and promotion steps. dataTransfer assigns it on a
     * pool thread while main-thread callbacks read it.
     */
    private ArrayList<ShoppingCartBean> mData; //购物车数据
    /**
     * Cache stored under the key "shoppingcart_before_edit_cache" that holds the cart snapshot
     * taken before edit mode. saveBeforeEditData writes it, getBeforeEditData reads it back, and
     * updateBeforeEditData and modifyCacheGoodsCount patch it after deletions and quantity
     * changes.
     */
    private ObjectCache<ListCache> lSpLocalCache;
    /**
     * Wrapper written into lSpLocalCache. modifyCacheGoodsCount replaces it with the object it
     * reads from the cache, so its later save writes that instance.
     */
    private ListCache<ShoppingCartBean> mListCache;
    /**
     * Cache under the key "shoppingcart_local_cache" that holds the cart of a logged-out user.
     * queryShoppingcartInfo loads the cart from it and modifyNoLoginCacheCount rewrites quantities
     * in it.
     */
    private ObjectCache<ListCache> nSpLocalCache;
    /**
     * Wrapper for nSpLocalCache. Both queryShoppingcartInfo and modifyNoLoginCacheCount replace it
     * with the object they read; modifyNoLoginCacheCount saves it back after changing a quantity.
     */
    private ListCache<ShoppingCartBean> nListCache;
    /**
     * Receiver of data, layout choices, toasts and loading-state changes. It may be null, and most
     * call sites check it before use.
     */
    private ModelListener mModelListener;

    /**
     * Starts in view mode, builds both caches and then loads the cart at once, so the listener
     * gets its first data or layout call without the caller starting a request.
     */
    public ShoppingCartModel(ModelListener mModelListener) {
        isEdited = false;
        this.mModelListener = mModelListener;
        lSpLocalCache = new ObjectCache<>(ListCache.class, "shoppingcart_before_edit_cache");
        mListCache = new ListCache<>();
        nSpLocalCache = new ObjectCache<>(ListCache.class, "shoppingcart_local_cache");
        nListCache = new ListCache<>();
        // Must stay after the caches are built: the logged-out branch of queryShoppingcartInfo
        // reads nSpLocalCache and skips the read when it is null, which would leave the page with
        // no layout call at all.
        queryShoppingcartInfo();
    }

    /**
     * Stores the given list as the before-edit snapshot. The argument must be an ArrayList of
     * ShoppingCartBean or the cast throws ClassCastException; null does nothing and fires no
     * callback. saveBeforeEditDataSuccess is sent from the completion callback handed to
     * ShoppingCartUtils.saveLocalCache, not right after that call returns.
     */
    @Override
    public void saveBeforeEditData(Object object) {
        if (object != null) {
            ArrayList<ShoppingCartBean> mData = (ArrayList<ShoppingCartBean>) object;
            mListCache.setObjList(mData);
            ShoppingCartUtils.saveLocalCache(BaseApplication.getInstance(),
                    lSpLocalCache,
                    mListCache,
                    new ObjectCache.SaveCallback() {
                        @Override
                        public void saveCacheComplete() {
                            if (mModelListener != null) {
                                mModelListener.saveBeforeEditDataSuccess();
                            }
                        }
                    });
        }
    }

    /**
     * Reads the before-edit snapshot and hands it to readBeforeEditData. Nothing is read when the
     * listener is null, and a null read result produces no callback, so the UI gets no signal in
     * that case. The context comes from the top activity, so an activity must be on the stack when
     * this runs.
     */
    @Override
    public void getBeforeEditData() {
        if (lSpLocalCache != null && mModelListener != null) {
            lSpLocalCache.readWithCallback(
                    ActivityStackManager.getInstance().getTopActivity().getApplicationContext(),
                    new ObjectCache.ReadCallback() {
                        @Override
                        public void readCacheComplete(Object cacheObject) {
                            if (cacheObject != null) {
                                mModelListener.readBeforeEditData(cacheObject);
                            }
                        }
                    }
            );
        }
    }

    /**
     * 处理全选或全不选
     */
    @Override
    public void doCheckAll(final boolean isSelectedAll) {
        // Selects or clears all products in the cart. Logged-out users and edit mode only get the
        // UI update. Otherwise the server ids of the products are gathered with checkJsonArray,
        // split by group into prize ids (groups whose isPrize() is true) and normal ids, and sent
        // in one batch request with flag 1 for select and 0 for clear.
        if (!AppPreferences.isLogin(ActivityStackManager.getInstance().getTopActivity()) || isEdited) {
            if (mModelListener != null) {
                mModelListener.updateCheckAllUi(isSelectedAll);
            }
            return;
        }
        // Reached only when logged in and not editing; a null or empty list returns here with
        // neither updateCheckAllUi nor loadingDismiss.
        if (mData == null || mData.size() == 0) {
            return;
        }
        JSONArray array = new JSONArray();
        JSONArray prizeArray = new JSONArray();
        for (int groupPosition = 0; groupPosition < mData.size(); groupPosition++) {
            if (mData.get(groupPosition) != null) {
                if (mData.get(groupPosition).product != null && mData.get(groupPosition).product.size() != 0) {
                    JSONArray jsonArray;
                    ShoppingCartBean bean = mData.get(groupPosition);
                    if (bean != null) {
                        for (int childPosition = 0; childPosition < bean.product.size(); childPosition++) {
                            // Example: a normal group holding a sku product with id "a" and a
                            // combination with child ids "b" and "c", plus a prize group holding
                            // award id "p", ends with array ["a","b","c"] and prizeArray ["p"].
                            jsonArray = checkJsonArray(groupPosition, childPosition);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                try {
                                    if (bean.isPrize()) {
                                        prizeArray.put(jsonArray.get(i));
                                    } else {
                                        array.put(jsonArray.get(i));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
        }
        // The request body is built by JkRequestParameters from the batch-check key, both id
        // arrays and the 1/0 flag. requestCheckGoods marks timing 1 before sending, and the
        // callbacks below mark 2 on success and 3 on error or failure for the same path.
        requestCheckGoods(
                OkHttpRequestUtils.JkRequestParameters(
                        JKOkHttpParamKey.SHOPPINGCART_BATCH_CHECK_PARAM, array, prizeArray, isSelectedAll ? 1 : 0),
                new ApiCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        TimingStats.markTiming(2, "/memberShopCarts/items", 0L);
                        if (data != null) {
                            ShoppingCartBaseModel baseModel;
                            try {
                                String result = (String) data;
                                baseModel = new Gson().fromJson(result, ShoppingCartBaseModel.class);
                                // A response counts as accepted when its merchants list is
                                // present, even if empty. A parse or cast error lands in the catch
                                // and shows the same failure toast. loadingDismiss below runs on
                                // each success-callback outcome, including a null body.
                                if (baseModel.merchants != null) {
                                    if (mModelListener != null) {
                                        mModelListener.updateCheckAllUi(isSelectedAll);
                                    }
                                } else {
                                    if (mModelListener != null) {
                                        mModelListener.toastShow("勾选失败");
                                    }
                                }
                            } catch (Exception e) {
                                if (mModelListener != null) {
                                    mModelListener.toastShow("勾选失败");
                                }
                            }
                        }
                        if (mModelListener != null) {
                            mModelListener.loadingDismiss();
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        TimingStats.markTiming(3, "/memberShopCarts/items", 0L);
                        if (mModelListener != null) {
                            mModelListener.toastShow("勾选失败");
                            mModelListener.loadingDismiss();
                        }
                    }

                    @Override
                    public void onFailure() {
                        TimingStats.markTiming(3, "/memberShopCarts/items", 0L);
                        if (mModelListener != null) {
                            mModelListener.toastShow("勾选失败");
                            mModelListener.loadingDismiss();
                        }
                    }
                });
    }

    /**
     * Only stores the flag; nothing is reloaded. It changes how doCheckAll, checkGroup, checkChild
     * and jkPinkage behave on their next call.
     */
    @Override
    public void setIsEdited(boolean isEdited) {
        this.isEdited = isEdited;
    }

    /**
     * Recomputes the free-shipping tips on the current mData and pushes the list to the listener
     * through setData; no request is made.
     */
    @Override
    public void onRefresh() {
        jkPinkageDeal(mData);
    }


    //更新编辑前的数据:删除处理
    public void updateBeforeEditData(final ArrayList<ShoppingCartBean.Product> needDelList) {
        // Removes deleted products from the before-edit snapshot. The snapshot is read
        // asynchronously, a product is dropped when its productCode equals that of an entry in
        // needDelList, groups left with no products are removed, and the result is saved. A
        // missing or empty snapshot leaves everything as it is.
        if (lSpLocalCache == null) {
            return;
        }
        lSpLocalCache.readWithCallback(
                ActivityStackManager.getInstance().getTopActivity().getApplicationContext(),
                new ObjectCache.ReadCallback() {
                    @Override
                    public void readCacheComplete(Object cacheObject) {
                        if (cacheObject != null) {
                            ListCache cache = (ListCache) cacheObject;
                            ArrayList<ShoppingCartBean> cacheDatas = cache.getObjList();
                            if (cacheDatas != null && cacheDatas.size() != 0) {
                                //先将要删除的商品从list中移除
                                ArrayList<ShoppingCartBean.Product> newProducts = new ArrayList<>();
                                // Matching products are gathered first and removed after the scan
                                // of a group, because removing from the product list while the
                                // index loop walks it would shift later elements into visited
                                // slots and skip them.
                                for (int groupPosition = 0; groupPosition < cacheDatas.size(); groupPosition++) {
                                    for (int childPosition = 0; childPosition < cacheDatas.get(groupPosition).product.size(); childPosition++) {
                                        ShoppingCartBean.Product product = cacheDatas.get(groupPosition).product.get(childPosition);
                                        for (int j = 0; j < needDelList.size(); j++) {
                                            ShoppingCartBean.Product p = needDelList.get(j);
                                            if (product.productCode.equals(p.productCode)) {
                                                newProducts.add(product);
                                            }
                                        }
                                    }
                                    for (int i = 0; i < newProducts.size(); i++) {
                                        if (cacheDatas.get(groupPosition) != null
                                                && cacheDatas.get(groupPosition).product != null) {
                                            cacheDatas.get(groupPosition).product.remove(newProducts.get(i));
                                        }
                                    }
                                }
                                // An Iterator is used so groups can be removed during the walk;
                                // removing by index inside a for loop would skip the element after
                                // each removal. Null groups are kept, and only groups whose
                                // product list is null or empty are removed.
                                Iterator<ShoppingCartBean> iterator = cacheDatas.iterator();
                                while (iterator.hasNext()) {
                                    ShoppingCartBean bean = iterator.next();
                                    if (bean != null
                                            && (bean.product == null || bean.product.size() == 0)) {
                                        iterator.remove();
                                    }
                                }
                                // The cleaned list goes back into the wrapper that was read from
                                // the cache and is saved with a null callback, so callers get no
                                // notice when the save ends.
                                cache.setObjList(cacheDatas);
                                ShoppingCartUtils.saveLocalCache(BaseApplication.getInstance(),
                                        lSpLocalCache,
                                        cache,
                                        null);
                            }
                        }
                        //else 编辑前缓存为空：不做处理
                    }
                }
        );
    }

    private void loadTimeSensorsAnalytics(long preTime){
        Map<String,String> params = new HashMap<>();
        params.put("page","购物车");
        params.put("nodeType", "结束");
        params.put("loadTime",String.valueOf(System.currentTimeMillis() - preTime));
    }

    /**
     * 查询购物车里面的商品
     */
    public void queryShoppingcartInfo() {
        // Loads the cart and picks the page layout. Logged-out users get the list from
        // nSpLocalCache; logged-in users get it from the server, and work continues in the
        // callbacks. whatLayoutShow receives 34 after a non-empty offline cart, 35 after an empty
        // cart, a parse error or a server error message, and 36 after a network failure or an
        // empty response carrying "000099", "999999" or status "500".
        if (!AppPreferences.isLogin(ActivityStackManager.getInstance().getTopActivity())) {
            if (nSpLocalCache != null) {
                nSpLocalCache.readWithCallback(ActivityStackManager.getInstance().getTopActivity().getApplicationContext(),
                        new ObjectCache.ReadCallback() {
                            @Override
                            public void readCacheComplete(Object cacheObject) {
                                if (cacheObject != null) {
                                    // mData is taken from the wrapper read from the offline cache.
                                    // disposeData(null) then regroups it with no prize group,
                                    // since the offline path passes none.
                                    nListCache = (ListCache) cacheObject;
                                    mData = nListCache.getObjList();
                                    if (mData != null && mData.size() != 0) {
                                        disposeData(null);
                                        // The offline promotion query and the combination lookup
                                        // start only when the listener is non-null; both work on
                                        // the regrouped mData, and their results reach the UI
                                        // through setData later.
                                        if (mModelListener != null) {
                                            mModelListener.whatLayoutShow(34);
                                            mModelListener.firstUpdateUi(mData, false);
                                            queryOfflinePromo();
                                            getCombinationInfo();
                                        }
                                    } else {
                                        // An empty or missing offline cart sets the cart count on
                                        // MainActivity to 0 when that activity is on the stack,
                                        // and passes null data to the listener.
                                        if (ActivityStackManager.getInstance().getActivity(MainActivity.class) != null) {
                                            ((MainActivity) ActivityStackManager.getInstance().getActivity(MainActivity.class)).updateShoppingCartNum(0);
                                        }
                                        if (mModelListener != null) {
                                            mModelListener.whatLayoutShow(35);
                                            mModelListener.setData(null);
                                        }
                                    }
                                } else {
                                    if (ActivityStackManager.getInstance().getActivity(MainActivity.class) != null) {
                                        ((MainActivity) ActivityStackManager.getInstance().getActivity(MainActivity.class)).updateShoppingCartNum(0);
                                    }
                                    if (mModelListener != null) {
                                        mModelListener.whatLayoutShow(35);
                                        mModelListener.setData(null);
                                    }
                                }
                            }
                        }
                );
            }
            return;
        } else {
            // The logged-in path shows loading first. Without MainActivity on the activity stack
            // the method returns before any request, since the GET below is given that activity.
            if (mModelListener != null) {
                mModelListener.loadingShow();
            }
            if (ActivityStackManager.getInstance().getActivity(MainActivity.class) == null) {
                return;
            }
        }

        // Start time for the load duration that CommonUtils2.logAmount reports under
        // "shopcar_loadTime" in each of the three callbacks.
        final long preTime = System.currentTimeMillis();
        Map<String,String> params = new HashMap<>();
        params.put("page","购物车");
        params.put("nodeType","开始");

        // Timing 1 marks the start of this GET; the callbacks mark 2 on success and 3 on error or
        // failure for "/memberShopCarts".
        TimingStats.markTiming(1, "/memberShopCarts", 0L);
        OkHttpRequestUtils.getInstance().requestByGet(
                RequestUrlManager.SHOPPINGCART_QUERY_URL,
                null,
                String.class,
                ActivityStackManager.getInstance().getActivity(MainActivity.class),
                new ApiCallback() {

                    @Override
                    public void onSuccess(Object data) {
                        loadTimeSensorsAnalytics(preTime);
                        CommonUtils2.logAmount("shopcar_loadTime", preTime);
                        TimingStats.markTiming(2, "/memberShopCarts", 0L);
                        if (data != null) {
                            final ShoppingCartBaseModel baseModel;
                            try {
                                String result = (String) data;
                                baseModel = new Gson().fromJson(result, ShoppingCartBaseModel.class);
                                // The cart counts as non-empty when it has at least one merchant
                                // or at least one prize; either alone is enough to build the list.
                                if (baseModel != null && ((baseModel.merchants != null && baseModel.merchants.size() > 0)
                                        || (baseModel.prizes != null && baseModel.prizes.size() > 0))) {
                                    // dataTransfer runs on a ThreadPoolManager thread, and
                                    // firstUpdateUi is posted back through a main-looper Handler
                                    // because it hands the new mData to the UI. getCombinationInfo
                                    // starts from the worker thread after that post is queued.
                                    ThreadPoolManager.getInstance().getExecutor().execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            dataTransfer(baseModel);
                                            Handler handler = new Handler(Looper.getMainLooper());
                                            handler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (mModelListener != null) {
                                                        mModelListener.firstUpdateUi(mData, false);
                                                    }
                                                }
                                            });
                                            getCombinationInfo();
                                        }
                                    });
                                    // The promotion request is issued at once on the callback
                                    // thread, not after dataTransfer ends; addPromotion later
                                    // works on whatever mData holds when the promotion response is
                                    // handled.
                                    queryShoppingcartPromo();
                                } else {
                                    // Empty responses are split by code: a code other than
                                    // "000099" and "999999" with a status other than "500" resets
                                    // the cart count and shows layout 35, while those codes show
                                    // layout 36. If Gson returned null, reading baseModel.code
                                    // throws and the catch below handles it.
                                    if (!"000099".equals(baseModel.code) && !"999999".equals(baseModel.code) && !"500".equals(baseModel.status)) {
                                        if (ActivityStackManager.getInstance().getActivity(MainActivity.class) != null) {
                                            ((MainActivity) ActivityStackManager.getInstance().getActivity(MainActivity.class)).updateShoppingCartNum(0);
                                        }
                                        if (mModelListener != null) {
                                            mModelListener.loadingDismiss();
                                            mModelListener.whatLayoutShow(35);
                                        }
                                    } else {
                                        if (mModelListener != null) {
                                            mModelListener.loadingDismiss();
                                            mModelListener.whatLayoutShow(36);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                // Any exception from the cast, the parse or the branches above
                                // resets the cart count to 0, dismisses loading and shows layout
                                // 35.
                                if (ActivityStackManager.getInstance().getActivity(MainActivity.class) != null) {
                                    ((MainActivity) ActivityStackManager.getInstance().getActivity(MainActivity.class)).updateShoppingCartNum(0);
                                }
                                if (mModelListener != null) {
                                    mModelListener.loadingDismiss();
                                }
                                mModelListener.whatLayoutShow(35);
                            }
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        loadTimeSensorsAnalytics(preTime);
                        CommonUtils2.logAmount("shopcar_loadTime", preTime);
                        TimingStats.markTiming(3, "/memberShopCarts", 0L);
                        // With a non-empty message the error is toasted, the cart count reset and
                        // layout 35 shown; an empty message leads only to the loading dismissal
                        // below.
                        if (StringUtils.isNotEmpty(errorMsg) && mModelListener != null) {
                            mModelListener.toastShow(errorMsg);
                            if (ActivityStackManager.getInstance().getActivity(MainActivity.class) != null) {
                                ((MainActivity) ActivityStackManager.getInstance().getActivity(MainActivity.class)).updateShoppingCartNum(0);
                            }
                            mModelListener.whatLayoutShow(35);
                        }
                        if (mModelListener != null) {
                            mModelListener.loadingDismiss();
                        }
                    }

                    // A transport failure resets the cart count, toasts "网络不给力", shows layout 36
                    // and then dismisses loading.
                    @Override
                    public void onFailure() {
                        loadTimeSensorsAnalytics(preTime);
                        CommonUtils2.logAmount("shopcar_loadTime", preTime);
                        TimingStats.markTiming(3, "/memberShopCarts", 0L);
                        if (mModelListener != null) {
                            if (ActivityStackManager.getInstance().getActivity(MainActivity.class) != null) {
                                ((MainActivity) ActivityStackManager.getInstance().getActivity(MainActivity.class)).updateShoppingCartNum(0);
                            }
                            mModelListener.toastShow("网络不给力");
                            mModelListener.whatLayoutShow(36);
                        }
                        if (mModelListener != null) {
                            mModelListener.loadingDismiss();
                        }
                    }
                });
    }

    /**
     * Requests promotions for a logged-out cart, passing the products as one text parameter. Each
     * type 16 product with a skuProduct adds "code||amount," and each type 17 product with a
     * groupProduct adds "|combineId|groupAmount,"; other types are left out. Example: sku "A" with
     * amount 2 and combination "C9" with amount 1 give "A||2,|C9|1,", sent as
     * "A%7C%7C2%2C%7CC9%7C1" once the last comma is cut and the text URL-encoded. The response
     * goes through addPromotion and then jkPinkageDeal.
     */
    private void queryOfflinePromo() {
        if (mData == null || mData.size() == 0) {
            return;
        }
        Map<String, String> paramsMap = null;
        StringBuilder sb = new StringBuilder();
        Map<String, String> mTreeMap = new TreeMap<>();
        for (int groupPosition = 0; groupPosition < mData.size(); groupPosition++) {
            ShoppingCartBean bean = mData.get(groupPosition);
            if (bean != null && bean.product != null && bean.product.size() != 0) {
                int size = bean.product.size();
                for (int childPosition = 0; childPosition < size; childPosition++) {
                    ShoppingCartBean.Product product = bean.product.get(childPosition);
                    if (product != null) {
                        switch (product.productType) {
                            case 16: { //单品
                                if (product.skuProduct != null) {
                                    //第一个参数商品编码
                                    sb.append(product.productCode);
                                    sb.append("|");
                                    //第二个参数单品为空即可
                                    sb.append("");
                                    sb.append("|");
                                    //第三个参数数量
                                    sb.append("" + product.skuProduct.productAmount);
                                    sb.append(",");

                                    mTreeMap.put("params[" + groupPosition +"].productCode", product.productCode);
                                    mTreeMap.put("params[" + groupPosition +"].num", "" + product.skuProduct.productAmount);
                                }
                                break;
                            }
                            case 17: { //组合
                                if (product.groupProduct != null) {
                                    //第一个参数单品为空即可
                                    sb.append("");
                                    sb.append("|");
                                    //第二个参数套餐编号
                                    sb.append(product.combineId);
                                    sb.append("|");
                                    //第三个参数套餐数量
                                    sb.append("" + product.groupProduct.groupAmount);
                                    sb.append(",");

                                    mTreeMap.put("params[" + groupPosition +"].combineId", product.combineId);
                                    mTreeMap.put("params[" + groupPosition +"].num", "" + product.groupProduct.groupAmount);
                                }
                                break;
                            }
                        }
                    }
                }
            }
        }
        try {
            // No type 16 or 17 product means there is nothing to ask about, so no request is sent;
            // this check also keeps the substring below from working on an empty string.
            if (sb.toString().length() == 0) {
                return;
            }
            // substring drops the trailing comma, and URLEncoder then escapes "|" and "," as
            // UTF-8, a charset every Java platform must support, so the catch below is not
            // expected to run.
            paramsMap = OkHttpRequestUtils.JkRequestParameters(JKOkHttpParamKey.OFFLINE_PROMO_PARAM,
                    URLEncoder.encode(sb.toString().substring(0, sb.toString().length() - 1), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        TimingStats.markTiming(1, "/memberShopCarts/offline/promo", 0L);
        OkHttpRequestUtils.getInstance().requestByGet(
                RequestUrlManager.OFFLINE_PROMO_URL,
                paramsMap,
                String.class,
                "",
                ActivityStackManager.getInstance().getTopActivity(),
                new ApiCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        TimingStats.markTiming(2, "/memberShopCarts/offline/promo", 0L);
                        if (data != null) {
                            final ShopCartPromoBaseModel baseModel;
                            try {
                                String result = (String) data;
                                baseModel = new Gson().fromJson(result, ShopCartPromoBaseModel.class);
                                // addPromotion runs on a pool thread and jkPinkageDeal is posted
                                // to the main looper, since it ends in setData on the listener.
                                // The Runnable reads mData when it runs, not when it is posted. A
                                // parse error is swallowed, leaving prices and the UI unchanged.
                                ThreadPoolManager.getInstance().getExecutor().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        addPromotion(baseModel);
                                        Handler handler = new Handler(Looper.getMainLooper());
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                jkPinkageDeal(mData);
                                            }
                                        });
                                    }
                                });
                            } catch (Exception e) {
                            }
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        TimingStats.markTiming(3, "/memberShopCarts/offline/promo", 0L);
                    }

                    @Override
                    public void onFailure() {
                        TimingStats.markTiming(3, "/memberShopCarts/offline/promo", 0L);
                    }
                }
        );
    }

    /**
     * 查询购物车促销展示
     */
    public void queryShoppingcartPromo() {
        // Requests promotions for the logged-in cart with no parameters. It needs MainActivity on
        // the activity stack and returns silently otherwise. The response is merged on a pool
        // thread by addPromotion after the fragment's static isNeedMeasure flag is set, and
        // jkPinkageDeal then runs on the main thread to recompute free-shipping tips and push
        // mData to the listener. Errors and failures only record timing 3.
        if (ActivityStackManager.getInstance().getActivity(MainActivity.class) == null) {
            return;
        }
        TimingStats.markTiming(1, "/memberShopCarts/promo", 0L);
        OkHttpRequestUtils.getInstance().requestByGet(
                RequestUrlManager.SHOPPINGCART_PROM_URL,
                null,
                String.class,
                ActivityStackManager.getInstance().getActivity(MainActivity.class),
                new ApiCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        TimingStats.markTiming(2, "/memberShopCarts/promo", 0L);
                        if (data != null) {
                            final ShopCartPromoBaseModel baseModel;
                            try {
                                String result = (String) data;
                                baseModel = new Gson().fromJson(result, ShopCartPromoBaseModel.class);
                                ThreadPoolManager.getInstance().getExecutor().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        ShoppingCartFragment.isNeedMeasure = true;
                                        addPromotion(baseModel);
                                        Handler handler = new Handler(Looper.getMainLooper());
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                jkPinkageDeal(mData);
                                            }
                                        });
                                    }
                                });
                            } catch (Exception e) {
                            }
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        TimingStats.markTiming(3, "/memberShopCarts/promo", 0L);
                    }

                    @Override
                    public void onFailure() {
                        TimingStats.markTiming(3, "/memberShopCarts/promo", 0L);
                    }
                }
        );
    }

    public void queryShoppingcartPromo(String skuCode) {
        Map<String, String> requestMap = OkHttpRequestUtils.JkRequestParameters(JKOkHttpParamKey.SHOPPINGCART_PROM_PARAM, skuCode);
        OkHttpRequestUtils.getInstance().requestByGet(
                RequestUrlManager.SHOPPINGCART_PROM_URL,
                requestMap,
                String.class,
                ActivityStackManager.getInstance().getTopActivity(),
                new ApiCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        if (data != null) {
                            String result = (String) data;
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                    }

                    @Override
                    public void onFailure() {
                    }
                }
        );
    }

    /**
     * 购物车促销
     */
    public void addPromotion(ShopCartPromoBaseModel baseModel) {
        // Merges a promotion response into mData. globalOffLineMerchantPromo runs first so a
        // logged-out global group can take the server merchant code before matching. Each promo
        // then applies to groups whose sellerId equals its merchantCode, plus the prescription
        // group "-1" for promos of merchant "1": single products get the promo price and a fresh
        // gift list, and combination children matching the promo productCode get price and gifts.
        // Finally each combination's groupPrice is rebuilt from its children.
        if (baseModel == null) {
            return;
        }
        // A null or empty cart leaves nothing to merge into; this early return also skips the
        // global merchant renaming.
        if (mData == null || mData.size() == 0) {
            return;
        }
        globalOffLineMerchantPromo(baseModel);
        if (baseModel.merchantPromo == null || baseModel.merchantPromo.size() == 0) {
            return;
        }
        for (int merchantPromoPosition = 0; merchantPromoPosition < baseModel.merchantPromo.size(); merchantPromoPosition++) {
            ShopCartPromoBaseModel.MerchantPromo merchantPromo = baseModel.merchantPromo.get(merchantPromoPosition);
            if (merchantPromo == null) {
                continue;
            }
            //使用服务端返回的商家名称更新
            if (mData.size() > merchantPromoPosition) {
                // Renaming is positional: the promo at index k is compared only with the group at
                // index k in mData, so a merchant whose group sits at another index keeps its old
                // name here.
                if (StringUtils.isNotEmpty(merchantPromo.merchantCode)
                        && merchantPromo.merchantCode.equals(mData.get(merchantPromoPosition).sellerId)) {
                    if (StringUtils.isNotEmpty(merchantPromo.merchantName)) {
                        mData.get(merchantPromoPosition).sellerName = merchantPromo.merchantName;
                    }
                }
            }
            //首先保证结构合法，拿到促销信息
            if (merchantPromo.promo == null || merchantPromo.promo.size() == 0) {
                // A merchant without promos can still rename its group above, since this continue
                // comes after that step.
                continue;
            }
            for (int promoPosition = 0; promoPosition < merchantPromo.promo.size(); promoPosition++) {
                ShopCartPromoBaseModel.MerchantPromo.ShopCartPromo promo = merchantPromo.promo.get(promoPosition);
                if (promo == null) {
                    continue;
                }
                for (int groupPosition = 0; groupPosition < mData.size(); groupPosition++) {
                    ShoppingCartBean shoppingCartBean = mData.get(groupPosition);
                    //拿到需要促销的那一组，处方药分组使用商家"1"的促销
                    if (shoppingCartBean == null || shoppingCartBean.sellerId == null || !shoppingCartBean.sellerId.equals(merchantPromo.merchantCode)) {
                        // Together with the check above, a group is skipped unless its sellerId
                        // equals merchantCode, or it is group "-1" and the merchant is "1".
                        // Prescription products gathered under "-1" by categoricalData therefore
                        // receive the promotions of merchant "1".
                        if (shoppingCartBean == null || !"-1".equals(shoppingCartBean.sellerId) || !"1".equals(merchantPromo.merchantCode)) {
                            continue;
                        }
                    }
                    if (shoppingCartBean.product != null && shoppingCartBean.product.size() != 0) {
                        for (int childPosition = 0; childPosition < shoppingCartBean.product.size(); childPosition++) {
                            ShoppingCartBean.Product product = shoppingCartBean.product.get(childPosition);
                            if (product != null) {
                                switch (product.productType) {
                                    // Single products match on productCode only when the promo
                                    // carries no combineId, so a promo aimed at a combination does
                                    // not change a standalone product with the same code.
                                    case 16:
                                    case 19: {   //单品
                                        /**
                                         * 将促销返回的单品信息插入
                                         */
                                        if (StringUtils.isNotEmpty(product.productCode) && StringUtils.isEmpty(promo.combineId)
                                                && product.productCode.equals(promo.productCode)) {
                                            if (mData.get(groupPosition).product.get(childPosition).skuProduct != null) {
                                                // Without a singlePromo the existing realPrice is
                                                // kept.
                                                if (promo.singlePromo != null) {
                                                    mData.get(groupPosition).product.get(childPosition).skuProduct.realPrice = promo.singlePromo.promoPrice;
                                                }
                                            }
                                            //赠品数据清空
                                            ArrayList<ShoppingCartBean.Product.SkuProduct.Gifts> giftEntities = null;
                                            // The gift list is rebuilt on each match and set to
                                            // null when the promo lists no gifts, so gifts from an
                                            // earlier response do not linger. Each gift copies
                                            // productNum and productName only; a null skuProduct
                                            // gets no gifts.
                                            if (promo.gifts != null && promo.gifts.size() != 0) {
                                                //加入新的
                                                giftEntities = new ArrayList<>();
                                                for (int giftPostion = 0; giftPostion < promo.gifts.size(); giftPostion++) {
                                                    ShopCartPromoBaseModel.MerchantPromo.ShopCartPromo.Gifts gift = promo.gifts.get(giftPostion);
                                                    if (gift != null) {
                                                        ShoppingCartBean.Product.SkuProduct.Gifts entity = new ShoppingCartBean.Product.SkuProduct.Gifts();
                                                        entity.giftAmount = gift.productNum;
                                                        entity.giftName = gift.productName;
                                                        giftEntities.add(entity);
                                                    }
                                                }
                                            }
                                            if (mData.get(groupPosition).product.get(childPosition).skuProduct != null) {
                                                mData.get(groupPosition).product.get(childPosition).skuProduct.gifts = giftEntities;
                                            }
                                        }
                                        break;
                                    }
                                    case 17: //组合
                                    case 20: {
                                        // Combinations match on combineId; inside, only children
                                        // whose productId equals the promo productCode, with a
                                        // singlePromo present, are changed.
                                        if (StringUtils.isNotEmpty(product.combineId) && product.combineId.equals(promo.combineId)) {
                                            if (product.groupProduct != null && product.groupProduct.childList != null
                                                    && product.groupProduct.childList.size() != 0) {
                                                //一个组合里面的子单品更新:单品促销更新
                                                int size = product.groupProduct.childList.size();
                                                for (int i = 0; i < size; i++) {
                                                    ShoppingCartBean.Product.GroupProduct.ChildProduct childProduct = product.groupProduct.childList.get(i);
                                                    if (childProduct != null) {
                                                        if (StringUtils.isNotEmpty(childProduct.productId) && childProduct.productId.equals(promo.productCode)
                                                                && promo.singlePromo != null) {
                                                            // Price and gifts are written per matching child;
                                                            // the combination total is not touched here and is
                                                            // rebuilt after all promos are applied.
                                                            mData.get(groupPosition).product.get(childPosition).groupProduct.childList.get(i).price = promo.singlePromo.promoPrice;
                                                            //赠品数据清空
                                                            ArrayList<ShoppingCartBean.Product.GroupProduct.ChildProduct.Gifts> giftEntities = null;
                                                            if (promo.gifts != null && promo.gifts.size() != 0) {
                                                                //加入新的
                                                                giftEntities = new ArrayList<>();
                                                                for (int giftPosition = 0; giftPosition < promo.gifts.size(); giftPosition++) {
                                                                    ShopCartPromoBaseModel.MerchantPromo.ShopCartPromo.Gifts gift = promo.gifts.get(giftPosition);
                                                                    if (gift != null) {
                                                                        ShoppingCartBean.Product.GroupProduct.ChildProduct.Gifts entity = new ShoppingCartBean.Product.GroupProduct.ChildProduct.Gifts();
                                                                        entity.giftAmount = gift.productNum;
                                                                        entity.giftName = gift.productName;
                                                                        giftEntities.add(entity);
                                                                    }
                                                                }
                                                            }
                                                            mData.get(groupPosition).product.get(childPosition).groupProduct.childList.get(i).gifts = giftEntities;
                                                        }
                                                    }
                                                }

                                            }
                                        }
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        //促销处理后计算组合价格
        if (mData != null && mData.size() != 0) {
            // Rebuilds the per-set groupPrice of types 17 and 20 as child price times child amount
            // divided by groupAmount. Example from dataTransfer: groupAmount 2, main child price
            // 3000 with amount 2 and second child price 1000 with amount 4 give 3000*2/2 +
            // 1000*4/2 = 5000, equal to the total dataTransfer built, so only changed child prices
            // move the result.
            for (int groupPosition = 0; groupPosition < mData.size(); groupPosition++) {
                ShoppingCartBean cartBean = mData.get(groupPosition);
                if (cartBean != null && cartBean.product != null && cartBean.product.size() != 0) {
                    int size = cartBean.product.size();
                    for (int childPosition = 0; childPosition < size; childPosition++) {
                        ShoppingCartBean.Product product = cartBean.product.get(childPosition);
                        if (product != null) {
                            switch (product.productType) {
                                case 17:
                                case 20: { //组合
                                    double groupPrice = 0d;
                                    if (product.groupProduct != null && product.groupProduct.childList != null
                                            && product.groupProduct.childList.size() != 0) {
                                        for (int productPosition = 0; productPosition < product.groupProduct.childList.size();
                                             productPosition++) {
                                            ShoppingCartBean.Product.GroupProduct.ChildProduct childProduct
                                                    = product.groupProduct.childList.get(productPosition);
                                            if (childProduct != null) {
                                                groupPrice += childProduct.price * childProduct.productAmount / product.groupProduct.groupAmount;
                                            }
                                        }
                                    }
                                    // A sum of 0, from no children or all prices 0, leaves the
                                    // existing groupPrice in place.
                                    if (groupPrice != 0.0) {
                                        mData.get(groupPosition).product.get(childPosition).groupProduct.groupPrice = groupPrice;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * 未登录用户促销展示处理:全球购商家
     */
    private void globalOffLineMerchantPromo(ShopCartPromoBaseModel baseModel) {
        // For a logged-out user, gives the "112" global group built by
        // globalOffLineCategoricalData the merchant code and name the promotion service returns.
        // It takes the first non-null product of that group and searches the promos for one
        // matching it, by productCode for types 16 and 19 when the promo has no combineId, or by
        // combineId for types 17 and 20. The first match renames the group, replaces its sellerId
        // and returns, so addPromotion can then match the group by merchant code.
        if (AppPreferences.isLogin(BaseApplication.getInstance())) {
            return;
        }
        if (baseModel == null || mData == null || mData.size() == 0
                || (baseModel.merchantPromo == null || baseModel.merchantPromo.size() == 0)) {
            return;
        }
        ShoppingCartBean tempShoppingCartBean = null;
        //查找全球购商户
        for (ShoppingCartBean shoppingCartBean : mData) {
            if (shoppingCartBean == null) {
                continue;
            }
            // The first "112" group is used. Once its sellerId is replaced, later calls on the
            // same list find no "112" group and return early, and the group keeps the code set the
            // first time.
            if ("112".equals(shoppingCartBean.sellerId)) {
                tempShoppingCartBean = shoppingCartBean;
                break;
            }
        }

        if (tempShoppingCartBean == null || tempShoppingCartBean.product == null) {
            return;
        }

        ShoppingCartBean.Product tempProduct = null;
        //获取第一个不为空的商品对象
        for (int productPosition = 0; productPosition < tempShoppingCartBean.product.size(); productPosition++) {
            tempProduct = tempShoppingCartBean.product.get(productPosition);
            if (tempProduct != null) {
                break;
            }
        }
        // tempProduct ends null when the product list is empty or holds only nulls, and then there
        // is nothing to match.
        if (tempProduct == null) {
            return;
        }
        for (int merchantPromoPosition = 0; merchantPromoPosition < baseModel.merchantPromo.size(); merchantPromoPosition++) {
            ShopCartPromoBaseModel.MerchantPromo merchantPromo = baseModel.merchantPromo.get(merchantPromoPosition);
            if (merchantPromo == null || merchantPromo.promo == null) {
                continue;
            }
            for (int promoPosition = 0; promoPosition < merchantPromo.promo.size(); promoPosition++) {
                ShopCartPromoBaseModel.MerchantPromo.ShopCartPromo promo = merchantPromo.promo.get(promoPosition);
                if (promo == null) {
                    continue;
                }
                switch (tempProduct.productType) {
                    case 16:
                    case 19: {   //单品
                        if (StringUtils.isNotEmpty(tempProduct.productCode) && StringUtils.isEmpty(promo.combineId)
                                && tempProduct.productCode.equals(promo.productCode)) {
                            //使用服务端返回的商家名称和ID更新
                            if (StringUtils.isNotEmpty(merchantPromo.merchantName)) {
                                tempShoppingCartBean.sellerName = merchantPromo.merchantName;
                            }
                            tempShoppingCartBean.sellerId = merchantPromo.merchantCode;
                            return;
                        }
                        break;
                    }
                    case 17:
                    case 20: { //组合
                        if (StringUtils.isNotEmpty(tempProduct.combineId) && tempProduct.combineId.equals(promo.combineId)) {
                            //使用服务端返回的商家名称和ID更新
                            if (StringUtils.isNotEmpty(merchantPromo.merchantName)) {
                                tempShoppingCartBean.sellerName = merchantPromo.merchantName;
                            }
                            tempShoppingCartBean.sellerId = merchantPromo.merchantCode;
                            return;
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * 未登录用户，将全球购商品单独分组
     */
    private void globalOffLineCategoricalData() {
        // For a logged-out user, pulls products flagged isGlobal out of their groups and appends
        // them as one new group with sellerId "112". Groups emptied by this stay in the list until
        // disposeData removes empty groups. Nothing changes when no product is global.
        if (AppPreferences.isLogin(BaseApplication.getInstance())) {
            return;
        }
        if (mData == null || mData.size() == 0) {
            return;
        }
        ArrayList<ShoppingCartBean.Product> productList = new ArrayList<>();
        for (int groupPosition = 0; groupPosition < mData.size(); groupPosition++) {
            ShoppingCartBean bean = mData.get(groupPosition);
            if (bean == null) {
                continue;
            }
            List<ShoppingCartBean.Product> products = bean.product;
            if (products == null) {
                continue;
            }
            for (int childPosition = 0; childPosition < products.size(); childPosition++) {
                ShoppingCartBean.Product product = products.get(childPosition);
                if (product.isGlobal) {
                    productList.add(product);
                }
            }
        }

        // Global products are gathered before any removal so the scan sees each group unchanged;
        // removal happens in a second pass.
        if (productList.size() > 0) {
            for (int groupPosition = 0; groupPosition < mData.size(); groupPosition++) {
                ShoppingCartBean bean = mData.get(groupPosition);
                if (bean == null) {
                    continue;
                }
                List<ShoppingCartBean.Product> products = bean.product;
                if (products == null) {
                    continue;
                }
                for (int childPosition = 0; childPosition < products.size(); childPosition++) {
                    ShoppingCartBean.Product product = products.get(childPosition);
                    if (productList.contains(product)) {
                        // Stepping childPosition back after the remove keeps the index on the
                        // product that shifted into the freed slot.
                        products.remove(product);
                        childPosition--;
                    }
                }
                mData.get(groupPosition).product = products;
            }
            // The new group is appended after the merchant groups; categoricalData later appends
            // the invalid group after it.
            ShoppingCartBean shoppingCartBean = new ShoppingCartBean();
            shoppingCartBean.sellerName = "康选全球购";
            shoppingCartBean.sellerId = "112";
            shoppingCartBean.product = productList;
            mData.add(shoppingCartBean);
        }

    }

    /**
     * 接口返回数据转换
     */
    public void dataTransfer(ShoppingCartBaseModel baseModel) {
        // Rebuilds mData from a parsed server response. Each merchant becomes one ShoppingCartBean
        // whose items are first bucketed in a LinkedHashMap, keyed by item id for plain items and
        // by combineId for combination members; each bucket then becomes one product, a single
        // plain item giving a sku or award product and a larger bucket a combination. Prizes
        // become award products handed to disposeData, and jkPinkage then computes free-shipping
        // tips.
        if (baseModel == null) {
            return;
        }
        /**
         * 普通商品展示
         */
        mData = new ArrayList<ShoppingCartBean>();
        //普通数据
        if (baseModel.merchants != null && baseModel.merchants.size() != 0) {
            // mData was replaced with a new list just above, so data from the previous load is
            // dropped even when the response has no merchants; each non-null merchant adds one
            // group.
            for (int merchantPosition = 0; merchantPosition < baseModel.merchants.size(); merchantPosition++) {
                ShoppingCartBean bean = new ShoppingCartBean();
                ShoppingCartBaseModel.Merchant merchant = baseModel.merchants.get(merchantPosition);
                if (merchant != null) {
                    //进行转换
                    bean.sellerId = merchant.merchantCode;
                    bean.sellerName = merchant.merchantName;
                    if (merchant.items != null && merchant.items.size() != 0) {
                        ArrayList<ShoppingCartBean.Product> products = new ArrayList<>();    //商品列表
                        /**
                         * 有序Map,根据插入顺序排序(使用LinkedHashMap)
                         */
                        LinkedHashMap<String, ArrayList<ShoppingCartBaseModel.Merchant.ShopCartItem>> linkedHashMap = new LinkedHashMap<>();    //商品分组
                        // Example: items a (no combineId), x1 (combineId C), b and x2 (combineId
                        // C) give buckets a:[a], C:[x1, x2], b:[b] in that order, because the
                        // first combination member collects later members with the same combineId
                        // and the map keeps insertion order.
                        for (int i = 0; i < merchant.items.size(); i++) {
                            ShoppingCartBaseModel.Merchant.ShopCartItem item = merchant.items.get(i);
                            ArrayList<ShoppingCartBaseModel.Merchant.ShopCartItem> itemList = new ArrayList<>();
                            if (item != null) {
                                if (StringUtils.isEmpty(item.combineId)) { //普通商品/非下属商品(不为组合)
                                    itemList.add(item);
                                    linkedHashMap.put(item.id, itemList);
                                } else { //组合下面的商品
                                    // A later member of an already collected combination finds its
                                    // key present and is skipped, so each combination is built
                                    // once.
                                    if (linkedHashMap.get(item.combineId) == null) { //避免重复添加
                                        itemList.add(item);
                                        for (int j = i + 1; j < merchant.items.size(); j++) {
                                            ShoppingCartBaseModel.Merchant.ShopCartItem tempItem = merchant.items.get(j);
                                            if (tempItem != null && item.combineId.equals(tempItem.combineId)) {
                                                itemList.add(tempItem);
                                            }
                                        }
                                        linkedHashMap.put(item.combineId, itemList);
                                    }
                                }
                            }
                        }

                        for (Map.Entry<String, ArrayList<ShoppingCartBaseModel.Merchant.ShopCartItem>> entry : linkedHashMap.entrySet()) {
                            ArrayList<ShoppingCartBaseModel.Merchant.ShopCartItem> itemList = entry.getValue();
                            if (itemList != null) {
                                // A bucket with one plain item becomes a single product; a
                                // combination key that gathered only one item falls into neither
                                // branch and yields no product.
                                if (itemList.size() == 1) {
                                    ShoppingCartBaseModel.Merchant.ShopCartItem item = itemList.get(0);
                                    if (item != null && StringUtils.isEmpty(item.combineId)) {
                                        //普通商品新建处理
                                        ShoppingCartBean.Product product = new ShoppingCartBean.Product();
                                        //通用的参数
                                        product.productCode = item.productCode;
                                        product.isRx = item.isRx;
                                        product.isDrug = item.isDrug;
                                        product.isGlobal = item.isGlobal;
                                        product.isChangAnDrug = item.isChangAnDrug;
                                        product.isJingTaiDrug = item.isJingTaiDrug;
                                        // isSelected "1" selects the product; "0" and any other
                                        // value leave it unselected.
                                        switch (item.isSelected) {
                                            case "1": {    //选中
                                                product.isSelected = true;
                                                break;
                                            }
                                            case "0": {   //未选中
                                                product.isSelected = false;
                                                break;
                                            }
                                            default: {  //默认未选中
                                                product.isSelected = false;
                                                break;
                                            }
                                        }
                                        // item.type picks the product shape: 1 gives a skuProduct,
                                        // while 4 and 5 give an awardProduct with awardType 32 and
                                        // 33. itemStatus 1 gives productType 16 or 18, and 2 or 3
                                        // give 19 or 21, which categoricalData treats as invalid;
                                        // other statuses leave productType at its default. Any
                                        // other type value still adds a product, with neither sku
                                        // nor award data.
                                        switch (item.type) {
                                            case 1: { //普通商品
                                                switch (item.itemStatus) {
                                                    case 1: {
                                                        product.productType = 16;
                                                        break;
                                                    }

                                                    case 2: {
                                                        product.productType = 19;
                                                        break;
                                                    }
                                                    case 3: {
                                                        product.productType = 19;
                                                        break;
                                                    }
                                                }
                                                ShoppingCartBean.Product.SkuProduct skuProduct = new ShoppingCartBean.Product.SkuProduct();
                                                skuProduct.id = item.id;
                                                // Image paths are turned into full URLs through
                                                // ImageUrlHelper before they are stored.
                                                skuProduct.imgUrl = ImageUrlHelper.getImageUrl(item.productPic);
                                                skuProduct.productName = item.productName;
                                                skuProduct.originPrice = item.marketPrice;
                                                skuProduct.realPrice = item.ourPrice;
                                                skuProduct.productAmount = item.productNum;
                                                skuProduct.productQualification = item.packing;
                                                skuProduct.itemStatus = item.itemStatus;
                                                skuProduct.isGlobal = item.isGlobal;
                                                skuProduct.isChangAnDrug = item.isChangAnDrug;
                                                skuProduct.isJingTaiDrug = item.isJingTaiDrug;
                                                product.skuProduct = skuProduct;
                                                break;
                                            }
                                            case 4: {
                                                switch (item.itemStatus) {
                                                    case 1: {
                                                        product.productType = 18;
                                                        break;
                                                    }
                                                    case 2: {
                                                        product.productType = 21;
                                                        break;
                                                    }
                                                    case 3: {
                                                        product.productType = 21;
                                                        break;
                                                    }
                                                }
                                                ShoppingCartBean.Product.AwardProduct awardProduct = new ShoppingCartBean.Product.AwardProduct();
                                                awardProduct.id = item.id;
                                                awardProduct.imgUrl = ImageUrlHelper.getImageUrl(item.productPic);
                                                awardProduct.awardName = item.productName;
                                                awardProduct.originPrice = item.marketPrice;
                                                awardProduct.realPrice = item.ourPrice;
                                                awardProduct.awardAmount = item.productNum;
                                                awardProduct.awardQualification = item.packing;
                                                awardProduct.awardType = 32;
                                                awardProduct.itemStatus = item.itemStatus;
                                                awardProduct.isGlobal = item.isGlobal;
                                                awardProduct.isChangAnDrug = item.isChangAnDrug;
                                                awardProduct.isJingTaiDrug = item.isJingTaiDrug;
                                                product.awardProduct = awardProduct;
                                                break;
                                            }
                                            case 5: {
                                                switch (item.itemStatus) {
                                                    case 1: {
                                                        product.productType = 18;
                                                        break;
                                                    }
                                                    case 2: {
                                                        product.productType = 21;
                                                        break;
                                                    }
                                                    case 3: {
                                                        product.productType = 21;
                                                        break;
                                                    }
                                                }
                                                ShoppingCartBean.Product.AwardProduct awardProduct = new ShoppingCartBean.Product.AwardProduct();
                                                awardProduct.id = item.id;
                                                awardProduct.imgUrl = ImageUrlHelper.getImageUrl(item.productPic);
                                                awardProduct.awardName = item.productName;
                                                awardProduct.originPrice = item.marketPrice;
                                                awardProduct.realPrice = item.ourPrice;
                                                awardProduct.awardAmount = item.productNum;
                                                awardProduct.awardQualification = item.packing;
                                                awardProduct.awardType = 33;
                                                awardProduct.itemStatus = item.itemStatus;
                                                awardProduct.isGlobal = item.isGlobal;
                                                awardProduct.isChangAnDrug = item.isChangAnDrug;
                                                awardProduct.isJingTaiDrug = item.isJingTaiDrug;
                                                product.awardProduct = awardProduct;
                                                break;
                                            }
                                        }
                                        products.add(product);
                                    }
                                } else { //组合商品新建处理
                                    // Builds one combination product from a bucket. groupItems
                                    // puts the first item of type 2 at the front, then each item
                                    // of type 3; items of other types are left out. The first
                                    // entry of groupItems supplies combineId, productCode, image,
                                    // name, groupAmount and selection, so when no type 2 item
                                    // exists the first type 3 item does.
                                    int itemSize = itemList.size();
                                    ArrayList<ShoppingCartBaseModel.Merchant.ShopCartItem> groupItems = new ArrayList<>();
                                    for (int j = 0; j < itemSize; j++) {
                                        ShoppingCartBaseModel.Merchant.ShopCartItem item = itemList.get(j);
                                        if (item != null && item.type == 2) {
                                            groupItems.add(item);
                                            break;
                                        }
                                    }
                                    ShoppingCartBean.Product product = new ShoppingCartBean.Product();
                                    for (int j = 0; j < itemSize; j++) {
                                        ShoppingCartBaseModel.Merchant.ShopCartItem item = itemList.get(j);
                                        if (item != null && item.type == 3) {
                                            groupItems.add(item);
                                        }
                                    }
                                    // Starts as 17 and becomes 20 when any member has itemStatus 2
                                    // or 3.
                                    product.productType = 17;

                                    ShoppingCartBean.Product.GroupProduct groupProduct = new ShoppingCartBean.Product.GroupProduct();
                                    double totalPrice = 0;   //总价
                                    ArrayList<ShoppingCartBean.Product.GroupProduct.ChildProduct> productEntities = new ArrayList<>();
                                    //通用的参数
                                    String isRx = "0";
                                    // Flags are combined over members: isRx becomes "1" if any
                                    // member reports isRx(), isDrug stays true only while every
                                    // member reports isDrug(), and isGlobal, isChangAnDrug and
                                    // isJingTaiDrug are set if any member has them.
                                    boolean isDrug = true;
                                    boolean isGlobal = false;
                                    boolean isChangAnDrug = false;
                                    boolean isJingTaiDrug = false;
                                    for (int i = 0; i < groupItems.size(); i++) {
                                        ShoppingCartBaseModel.Merchant.ShopCartItem item = groupItems.get(i);
                                        if (item != null) {
                                            if (item.isRx()) {
                                                isRx = "1";
                                            }
                                            if (!item.isDrug()) {
                                                isDrug = false;
                                            }
                                            if (item.isGlobal) {
                                                isGlobal = true;
                                            }
                                            if (item.isChangAnDrug) {
                                                isChangAnDrug = true;
                                            }
                                            if (item.isJingTaiDrug) {
                                                isJingTaiDrug = true;
                                            }
                                            switch (item.itemStatus) {
                                                case 2:
                                                case 3: {
                                                    product.productType = 20;
                                                    break;
                                                }
                                            }
                                            // i == 0 refers to groupItems order, so the type 2
                                            // member, when present, sets the combination's
                                            // identity, amount and selection.
                                            if (i == 0) {
                                                //套餐取第一个商品的数据
                                                product.combineId = item.combineId;
                                                product.productCode = item.combineId;
                                                groupProduct.imgUrl = ImageUrlHelper.getImageUrl(item.productPic);
                                                groupProduct.groupAmount = item.productNum;
                                                groupProduct.productName = item.combineName;
                                                switch (item.isSelected) {
                                                    case "1": {    //选中
                                                        product.isSelected = true;
                                                        break;
                                                    }
                                                    case "0": {   //未选中
                                                        product.isSelected = false;
                                                        break;
                                                    }
                                                    default: {  //默认未选中
                                                        product.isSelected = false;
                                                        break;
                                                    }
                                                }
                                            }

                                            // Example: a type 2 member with ourPrice 3000,
                                            // combineNum 1 and productNum 2 and a type 3 member
                                            // with ourPrice 1000, combineNum 2 and productNum 2
                                            // give groupPrice 3000*1 + 1000*2 = 5000 per set,
                                            // groupAmount 2, and child amounts 1*2 = 2 and 2*2 =
                                            // 4.
                                            totalPrice += item.ourPrice * item.combineNum;

                                            //设置子商品数据
                                            ShoppingCartBean.Product.GroupProduct.ChildProduct productEntity = new ShoppingCartBean.Product.GroupProduct.ChildProduct();
                                            productEntity.id = item.id;
                                            productEntity.imgUrl = ImageUrlHelper.getImageUrl(item.productPic);
                                            productEntity.price = item.ourPrice;
                                            // Child amount is the per-set count times the number
                                            // of sets, which addPromotion divides by groupAmount
                                            // again when it rebuilds groupPrice.
                                            productEntity.productAmount = item.combineNum * item.productNum;
                                            productEntity.productId = item.productCode;
                                            productEntity.productName = item.productName;
                                            productEntity.productQualification = item.packing;
                                            productEntity.itemStatus = item.itemStatus;
                                            productEntity.isGlobal = item.isGlobal;
                                            productEntity.isChangAnDrug = item.isChangAnDrug;
                                            productEntity.isJingTaiDrug = item.isJingTaiDrug;
                                            productEntities.add(productEntity);
                                        }
                                    }
                                    groupProduct.groupPrice = totalPrice;
                                    groupProduct.childList = productEntities;
                                    product.groupProduct = groupProduct;
                                    product.isRx = isRx;
                                    product.isDrug = isDrug;
                                    product.isGlobal = isGlobal;
                                    product.isChangAnDrug = isChangAnDrug;
                                    product.isJingTaiDrug = isJingTaiDrug;
                                    products.add(product);
                                }
                            }
                        }
                        bean.product = products;
                    }
                    // A merchant with no items still adds a group with no products; disposeData
                    // removes it later.
                    mData.add(bean);
                }
            }
        }
        /**
         * 兑奖展示
         */
        List<ShoppingCartBean.Product> prizeProductList = null;
        // Every prize becomes an award product of type 18 with awardType 33 and its expireMsg,
        // whatever its itemStatus.
        if (baseModel.prizes != null && baseModel.prizes.size() != 0) {
            prizeProductList = new ArrayList<>();
            for (ShoppingCartBaseModel.Merchant.ShopCartItem item : baseModel.prizes) {
                if (item == null) {
                    continue;
                }
                //兑奖商品新建处理
                ShoppingCartBean.Product product = new ShoppingCartBean.Product();
                //通用的参数
                product.productCode = item.productCode;
                product.isRx = item.isRx;
                product.isDrug = item.isDrug;
                product.isGlobal = item.isGlobal;
                product.isChangAnDrug = item.isChangAnDrug;
                product.isJingTaiDrug = item.isJingTaiDrug;
                switch (item.isSelected) {
                    case "1": {    //选中
                        product.isSelected = true;
                        break;
                    }
                    case "0": {   //未选中
                        product.isSelected = false;
                        break;
                    }
                    default: {  //默认未选中
                        product.isSelected = false;
                        break;
                    }
                }
                product.productType = 18;
                ShoppingCartBean.Product.AwardProduct awardProduct = new ShoppingCartBean.Product.AwardProduct();
                awardProduct.id = item.id;
                awardProduct.imgUrl = ImageUrlHelper.getImageUrl(item.productPic);
                awardProduct.awardName = item.productName;
                awardProduct.originPrice = item.marketPrice;
                awardProduct.realPrice = item.ourPrice;
                awardProduct.awardAmount = item.productNum;
                awardProduct.awardQualification = item.packing;
                awardProduct.awardType = 33;
                awardProduct.itemStatus = item.itemStatus;
                awardProduct.isGlobal = item.isGlobal;
                awardProduct.isChangAnDrug = item.isChangAnDrug;
                awardProduct.isJingTaiDrug = item.isJingTaiDrug;
                awardProduct.expireMsg = item.expireMsg;
                product.awardProduct = awardProduct;
                prizeProductList.add(product);
            }
        }
        // disposeData adds the prize group after categoricalData has run, so prize products stay
        // together in group "-3" instead of being sorted into the invalid or prescription groups.
        // queryShoppingcartInfo calls dataTransfer on a pool thread, so listener calls made by
        // jkPinkage from here run off the main thread.
        disposeData(prizeProductList);
        //包邮处理
        jkPinkage();
    }

    /**
     * 包邮处理逻辑
     */
    public void jkPinkageDeal(ArrayList<ShoppingCartBean> data) {
        // Takes the given list as mData before computing, so a caller passing another list
        // replaces the model's data; onRefresh and the promotion callbacks pass mData itself. The
        // listener then receives the updated list through setData.
        mData = data;
        jkPinkage();
        if (mModelListener != null) {
            mModelListener.setData(mData);
        }
    }

    /**
     * 包邮处理逻辑
     */
    public void jkPinkage() {
        // Computes the free-shipping tip on the first group with sellerId "1". The threshold is
        // the stored freight value divided by 100, and the selected total sums types 16, 17 and 18
        // as amount times unit price divided by 100; types 19 to 21 do not count. Example: freight
        // "9900" gives 99.0, one selected sku of amount 2 at 2500 gives 50.0, so the tip shows the
        // add-on prompt for 49.0 and updateAddOnMoney gets the same formatted amount.
        // freeShippingTip then adjusts the result.
        if (mData == null) {
            return;
        }
        for (int groupPosition = 0; groupPosition < mData.size(); groupPosition++) {
            ShoppingCartBean shoppingCartBean = mData.get(groupPosition);
            if (shoppingCartBean != null && "1".equals(shoppingCartBean.sellerId) && shoppingCartBean.product != null) {
                // In edit mode the tip is cleared and the method returns at once, so
                // freeShippingTip is skipped and isShowAddOn and selectTotalAmount keep their
                // previous values.
                if (isEdited) {
                    shoppingCartBean.freeShippingTips = "";
                    return;
                }
                /**
                 * 计算购买商品价格
                 */
                int productSize = shoppingCartBean.product.size();
                // Double.parseDouble below throws if the stored freight is not a numeric string,
                // and the exception leaves this method before any tip is written.
                double remainValue;
                //包邮金额目前的单位是分
                double freightTotalValue = Double.parseDouble(AppPreferences.getFreight(ShareApplication.getInstance())) / 100;
                double selectAllValue = 0; //选中总金额
                boolean isHaveProcduct = false;
                for (int productPosition = 0; productPosition < productSize; productPosition++) {
                    ShoppingCartBean.Product product = shoppingCartBean.product.get(productPosition);
                    if (product == null || !product.isSelected) {
                        continue;
                    }
                    isHaveProcduct = true;
                    switch (product.productType) {
                        case 16: {
                            if (product.skuProduct != null) {
                                selectAllValue += product.skuProduct.productAmount * product.skuProduct.realPrice / 100;
                            }
                            break;
                        }
                        case 17: {
                            if (product.groupProduct != null) {
                                selectAllValue += product.groupProduct.groupAmount * product.groupProduct.groupPrice / 100;
                            }
                            break;
                        }
                        case 18: {
                            if (product.awardProduct != null) {
                                selectAllValue += product.awardProduct.awardAmount * product.awardProduct.realPrice / 100;
                            }
                            break;
                        }
                    }
                }
                /**
                 * 包邮处理逻辑
                 */
                remainValue = freightTotalValue - selectAllValue;
                shoppingCartBean.isShowAddOn = false;
                // selectTotalAmount is stored because freeShippingTip reads it to combine seller
                // "1" with the prescription group.
                shoppingCartBean.selectTotalAmount = selectAllValue;
                // A zero or negative remainder means the threshold is met; a positive remainder
                // shows the add-on prompt only when something in the group is selected, otherwise
                // the tip is blank.
                if (remainValue <= 0) { //已经足额，不显示加链接
                    shoppingCartBean.freeShippingTips = "已免运费";
                } else if (isHaveProcduct) { //还差金额，且商品里面有勾选item可以加入
                    shoppingCartBean.freeShippingTips = "还差" + StringUtils.formatMoney(remainValue) + "元包邮，去凑单";
                    shoppingCartBean.isShowAddOn = true;
                    if (mModelListener != null) {
                        mModelListener.updateAddOnMoney(StringUtils.formatMoney(remainValue));
                    }
                } else {
                    shoppingCartBean.freeShippingTips = "";
                }
                // Only the first seller "1" group is processed; freeShippingTip runs after the
                // loop either way.
                break;
            }
        }
        freeShippingTip();
    }

    //***********************************数据提交Start**********************************//

    /**
     * 公共商品勾选请求
     */
    private void requestCheckGoods(Map params, ApiCallback callback) {
        // Shared PUT for batch selection changes. It marks timing 1 for "/memberShopCarts/items",
        // and each caller's callback marks 2 or 3 for the same path, so callers must keep that
        // pairing.
        TimingStats.markTiming(1, "/memberShopCarts/items", 0L);
        OkHttpRequestUtils.getInstance().requestByPut(
                RequestUrlManager.SHOPPINGCART_BATCH_CHECK_URL,
                params,
                String.class,
                ActivityStackManager.getInstance().getTopActivity(),
                callback);
    }

    /**
     * 勾选单组
     */
    @Override
    public void checkGroup(final int groupPosition, final boolean isChecked) {
        // Selects or clears all products of one group. Logged out or in edit mode it only updates
        // the UI and dismisses loading. Otherwise the ids come from checkJsonArray per product and
        // go into prizeArray when the group isPrize(), else into array, and the batch is sent with
        // flag 1 or 0.
        if (!AppPreferences.isLogin(ActivityStackManager.getInstance().getTopActivity()) || isEdited) {
            if (mModelListener != null) {
                mModelListener.updateCheckGroupUi(groupPosition, isChecked);
                mModelListener.loadingDismiss();
            }
            return;
        }
        // groupPosition must be a valid index into mData; a null group or product list returns
        // with no listener call and no loading dismissal.
        if (mData.get(groupPosition) == null || mData.get(groupPosition).product == null) {
            return;
        }
        JSONArray array = new JSONArray();
        JSONArray prizeArray = new JSONArray();
        ShoppingCartBean bean = mData.get(groupPosition);
        if (bean != null) {
            for (int childPosition = 0; childPosition < bean.product.size(); childPosition++) {
                JSONArray jsonArray = checkJsonArray(groupPosition, childPosition);
                for (int i = 0; i < jsonArray.length(); i++) {
                    try {
                        // Whether ids go to the prize array depends on the group, not the product,
                        // so a whole prize group is sent as prize ids.
                        if (bean.isPrize()) {
                            prizeArray.put(jsonArray.get(i));
                        } else {
                            array.put(jsonArray.get(i));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        requestCheckGoods(
                OkHttpRequestUtils.JkRequestParameters(
                        JKOkHttpParamKey.SHOPPINGCART_BATCH_CHECK_PARAM, array, prizeArray, isChecked ? 1 : 0),
                new ApiCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        TimingStats.markTiming(2, "/memberShopCarts/items", 0L);
                        if (data != null) {
                            String result = (String) data;
                            ShoppingCartBaseModel baseModel;
                            try {
                                baseModel = new Gson().fromJson(result, ShoppingCartBaseModel.class);
                                // Same acceptance rule as doCheckAll: a present merchants list
                                // means the change was stored, and only then is updateCheckGroupUi
                                // called.
                                if (baseModel.merchants != null) {
                                    if (mModelListener != null) {
                                        mModelListener.updateCheckGroupUi(groupPosition, isChecked);
                                    }
                                } else {
                                    if (mModelListener != null) {
                                        mModelListener.toastShow("勾选失败");
                                    }
                                }
                            } catch (Exception e) {
                                if (mModelListener != null) {
                                    mModelListener.toastShow("勾选失败");
                                }
                            }
                        }
                        if (mModelListener != null) {
                            mModelListener.loadingDismiss();
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        TimingStats.markTiming(3, "/memberShopCarts/items", 0L);
                        if (mModelListener != null) {
                            mModelListener.toastShow("勾选失败");
                            mModelListener.loadingDismiss();
                        }
                    }

                    @Override
                    public void onFailure() {
                        TimingStats.markTiming(3, "/memberShopCarts/items", 0L);
                        if (mModelListener != null) {
                            mModelListener.toastShow("勾选失败");
                            mModelListener.loadingDismiss();
                        }
                    }
                });
    }

    /**
     * 勾选单品
     */
    @Override
    public void checkChild(final int groupPosition, final int childPosition, final boolean isChecked) {
        // Selects or clears one product. The condition reads as (not isNeedSynData and editing) or
        // logged out, and in that case only the UI is updated, so in edit mode a pending sync flag
        // forces a real request. The product's ids come from checkJsonArray.
        if (!ShoppingCartFragment.isNeedSynData && isEdited
                || !AppPreferences.isLogin(ActivityStackManager.getInstance().getTopActivity())) {
            if (mModelListener != null) {
                mModelListener.updateCheckChildUi(groupPosition, childPosition, isChecked);
                mModelListener.loadingDismiss();
                return;
            }
        }
        JSONArray array = checkJsonArray(groupPosition, childPosition);
        // productType is read from mData to choose the array: types 18 and 21 are sent as prize
        // ids with an empty normal array, and other types the reverse.
        int productType = mData.get(groupPosition).product.get(childPosition).productType;
        Map<String, String> params =
                (productType == 18 || productType == 21) ?
                        OkHttpRequestUtils.JkRequestParameters(JKOkHttpParamKey.SHOPPINGCART_BATCH_CHECK_PARAM, new JSONArray(), array, isChecked ? 1 : 0) :
                        OkHttpRequestUtils.JkRequestParameters(JKOkHttpParamKey.SHOPPINGCART_BATCH_CHECK_PARAM, array, new JSONArray(), isChecked ? 1 : 0);
        requestCheckGoods(params,
                new ApiCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        TimingStats.markTiming(2, "/memberShopCarts/items", 0L);
                        if (data != null) {
                            String result = (String) data;
                            ShoppingCartBaseModel baseModel;
                            try {
                                baseModel = new Gson().fromJson(result, ShoppingCartBaseModel.class);
                                if (baseModel.merchants != null) {
                                    if (mModelListener != null) {
                                        mModelListener.updateCheckChildUi(groupPosition, childPosition, isChecked);
                                    }
                                } else {
                                    if (mModelListener != null) {
                                        mModelListener.toastShow("勾选失败");
                                    }
                                }
                            } catch (Exception e) {
                                if (mModelListener != null) {
                                    mModelListener.toastShow("勾选失败");
                                }
                            }
                        }
                        if (mModelListener != null) {
                            mModelListener.loadingDismiss();
                        }
                        // Whatever the outcome, a pending sync flag is cleared and the logged-in
                        // promotion query runs once, so promotion data is reloaded after the
                        // synced selection.
                        if (ShoppingCartFragment.isNeedSynData) {
                            ShoppingCartFragment.isNeedSynData = false;
                            queryShoppingcartPromo();
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        TimingStats.markTiming(3, "/memberShopCarts/items", 0L);
                        if (mModelListener != null) {
                            mModelListener.toastShow("勾选失败");
                            mModelListener.loadingDismiss();
                        }
                        if (ShoppingCartFragment.isNeedSynData) {
                            ShoppingCartFragment.isNeedSynData = false;
                            queryShoppingcartPromo();
                        }
                    }

                    @Override
                    public void onFailure() {
                        TimingStats.markTiming(3, "/memberShopCarts/items", 0L);
                        if (mModelListener != null) {
                            mModelListener.toastShow("勾选失败");
                            mModelListener.loadingDismiss();
                        }
                        if (ShoppingCartFragment.isNeedSynData) {
                            ShoppingCartFragment.isNeedSynData = false;
                            queryShoppingcartPromo();
                        }
                    }
                });
    }

    /**
     * 功能描述: 获取重新请求的JsonArray uuid
     */
    public JSONArray checkJsonArray(int groupPosition, int childPosition) {
        // Collects the server ids behind one product: the sku id for types 16 and 19, each
        // non-null child id for combinations 17 and 20, and the award id for 18 and 21. Other
        // types give an empty array, which adds nothing to a batch. Both indexes must be valid for
        // mData.
        JSONArray array = new JSONArray();
        int productType = mData.get(groupPosition).product.get(childPosition).productType;
        switch (productType) {
            case 16:
            case 19: {   //单品
                ShoppingCartBean.Product.SkuProduct skuProduct = mData.get(groupPosition).product.get(childPosition).skuProduct;
                if (skuProduct != null) {
                    array.put(skuProduct.id);
                }
                break;
            }

            case 20:
            case 17: { //组合
                ShoppingCartBean.Product.GroupProduct groupProduct = mData.get(groupPosition).product.get(childPosition).groupProduct;
                if (groupProduct != null) {
                    if (groupProduct.childList != null && groupProduct.childList.size() != 0) {
                        for (int childProductPosition = 0; childProductPosition < groupProduct.childList.size(); childProductPosition++) {
                            ShoppingCartBean.Product.GroupProduct.ChildProduct childProduct = groupProduct.childList.get(childProductPosition);
                            if (childProduct != null) {
                                array.put(childProduct.id);
                            }
                        }
                    }
                }
                break;
            }
            case 18:
            case 21: {
                ShoppingCartBean.Product.AwardProduct awardProduct = mData.get(groupPosition).product.get(childPosition).awardProduct;
                if (awardProduct != null) {
                    array.put(awardProduct.id);
                }
                break;
            }

        }
        return array;
    }

    /**
     * 功能描述: 获取重新请求的uuid
     */
    public String checkStr(int groupPosition, int childPosition) {
        // Same id selection as checkJsonArray but as text with a comma after each id, for example
        // "c1,c2," for a combination whose children have ids c1 and c2; other types give an empty
        // string.
        StringBuilder stringBuilder = new StringBuilder();
        int productType = mData.get(groupPosition).product.get(childPosition).productType;
        switch (productType) {
            case 16:
            case 19: {   //单品
                ShoppingCartBean.Product.SkuProduct skuProduct = mData.get(groupPosition).product.get(childPosition).skuProduct;
                if (skuProduct != null) {
                    stringBuilder.append(skuProduct.id).append(',');
                }
                break;
            }
            case 20:
            case 17: { //组合
                ShoppingCartBean.Product.GroupProduct groupProduct = mData.get(groupPosition).product.get(childPosition).groupProduct;
                if (groupProduct != null) {
                    if (groupProduct.childList != null && groupProduct.childList.size() != 0) {
                        for (int childProductPosition = 0; childProductPosition < groupProduct.childList.size(); childProductPosition++) {
                            ShoppingCartBean.Product.GroupProduct.ChildProduct childProduct = groupProduct.childList.get(childProductPosition);
                            if (childProduct != null) {
                                stringBuilder.append(childProduct.id).append(',');
                            }
                        }
                    }
                }
                break;
            }
            case 18:
            case 21: {
                ShoppingCartBean.Product.AwardProduct awardProduct = mData.get(groupPosition).product.get(childPosition).awardProduct;
                if (awardProduct != null) {
                    stringBuilder.append(awardProduct.id).append(',');
                }
                break;
            }

        }
        return stringBuilder.toString();
    }


    /**
     * 功能描述: 删除goods
     */
    public void requestDeleteGoods(Map params, ApiCallback callback) {
        // DELETE for removing items; the caller supplies the parameters and handles the callback,
        // and no timing is marked here.
        OkHttpRequestUtils.getInstance().requestByDelete(
                RequestUrlManager.SHOPPINGCART_DELETE_URL,
                params,
                String.class,
                ActivityStackManager.getInstance().getTopActivity(),
                callback);
    }

    /**
     * 功能描述: 收藏goods
     */
    public void requestCollectGoods(Map<String, Object> params, ApiCallback callback) {
        // PUT for moving items to favorites, with the caller's parameters and callback; no timing
        // is marked here.
        OkHttpRequestUtils.getInstance().requestByPut(
                RequestUrlManager.SHOPPINGCART_COLLECT_URL,
                params,
                String.class,
                ActivityStackManager.getInstance().getTopActivity(),
                callback);
    }

    /**
     * 功能描述: 增减数量
     */
    public void modifyGoodsNum(Map params, String uuid, ApiCallback callback) {
        // Sends the new quantity for one cart item. The URL and the timing key both substitute
        // uuid for "{uuid}", so uuid "u1" gives the timing path "/memberShopCarts/items/u1". With
        // null params or an empty uuid nothing is sent and the callback is not invoked.
        if (params == null || StringUtils.isEmpty(uuid)) {
            return;
        }
        TimingStats.markTiming(1, "/memberShopCarts/items/{uuid}".replace("{uuid}", uuid), 0L);
        final String aUrl = RequestUrlManager.SHOPPINGCART_MOFIDY_GOODS_NUM_URL.replace("{uuid}", uuid);
        OkHttpRequestUtils.getInstance().requestByPut(aUrl, params, String.class, ActivityStackManager.getInstance().getTopActivity(), callback);
    }

    /**
     * 增加数量
     */
    @Override
    public void doIncrease(final int groupPosition, final int childPosition, final View showCountView,
                           final boolean isChecked) {
        // Adds one to the quantity. Sku products use productAmount and the sku id; combinations
        // use groupAmount and the id of the first child when that child is non-null. Other types
        // keep count 0 and an empty uuid, which modifyGoodsNum rejects. Logged-in users send the
        // count and update the before-edit snapshot and UI only after success.
        Map<String, String> params;
        String uuid = "";
        int currentCount = 0;
        ShoppingCartBean.Product product = mData.get(groupPosition).product.get(childPosition);
        switch (product.productType) {
            case 16: { //单品
                currentCount = product.skuProduct.productAmount;
                uuid = product.skuProduct.id;
                // Example: a sku with productAmount 3 sends "4".
                ++currentCount;
                break;
            }
            case 17: { //组合
                // For combinations the quantity counts sets, and the request is addressed by the
                // first child's id; later children only run through the loop.
                currentCount = product.groupProduct.groupAmount;
                if (product.groupProduct.childList != null && product.groupProduct.childList.size() != 0) {
                    for (int i = 0; i < product.groupProduct.childList.size(); i++) {
                        ShoppingCartBean.Product.GroupProduct.ChildProduct childProduct = product.groupProduct.childList.get(i);
                        if (childProduct != null) {
                            if (i == 0) {
                                uuid = childProduct.id;
                            }
                        }
                    }
                }
                ++currentCount;
                break;
            }
        }

        // Logged-out carts change only locally: the UI update comes first, then the offline cache
        // write and an offline promotion query, both asynchronous, and no quantity request is
        // sent.
        if (!AppPreferences.isLogin(ActivityStackManager.getInstance().getTopActivity())) {
            if (mModelListener != null) {
                mModelListener.updateIncreaseUi(groupPosition, childPosition, showCountView, isChecked);
                mModelListener.loadingDismiss();
            }
            modifyNoLoginCacheCount(groupPosition, childPosition, currentCount);
            queryOfflinePromo();
            return;
        }

        final String finalUuid = uuid;
        final int finalCurrentCount = currentCount;
        // The body carries the new absolute count, not a step, built by JkRequestParameters under
        // the quantity key.
        params = OkHttpRequestUtils.JkRequestParameters(JKOkHttpParamKey.SHOPPINGCART_MOFIDY_GOODS_PARAM, currentCount + "");
        modifyGoodsNum(params, uuid, new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                TimingStats.markTiming(2, "/memberShopCarts/items/{uuid}".replace("{uuid}", finalUuid), 0L);
                String result;
                if (data != null) {
                    result = (String) data;
                    // A non-empty body counts as success; that path returns before the
                    // loadingDismiss call below.
                    if (StringUtils.isNotEmpty(result) || "http_request_successful".equals(result)) {
                        modifyCacheGoodsCount(groupPosition, childPosition, finalCurrentCount);
                        if (mModelListener != null) {
                            mModelListener.updateIncreaseUi(groupPosition, childPosition, showCountView, isChecked);
                        }
                        return;
                    }
                }
                if (mModelListener != null) {
                    mModelListener.loadingDismiss();
                }
            }

            @Override
            public void onError(String errorMsg) {
                TimingStats.markTiming(3, "/memberShopCarts/items/{uuid}".replace("{uuid}", finalUuid), 0L);
                if (mModelListener != null) {
                    mModelListener.loadingDismiss();
                }
            }

            @Override
            public void onFailure() {
                TimingStats.markTiming(3, "/memberShopCarts/items/{uuid}".replace("{uuid}", finalUuid), 0L);
                if (mModelListener != null) {
                    mModelListener.loadingDismiss();
                }
            }
        });
    }

    /**
     * 未登录缓存处理
     */
    private void modifyNoLoginCacheCount(final int groupPosition, int childPosition, final int currentCount) {
        // Writes a new quantity into the logged-out cache. The cache is read asynchronously; in
        // each group the first product with the same productCode gets the count in the field for
        // its type (sku amount for 16, groupAmount for 17, awardAmount for 18), so the same code
        // in several groups is updated in each. The cached group at groupPosition then has its
        // selection recomputed and the list is saved. An empty productCode returns before reading.
        ShoppingCartBean.Product product = mData.get(groupPosition).product.get(childPosition);
        String productCode = "";
        if (product != null) {
            productCode = product.productCode;
        }
        if (StringUtils.isEmpty(productCode)) {
            return;
        }
        final String finalProductCode = productCode;
        if (nSpLocalCache != null) {
            nSpLocalCache.readWithCallback(
                    ActivityStackManager.getInstance().getTopActivity().getApplicationContext(),
                    new ObjectCache.ReadCallback() {
                        @Override
                        public void readCacheComplete(Object cacheObject) {
                            if (cacheObject != null) {
                                nListCache = (ListCache) cacheObject;
                                ArrayList<ShoppingCartBean> cacheDatas = nListCache.getObjList();
                                if (cacheDatas == null || cacheDatas.size() == 0) {
                                    return;
                                }
                                int size = cacheDatas.size();
                                for (int i = 0; i < size; i++) {
                                    ShoppingCartBean shoppingCartBean = cacheDatas.get(i);
                                    if (shoppingCartBean == null || shoppingCartBean.product == null
                                            || shoppingCartBean.product.size() == 0) {
                                        continue;
                                    }
                                    int j_size = shoppingCartBean.product.size();
                                    for (int j = 0; j < j_size; j++) {
                                        ShoppingCartBean.Product product = shoppingCartBean.product.get(j);
                                        if (product == null) {
                                            continue;
                                        }
                                        if (finalProductCode.equals(product.productCode)) {
                                            switch (cacheDatas.get(i).product.get(j).productType) {
                                                case 16: { //单品
                                                    if (cacheDatas.get(i).product.get(j).skuProduct != null) {
                                                        cacheDatas.get(i).product.get(j).skuProduct.productAmount = currentCount;
                                                    }
                                                    break;
                                                }
                                                case 17: { //组合
                                                    if (cacheDatas.get(i).product.get(j).groupProduct != null) {
                                                        cacheDatas.get(i).product.get(j).groupProduct.groupAmount = currentCount;
                                                    }
                                                    break;
                                                }
                                                case 18: { //换购
                                                    if (cacheDatas.get(i).product.get(j).awardProduct != null) {
                                                        cacheDatas.get(i).product.get(j).awardProduct.awardAmount = currentCount;
                                                    }
                                                    break;
                                                }
                                            }
                                            // This break leaves only the product loop; the outer
                                            // loop goes on to the next group.
                                            break;
                                        }
                                    }
                                }

                                // Guards keep the index and lists valid before recomputing
                                // selection: the group counts as selected only when each of its
                                // products is selected.
                                if (cacheDatas != null && cacheDatas.size() != 0 && groupPosition < cacheDatas.size()
                                        && cacheDatas.get(groupPosition) != null && cacheDatas.get(groupPosition).product != null
                                        && cacheDatas.get(groupPosition).product.size() != 0) {

                                    //判断是否全部勾选
                                    boolean isChildAllSelected = true;

                                    //判断是否全都在选中状态
                                    for (int childPosition = 0; childPosition < cacheDatas.get(groupPosition).product.size();
                                         childPosition++) {
                                        if (!(cacheDatas.get(groupPosition).product.get(childPosition).isSelected)) {
                                            isChildAllSelected = false;
                                            break;
                                        }
                                    }

                                    if (isChildAllSelected) { //选中
                                        cacheDatas.get(groupPosition).isSelected = true;
                                    } else { //默认未选中
                                        cacheDatas.get(groupPosition).isSelected = false;
                                    }
                                }
                                nListCache.setObjList(cacheDatas);
                                ShoppingCartUtils.saveLocalCache(BaseApplication.getInstance(), nSpLocalCache, nListCache, null);
                            }
                        }
                    }
            );
        }
    }

    /**
     * Same update as modifyNoLoginCacheCount but on the before-edit snapshot, used after a
     * successful server change. A match is also marked selected, both in the snapshot and at
     * groupPosition and childPosition in mData; the mData flag changes only if the snapshot read
     * finds a match.
     */
    private void modifyCacheGoodsCount(final int groupPosition, int childPosition, final int currentCount) {
        ShoppingCartBean.Product product = mData.get(groupPosition).product.get(childPosition);
        String productCode;
        if (product != null) {
            productCode = product.productCode;
        } else {
            productCode = "";
        }
        if (StringUtils.isEmpty(productCode)) {
            return;
        }
        final String finalProductCode = productCode;
        if (lSpLocalCache != null) {
            lSpLocalCache.readWithCallback(
                    ActivityStackManager.getInstance().getTopActivity().getApplicationContext(),
                    new ObjectCache.ReadCallback() {
                        @Override
                        public void readCacheComplete(Object cacheObject) {
                            if (cacheObject != null) {
                                mListCache = (ListCache) cacheObject;
                                ArrayList<ShoppingCartBean> cacheDatas = mListCache.getObjList();
                                if (cacheDatas == null || cacheDatas.size() == 0) {
                                    return;
                                }
                                int size = cacheDatas.size();
                                for (int i = 0; i < size; i++) {
                                    ShoppingCartBean shoppingCartBean = cacheDatas.get(i);
                                    if (shoppingCartBean == null || shoppingCartBean.product == null
                                            || shoppingCartBean.product.size() == 0) {
                                        continue;
                                    }
                                    int j_size = shoppingCartBean.product.size();
                                    for (int j = 0; j < j_size; j++) {
                                        ShoppingCartBean.Product product = shoppingCartBean.product.get(j);
                                        if (product == null) {
                                            continue;
                                        }
                                        if (finalProductCode.equals(product.productCode)) {
                                            cacheDatas.get(i).product.get(j).isSelected = true;
                                            mData.get(groupPosition).product.get(childPosition).isSelected = true;
                                            switch (cacheDatas.get(i).product.get(j).productType) {
                                                case 16: { //单品
                                                    if (cacheDatas.get(i).product.get(j).skuProduct != null) {
                                                        cacheDatas.get(i).product.get(j).skuProduct.productAmount = currentCount;
                                                    }
                                                    break;
                                                }
                                                case 17: { //组合
                                                    if (cacheDatas.get(i).product.get(j).groupProduct != null) {
                                                        cacheDatas.get(i).product.get(j).groupProduct.groupAmount = currentCount;
                                                    }
                                                    break;
                                                }
                                                case 18: { //换购
                                                    if (cacheDatas.get(i).product.get(j).awardProduct != null) {
                                                        cacheDatas.get(i).product.get(j).awardProduct.awardAmount = currentCount;
                                                    }
                                                    break;
                                                }
                                            }
                                            break;
                                        }
                                    }
                                }

                                if (cacheDatas != null && cacheDatas.size() != 0 && groupPosition < cacheDatas.size()
                                        && cacheDatas.get(groupPosition) != null && cacheDatas.get(groupPosition).product != null
                                        && cacheDatas.get(groupPosition).product.size() != 0) {

                                    //判断是否全部勾选
                                    boolean isChildAllSelected = true;

                                    //判断是否全都在选中状态
                                    for (int childPosition = 0; childPosition < cacheDatas.get(groupPosition).product.size();
                                         childPosition++) {
                                        if (!(cacheDatas.get(groupPosition).product.get(childPosition).isSelected)) {
                                            isChildAllSelected = false;
                                            break;
                                        }
                                    }

                                    if (isChildAllSelected) { //选中
                                        cacheDatas.get(groupPosition).isSelected = true;
                                    } else { //默认未选中
                                        cacheDatas.get(groupPosition).isSelected = false;
                                    }
                                }

                                mListCache.setObjList(cacheDatas);
                                ShoppingCartUtils.saveLocalCache(BaseApplication.getInstance(), lSpLocalCache, mListCache, null);
                            }
                        }
                    }
            );
        }
    }

    /**
     * 减少数量
     */
    @Override
    public void doDecrease(final int groupPosition, final int childPosition, final View showCountView,
                           final boolean isChecked) {
        // Subtracts one from the quantity, choosing the count and id like doIncrease and following
        // the same logged-out and logged-in paths. No lower bound is applied here: a current
        // amount of 1 sends 0.
        Map<String, String> params;
        String uuid = "";
        int currentCount = 0;
        ShoppingCartBean.Product product = mData.get(groupPosition).product.get(childPosition);
        switch (product.productType) {
            case 16: { //单品
                currentCount = product.skuProduct.productAmount;
                uuid = product.skuProduct.id;
                --currentCount;
                break;
            }
            case 17: { //组合
                currentCount = product.groupProduct.groupAmount;
                if (product.groupProduct.childList != null && product.groupProduct.childList.size() != 0) {
                    for (int i = 0; i < product.groupProduct.childList.size(); i++) {
                        ShoppingCartBean.Product.GroupProduct.ChildProduct childProduct = product.groupProduct.childList.get(i);
                        if (childProduct != null) {
                            if (i == 0) {
                                uuid = childProduct.id;
                            }
                        }
                    }
                }
                --currentCount;
                break;
            }
        }

        // As in doIncrease, a logged-out user gets the UI update, the offline cache write and the
        // offline promotion query, with no quantity request.
        if (!AppPreferences.isLogin(ActivityStackManager.getInstance().getTopActivity())) {
            if (mModelListener != null) {
                mModelListener.updateDecreaseUi(groupPosition, childPosition, showCountView, isChecked);
                mModelListener.loadingDismiss();
            }
            modifyNoLoginCacheCount(groupPosition, childPosition, currentCount);
            queryOfflinePromo();
            return;
        }

        final String finalUuid = uuid;
        final int finalCurrentCount = currentCount;
        params = OkHttpRequestUtils.JkRequestParameters(JKOkHttpParamKey.SHOPPINGCART_MOFIDY_GOODS_PARAM, currentCount + "");
        modifyGoodsNum(params, uuid,
                new ApiCallback() {

                    @Override
                    public void onSuccess(Object data) {
                        TimingStats.markTiming(2, "/memberShopCarts/items/{uuid}".replace("{uuid}", finalUuid), 0L);
                        String result;
                        if (data != null) {
                            result = (String) data;
                            if (StringUtils.isNotEmpty(result) || "http_request_successful".equals(result)) {
                                // The snapshot is patched before the UI update, matching the order
                                // in doIncrease.
                                modifyCacheGoodsCount(groupPosition, childPosition, finalCurrentCount);
                                if (mModelListener != null) {
                                    mModelListener.updateDecreaseUi(groupPosition, childPosition, showCountView, isChecked);
                                }
                                return;
                            }
                        }
                        if (mModelListener != null) {
                            mModelListener.loadingDismiss();
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        TimingStats.markTiming(3, "/memberShopCarts/items/{uuid}".replace("{uuid}", finalUuid), 0L);
                        if (mModelListener != null) {
                            mModelListener.loadingDismiss();
                        }
                    }

                    @Override
                    public void onFailure() {
                        TimingStats.markTiming(3, "/memberShopCarts/items/{uuid}".replace("{uuid}", finalUuid), 0L);
                        if (mModelListener != null) {
                            mModelListener.loadingDismiss();
                        }
                    }
                });
    }

    /**
     * 修改数量
     */
    @Override
    public void doEditNum(final int groupPosition, final int childPosition, final View showCountView,
                          final boolean isChecked, final int count) {
        // Sets an explicit quantity. The login check comes before the product lookup, so the
        // logged-out path passes count on directly without reading the product type. For logged-in
        // users the uuid is chosen as in doIncrease and count is sent as given.
        if (!AppPreferences.isLogin(ActivityStackManager.getInstance().getTopActivity())) {
            if (mModelListener != null) {
                mModelListener.updateEditNumUi(groupPosition, childPosition, showCountView, isChecked, count);
                mModelListener.loadingDismiss();
            }
            modifyNoLoginCacheCount(groupPosition, childPosition, count);
            queryOfflinePromo();
            return;
        }
        Map<String, String> params;
        String uuid = "";
        ShoppingCartBean.Product product = mData.get(groupPosition).product.get(childPosition);
        switch (product.productType) {
            case 16: { //单品
                uuid = product.skuProduct.id;
                break;
            }
            case 17: { //组合
                if (product.groupProduct.childList != null && product.groupProduct.childList.size() != 0) {
                    for (int i = 0; i < product.groupProduct.childList.size(); i++) {
                        ShoppingCartBean.Product.GroupProduct.ChildProduct childProduct = product.groupProduct.childList.get(i);
                        if (childProduct != null) {
                            if (i == 0) {
                                uuid = childProduct.id;
                            }
                        }
                    }
                }
                break;
            }
        }
        final String finalUuid = uuid;
        params = OkHttpRequestUtils.JkRequestParameters(JKOkHttpParamKey.SHOPPINGCART_MOFIDY_GOODS_PARAM, count + "");
        modifyGoodsNum(params, uuid, new ApiCallback() {

            @Override
            public void onSuccess(Object data) {
                TimingStats.markTiming(2, "/memberShopCarts/items/{uuid}".replace("{uuid}", finalUuid), 0L);
                String result;
                if (data != null) {
                    result = (String) data;
                    // On success the before-edit snapshot is updated with count and then the UI,
                    // mirroring doIncrease.
                    if (StringUtils.isNotEmpty(result) || "http_request_successful".equals(result)) {
                        modifyCacheGoodsCount(groupPosition, childPosition, count);
                        if (mModelListener != null) {
                            mModelListener.updateEditNumUi(groupPosition, childPosition, showCountView, isChecked, count);
                        }
                        return;
                    }
                }
                if (mModelListener != null) {
                    mModelListener.loadingDismiss();
                }
            }

            @Override
            public void onError(String errorMsg) {
                TimingStats.markTiming(3, "/memberShopCarts/items/{uuid}".replace("{uuid}", finalUuid), 0L);
                if (mModelListener != null) {
                    mModelListener.loadingDismiss();
                }
            }

            @Override
            public void onFailure() {
                TimingStats.markTiming(3, "/memberShopCarts/items/{uuid}".replace("{uuid}", finalUuid), 0L);
                if (mModelListener != null) {
                    mModelListener.loadingDismiss();
                }
            }
        });
    }


    /**
     * 查询组合的主Sku信息并更新数据
     */
    public void getCombinationInfo() {
        // Updates combination data after a load; an empty cart does nothing.
        // ShoppingCartUtils.getShoppingCartMainSkuCode derives a main sku code string from mData,
        // and only a String result leads to a request. Errors and failures record timing 3 and
        // defer to the base callback.
        if (mData == null || mData.size() <= 0) {
            return;
        }
        ShoppingCartUtils.getShoppingCartMainSkuCode(mData, new ShoppingCartUtils.CombinationInfoCallBack() {
            @Override
            public void callback(Object object) {
                // Any other callback object is ignored with no request and no listener call.
                if (object instanceof String) {
                    TimingStats.markTiming(1, "/promosCombinationForApp/subSukName", 0L);
                    String mainSkuCodeStr = (String) object;
                    LogUtils2.log("JkLog", "getShoppingCartMainSkuCode onSuccess >>>mainSkuCodeStr=" + mainSkuCodeStr);
                    ShoppingCartUtils.requestCombinationInfo(mainSkuCodeStr, new ObjectHttpCallback(null, 0) {
                        @Override
                        public void onSuccess(Object data) {
                            TimingStats.markTiming(2, "/promosCombinationForApp/subSukName", 0L);
                            if (data != null) {
                                final ShoppingCartCombination combination = ((ShoppingCartCombination) JsonUtils.fromJson((String) data, (Type) ShoppingCartCombination.class));
                                // A null parse or a false result flag ends here; mData is not
                                // changed and the listener is not called.
                                if (combination == null || (combination != null && !combination.result)) {
                                    return;
                                }
                                // ShoppingCartUtils.updateShoppingCartBeanForCombination applies
                                // combination.info to mData, and setData runs in its callback,
                                // after that step.
                                ShoppingCartUtils.updateShoppingCartBeanForCombination(mData, combination.info, new ShoppingCartUtils.CombinationInfoCallBack() {
                                    @Override
                                    public void callback(Object object) {
                                        if (mModelListener != null) {
                                            mModelListener.setData(mData);
                                        }
                                    }
                                });
                            }
                        }

                        @Override
                        public void onFailure(Object data) {
                            TimingStats.markTiming(3, "/promosCombinationForApp/subSukName", 0L);
                            super.onFailure(data);
                        }

                        @Override
                        public void onError(Object data) {
                            TimingStats.markTiming(3, "/promosCombinationForApp/subSukName", 0L);
                            super.onError(data);
                        }
                    });
                }
            }
        });
    }
    //***********************************数据提交End**********************************//

    /**
     * 购物车：数据处理
     */
    private void disposeData(List<ShoppingCartBean.Product> prizeProductList) {
        // Final shaping of mData after a load: categoricalData regroups, the prize list becomes a
        // group with sellerId "-3" at index 0, empty groups are dropped, and each group's
        // isSelected is set from its products. Resulting order for a logged-in cart with prizes
        // and prescription grouping on: prize group, prescription group "-1", merchant groups,
        // invalid group. A logged-out cart gets the "112" global group before the invalid group.
        if (mData == null) {
            return;
        }
        categoricalData();
        if (prizeProductList != null && prizeProductList.size() > 0) {
            ShoppingCartBean shoppingCartBean = new ShoppingCartBean();
            // The name comes from ShoppingCartConstant and the fixed sellerId "-3" identifies the
            // prize group.
            shoppingCartBean.sellerName = ShoppingCartConstant.getPrizeSellerName();
            shoppingCartBean.sellerId = "-3";
            shoppingCartBean.product = prizeProductList;
            // Inserted after categoricalData, so it lands ahead of the prescription group that
            // categoricalData also put at index 0.
            mData.add(0, shoppingCartBean);
        }
        // Removes groups with null or empty product lists, including an invalid or prescription
        // group created with no products; null groups stay.
        Iterator<ShoppingCartBean> iterator = mData.iterator();
        while (iterator.hasNext()) {
            ShoppingCartBean bean = iterator.next();
            if (bean != null
                    && (bean.product == null || bean.product.size() == 0)) {
                iterator.remove();
            }
        }
        // Group selection mirrors its products: one unselected product clears the group's flag.
        for (int i = 0; i < mData.size(); i++) { //每一组是否选中或全选
            ShoppingCartBean shoppingCartBean = mData.get(i);
            if (shoppingCartBean == null || shoppingCartBean.product == null || shoppingCartBean.product.size() == 0) {
                continue;
            }
            boolean isSelected = true; //假设是全选，设置item的选中状态
            for (int j = 0; j < shoppingCartBean.product.size(); j++) {
                if (!mData.get(i).product.get(j).isSelected) {
                    isSelected = false;
                    break;
                }
            }
            //全选？mData赋值
            if (isSelected) {
                mData.get(i).isSelected = true;
            } else {
                mData.get(i).isSelected = false;
            }
        }
    }

    /**
     * 购物车分组处理:
     * 1.失效商品单独成组
     * 2.处方药商品单独成组
     */
    private void categoricalData() {
        // Pulls invalid products (types 19, 20, 21) and prescription products out of their
        // merchant groups. Invalid products are marked selected and appended as one group flagged
        // isInvalidGoods and isSelected; prescription products become a group with sellerId "-1"
        // at index 0 when JKRXSettingManager.isRxGroupEnabled() is true. Both lists are gathered
        // fully before any removal, so the scan sees each group unchanged.
        if (mData == null || mData.size() == 0) {
            return;
        }
        //未登录状态：内含是否有数据判断
        globalOffLineCategoricalData();
        // Global products were split off by the call above, so the loops below treat the "112"
        // group like a merchant group.
        ArrayList<ShoppingCartBean.Product> rpProductList = new ArrayList<>(); //处方药列表
        ArrayList<ShoppingCartBean.Product> errorProductList = new ArrayList<>(); //失效商品列表

        //分出失效商品和处方药
        for (int groupPosition = 0; groupPosition < mData.size(); groupPosition++) {
            ShoppingCartBean shoppingCartBean = mData.get(groupPosition);
            if (shoppingCartBean == null) {
                continue;
            }
            List<ShoppingCartBean.Product> products = shoppingCartBean.product;
            if (products == null || products.size() == 0) {
                continue;
            }
            for (int childPosition = 0; childPosition < products.size(); childPosition++) {
                ShoppingCartBean.Product product = products.get(childPosition);
                switch (product.productType) {
                    case 19: //失效单品
                    case 20: //失效套餐
                    case 21: { //失效兑奖
                        // Invalid products are forced selected, which makes the invalid group
                        // count as fully selected when disposeData sets group flags.
                        product.isSelected = true;
                        errorProductList.add(product);
                        break;
                    }
                    default: { //正常商品
                        if (product.isRx()) { //处方药品为真判断
                            rpProductList.add(product);
                        }
                        break;
                    }
                }
            }
        }

        //从原始数据中剔除失效商品和处方药
        for (int groupPosition = 0; groupPosition < mData.size(); groupPosition++) {
            ShoppingCartBean shoppingCartBean = mData.get(groupPosition);
            if (shoppingCartBean == null) {
                continue;
            }
            List<ShoppingCartBean.Product> products = shoppingCartBean.product;
            if (products == null || products.size() == 0) {
                continue;
            }
            for (int childPosition = 0; childPosition < products.size(); childPosition++) {
                //判断商品是否处方药或者失效
                ShoppingCartBean.Product product = products.get(childPosition);
                if (errorProductList.contains(product) || rpProductList.contains(product)) {
                    products.remove(product);
                    // Stepping back after the remove keeps the index on the product that shifted
                    // into this slot.
                    childPosition--;
                }
            }
            mData.get(groupPosition).product = products;
        }

        //添加失效商品
        ShoppingCartBean errorShoppingCartBean = new ShoppingCartBean();
        errorShoppingCartBean.sellerName = "失效商品";
        // The invalid group has no sellerId and is preset selected; disposeData later recomputes
        // its flag from its products, which were all forced selected.
        errorShoppingCartBean.isInvalidGoods = true;
        errorShoppingCartBean.isSelected = true;
        errorShoppingCartBean.product = errorProductList;
        mData.add(errorShoppingCartBean);

        //处方药分组开关打开时添加处方药分组
        if (JKRXSettingManager.isRxGroupEnabled()) {
            // Inserted at index 0 so it precedes the merchant groups; disposeData may later put
            // the prize group in front of it.
            ShoppingCartBean rxShoppingCartBean = new ShoppingCartBean();
            rxShoppingCartBean.sellerName = ShoppingCartConstant.getRXSellerName();
            rxShoppingCartBean.sellerId = "-1";
            rxShoppingCartBean.isRX = true;
            rxShoppingCartBean.product = rpProductList;
            mData.add(0, rxShoppingCartBean);
        }
    }

    /**
     * 功能描述: 处方药/普通商品复查
     */
    public void checkedList(final Context context, List<ShoppingCartConfirmBean.ConfirmProduct> list, boolean selected, final boolean isSubmit) {
        // Sends a selection change for products from a confirmation result. When the change is
        // accepted and isSubmit is true it goes straight to cart2Settle; otherwise the listener
        // gets updateRXOrOtherUi(false). The context must be an Activity when isSubmit is true,
        // since cart2Settle casts it. A null list returns with no request.
        if (list == null) {
            return;
        }
        final JSONArray array = new JSONArray();
        final JSONArray prizeArray = new JSONArray();
        for (int i = 0; i < list.size(); i++) {
            try {
                ShoppingCartConfirmBean.ConfirmProduct product = list.get(i);
                if (product == null) {
                    continue;
                }
                // Confirmation products carry their own isPrize flag, so one list can feed both
                // the prize and the normal id arrays.
                if (product.isPrize) {
                    prizeArray.put(product.cartProductId);
                } else {
                    array.put(product.cartProductId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        requestCheckGoods(
                OkHttpRequestUtils.JkRequestParameters(
                        JKOkHttpParamKey.SHOPPINGCART_BATCH_CHECK_PARAM, array, prizeArray, selected ? 1 : 0),
                new ApiCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        TimingStats.markTiming(2, "/memberShopCarts/items", 0L);
                        if (data != null) {
                            String result = (String) data;
                            ShoppingCartBaseModel baseModel;
                            try {
                                baseModel = new Gson().fromJson(result, ShoppingCartBaseModel.class);
                                if (baseModel.merchants != null) {
                                    // With isSubmit the settlement call takes over, returning
                                    // before loadingDismiss below and leaving loading to
                                    // cart2Settle.
                                    if (isSubmit) {
                                        cart2Settle(context);
                                        return;
                                    } else {
                                        if (mModelListener != null) {
                                            mModelListener.updateRXOrOtherUi(isSubmit);
                                        }
                                    }
                                } else {
                                    if (mModelListener != null) {
                                        mModelListener.toastShow("勾选失败");
                                    }
                                }
                            } catch (Exception e) {
                                if (mModelListener != null) {
                                    mModelListener.toastShow("勾选失败");
                                }
                            }
                        }
                        if (mModelListener != null) {
                            mModelListener.loadingDismiss();
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        TimingStats.markTiming(3, "/memberShopCarts/items", 0L);
                        if (mModelListener != null) {
                            mModelListener.toastShow("勾选失败");
                            mModelListener.loadingDismiss();
                        }
                    }

                    @Override
                    public void onFailure() {
                        TimingStats.markTiming(3, "/memberShopCarts/items", 0L);
                        if (mModelListener != null) {
                            mModelListener.toastShow("勾选失败");
                            mModelListener.loadingDismiss();
                        }
                    }
                });
    }

    /**
     * 功能描述: 处理和显示freeShippingTips
     */
    private void freeShippingTip() {
        // With prescription counted toward free shipping, the selected total of the "-1" group and
        // the stored selectTotalAmount of seller "1" are added and compared with the threshold,
        // and the tip is rewritten on the seller "1" group. Example: threshold 99.0, seller "1"
        // total 50.0 and prescription total 60.0 give a remainder of -11.0, so the tip reads
        // "已免运费". mData is non-null here because jkPinkage, the caller in this class, returns
        // earlier when it is null.
        if (JKRXSettingManager.isRxCountedForFreeShipping()) {
            //包邮金额目前的单位是分
            double rxAllValue = 0; //处方药选中总金额
            double selectAllValue = 0; //选中总金额
            double freightTotalValue = Double.parseDouble(AppPreferences.getFreight(ShareApplication.getInstance())) / 100;
            double remainValue;

            ShoppingCartBean targetModel = null; //包邮提示所在分组
            for (int merchantPosition = 0; merchantPosition < mData.size(); merchantPosition++) {
                ShoppingCartBean shoppingCartBean = mData.get(merchantPosition);
                if (shoppingCartBean == null) {
                    continue;
                }
                if ("-1".equals(shoppingCartBean.sellerId)) {
                    rxAllValue = getCartBeanTotalAmount(shoppingCartBean); //RX总金额
                }
                if ("1".equals(shoppingCartBean.sellerId)) {
                    selectAllValue = shoppingCartBean.selectTotalAmount;
                    targetModel = shoppingCartBean;
                }
            }

            remainValue = freightTotalValue - selectAllValue - rxAllValue;
            double tolalAmount = selectAllValue + rxAllValue;

            // With no seller "1" group there is nowhere to write a tip, and nothing changes.
            if (targetModel != null) {
                /**
                 * 包邮处理逻辑
                 */
                targetModel.isShowAddOn = false;
                if (remainValue <= 0) { //已经足额，不显示加链接
                    targetModel.freeShippingTips = "已免运费";
                } else if (tolalAmount > 0) { //还差金额，且有勾选商品
                    targetModel.freeShippingTips = "还差" + StringUtils.formatMoney(remainValue) + "元包邮，去凑单";
                    targetModel.isShowAddOn = true;
                    if (mModelListener != null) {
                        mModelListener.updateAddOnMoney(StringUtils.formatMoney(remainValue));
                    }
                } else {
                    targetModel.freeShippingTips = "";
                }
            }

        } else {
            // Without that setting, a cart where some group reports isSelectedRX() and none
            // reports isSelectedNonDrug() has the tip and add-on prompt of the first seller "1"
            // group cleared; other carts keep what jkPinkage wrote.
            boolean isRX = false;
            boolean isHavaProcduct = false;
            for (int groupPosition = 0; groupPosition < mData.size(); groupPosition++) {
                ShoppingCartBean bean = mData.get(groupPosition);
                if (bean == null) {
                    continue;
                }
                if (bean.isSelectedRX()) {
                    isRX = true;
                }
                if (bean.isSelectedNonDrug()) {
                    isHavaProcduct = true;
                }
            }
            //用于处方药运费清空
            if (isRX && !isHavaProcduct) {
                for (int groupPosition = 0; groupPosition < mData.size(); groupPosition++) {
                    ShoppingCartBean bean = mData.get(groupPosition);
                    if (bean == null) {
                        continue;
                    }
                    if ("1".equals(bean.sellerId)) {
                        bean.freeShippingTips = "";
                        bean.isShowAddOn = false;
                        return;
                    }
                }
            }
        }
    }

    /**
     * 功能描述: 获取计算的商品的价格
     */
    private double getCartBeanTotalAmount(ShoppingCartBean cartBean) {
        // Sums selected products of types 16, 17 and 18 as amount times unit price divided by 100,
        // and 1.0d makes the arithmetic floating point before the division. Example: 3 selected at
        // 1999 give 5997 / 100 = 59.97. A null group or product list gives 0.
        double totalAmount = 0d;
        if (cartBean == null || cartBean.product == null) {
            return totalAmount;
        }
        int size = cartBean.product.size();
        for (int childPosition = 0; childPosition < size; childPosition++) {
            ShoppingCartBean.Product product = cartBean.product.get(childPosition);
            if (product == null || !product.isSelected) {
                continue;
            }
            switch (product.productType) {
                case 16: {
                    if (product.skuProduct != null) {
                        totalAmount += (1.0d * product.skuProduct.productAmount * product.skuProduct.realPrice) / 100;
                    }
                    break;
                }
                case 17: {
                    if (product.groupProduct != null) {
                        totalAmount += (1.0d * product.groupProduct.groupAmount * product.groupProduct.groupPrice) / 100;
                    }
                    break;
                }
                case 18: {
                    if (product.awardProduct != null) {
                        totalAmount += (1.0d * product.awardProduct.awardAmount * product.awardProduct.realPrice) / 100;
                    }
                    break;
                }
            }
        }
        return totalAmount;
    }

    /**
     * 功能描述: 处方药提交
     */
    public void cart2Settle(final Context context) {
        // Asks the order service whether the current selection can be settled. A success, or an
        // error whose message is "无数据", calls updateRXOrOtherUi(true); a failure message is parsed
        // as a ShoppingCartConfirmBean and shown through showSelectProduct so the user can adjust
        // the selection, which checkedList then sends back.
        String url = RequestUrlUtils.ORDER_HOST + "/v3/settle/toSettle";
        Map<String, String> headers = new HashMap<>();
        //添加access_token
        headers.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(context));
        // The Activity cast throws ClassCastException for a non-Activity context. The request
        // carries the Authorization header built as "bearer " plus the stored access token.
        HttpRequest.create((Activity) context, url, headers, null, null)
                .execute(new StringHttpCallback(null, 1, "message") {
                    @Override
                    public void onSuccess(String t) {
                        if (mModelListener != null) {
                            mModelListener.updateRXOrOtherUi(true);
                        }
                        if (mModelListener != null) {
                            mModelListener.loadingDismiss();
                        }
                    }


                    @Override
                    public void onFailure(String msg) {
                        // An empty message shows a generic retry toast and returns. A non-empty
                        // message is parsed as ShoppingCartConfirmBean: a parsed bean goes to
                        // showSelectProduct, a null result shows the raw message, and a parse
                        // error shows the retry toast.
                        if (StringUtils.isEmpty(msg)) {
                            ToastUtils.show("请稍后重试");
                            return;
                        } else {
                            try {
                                ShoppingCartConfirmBean confirmBean = (ShoppingCartConfirmBean) JsonUtils.fromJson(msg, (Type) ShoppingCartConfirmBean.class);
                                if (confirmBean != null) {
                                    if (mModelListener != null) {
                                        mModelListener.showSelectProduct(confirmBean);
                                    }
                                } else {
                                    ToastUtils.show(msg);
                                }
                            } catch (Exception e) {
                                ToastUtils.show("请稍后重试");
                            }
                        }
                        if (mModelListener != null) {
                            mModelListener.loadingDismiss();
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        // The message "无数据" is handled like success; any other error message is
                        // toasted as it is.
                        if ("无数据".equalsIgnoreCase(msg)) {
                            if (mModelListener != null) {
                                mModelListener.updateRXOrOtherUi(true);
                            }
                        } else {
                            ToastUtils.show(msg);
                        }
                        if (mModelListener != null) {
                            mModelListener.loadingDismiss();
                        }
                    }
                });
    }

    /**
     * Listener type the constructor takes. It adds nothing to
     * ShoppingCartInterface.DataToUIListener, whose callbacks the model calls for data, layouts,
     * toasts and loading.
     */
    public interface ModelListener extends ShoppingCartInterface.DataToUIListener {
    }
}
