/*
 * Binds the valid team product row: the base binding runs first, then six fields are looked up by
 * id in the source view and cast to their widget types. unbind nulls the same six fields and then
 * delegates to the base class, so the row keeps no view references afterwards.
 */
package com.garrevik.jiankemall.jkshoppingcart.mvp.shoppingcart.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.jkshoppingcart.R;

public class ShoppingCartChildTeamProductView_ViewBinding extends ShoppingCartChildProductBaseView_ViewBinding {
    private ShoppingCartChildTeamProductView target;

    public ShoppingCartChildTeamProductView_ViewBinding(ShoppingCartChildTeamProductView target,
                                                        View source) {
        super(target, source);
        this.target = target;

        target.mProductIv = Utils.findRequiredViewAsType(source, R.id.iv_group_item_drug, "field 'mProductIv'", ImageView.class);
        target.priceTv = Utils.findRequiredViewAsType(source, R.id.tv_child_group_price, "field 'priceTv'", TextView.class);
        target.teamAmountTv = Utils.findRequiredViewAsType(source, R.id.tv_child_group_number, "field 'teamAmountTv'", TextView.class);
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.tv_child_group_drugname, "field 'nameTv'", TextView.class);
        target.packingTv = Utils.findRequiredViewAsType(source, R.id.tv_child_group_specification, "field 'packingTv'", TextView.class);
        // Unlike the invalid row, no find-similar view is bound here.
        target.mGiftContainerLyt = Utils.findRequiredViewAsType(source, R.id.ly_child_group_gift, "field 'mGiftContainerLyt'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ShoppingCartChildTeamProductView target = this.target;
        // A null target means unbind already ran, so a repeated call throws instead of nulling
        // fields twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mProductIv = null;
        target.priceTv = null;
        target.teamAmountTv = null;
        target.nameTv = null;
        target.packingTv = null;
        target.mGiftContainerLyt = null;
        super.unbind();
    }
}
