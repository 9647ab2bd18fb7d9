/*
 * Runs the shopping cart from the local MallDatabase instead of a server cart. Loading reads the
 * stored merchants and their product rows. It posts them to the offline-cart endpoint only to get
 * promotion and free-postage data, then hands grouped cart beans to the LoadListener. Selection,
 * quantity and delete actions write directly to the local product rows and report through
 * CartTipListener, either with a JSON snapshot of the touched rows or with an empty string after a
 * delete. attach must supply an Activity before subscribe runs, because the upload casts the
 * stored context; clearRefer drops it.
 */
package com.garrevik.jiankemall.jkshoppingcart.mvp.shoppingcart;

import android.app.Activity;
import android.content.Context;

import androidx.collection.ArrayMap;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garrevik.jiankemall.basemodule.db.MallDatabase;
import com.garrevik.jiankemall.basemodule.http.HttpRequest;
import com.garrevik.jiankemall.basemodule.http.JsonUtils;
import com.garrevik.jiankemall.basemodule.http.StringHttpCallback;
import com.garrevik.jiankemall.basemodule.service.LoginCheckService;
import com.garrevik.jiankemall.basemodule.share.LoadListener;
import com.garrevik.jiankemall.basemodule.timing.TimingStats;
import com.garrevik.jiankemall.jkshoppingcart.add.CartUrlConfig;
import com.garrevik.jiankemall.jkshoppingcart.bean.ShoppingCartBean;
import com.garrevik.jiankemall.jkshoppingcart.bean.ShoppingCartProduct;
import com.garrevik.jiankemall.jkshoppingcart.bean.response.ShoppingCartPostageResponse;
import com.garrevik.jiankemall.jkshoppingcart.bean.response.ShoppingCartPromoResponse;
import com.garrevik.jiankemall.jkshoppingcart.bean.response.ShoppingCartResponse;
import com.garrevik.jiankemall.jkshoppingcart.mvp.shoppingcart.utils.CartBeanFactory;
import com.garrevik.jiankemall.jkshoppingcart.mvp.shoppingcart.utils.CartTipListener;
import com.garrevik.jiankemall.jkshoppingcart.mvp.shoppingcart.utils.ShoppingCartUtils2;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ShoppingCartPresenter extends BaseShoppingCartModel {

    /**
     * Set by attach and nulled by clearRefer; it is read only when the offline upload builds its
     * HTTP request.
     */
    private Context context;

    @Override
    public void attach(Context context) {
        this.context = context;
    }

    @Override
    public void clearRefer() {
        // Parent cleanup runs first; the context is then nulled so the presenter stops holding the
        // Activity.
        super.clearRefer();
        this.context = null;
    }

    /**
     * 获取购物车
     */
    @Override
    public void subscribe(final LoadListener loadListener) {
        // Merchants are loaded first, and each gets its product rows attached before the upload,
        // which reads merchant.items and never the database.
        List<ShoppingCartResponse.OriginalMerchant> merchants = MallDatabase.getDatabase().findAll(
                ShoppingCartResponse.OriginalMerchant.class);
        // An empty or missing merchant table goes straight to onLoadNoRecord(0) with no network
        // call.
        if (merchants != null && merchants.size() > 0) {
            for (ShoppingCartResponse.OriginalMerchant merchant : merchants) {
                // Rows are matched on merchantCode, so each merchant's items field is replaced by
                // exactly the rows stored under its code.
                merchant.items = MallDatabase.getDatabase().findAllByWhere(ShoppingCartResponse.OriginalProduct.class, "merchantCode=\"" + merchant.merchantCode + "\"");
            }
            uploadOfflineCart(merchants, loadListener);
        } else {
            if (loadListener != null) {
                loadListener.onLoadNoRecord(0);
            }
        }
    }

    /**
     * 组内商品选中状态，可批量
     */
    @Override
    public void submitCartSelection(Context context, List<ShoppingCartProduct> products, boolean check, CartTipListener cartTipListener) {
        // Each product is written and reported on its own, so the tip listener fires once per
        // product rather than once for the whole batch.
        for (ShoppingCartProduct pItem : products) {
            updateLocalCart("childCheck", pItem, check, 0, cartTipListener);
        }
    }

    /**
     * 单个商品状态
     */
    @Override
    public void submitProductSelection(Context context, ShoppingCartProduct product, boolean check, CartTipListener cartTipListener) {
        updateLocalCart("childCheck", product, check, 0, cartTipListener);
    }

    /**
     * 删除组所有商品
     */
    @Override
    public void fetchCartItems(Context context, ShoppingCartBean bean, LoadListener loadListener, CartTipListener cartTipListener) {
        // Removes every product of the given group bean from local storage; loadListener is not
        // used on this path.
        List<ShoppingCartProduct> products = bean.mProducts;
        deleteLocalProducts(products, cartTipListener);
    }

    /**
     * 增减单个商品数量
     *
     * @param product  要改变的商品
     * @param quantity 修改后的数量
     */
    @Override
    public void changeProductNum(Context context, ShoppingCartProduct product, int quantity, LoadListener loadListener, CartTipListener cartTipListener) {
        // The check flag is passed as false, but the amountUpdate action never reads it; only
        // quantity is written.
        updateLocalCart("amountUpdate", product, false, quantity, cartTipListener);
    }

    /**
     * 登录验证
     */
    @Override
    public void addToFavorites(Context context, List<ShoppingCartProduct> products, LoadListener loadListener, CartTipListener cartTipListener) {
        // Looks up the login service through its ARouter path and asks it to check login; if the
        // route yields no service, nothing happens, and the products and listeners are not used.
        LoginCheckService service = (LoginCheckService) ARouter.getInstance().build("/jiankemall/LoginManager").navigation();
        if (service != null) {
            service.checkLogin(context, null, null);
        }
    }

    /**
     * 删除产品
     */
    @Override
    public void deleteCartItems(Context context, List<ShoppingCartProduct> products, LoadListener loadListener, CartTipListener cartTipListener) {
        deleteLocalProducts(products, cartTipListener);
    }

    /**
     * 上传离线购物车
     */
    private void uploadOfflineCart(final List<ShoppingCartResponse.OriginalMerchant> merchants, final LoadListener loadListener) {
        // Repeats the check in subscribe, so a direct call with no merchants still reports no
        // records instead of sending an empty upload.
        if (merchants == null || merchants.size() == 0) {
            if (loadListener != null) {
                loadListener.onLoadNoRecord(0);
            }
            return;
        }
        int itemCount = 0;
        int pCount = 0;
        // 每项格式: 商品编码|组合ID|数量，以逗号分隔
        StringBuilder builder = new StringBuilder();
        Set<String> sentCombineIds = new HashSet<>();
        for (int i = 0; i < merchants.size(); i++) {
            ShoppingCartResponse.OriginalMerchant merchant = merchants.get(i);
            // Merchants with no items add nothing to the products string, but they are still
            // passed unchanged to buildCartBeans later.
            if (merchant == null || merchant.items == null || merchant.items.size() <= 0) {
                continue;
            }
            itemCount = merchant.items.size();
            for (int j = 0; j < itemCount; j++) {
                ShoppingCartResponse.OriginalProduct product = merchant.items.get(j);
                if (product == null) {
                    continue;
                }
                // A combination leaves the product-code slot empty and fills the combination slot;
                // a plain product does the reverse. For example, plain A1 with quantity 2 plus
                // combination C9 with quantity 1 gives "A1||2,|C9|1" after the trailing comma is
                // trimmed.
                if (product.isTeamProduct()) {
                    String id = product.combineId;
                    pCount = product.productNum;
                    // Rows of one combination share the same combineId, so a combination is sent
                    // once, on the first row seen; this check skips it if the id has already been
                    // sent.
                    if (sentCombineIds.add(id)) {
                        builder.append("");
                        builder.append("|");
                        builder.append(id);
                        builder.append("|");
                        builder.append(pCount + "");
                        builder.append(",");
                    }
                } else {
                    String id = product.productCode;
                    pCount = product.productNum;
                    builder.append(id);
                    builder.append("|");
                    builder.append("");
                    builder.append("|");
                    builder.append(pCount + "");
                    builder.append(",");
                }
            }

        }
        // Timing for this endpoint is marked 1 before the request, 2 on success and 3 on error or
        // failure, all under the same key.
        TimingStats.markTiming(1, "/offlineCarts", 0L);
        if (builder.length() > 0) {
            // Drops the trailing comma. If every row was null, nothing was appended and the
            // products parameter is an empty string.
            builder.deleteCharAt(builder.length() - 1);
        }
        Map<String, String> params = new ArrayMap<>();
        params.put("products", builder.toString());
        String requestUrl = CartUrlConfig.apiUrl + "/v1/offlineCarts";
        // The context set through attach must be an Activity at this point, or the cast
        // throws. After clearRefer it is null.
        this.request = HttpRequest.request((Activity) context, requestUrl, null, params, null).execute(new StringHttpCallback(null,0) {

            @Override
            public void onSuccess(String content) {
                String result = content;
                TimingStats.markTiming(2, "/offlineCarts", 0L);
                List<ShoppingCartPostageResponse> freeShippAry = null;
                List<ShoppingCartPromoResponse.MerchantPromo> promoTagAry = null;
                // Only merchant promotions and free postage are read from the reply; the cart
                // contents themselves come from the local merchants list.
                ShoppingCartPromoResponse promoResponse = (ShoppingCartPromoResponse) JsonUtils.fromJson(result, (Type) ShoppingCartPromoResponse.class);
                // If parsing yields null, both lists stay null and the beans are built just as on
                // the error path.
                if (promoResponse != null) {
                    promoTagAry = promoResponse.merchantPromo;
                    freeShippAry = promoResponse.freePostage;
                }
                List<ShoppingCartBean> datas = CartBeanFactory.buildCartBeans(merchants, promoTagAry, freeShippAry);
                if (loadListener != null) {
                    loadListener.onLoadSuccess(datas, 0);
                }
            }

            @Override
            public void onError(String error) {
                // Errors still produce a cart built without promotion data and reported as
                // success, so the stored cart shows even when the request fails; nothing happens
                // without a listener.
                TimingStats.markTiming(3, "/offlineCarts", 0L);
                if (loadListener != null) {
                    List<ShoppingCartBean> datas = CartBeanFactory.buildCartBeans(merchants, null, null);
                    loadListener.onLoadSuccess(datas, 0);
                }
            }

            @Override
            public void onFailure(String error) {
                TimingStats.markTiming(3, "/offlineCarts", 0L);
                if (loadListener != null) {
                    List<ShoppingCartBean> datas = CartBeanFactory.buildCartBeans(merchants, null, null);
                    loadListener.onLoadSuccess(datas, 0);
                }
            }
        });

    }

    /**
     * The action string selects the change: "childCheck" sets isSelected to 1 or 0 from check, and
     * "amountUpdate" sets productNum to quantity. For a combination, the rows of each sub product
     * are changed; otherwise the rows whose id equals pID are changed. Every matched row is saved
     * and collected for the tip payload.
     */
    private void updateLocalCart(String action, ShoppingCartProduct pItem, boolean check, int quantity, CartTipListener cartTipListener) {
        List<ShoppingCartResponse.OriginalProduct> cartProducts = new ArrayList<>();
        try {
            if (pItem.isTeam()) {
                for (ShoppingCartProduct p : pItem.pSubProduct) {
                    // A sub product with no stored rows is skipped silently and adds nothing to
                    // the payload.
                    List<ShoppingCartResponse.OriginalProduct> products = MallDatabase.getDatabase().findAllByWhere(ShoppingCartResponse.OriginalProduct.class, "id=\"" + p.pID + "\"");
                    if (products != null && !products.isEmpty()) {
                        for (ShoppingCartResponse.OriginalProduct product : products) {
                            if ("childCheck".equals(action)) {
                                product.setIsSelected(check ? 1 : 0);
                            } else if ("amountUpdate".equals(action)) {
                                product.setProductNum(quantity);
                            }
                            MallDatabase.getDatabase().update(product);
                        }
                        cartProducts.addAll(products);
                    }
                }
            } else {
                List<ShoppingCartResponse.OriginalProduct> products = MallDatabase.getDatabase().findAllByWhere(ShoppingCartResponse.OriginalProduct.class, "id=\"" + pItem.pID + "\"");
                if (products != null && !products.isEmpty()) {
                    for (ShoppingCartResponse.OriginalProduct product : products) {
                        if ("childCheck".equals(action)) {
                            product.setIsSelected(check ? 1 : 0);
                        } else if ("amountUpdate".equals(action)) {
                            product.setProductNum(quantity);
                        }
                        MallDatabase.getDatabase().update(product);
                    }
                    cartProducts.addAll(products);
                }
            }
        } catch (Exception e) {
            if (cartTipListener != null) {
                cartTipListener.onTipCleared("操作失败");
            }
            return;
        }

        // The payload wraps the collected rows in one merchant, whose code is the vendor type as a
        // string and whose name comes from ShoppingCartUtils2.getMerchantType.
        if (cartTipListener != null) {
            ShoppingCartResponse cartBean = new ShoppingCartResponse();
            ShoppingCartResponse.OriginalMerchant merchant = new ShoppingCartResponse.OriginalMerchant();
            merchant.setMerchantCode("" + pItem.pVendorType);
            merchant.setMerchantName(ShoppingCartUtils2.getMerchantType("" + pItem.pVendorType));
            merchant.setItems(cartProducts);
            List<ShoppingCartResponse.OriginalMerchant> merchants = new ArrayList<>();
            merchants.add(merchant);
            cartBean.merchants = merchants;
            // Selection changes send the whole ShoppingCartResponse as JSON, while quantity
            // changes send only the merchant, so listeners get a different shape for each action.
            if (action.equals("childCheck")) {
                cartTipListener.onTipSelected(JsonUtils.toJson(cartBean));
            } else if (action.equals("amountUpdate")) {
                cartTipListener.onTipSelected(JsonUtils.toJson(merchant));
            }
        }
    }

    /**
     * For a combination, rows are deleted by each sub product's id; otherwise by the item's own
     * id. If an exception stops the loop partway, rows already deleted stay deleted and failure is
     * reported.
     */
    private void deleteLocalProducts(List<ShoppingCartProduct> products, CartTipListener cartTipListener) {
        try {
            for (ShoppingCartProduct pItem : products) {
                if (pItem.isTeam()) {
                    for (ShoppingCartProduct p : pItem.pSubProduct) {
                        MallDatabase.getDatabase().deleteByWhere(ShoppingCartResponse.OriginalProduct.class, "id=\"" + p.pID + "\"");
                    }
                } else {
                    MallDatabase.getDatabase().deleteByWhere(ShoppingCartResponse.OriginalProduct.class, "id=\"" + pItem.pID + "\"");
                }
            }
        } catch (Exception e) {
            if (cartTipListener != null) {
                cartTipListener.onTipCleared("操作失败");
            }
            return;
        }

        if (cartTipListener != null) {
            // A successful delete is signalled with an empty string instead of a JSON snapshot.
            cartTipListener.onTipSelected("");
        }
    }

    @Override
    public void loadOptimalCoupon(Context context, LoadListener loadListener) {
    }
}
