/*
 * Sends shopping-cart changes to the cart service over HTTP and reports results through two
 * listener kinds. LoadListener gets parsed models tagged with an int type code (3 quantity, 4
 * delete, 5 favorites, 6 coupon), while CartTipListener gets raw response text or an error
 * message. Each request method builds a bearer Authorization header from the stored access token,
 * builds a URL from the host, getCartPath() and an endpoint, and stores the started call in the
 * inherited request field, so only the latest call is kept there. The settlement load runs through
 * a CartSettleLoader that attach creates and clearRefer releases, and subscribe does nothing until
 * attach has run.
 */
package com.garrevik.jiankemall.jkshoppingcart.mvp.shoppingcart;

import android.app.Activity;
import android.content.Context;

import androidx.collection.ArrayMap;

import com.garrevik.jiankemall.basemodule.http.HttpRequest;
import com.garrevik.jiankemall.basemodule.http.JsonUtils;
import com.garrevik.jiankemall.basemodule.http.RequestBodies;
import com.garrevik.jiankemall.basemodule.http.StringHttpCallback;
import com.garrevik.jiankemall.basemodule.share.LoadListener;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.jkshoppingcart.add.CartUrlConfig;
import com.garrevik.jiankemall.jkshoppingcart.bean.SCCouponBean;
import com.garrevik.jiankemall.jkshoppingcart.bean.ShoppingCartBean;
import com.garrevik.jiankemall.jkshoppingcart.bean.ShoppingCartProduct;
import com.garrevik.jiankemall.jkshoppingcart.bean.response.ShoppingCartResponse;
import com.garrevik.jiankemall.jkshoppingcart.mvp.shoppingcart.utils.CartSettleLoader;
import com.garrevik.jiankemall.jkshoppingcart.mvp.shoppingcart.utils.CartTipListener;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.RequestBody;

import org.json.JSONArray;

public class ShoppingCartPresenter2 extends BaseShoppingCartModel {

    /**
     * Created in attach and released in clearRefer; it stays null before attach, which makes
     * subscribe a no-op.
     */
    private CartSettleLoader helper;

    @Override
    public void attach(Context context) {
        helper = new CartSettleLoader(context);
    }

    @Override
    public void clearRefer() {
        // Base cleanup runs first, then the loader is freed; the null check covers clearRefer
        // being called before attach.
        super.clearRefer();
        if (null != helper) {
            helper.release();
        }
    }

    @Override
    public void subscribe(final LoadListener listener) {
        if (null != helper) {
            // Each loader result or error is forwarded with the loader's own type code unchanged;
            // a null listener drops it silently.
            helper.load(new CartSettleLoader.SettleCallback() {
                @Override
                public void onResult(Object data, int type) {
                    if (null != listener) {
                        listener.onLoadSuccess(data, type);
                    }
                }

                @Override
                public void onError(String error, int type) {
                    if (null != listener) {
                        listener.onLoadError(error, type);
                    }
                }
            });
        }
    }

    /**
     * Sends one selection state for a batch of rows in a single PUT: prize rows go into prizes,
     * team rows add their child ID, other rows add their own ID, and null rows are skipped.
     * Results reach only the tip listener.
     */
    @Override
    public void submitCartSelection(Context context, List<ShoppingCartProduct> products, boolean isSelect, CartTipListener listener) {
        JSONArray itemIds = new JSONArray();
        JSONArray prizeIds = new JSONArray();
        for (ShoppingCartProduct product : products) {
            if (product == null) {
                continue;
            }
            if (product.isPrize()) {
                prizeIds.put(product.pID);
            } else if (product.isTeam()) {
                for (ShoppingCartProduct childProduct : product.pSubProduct) {
                    itemIds.put(childProduct.pID);
                    // The break ends the loop after one pass, so only the first child ID of a team
                    // is sent; an empty child list adds nothing.
                    break;
                }
            } else {
                itemIds.put(product.pID);
            }
        }
        // TreeMap keeps the keys in sorted order: isSelected, items, prizes.
        Map<String, Object> params = new TreeMap<>();
        params.put("items", itemIds);
        params.put("prizes", prizeIds);
        // The server flag is numeric: true becomes 1, false becomes 0.
        params.put("isSelected", isSelect ? 1 : 0);
        postItems(context, params, null, listener);
    }

    /**
     * 修改单个商品的选中状态
     */
    @Override
    public void submitProductSelection(Context context, ShoppingCartProduct product,
                                       boolean isSelect, CartTipListener listener) {
        // A null product sends no request and calls no listener.
        if (product == null) {
            return;
        }
        Map<String, Object> params = new TreeMap<>();
        params.put("isSelected", isSelect ? 1 : 0);
        JSONArray itemIds = new JSONArray();
        JSONArray prizeIds = new JSONArray();
        // Only one of the two arrays is filled from the product; the other stays empty but is
        // still sent.
        if (product.isPrize()) {
            prizeIds = getProductIds(product);
        } else {
            itemIds = getProductIds(product);
        }
        params.put("items", itemIds);
        params.put("prizes", prizeIds);
        postItems(context, params, null, listener);
    }

    /**
     * Shared PUT for selection changes. The map becomes the request body, and the callback is
     * built with a null LoadListener and type 2, so results reach only the tip listener.
     */
    public void postItems(Context context, Map params,
                          LoadListener loadListener, CartTipListener tipListener) {
        HashMap<String, String> headers = new HashMap<>();
        String authorize = "bearer " + AppPreferences.getHeaderAccessToken(context);
        headers.put("Authorization", authorize);

        String url = CartUrlConfig.hostUrl + getCartPath() + "/items";
        // The cast requires an Activity context; any other Context throws ClassCastException.
        this.request = HttpRequest.create(((Activity) context), url, headers, null, RequestBodies.mapToBody(params))
                .put(new StringHttpCallback(null, 2) {
                    @Override
                    public void onSuccess(String result) {
                        if (tipListener == null) {
                            return;
                        }
                        // Non-empty text counts as success and is passed on raw; an empty body is
                        // reported as a cleared tip with a fixed network-error message.
                        if (StringUtils.isNotEmpty(result)) {
                            tipListener.onTipSelected(result);
                        } else {
                            tipListener.onTipCleared("网络异常");
                        }
                    }

                    @Override
                    public void onFailure(String result) {
                        // Base failure handling runs before the tip listener hears of it.
                        super.onFailure(result);
                        if (tipListener != null) {
                            tipListener.onTipCleared(result);
                        }
                    }

                    @Override
                    public void onError(String error) {
                        super.onError(error);
                        if (tipListener != null) {
                            tipListener.onTipCleared(error);
                        }
                    }
                });
    }

    /**
     * 提交购物车内全部商品 ID，服务端返回“无数据”时视为已清空
     */
    @Override
    public void fetchCartItems(Context context, ShoppingCartBean response, LoadListener listener, CartTipListener tipListener) {
        // Collects every product ID as a comma-joined string, expanding team rows into all their
        // sub-product IDs, unlike the selection methods, which take only the first.
        StringBuilder productIds = new StringBuilder();
        for (ShoppingCartProduct product : response.mProducts) {
            if (product.isTeam()) {
                if (product.pSubProduct != null) {
                    for (ShoppingCartProduct childProduct : product.pSubProduct) {
                        productIds.append(childProduct.pID);
                        productIds.append(",");
                    }
                }
            } else {
                productIds.append(product.pID);
                productIds.append(",");
            }
        }
        Map<String, String> params = new TreeMap<>();
        String idsStr = productIds.toString();
        // An empty cart sends nothing and calls no listener.
        if (idsStr.isEmpty()) {
            return;
        }
        // Drops the trailing comma: products 12 and 34 build "12,34," which becomes "12,34".
        params.put("items", idsStr.substring(0, idsStr.length() - 1));
        HashMap<String, String> headers = new HashMap<>();
        String authorize = "bearer " + AppPreferences.getHeaderAccessToken(context);
        headers.put("Authorization", authorize);
        String url = CartUrlConfig.hostUrl + getCartPath() + "/items";
        // This DELETE carries no body, so the IDs go through the params map.
        this.request = HttpRequest.create(((Activity) context), url, headers, params, null)
                .delete(new StringHttpCallback(null, 2) {
                    @Override
                    public void onSuccess(String result) {
                        if (tipListener == null) {
                            return;
                        }
                        if (StringUtils.isNotEmpty(result)) {
                            tipListener.onTipSelected(result);
                        } else {
                            tipListener.onTipCleared("网络异常");
                        }
                    }

                    @Override
                    public void onFailure(String result) {
                        super.onFailure(result);
                        if (tipListener != null) {
                            tipListener.onTipCleared(result);
                        }
                    }

                    @Override
                    public void onError(String error) {
                        // The server's no-data error means nothing is left in the cart, so it is
                        // reported as success with a cleared message and base error handling is
                        // skipped. Any other error follows the normal path.
                        if (tipListener != null && StringUtils.isNotEmpty(error) && "无数据".equals(error)) {
                            tipListener.onTipSelected("已清空");
                            return;
                        }
                        super.onError(error);
                        if (tipListener != null) {
                            tipListener.onTipCleared(error);
                        }
                    }
                });
    }

    /**
     * 修改商品数量
     */
    @Override
    public void changeProductNum(Context context, ShoppingCartProduct product, int productNum, LoadListener listener, CartTipListener tipListener) {
        if (product == null) {
            return;
        }
        // Zero or negative quantities are ignored, with no request and no callback.
        if (productNum <= 0) {
            return;
        }
        putProductNum(context, product, productNum, listener, tipListener);
    }

    /**
     * Expects a non-null product; changeProductNum checks that before calling here.
     */
    public void putProductNum(Context context, ShoppingCartProduct product,
                              int productNum, final LoadListener listener, final CartTipListener tipListener) {
        Map<String, String> header = new ArrayMap<>();
        String authorize = "bearer " + AppPreferences.getHeaderAccessToken(context);
        header.put("Authorization", authorize);
        String pid = "";
        // A team row is addressed by its first non-null sub-product; if there is none, pid stays
        // empty and the URL ends in /items/.
        if (product.isTeam()) {
            if (product.pSubProduct != null) {
                for (ShoppingCartProduct subProduct : product.pSubProduct) {
                    if (subProduct != null) {
                        pid = subProduct.pID;
                        break;
                    }
                }
            }
        } else {
            pid = product.pID;
        }
        Map<String, Object> params = new ArrayMap<>();
        params.put("itemNum", productNum);
        RequestBody requestBody = RequestBodies.mapToBody(params);
        // Example: pid 123 gives host + cart path + /items/123, with the new count in the itemNum
        // body field.
        String url = CartUrlConfig.hostUrl + getCartPath() + "/items/" + pid;
        this.request = HttpRequest.create(((Activity) context), url, header, null, requestBody)
                .put(new StringHttpCallback(listener, 3) {
                    @Override
                    public void onSuccess(String result) {
                        // The reply is parsed as one merchant block. Only a non-null parse
                        // notifies the listeners: the load listener with type 3, and the tip
                        // listener with the raw text.
                        ShoppingCartResponse.OriginalMerchant response = (ShoppingCartResponse.OriginalMerchant) JsonUtils.fromJson(result,
                                (Type) ShoppingCartResponse.OriginalMerchant.class);
                        if (response != null) {
                            if (listener != null) {
                                listener.onLoadSuccess(response, 3);
                            }
                            if (tipListener != null) {
                                tipListener.onTipSelected(result);
                            }
                        }
                    }
                });
    }

    /**
     * 删除多个商品
     */
    @Override
    public void deleteCartItems(Context context, final List<ShoppingCartProduct> products,
                                final LoadListener listener, final CartTipListener tipListener) {
        // Null or empty lists return before any request.
        if (products == null || products.size() <= 0) {
            return;
        }
        Map<String, String> header = new ArrayMap<>();
        String authorize = "bearer " + AppPreferences.getHeaderAccessToken(context);
        header.put("Authorization", authorize);

        JSONArray jsonArray = getProductListIds(products);
        Map<String, String> param = new TreeMap<>();
        // The ID array is sent as its JSON text in the params map, since this DELETE carries no
        // body; addToFavorites puts the same array in a body instead.
        param.put("items", jsonArray.toString());

        String url = CartUrlConfig.hostUrl + getCartPath() + "/items";
        this.request = HttpRequest.create(((Activity) context), url, header, param, null)
                .delete(new StringHttpCallback(listener, 4) {
                    @Override
                    public void onSuccess(String result) {
                        // A successful delete returns the full cart, which goes to the load
                        // listener as type 4 when parsing gives a non-null result.
                        ShoppingCartResponse response = (ShoppingCartResponse) JsonUtils.fromJson(result,
                                (Type) ShoppingCartResponse.class);
                        if (response != null) {
                            if (listener != null) {
                                listener.onLoadSuccess(response, 4);
                            }
                        }
                    }

                    @Override
                    public void onError(String error) {
                        // Only the no-data error, compared ignoring case, is handled: with a tip
                        // listener present it runs checkDeletedProducts and sends an empty tip.
                        // Other errors get no callback here because super.onError is not called.
                        if (StringUtils.isNotEmpty(error) && error.equalsIgnoreCase("无数据")) {
                            if (tipListener != null) {
                                checkDeletedProducts(products);
                                tipListener.onTipSelected("");
                            }
                        }
                    }
                });
    }

    private void checkDeletedProducts(List<ShoppingCartProduct> products) {
        if (CollectionUtils.isListEmpty(products)) {
            return;
        }
        for (ShoppingCartProduct product : products) {
            if (!product.isTeam()) {
                product.isProduct();
            }
        }
    }

    /**
     * Moves the given rows to favorites with a PUT whose JSON body holds the ID array under items;
     * a parsed cart comes back to the load listener as type 5.
     */
    @Override
    public void addToFavorites(Context context, List<ShoppingCartProduct> products,
                               final LoadListener listener, final CartTipListener tipListener) {
        if (products == null || products.size() <= 0) {
            return;
        }
        Map<String, String> header = new ArrayMap<>();
        String authorize = "bearer " + AppPreferences.getHeaderAccessToken(context);
        header.put("Authorization", authorize);

        JSONArray jsonArray = getProductListIds(products);
        Map<String, Object> param = new ArrayMap<>();
        param.put("items", jsonArray);
        RequestBody body = RequestBodies.mapToBody(param);

        String url = CartUrlConfig.hostUrl + getCartPath() + "/toFavorites";
        this.request = HttpRequest.create(((Activity) context), url, header, null, body)
                .put(new StringHttpCallback(listener, 5) {
                    @Override
                    public void onSuccess(String result) {
                        ShoppingCartResponse response = (ShoppingCartResponse) JsonUtils.fromJson(result,
                                (Type) ShoppingCartResponse.class);
                        if (response != null) {
                            if (listener != null) {
                                listener.onLoadSuccess(response, 5);
                            }
                        }
                    }

                    @Override
                    public void onError(String error) {
                        // Same no-data handling as delete: an empty tip is sent, and other errors
                        // get no callback from this override.
                        if (StringUtils.isNotEmpty(error) && error.equalsIgnoreCase("无数据")) {
                            if (tipListener != null) {
                                tipListener.onTipSelected("");
                            }
                        }
                    }
                });
    }

    @Override
    public void loadOptimalCoupon(Context context, final LoadListener listener) {
        // The query values are fixed, and this URL leaves out the cart path used by the other
        // requests.
        String url = CartUrlConfig.hostUrl + "/v3/settle/optimal-coupon?profitLevel=A&userType=3";
        Map<String, String> header = new ArrayMap<>();
        String authorize = "bearer " + AppPreferences.getHeaderAccessToken(context);
        header.put("Authorization", authorize);
        this.request = HttpRequest.create(((Activity) context), url, header, null, null)
                .get(new StringHttpCallback(listener, 6) {
                    @Override
                    public void onSuccess(String result) {
                        // The parsed model goes to the listener with type 6, whether or not
                        // parsing produced a value.
                        SCCouponBean model = (SCCouponBean) JsonUtils.fromJson(result, (Type) SCCouponBean.class);
                        if (null != listener) {
                            listener.onLoadSuccess(model,6);
                        }
                    }

                    // Errors and failures are both reported through onLoadSuccess with a null
                    // model, so a type 6 result with null marks a failed coupon lookup.
                    @Override
                    public void onError(String error) {
                        if (null != listener) {
                            listener.onLoadSuccess(null,6);
                        }
                    }

                    @Override
                    public void onFailure(String result) {
                        if (null != listener) {
                            listener.onLoadSuccess(null,6);
                        }
                    }
                });
    }
}
