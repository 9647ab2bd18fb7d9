/*
 * Hands the cart request's JSON reply, unchanged, to the cartView of MenuShoppingCarActivity.
 */
package com.garrevik.jiankemall.activity;

import com.garrevik.jiankemall.listener.JsonResponseListener;

import org.json.JSONObject;

/**
 * The cart that MenuShoppingCarActivity loads, handed to its cart view once it arrives.
 */
class CartDataCallback implements JsonResponseListener {

    private final MenuShoppingCarActivity activity;

    CartDataCallback(MenuShoppingCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onJsonObjectResponse(JSONObject response) {
        // cartView is read when the reply arrives, not when this callback is built, so it only has
        // to be set before the response comes back.
        activity.cartView.showCart(response);
    }
}
