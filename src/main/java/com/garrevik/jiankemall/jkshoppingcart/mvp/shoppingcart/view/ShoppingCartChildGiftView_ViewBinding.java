/*
 * Binder for ShoppingCartChildGiftView. The constructor finds four views by id in source and
 * assigns them to the target's fields; ButterKnife's findRequiredViewAsType throws if a view is
 * missing or of the wrong type. unbind sets those fields back to null.
 */
package com.garrevik.jiankemall.jkshoppingcart.mvp.shoppingcart.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.jkshoppingcart.R;

public class ShoppingCartChildGiftView_ViewBinding implements Unbinder {
    private ShoppingCartChildGiftView target;

    public ShoppingCartChildGiftView_ViewBinding(ShoppingCartChildGiftView target, View source) {
        this.target = target;

        target.mRootView = Utils.findRequiredViewAsType(source, R.id.fyt_root_gift, "field 'mRootView'", FrameLayout.class);
        target.mGiftTv = Utils.findRequiredViewAsType(source, R.id.tv_gift, "field 'mGiftTv'", TextView.class);
        target.mNameTv = Utils.findRequiredViewAsType(source, R.id.tv_gift_name, "field 'mNameTv'", TextView.class);
        target.mAmountTv = Utils.findRequiredViewAsType(source, R.id.tv_gift_count, "field 'mAmountTv'", TextView.class);
    }

    @Override
    public void unbind() {
        ShoppingCartChildGiftView target = this.target;
        // Clearing target makes unbind single-use; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRootView = null;
        target.mGiftTv = null;
        target.mNameTv = null;
        target.mAmountTv = null;
    }
}
