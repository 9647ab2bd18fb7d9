package com.garrevik.jiankemall.jkshoppingcart.mvp.shoppingcart.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.jkshoppingcart.R;

/**
 * Same binding as the invalid row, but with no find-similar view and with the non-invalid view
 * ids.
 */
public class ShoppingCartChildTeamProductView_ViewBinding implements Unbinder {
    private ShoppingCartChildTeamProductView target;

    public ShoppingCartChildTeamProductView_ViewBinding(ShoppingCartChildTeamProductView target,
                                                        View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or has another type, so the layout
        // and these field types must match.
        target.mProductIv = Utils.findRequiredViewAsType(source, R.id.iv_group_item_drug, "field 'mProductIv'", ImageView.class);
        target.mPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_child_group_price, "field 'mPriceTv'", TextView.class);
        target.mAmountTv = Utils.findRequiredViewAsType(source, R.id.tv_child_group_number, "field 'mAmountTv'", TextView.class);
        target.mNameTv = Utils.findRequiredViewAsType(source, R.id.tv_child_group_drugname, "field 'mNameTv'", TextView.class);
        target.mPackingTv = Utils.findRequiredViewAsType(source, R.id.tv_child_group_specification, "field 'mPackingTv'", TextView.class);
        target.mGiftContainerLyt = Utils.findRequiredViewAsType(source, R.id.ly_child_group_gift, "field 'mGiftContainerLyt'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ShoppingCartChildTeamProductView target = this.target;
        if (target == null) {
            // Calling unbind twice throws rather than doing nothing.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the fields keeps the target from holding on to the views after unbind.
        target.mProductIv = null;
        target.mPriceTv = null;
        target.mAmountTv = null;
        target.mNameTv = null;
        target.mPackingTv = null;
        target.mGiftContainerLyt = null;
    }
}
