/*
 * Wires ShoppingCartChildTeamInvalidView's four view fields to views found in the inflated layout,
 * and clears them again on unbind. It is a ButterKnife binding class: the constructor does all
 * lookups and unbind reverses them, and unbind may run only once.
 */
package com.garrevik.jiankemall.jkshoppingcart.mvp.shoppingcart.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.jkshoppingcart.R;

public class ShoppingCartChildTeamInvalidView_ViewBinding implements Unbinder {
    private ShoppingCartChildTeamInvalidView target;

    public ShoppingCartChildTeamInvalidView_ViewBinding(ShoppingCartChildTeamInvalidView target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent or the view has another type; the
        // quoted text names the field in that error.
        target.childGroupInvalidLy = Utils.findRequiredViewAsType(source, R.id.ly_child_group_invalid, "field 'childGroupInvalidLy'", LinearLayout.class);
        target.invalidDrugNameTv = Utils.findRequiredViewAsType(source, R.id.tv_invalid_drugname, "field 'invalidDrugNameTv'", TextView.class);
        target.invalidPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_invalid_price, "field 'invalidPriceTv'", TextView.class);
        target.invalidChildGroupContainerLy = Utils.findRequiredViewAsType(source, R.id.ly_child_group_invalid_container, "field 'invalidChildGroupContainerLy'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ShoppingCartChildTeamInvalidView target = this.target;
        // A second unbind fails fast because target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops the references so the view tree can be collected after unbinding.
        target.childGroupInvalidLy = null;
        target.invalidDrugNameTv = null;
        target.invalidPriceTv = null;
        target.invalidChildGroupContainerLy = null;
    }
}
