/*
 * Group holder for type 206 that adds nothing to ShoppingCartGroupHolder beyond its layout.
 */
package com.garrevik.jiankemall.jkshoppingcart.mvp.shoppingcart.adapter;

import android.content.Context;
import android.view.View;

public class ShoppingCartEndGroupHolder extends ShoppingCartGroupHolder {

    public ShoppingCartEndGroupHolder(Context context, View itemView) {
        super(context, itemView);
    }
}
