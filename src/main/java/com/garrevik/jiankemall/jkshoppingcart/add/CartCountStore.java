/*
 * Persists the cart product count as one int in a private SharedPreferences file; a null context
 * makes a save do nothing and a load return 0.
 */
package com.garrevik.jiankemall.jkshoppingcart.add;

import android.content.Context;

/**
 * Small utility responsible for storing the shopping cart count in shared
 * preferences.
 */
public class CartCountStore {

    public static void saveCartCount(Context context, int productCount) {
        if (context == null) {
            return;
        }
        // commit() writes synchronously, so a load right after a save sees the new value.
        context.getSharedPreferences("new_jk_shoppingcarcount", Context.MODE_PRIVATE)
                .edit()
                .putInt("new_jk_shoppingcarcount", productCount)
                .commit();
    }

    public static int loadCartCount(Context context) {
        if (context == null) {
            return 0;
        }
        return context.getSharedPreferences("new_jk_shoppingcarcount", Context.MODE_PRIVATE)
                .getInt("new_jk_shoppingcarcount", 0);
    }
}
