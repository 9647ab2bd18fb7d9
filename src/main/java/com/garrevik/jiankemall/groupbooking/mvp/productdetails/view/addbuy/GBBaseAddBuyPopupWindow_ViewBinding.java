/*
 * Generated-style view binding for GBBaseAddBuyPopupWindow. The superclass binds its own views,
 * then the list, the skip label and the subtotal label are looked up by ID, and each lookup
 * requires the view to exist with the expected type. unbind clears these fields before delegating
 * upward.
 */
package com.garrevik.jiankemall.groupbooking.mvp.productdetails.view.addbuy;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.garrevik.jiankemall.groupbooking.R;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.dialog.PDBasePopupWindow_ViewBinding;

public class GBBaseAddBuyPopupWindow_ViewBinding extends PDBasePopupWindow_ViewBinding {
    private GBBaseAddBuyPopupWindow target;

    public GBBaseAddBuyPopupWindow_ViewBinding(GBBaseAddBuyPopupWindow target, View source) {
        super(target, source);
        this.target = target;

        // Utils.findRequiredViewAsType fails if the view is absent or of the wrong type, and names
        // the field in the error.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_add_buy_pop, "field 'mRecyclerView'", RecyclerView.class);
        target.mNotAddBuyTv = Utils.findRequiredViewAsType(source, R.id.tv_not_add_buy, "field 'mNotAddBuyTv'", TextView.class);
        target.mAddBuyPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_add_buy_price, "field 'mAddBuyPriceTv'", TextView.class);
    }

    @Override
    public void unbind() {
        GBBaseAddBuyPopupWindow target = this.target;
        // A second unbind throws, because target was nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mNotAddBuyTv = null;
        target.mAddBuyPriceTv = null;

        // The subclass fields are cleared before the parent's bindings, the reverse of binding
        // order.
        super.unbind();
    }
}
