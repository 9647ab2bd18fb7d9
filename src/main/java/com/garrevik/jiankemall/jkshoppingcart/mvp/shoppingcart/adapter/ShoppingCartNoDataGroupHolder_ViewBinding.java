/*
 * Butter Knife binding for ShoppingCartNoDataGroupHolder. The constructor finds the freight text
 * view and the refresh button in the source view and stores them in the holder's fields, and
 * unbind clears those fields.
 */
package com.garrevik.jiankemall.jkshoppingcart.mvp.shoppingcart.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.jkshoppingcart.R;

public class ShoppingCartNoDataGroupHolder_ViewBinding implements Unbinder {
    private ShoppingCartNoDataGroupHolder target;

    public ShoppingCartNoDataGroupHolder_ViewBinding(ShoppingCartNoDataGroupHolder target, View source) {
        this.target = target;

        target.mTvFreight = Utils.findRequiredViewAsType(source, R.id.tv_freight_txt, "field 'mTvFreight'", TextView.class);
        target.mBtnRefresh = Utils.findRequiredViewAsType(source, R.id.btn_refresh, "field 'mBtnRefresh'", Button.class);
    }

    @Override
    public void unbind() {
        ShoppingCartNoDataGroupHolder target = this.target;
        // A second unbind throws, because the first one already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvFreight = null;
        target.mBtnRefresh = null;
    }
}
