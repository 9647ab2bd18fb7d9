/*
 * Adds a single product or a group bundle to the shopping cart. A logged-in user's add is sent to
 * the server, and a guest's add is merged into a cart kept in a local cache. The entry points show
 * a shared loading dialog and then branch on the login flag. Server paths report through the
 * listener and send cart-refresh broadcasts on every outcome. Local paths read the cached cart,
 * merge on a thread-pool worker, and save again on the main thread before reporting success. The
 * singleton holds the dialog and the merged cart list between these steps, and removeDialog clears
 * the dialog.
 */
package com.garrevik.jiankemall.newmodule.addshoppingcart;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.garrevik.jiankemall.basemodule.cache.ListCache;
import com.garrevik.jiankemall.basemodule.cache.ObjectCache;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.ActivityStackManager;
import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.httprequest.ApiCallback;
import com.garrevik.jiankemall.basemodule.event.BroadcastManager;
import com.garrevik.jiankemall.newmodule.modulemanager.ShoppingCartComponentHelper;
import com.garrevik.jiankemall.newmodule.productdetails.retrofit.ApiHandlePD;
import com.garrevik.jiankemall.newmodule.productdetails.retrofit.ShoppingCarProductBean;
import com.garrevik.jiankemall.newmodule.productdetails.retrofit.TeamProductData;
import com.garrevik.jiankemall.newmodule.shoppingcart.model.ShoppingCartBean;
import com.garrevik.jiankemall.utils.ThreadPoolManager;
import com.garrevik.jiankemall.utils.AddCartLoadingUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds the loading dialog and the last local cart list as instance state, so callers share them
 * through the single instance from getInstance rather than creating their own.
 */
public class AddShoppingCartUtil {
    /**
     * Message handed to onAddSuccess after the local cart is saved; the server paths pass the
     * online message on the next line instead.
     */
    public static final String TIP_ADD_SC_OFFLINE_SUCCESS = "添加本地购物车成功";
    public static final String TIP_ADD_SC_ONLINE_SUCCESS = "添加购物车成功";


    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static AddShoppingCartUtil instance;
    /**
     * Loading dialog shared by all add calls. It stays set from creation until removeDialog
     * dismisses it and nulls it. While it is set, a later add reuses it instead of building a new
     * one.
     */
    private Dialog addShoppingCartDialog;
    /**
     * Cart list merged by the last local add. It is assigned on a worker thread and read again in
     * the main-thread save, and both local paths write to this same field.
     */
    private ListCache<ShoppingCartBean> mListCache;
    /**
     * Cache handle for the group-bundle local path only. The single-product local path declares
     * its own local variable of the same name and leaves this field untouched.
     */
    private ObjectCache<ListCache> lSpLocalCache;

    /**
     * Double-checked locking: the first null test skips the lock once the instance exists, and the
     * second test inside the lock keeps two threads that both saw null from creating two
     * instances.
     */
    public static AddShoppingCartUtil getInstance() {
        if (instance == null) {
            synchronized (AddShoppingCartUtil.class) {
                if (instance == null) {
                    instance = new AddShoppingCartUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Returns silently on a null model, so the listener gets no callback at all in that case. The
     * context is cast to Activity, so a non-Activity context throws ClassCastException before the
     * helper is reached.
     */
    public void addShoppingCar(Context context, ProductModel productModel, AddShoppingCarListener listener) {
        if (productModel == null) return;
        ShoppingCartComponentHelper.addShoppingCart((Activity) context, productModel, listener);
    }

    /**
     * Same contract as the single-product entry: a null bundle returns with no listener callback,
     * and the context must be an Activity for the cast to succeed.
     */
    public void addShoppingCarTeam(Context context, TeamProductData teamProductData, AddShoppingCarListener listener) {
        if (teamProductData == null) return;
        ShoppingCartComponentHelper.addShoppingCartTeam((Activity) context, teamProductData, listener);
    }

    /**
     * 加入物品
     */
    public void addShoppingCartProduct(Activity context, ProductModel productBean, AddShoppingCarListener listener) {
        // The dialog is built only if none exists yet, so two adds in a row share one dialog. The
        // context passed here is the one the dialog is bound to until removeDialog clears it.
        if (addShoppingCartDialog == null && context != null)
            addShoppingCartDialog = AddCartLoadingUtils.showAddCartLoadingDialog(context, "正在加入...");
        //只在activity位于栈顶时显示弹窗
        if (ActivityStackManager.getInstance().isTopActivity(context))
            addShoppingCartDialog.show();
        //如果用户未登录,则将商品加入本地购物车
        if (AppPreferences.isLogin(context)) {
            // The login flag picks the branch: a logged-in user's add goes to the server with the
            // whole model, while a guest's add passes only the nested productBean to the local
            // cart.
            addOnlineShoppingCar(context, productBean, listener);
        } else {
            // Only the nested product bean reaches the local cart, so num, combineId and the other
            // outer model fields are not used there; a new local entry takes its amount from
            // productBean.amount instead.
            addLocalShoppingCar(context, productBean.productBean, listener);
        }
    }

    /**
     * 加入物品
     */
    public void addShoppingCartTeam(Activity context, TeamProductData mInfoBean, AddShoppingCarListener listener) {
        if (addShoppingCartDialog == null && context != null)
            addShoppingCartDialog = AddCartLoadingUtils.showAddCartLoadingDialog(context, "正在加入...");
        //只在activity位于栈顶时显示弹窗
        if (ActivityStackManager.getInstance().isTopActivity(context))
            addShoppingCartDialog.show();
        //如果用户未登录,则将商品加入本地购物车
        if (AppPreferences.isLogin(context)) {
            // Same order as the single-product entry: the loading dialog is created if needed and
            // shown when the activity is on top, then the login flag chooses server or local
            // storage for the bundle.
            addOnlineShoppingCartTeam(context, mInfoBean, listener);
        } else {
            addLocalShoppingCartTeam(mInfoBean, listener);
        }
    }

    /**
     * @desc 添加购物车-在线 必须先登录
     */
    private void addOnlineShoppingCar(final Context context, final ProductModel productBean, final AddShoppingCarListener listener) {
        // The server call takes plain strings read straight from the model, with no parsing or
        // checking here.
        String productCode = productBean.productCode;
        String combineId = productBean.combineId;
        String num = productBean.num;
        String isSelected = productBean.isSelected;
        String addType = productBean.addType;
        // The request is tagged addShoppingCar and bound to the activity cast from context. Each
        // of the three callbacks below dismisses the loading dialog and sends both cart-refresh
        // actions.
        new ApiHandlePD("addShoppingCar").addShoppingCar(productCode, combineId, "" + num, isSelected, addType, new ApiCallback<String>() {
            @Override
            public void onSuccess(String addShoppingCartResultData) {

                //神策埋点
                if (productBean.productBean != null && StringUtils.isNotEmpty(productBean.productBean.productName)
                        && StringUtils.isNotEmpty(productBean.productBean.ourPrice)) {
                    // Analytics fires only on success, and only when the nested bean has both a
                    // non-empty name and a non-empty price. The price is divided by 100 in
                    // addShoppingCartSensorTrack, so a price of 3580 is reported as 35.8.
                    addShoppingCartSensorTrack(productBean.getProductType(),
                            productBean.getId(),
                            productBean.productBean.productName,
                            "健客价",
                            productBean.productBean.ourPrice,
                            productBean.getNum());
                }

                // Success reaches the listener before the broadcasts and before the dialog is
                // dismissed, so anything the listener does happens while the loading dialog is
                // still showing.
                if (listener != null) {
                    listener.onAddSuccess(TIP_ADD_SC_ONLINE_SUCCESS);
                }
                //通知页面刷新
                BroadcastManager.getInstance().sendAction("broadcast_action_update_shoppingcart");
                //通知页面刷新
                BroadcastManager.getInstance().sendAction("BROADCAST_ACTION_UPDATE_SHOPPINGCART_FROM_SHOPPINGCARTACTIVITY");
                // Dismissing last keeps the dialog visible until the listener and both refresh
                // broadcasts have been dispatched.
                removeDialog();
            }

            @Override
            public void onError(String errorMsg) {
                // On error the dialog goes first and both refresh actions are still sent, so
                // listening pages are told to refresh on every server outcome, not only on
                // success.
                removeDialog();
                //通知页面刷新
                BroadcastManager.getInstance().sendAction("broadcast_action_update_shoppingcart");
                //通知页面刷新
                BroadcastManager.getInstance().sendAction("BROADCAST_ACTION_UPDATE_SHOPPINGCART_FROM_SHOPPINGCARTACTIVITY");

                // When isNotEmpty rejects the server message, a fixed fallback text is used
                // instead, so onAddError gets text in both cases; a null listener skips the report
                // entirely.
                if (listener != null) {
                    if (StringUtils.isNotEmpty(errorMsg))
                        listener.onAddError(errorMsg);
                    else
                        listener.onAddError("加入购物车失败，请咨询药师");
                }
            }

            @Override
            public void onFailure() {
                // Failure carries no message, unlike onError, so the listener gets onAddFailure
                // with no text and must supply its own wording.
                removeDialog();
                //通知页面刷新
                BroadcastManager.getInstance().sendAction("broadcast_action_update_shoppingcart");
                //通知页面刷新
                BroadcastManager.getInstance().sendAction("BROADCAST_ACTION_UPDATE_SHOPPINGCART_FROM_SHOPPINGCARTACTIVITY");
                if (listener != null) {
                    listener.onAddFailure();
                }
            }
        }, (Activity) context);
    }

    /**
     * 组合购商品加入购物车请求
     */
    private void addOnlineShoppingCartTeam(final Context context, final TeamProductData mInfoBean, final AddShoppingCarListener listener) {
        // Group bundles use the same addShoppingCar endpoint but pass the bundle's own
        // productCode, combineId, num, isSelected and addType fields directly, and skip the
        // analytics step of the single-product path.
        new ApiHandlePD("addShoppingCar").addShoppingCar(mInfoBean.productCode, mInfoBean.combineId, mInfoBean.num, mInfoBean.isSelected, mInfoBean.addType, new ApiCallback<String>() {
            @Override
            public void onSuccess(String addShoppingCartResultData) {
                if (listener != null) {
                    listener.onAddSuccess(TIP_ADD_SC_ONLINE_SUCCESS);
                }

                BroadcastManager.getInstance().sendAction("broadcast_action_update_shoppingcart");
                BroadcastManager.getInstance().sendAction("BROADCAST_ACTION_UPDATE_SHOPPINGCART_FROM_SHOPPINGCARTACTIVITY");
                removeDialog();
            }

            @Override
            public void onError(String errorMsg) {
                // As in the single-product path, the dialog is dismissed and both refresh actions
                // are sent before the listener hears the error, and an empty message is replaced
                // by the same fallback text.
                removeDialog();
                BroadcastManager.getInstance().sendAction("broadcast_action_update_shoppingcart");
                BroadcastManager.getInstance().sendAction("BROADCAST_ACTION_UPDATE_SHOPPINGCART_FROM_SHOPPINGCARTACTIVITY");

                if (listener != null) {
                    if (StringUtils.isNotEmpty(errorMsg))
                        listener.onAddError(errorMsg);
                    else
                        listener.onAddError("加入购物车失败，请咨询药师");
                }
            }

            @Override
            public void onFailure() {
                removeDialog();
                BroadcastManager.getInstance().sendAction("broadcast_action_update_shoppingcart");
                BroadcastManager.getInstance().sendAction("BROADCAST_ACTION_UPDATE_SHOPPINGCART_FROM_SHOPPINGCARTACTIVITY");

                // A null listener is skipped here too; failure again reports no text.
                if (listener != null) {
                    listener.onAddFailure();
                }
            }
        }, (Activity) context);
    }

    /**
     * 向本地购物车添加一个商品
     */
    private void addLocalShoppingCar(Context context, final ShoppingCarProductBean productBean, final AddShoppingCarListener listener) {
        // The passed bean's platformId is overwritten in place. Prescription items go under -1 and
        // global items under 112, with prescription checked first when both hold. Other items keep
        // their own platformId, and the caller sees the changed value afterwards.
        if (productBean.isRX()) {
            productBean.platformId = Integer.valueOf("-1");
        } else if (productBean.isGlobal) {
            productBean.platformId = Integer.valueOf("112");
        }

        // The local cart is one cache entry keyed shoppingcart_local_cache, shared with the group
        // path. Both the read and the later save use the current top activity's application
        // context, not the context argument.
        final ObjectCache<ListCache> lSpLocalCache = new ObjectCache<ListCache>(ListCache.class, "shoppingcart_local_cache");
        lSpLocalCache.readWithCallback(ActivityStackManager.getInstance().getTopActivity().getApplicationContext(), new ObjectCache.ReadCallback() {
            @Override
            public void readCacheComplete(final Object obj) {
                // Read completion hands off to the thread-pool executor, so the merge runs off the
                // thread that delivered the read.
                ThreadPoolManager.getInstance().getExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        ArrayList<ShoppingCartBean> shoppingCartBeans = null;
                        // A null read result means no local cart has been saved yet. That case
                        // falls to the else branch, which starts a fresh list with a single seller
                        // group.
                        if (obj != null) {
                            mListCache = (ListCache<ShoppingCartBean>) obj;
                            shoppingCartBeans = mListCache.getObjList();
                            int length = shoppingCartBeans.size();
                            boolean IsThere = false;
                            for (int i = 0; i < length; i++) {
                                ShoppingCartBean shoppingCartBean = shoppingCartBeans.get(i);
                                // Seller groups are matched by comparing sellerId with platformId
                                // as text, so platformId -1 matches only a group whose sellerId is
                                // "-1".
                                if (shoppingCartBean.sellerId.equals("" + productBean.platformId)) {
                                    IsThere = true;
                                    if (shoppingCartBean.product != null && shoppingCartBean.product.size() != 0) {
                                        boolean IsThereShopCartBean = false;
                                        int size = shoppingCartBean.product.size();
                                        for (int j = 0; j < size; j++) {
                                            ShoppingCartBean.Product product = shoppingCartBean.product.get(j);
                                            // Entries in a matching group merge on productCode.
                                            // The existing amount rises by exactly 1 whatever
                                            // amount the bean carries, so 2 becomes 3, and the
                                            // inner loop stops at the first match.
                                            if (product != null && product.productCode != null && product.productCode.equals(productBean.productCode)) {
                                                IsThereShopCartBean = true;
                                                if (shoppingCartBean.product.get(j).skuProduct != null)
                                                    shoppingCartBeans.get(i).product.get(j).skuProduct.productAmount += 1;
                                                break;
                                            }
                                        }

                                        if (!IsThereShopCartBean) {
                                            // With no matching productCode, a new entry of
                                            // productType 16 is appended, selected by default,
                                            // with its amount taken from the bean rather than 1.
                                            // Prices go through Double.parseDouble, so ourPrice
                                            // and marketPrice must be numeric text.
                                            ShoppingCartBean.Product product = new ShoppingCartBean.Product();
                                            product.productCode = productBean.productCode;
                                            product.productType = 16;
                                            ShoppingCartBean.Product.SkuProduct skuProduct = new ShoppingCartBean.Product.SkuProduct();
                                            skuProduct.imgUrl = productBean.productPic;
                                            skuProduct.realPrice = Double.parseDouble(productBean.ourPrice);
                                            skuProduct.originPrice = Double.parseDouble(productBean.marketPrice);
                                            skuProduct.productName = productBean.productName;
                                            skuProduct.productAmount = productBean.amount;
                                            skuProduct.productQualification = productBean.productSize;
                                            skuProduct.isGlobal = productBean.isGlobal;
                                            product.skuProduct = skuProduct;
                                            product.isSelected = true;
                                            product.isRx = productBean.isRxDrug();
                                            product.isGlobal = productBean.isGlobal;
                                            shoppingCartBeans.get(i).product.add(product);
                                        }
                                    }

                                }
                            }

                            // No group had this sellerId, so a new group is appended. platformId 1
                            // gets the first seller name; every other id, including -1 and 112,
                            // gets the second.
                            if (!IsThere) {
                                ShoppingCartBean shoppingCartBean = new ShoppingCartBean();
                                if (productBean.platformId == 1) {
                                    shoppingCartBean.sellerName = "健客自营";
                                } else {
                                    shoppingCartBean.sellerName = "第三方公司";
                                }
                                shoppingCartBean.sellerId = "" + productBean.platformId;
                                ArrayList<ShoppingCartBean.Product> productArrayList = new ArrayList<>();
                                ShoppingCartBean.Product product = new ShoppingCartBean.Product();
                                product.productCode = productBean.productCode;
                                product.productType = 16;
                                ShoppingCartBean.Product.SkuProduct skuProduct = new ShoppingCartBean.Product.SkuProduct();
                                skuProduct.imgUrl = productBean.productPic;
                                skuProduct.realPrice = Double.parseDouble(productBean.ourPrice);
                                skuProduct.originPrice = Double.parseDouble(productBean.marketPrice);
                                skuProduct.productName = productBean.productName;
                                skuProduct.productAmount = productBean.amount;
                                skuProduct.productQualification = productBean.productSize;
                                skuProduct.isGlobal = productBean.isGlobal;
                                product.skuProduct = skuProduct;
                                product.isSelected = true;
                                product.isRx = productBean.isRxDrug();
                                product.isGlobal = productBean.isGlobal;
                                productArrayList.add(product);
                                shoppingCartBean.product = productArrayList;
                                shoppingCartBeans.add(shoppingCartBean);
                            }
                        } else {
                            // First local add ever: a new ListCache and list are built holding one
                            // group with one product, filled the same way as the appended entries
                            // above.
                            mListCache = new ListCache<>();
                            shoppingCartBeans = new ArrayList<>();
                            ShoppingCartBean shoppingCartBean = new ShoppingCartBean();
                            if (productBean.platformId == 1) {
                                shoppingCartBean.sellerName = "健客自营";
                            } else {
                                shoppingCartBean.sellerName = "第三方公司";
                            }
                            shoppingCartBean.sellerId = "" + productBean.platformId;
                            ArrayList<ShoppingCartBean.Product> productArrayList = new ArrayList<>();
                            ShoppingCartBean.Product product = new ShoppingCartBean.Product();
                            product.productCode = productBean.productCode;
                            product.productType = 16;
                            ShoppingCartBean.Product.SkuProduct skuProduct = new ShoppingCartBean.Product.SkuProduct();
                            skuProduct.imgUrl = productBean.productPic;
                            skuProduct.realPrice = Double.parseDouble(productBean.ourPrice);
                            System.out.println("mmmmmmmmm productBean = " + String.valueOf(productBean));
                            System.out.println("mmmmmmmmm productBean.marketPrice = " + productBean.marketPrice);
                            skuProduct.originPrice = Double.parseDouble(productBean.marketPrice);
                            skuProduct.productName = productBean.productName;
                            skuProduct.productAmount = productBean.amount;
                            skuProduct.productQualification = productBean.productSize;
                            skuProduct.isGlobal = productBean.isGlobal;
                            product.skuProduct = skuProduct;
                            product.isSelected = true;
                            product.isRx = productBean.isRxDrug();
                            product.isGlobal = productBean.isGlobal;
                            productArrayList.add(product);
                            shoppingCartBean.product = productArrayList;
                            shoppingCartBeans.add(shoppingCartBean);
                        }

                        // When a cache existed, the merged list is the same list object read from
                        // it. The list is stored back into the shared mListCache field before the
                        // save is queued.
                        mListCache.setObjList(shoppingCartBeans);

                        //主线程保存缓存
                        Handler handler = new Handler(Looper.getMainLooper());
                        // The save is posted to the main looper, so it runs after this worker task
                        // returns. Its callback reports success with the offline message and then
                        // dismisses the dialog.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                lSpLocalCache.saveWithCallback(ActivityStackManager.getInstance().getTopActivity().getApplicationContext(), mListCache, new ObjectCache.SaveCallback() {
                                    @Override
                                    public void saveCacheComplete() {
                                        listener.onAddSuccess(TIP_ADD_SC_OFFLINE_SUCCESS);
                                        removeDialog();
                                    }
                                });
                            }
                        });
                        // These refresh actions go out from the worker thread right after the save
                        // is queued, not from the save callback, so they are sent before the save
                        // completes.
                        BroadcastManager.getInstance().sendAction("broadcast_action_update_shoppingcart");
                        //通知页面刷新
                        BroadcastManager.getInstance().sendAction("BROADCAST_ACTION_UPDATE_SHOPPINGCART_FROM_SHOPPINGCARTACTIVITY");

                    }
                });
            }
        });
    }

    /**
     * @desc 添加本地购物车
     */
    private void addLocalShoppingCartTeam(final TeamProductData mInfoBean, final AddShoppingCarListener listener) {
        // Same in-place platformId override as the single-product path: prescription bundles go to
        // -1; otherwise global bundles go to 112.
        if (mInfoBean.isRxDrug()) {
            mInfoBean.platformId = Integer.valueOf("-1");
        } else if (mInfoBean.isGlobal()) {
            mInfoBean.platformId = Integer.valueOf("112");
        }
        // Unlike the single-product path, the cache handle is kept in the lSpLocalCache field, and
        // the main-thread save below reads it back from there.
        lSpLocalCache = new ObjectCache<ListCache>(ListCache.class, "shoppingcart_local_cache");
        lSpLocalCache.readWithCallback(ActivityStackManager.getInstance().getTopActivity().getApplicationContext(), new ObjectCache.ReadCallback() {
            @Override
            public void readCacheComplete(final Object obj) {
                ThreadPoolManager.getInstance().getExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        ArrayList<ShoppingCartBean> shoppingCartBeans = null;
                        if (obj != null) {
                            mListCache = (ListCache<ShoppingCartBean>) obj;
                            shoppingCartBeans = mListCache.getObjList();
                            int length = shoppingCartBeans.size();
                            boolean IsThere = false;
                            for (int i = 0; i < length; i++) {
                                ShoppingCartBean shoppingCartBean = shoppingCartBeans.get(i);
                                // Seller groups are matched by sellerId text, as in the
                                // single-product path.
                                if (shoppingCartBean.sellerId.equals("" + mInfoBean.platformId)) {
                                    IsThere = true;
                                    if (shoppingCartBean.product != null && shoppingCartBean.product.size() != 0) {
                                        boolean IsThereShopCartBean = false;
                                        int size = shoppingCartBean.product.size();
                                        for (int j = 0; j < size; j++) {
                                            ShoppingCartBean.Product product = shoppingCartBean.product.get(j);
                                            // Group entries are deduplicated by combineId compared
                                            // with the group id as text; a product in the list
                                            // with a null combineId does not match.
                                            if (product != null && ("" + mInfoBean.id).equals(product.combineId)) {
                                                IsThereShopCartBean = true;
                                                // A bundle already in the group has its groupAmount
                                                // raised by 1. The child products and prices stored
                                                // with it keep their old values.
                                                if (shoppingCartBean.product.get(j).groupProduct != null)
                                                    shoppingCartBeans.get(i).product.get(j).groupProduct.groupAmount += 1;
                                                break;
                                            }
                                        }

                                        if (!IsThereShopCartBean) {
                                            // New bundle entry: productType 17, groupAmount fixed
                                            // at 1, price from discountPrice and name from
                                            // combination_name. combineId holds the bundle id as
                                            // text, so a later add of the same bundle finds it.
                                            ShoppingCartBean.Product product = new ShoppingCartBean.Product();
                                            product.combineId = mInfoBean.id + "";
                                            product.productType = 17;
                                            ShoppingCartBean.Product.GroupProduct groupProduct = new ShoppingCartBean.Product.GroupProduct();
                                            groupProduct.groupPrice = mInfoBean.discountPrice;
                                            groupProduct.productName = mInfoBean.combination_name;
                                            groupProduct.groupAmount = 1;
                                            ArrayList<ShoppingCartBean.Product.GroupProduct.ChildProduct> mChildProducts = new ArrayList<>();
                                            boolean IsGrouoProductGlobal = false;
                                            String isRX = "0";
                                            // Child products are built from the relations list and
                                            // null items are skipped. The group image comes from
                                            // index 0 only, so when that item is null the group
                                            // gets no image.
                                            if (mInfoBean.promoCombinationRelations != null) {
                                                for (int k = 0; k < mInfoBean.promoCombinationRelations.size(); k++) {
                                                    TeamProductData.PromoCombinationRelationsBean p = mInfoBean.promoCombinationRelations.get(k);
                                                    if (p != null) {
                                                        ShoppingCartBean.Product.GroupProduct.ChildProduct childProduct = new ShoppingCartBean.Product.GroupProduct.ChildProduct();
                                                        childProduct.productId = p.id + "";
                                                        childProduct.imgUrl = p.productImageUrl;
                                                        if (k == 0)
                                                            groupProduct.imgUrl = p.productImageUrl;
                                                        childProduct.productName = p.sub_sku_name;
                                                        childProduct.price = p.ourPrice;

                                                        childProduct.productAmount = p.num;
                                                        childProduct.productQualification = "";
                                                        // isGlobal is overwritten for each child, so the
                                                        // bundle flag equals that of the last non-null
                                                        // child: children false then true give true, while
                                                        // true then false give false. isRX becomes "1" if
                                                        // any child is prescription and stays "0" otherwise.
                                                        IsGrouoProductGlobal = p.isGlobal;
                                                        childProduct.isGlobal = IsGrouoProductGlobal;
                                                        mChildProducts.add(childProduct);
                                                        if (p.isRxDrug())
                                                            isRX = "1";
                                                    }
                                                }

                                                // childList is assigned only when relations exist;
                                                // with a null relations list the new GroupProduct
                                                // keeps its initial childList.
                                                groupProduct.childList = mChildProducts;
                                            }
                                            product.groupProduct = groupProduct;
                                            product.isRx = isRX;
                                            product.isGlobal = IsGrouoProductGlobal;
                                            shoppingCartBeans.get(i).product.add(product);
                                        }
                                    }

                                }
                            }

                            // No group for this sellerId: a new group is created around the same
                            // kind of bundle entry, with the seller name chosen by platformId 1 as
                            // in the single-product path.
                            if (!IsThere) {
                                ShoppingCartBean shoppingCartBean = new ShoppingCartBean();
                                if (mInfoBean.platformId == 1) {
                                    shoppingCartBean.sellerName = "健客自营";
                                } else {
                                    shoppingCartBean.sellerName = "第三方公司";
                                }
                                shoppingCartBean.sellerId = "" + mInfoBean.platformId;
                                ArrayList<ShoppingCartBean.Product> productArrayList = new ArrayList<>();
                                ShoppingCartBean.Product product = new ShoppingCartBean.Product();
                                product.combineId = mInfoBean.id + "";
                                product.productType = 17;
                                ShoppingCartBean.Product.GroupProduct groupProduct = new ShoppingCartBean.Product.GroupProduct();
                                groupProduct.groupPrice = mInfoBean.discountPrice;
                                groupProduct.productName = mInfoBean.combination_name;
                                groupProduct.groupAmount = 1;
                                ArrayList<ShoppingCartBean.Product.GroupProduct.ChildProduct> mChildProducts = new ArrayList<>();
                                boolean IsGrouoProductGlobal = false;
                                String isRX = "0";
                                if (mInfoBean.promoCombinationRelations != null) {
                                    for (int k = 0; k < mInfoBean.promoCombinationRelations.size(); k++) {
                                        TeamProductData.PromoCombinationRelationsBean p = mInfoBean.promoCombinationRelations.get(k);
                                        if (p != null) {
                                            ShoppingCartBean.Product.GroupProduct.ChildProduct childProduct = new ShoppingCartBean.Product.GroupProduct.ChildProduct();
                                            childProduct.productId = p.id + "";
                                            childProduct.imgUrl = p.productImageUrl;
                                            if (k == 0)
                                                groupProduct.imgUrl = p.productImageUrl;
                                            childProduct.productName = p.sub_sku_name;
                                            childProduct.price = p.ourPrice;

                                            childProduct.productAmount = p.num;
                                            childProduct.productQualification = "";
                                            IsGrouoProductGlobal = p.isGlobal ? true : false;
                                            childProduct.isGlobal = IsGrouoProductGlobal;
                                            mChildProducts.add(childProduct);
                                            if (p.isRxDrug())
                                                isRX = "1";
                                        }
                                    }

                                    groupProduct.childList = mChildProducts;
                                }
                                product.groupProduct = groupProduct;
                                product.isRx = isRX;
                                product.isGlobal = IsGrouoProductGlobal;
                                productArrayList.add(product);
                                shoppingCartBean.product = productArrayList;
                                shoppingCartBeans.add(shoppingCartBean);
                            }
                        } else {
                            // No saved cart yet: a fresh cache and list hold just this bundle
                            // under its seller group.
                            mListCache = new ListCache<>();
                            shoppingCartBeans = new ArrayList<>();
                            ShoppingCartBean shoppingCartBean = new ShoppingCartBean();
                            if (mInfoBean.platformId == 1) {
                                shoppingCartBean.sellerName = "健客自营";
                            } else {
                                shoppingCartBean.sellerName = "第三方公司";
                            }
                            shoppingCartBean.sellerId = "" + mInfoBean.platformId;
                            ArrayList<ShoppingCartBean.Product> productArrayList = new ArrayList<>();
                            ShoppingCartBean.Product product = new ShoppingCartBean.Product();
                            product.combineId = mInfoBean.id + "";
                            product.productType = 17;
                            ShoppingCartBean.Product.GroupProduct groupProduct = new ShoppingCartBean.Product.GroupProduct();
                            groupProduct.groupPrice = mInfoBean.discountPrice;
                            groupProduct.productName = mInfoBean.combination_name;
                            groupProduct.groupAmount = 1;
                            ArrayList<ShoppingCartBean.Product.GroupProduct.ChildProduct> mChildProducts = new ArrayList<>();
                            boolean IsGrouoProductGlobal = false;
                            String isRX = "0";
                            if (mInfoBean.promoCombinationRelations != null) {
                                for (int k = 0; k < mInfoBean.promoCombinationRelations.size(); k++) {
                                    TeamProductData.PromoCombinationRelationsBean p = mInfoBean.promoCombinationRelations.get(k);
                                    if (p != null) {
                                        ShoppingCartBean.Product.GroupProduct.ChildProduct childProduct = new ShoppingCartBean.Product.GroupProduct.ChildProduct();
                                        childProduct.productId = p.id + "";
                                        childProduct.imgUrl = p.productImageUrl;
                                        if (k == 0)
                                            groupProduct.imgUrl = p.productImageUrl;
                                        childProduct.productName = p.sub_sku_name;
                                        childProduct.price = p.ourPrice;

                                        childProduct.productAmount = p.num;
                                        childProduct.productQualification = "";
                                        IsGrouoProductGlobal = p.isGlobal ? true : false;
                                        childProduct.isGlobal = IsGrouoProductGlobal;
                                        mChildProducts.add(childProduct);
                                        if (p.isRxDrug())
                                            isRX = "1";
                                    }
                                }

                                groupProduct.childList = mChildProducts;
                            }
                            product.groupProduct = groupProduct;
                            product.isRx = isRX;
                            product.isGlobal = IsGrouoProductGlobal;
                            productArrayList.add(product);
                            shoppingCartBean.product = productArrayList;
                            shoppingCartBeans.add(shoppingCartBean);
                        }
                        // The merged list goes into the shared mListCache field before the save is
                        // posted to the main looper.
                        mListCache.setObjList(shoppingCartBeans);

                        //主线程保存缓存
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The save runs on the main thread against the field-held cache
                                // handle and the shared mListCache, using the top activity's
                                // application context again.
                                lSpLocalCache.saveWithCallback(ActivityStackManager.getInstance().getTopActivity().getApplicationContext(), mListCache, new ObjectCache.SaveCallback() {
                                    @Override
                                    public void saveCacheComplete() {
                                        if (listener != null) {
                                            listener.onAddSuccess(TIP_ADD_SC_OFFLINE_SUCCESS);
                                            removeDialog();
                                        }
                                    }
                                });
                            }
                        });

                        // Only the first refresh action is sent from this path, from the worker
                        // thread, right after the save is queued.
                        BroadcastManager.getInstance().sendAction("broadcast_action_update_shoppingcart");
                    }
                });
            }

        });
    }


    /**
     * Callers learn the outcome through one of three methods: success with a message, an error
     * with server or fallback text, or onAddFailure with no text. The local paths report only
     * onAddSuccess.
     */
    public interface AddShoppingCarListener {
        void onAddSuccess(String msg);

        void onAddError(String msg);

        void onAddFailure();
    }


    /**
     * 移除加入购物车弹窗
     */
    public void removeDialog() {
        // Does nothing when no dialog is set, so repeated calls have no further effect. Clearing
        // the field makes the next add build a new dialog for its own activity.
        if (addShoppingCartDialog != null) {
            addShoppingCartDialog.dismiss();
            addShoppingCartDialog = null;
        }
    }

    /**
     * Static, so the server path and other callers can report an add without the singleton. For
     * the combination type the id is sent as setId and the name is dropped; any other type sends
     * productId, plus productName when it is non-empty.
     */
    public static void addShoppingCartSensorTrack(String productType, String productId,
                                                  String productName, String priceType, String pricePerproduct, int productNumber) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("productType", productType);
        if ("组合".equalsIgnoreCase(productType)) {
            params.put("setId", productId);
        } else {
            params.put("productId", productId);
            if (StringUtils.isNotEmpty(productName)) {
                params.put("productName", productName);
            }
        }
        params.put("priceType", priceType);
        // The price text is parsed as a float and divided by 100, so "1250" is sent as 12.5.
        // Non-numeric text makes Float.valueOf throw NumberFormatException before the event is
        // tracked.
        params.put("pricePerproduct", Float.valueOf(pricePerproduct) / 100f);
        params.put("productNumber", productNumber);
        // All parameters go out together in one addToShopcart event, with productNumber passed
        // through unchanged as an int.
        AnalyticsHelper.trackEvent("addToShopcart", params);
    }
}
