/*
 * Group holder for type 204; it only forwards construction to ShoppingCartGroupHolder.
 */
package com.garrevik.jiankemall.jkshoppingcart.mvp.shoppingcart.adapter;

import android.content.Context;
import android.view.View;

public class ShoppingCartHelpYouGroupHolder extends ShoppingCartGroupHolder {

    public ShoppingCartHelpYouGroupHolder(Context context, View itemView) {
        super(context, itemView);
    }
}
