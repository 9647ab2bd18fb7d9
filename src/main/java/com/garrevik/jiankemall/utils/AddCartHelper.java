/*
 * Builds a ProductModel for AddShoppingCartUtil and maps its three outcomes onto
 * ShareDialogCallback calls. Success reports the message, signals a cart change and ends with
 * onResult true. An error reports the message and ends with false. A failure only ends loading,
 * with an empty message and false.
 */
package com.garrevik.jiankemall.utils;

import android.content.Context;

import com.garrevik.jiankemall.callback.ShareDialogCallback;
import com.garrevik.jiankemall.newmodule.addshoppingcart.AddShoppingCartUtil;
import com.garrevik.jiankemall.newmodule.addshoppingcart.ProductModel;

/**
 * Adds a product with a count to the cart for the older product screen and its buy-now window,
 * and tells the caller's callback how it went.
 */
public class AddCartHelper {

    /**
     * A product that may not go into the cart (iShopCart "false") is refused with a message;
     * showLoading says whether the caller's loading view runs while the cart answers.
     */
    public static void addToCart(Context context, String productId, String number, String eMark, String iShopCart,
                                 final boolean showLoading, final ShareDialogCallback callback) {
        // Only the exact string "false" refuses; null or any other value goes on to the cart
        // request. The refusal sends the same text to onMessage and onResult and never touches
        // loading.
        if ("false".equals(iShopCart)) {
            callback.onMessage("此商品目前无法加入到购物车。");
            callback.onResult("此商品目前无法加入到购物车。", false);
            return;
        }
        ProductModel model = new ProductModel();
        model.productCode = productId;
        model.num = number;
        // addType and isSelected are fixed to "1" for every call made from here.
        model.addType = "1";
        model.isSelected = "1";
        if (showLoading) {
            callback.onShowLoading();
        }
        AddShoppingCartUtil.getInstance().addShoppingCar(context, model, new AddShoppingCartUtil.AddShoppingCarListener() {
            @Override
            public void onAddSuccess(String msg) {
                // onHideLoading is called in every outcome, even when showLoading was false and
                // onShowLoading never ran.
                callback.onHideLoading();
                callback.onMessage(msg);
                callback.onCartChanged();
                callback.onResult(msg, true);
            }

            @Override
            public void onAddError(String msg) {
                callback.onHideLoading();
                callback.onMessage(msg);
                callback.onResult(msg, false);
            }

            @Override
            public void onAddFailure() {
                callback.onHideLoading();
                callback.onResult("", false);
            }
        });
    }
}
