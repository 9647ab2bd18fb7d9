package com.garrevik.jiankemall.jkshoppingcart.mvp.shoppingcart.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.jkshoppingcart.R;

/**
 * Binds the views of an invalid team-product row to the target's fields and clears them again on
 * unbind. Each call to the constructor fills the fields once; unbind may run only once afterwards.
 */
public class ShoppingCartChildTeamProductInvalidView_ViewBinding implements Unbinder {
    private ShoppingCartChildTeamProductInvalidView target;

    public ShoppingCartChildTeamProductInvalidView_ViewBinding(ShoppingCartChildTeamProductInvalidView target,
                                                               View source) {
        this.target = target;

        target.mProductIv = Utils.findRequiredViewAsType(source, R.id.iv_invalid_group_item_drug, "field 'mProductIv'", ImageView.class);
        target.mPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_invalid_child_group_price, "field 'mPriceTv'", TextView.class);
        target.mAmountTv = Utils.findRequiredViewAsType(source, R.id.tv_invalid_child_group_number, "field 'mAmountTv'", TextView.class);
        target.mNameTv = Utils.findRequiredViewAsType(source, R.id.tv_invalid_child_group_drugname, "field 'mNameTv'", TextView.class);
        target.mPackingTv = Utils.findRequiredViewAsType(source, R.id.tv_invalid_child_group_specification, "field 'mPackingTv'", TextView.class);
        // Only the invalid row has the find-similar view, so this layout must contain
        // tv_find_similar or binding fails.
        target.mFindSimilarTv = Utils.findRequiredViewAsType(source, R.id.tv_find_similar, "field 'mFindSimilarTv'", TextView.class);
        target.mGiftContainerLyt = Utils.findRequiredViewAsType(source, R.id.ly_invalid_child_group_gift, "field 'mGiftContainerLyt'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ShoppingCartChildTeamProductInvalidView target = this.target;
        if (target == null) {
            // A second unbind is an error, because target was set to null the first time.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Dropping the target first means even a partial clear cannot be repeated.
        this.target = null;

        target.mProductIv = null;
        target.mPriceTv = null;
        target.mAmountTv = null;
        target.mNameTv = null;
        target.mPackingTv = null;
        target.mFindSimilarTv = null;
        target.mGiftContainerLyt = null;
    }
}
