/*
 * Connects three views of NewCollocationListActivity to its fields and clears them again. The
 * constructor finds each view in source by id and type, and unbind sets the fields back to null.
 * unbind may run only once, because a second call finds no activity and throws.
 */
package com.garrevik.jiankemall.jkshoppingcart.mvp.collocation;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.jkshoppingcart.R;

public class NewCollocationListActivity_ViewBinding implements Unbinder {
    private NewCollocationListActivity activity;
    public NewCollocationListActivity_ViewBinding(NewCollocationListActivity activity, View source) {
        this.activity = activity;
        // findRequiredViewAsType fails when the view is missing or of another type, and the quoted
        // field name is used in that error.
        activity.tvCollocationTitle = Utils.findRequiredViewAsType(source, R.id.tv_collocation_title, "field 'tvCollocationTitle'", TextView.class);
        activity.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        activity.mRlyGoShoppingCart = Utils.findRequiredViewAsType(source, R.id.shoppingcart_rly_add_shopping_cart, "field 'mRlyGoShoppingCart'", RelativeLayout.class);
    }



    /**
     * Unbinds views from targets.
     */
    @Override
    public void unbind() {
        NewCollocationListActivity target = this.activity;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;
        target.tvCollocationTitle = null;
        target.recyclerView = null;
        target.mRlyGoShoppingCart = null;
    }
}
