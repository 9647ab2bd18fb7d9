/*
 * Binds the activity's ViewPager field to the view with id vp_main and clears that field again on
 * unbind.
 */
package com.garrevik.jiankemall.newmodule.shoppingcart.mvvm;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.R;

public class ShoppingCartActivity_ViewBinding implements Unbinder {
    private ShoppingCartActivity target;

    public ShoppingCartActivity_ViewBinding(ShoppingCartActivity target) {
        // An activity is given no root view, so lookup starts at the window's decor view, which
        // holds the whole content hierarchy.
        this(target, target.getWindow().getDecorView());
    }

    public ShoppingCartActivity_ViewBinding(ShoppingCartActivity target, View source) {
        this.target = target;

        target.mainVp = Utils.findRequiredViewAsType(source, R.id.vp_main, "field 'mainVp'", ViewPager.class);
    }

    @Override
    public void unbind() {
        ShoppingCartActivity target = this.target;
        // unbind works only once: the first call nulls target, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mainVp = null;
    }
}
