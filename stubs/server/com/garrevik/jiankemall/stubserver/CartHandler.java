// Local stand-in for the app's back-end: the shopping cart.
package com.garrevik.jiankemall.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The shopping cart (the cart part adds its endpoints here). Each user's cart is the array
 * {@link StubStore#cart} of lines {productCode, amount, selected}.
 */
public class CartHandler extends Area {

    @Override
    protected void routes(Router router) {
        router.get("/v3/memberShopCarts/total", this::total);
    }

    /** The number of items in the user's cart, as a bare number (the main tab bar's badge). */
    private Reply total(StubRequest r) {
        JsonObject user = user(r);
        if (user == null) {
            return Reply.unauthorized();
        }
        int total = 0;
        synchronized (store) {
            JsonArray cart = store.cart(user);
            for (JsonElement line : cart) {
                total += StubStore.num(line.getAsJsonObject(), "amount", 0);
            }
        }
        return Reply.text(String.valueOf(total));
    }
}
