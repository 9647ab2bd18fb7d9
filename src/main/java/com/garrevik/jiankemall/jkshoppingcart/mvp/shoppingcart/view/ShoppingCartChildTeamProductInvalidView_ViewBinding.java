/*
 * Binds the invalid team product row's views from the source layout into the target view's fields,
 * and clears them again on unbind. The constructor lets the base binding fill its shared fields
 * first, then looks up seven views by id; findRequiredViewAsType throws if a view is absent or of
 * another type. unbind may run only once, because a second call finds no target and throws
 * IllegalStateException.
 */
package com.garrevik.jiankemall.jkshoppingcart.mvp.shoppingcart.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.jkshoppingcart.R;

public class ShoppingCartChildTeamProductInvalidView_ViewBinding extends ShoppingCartChildProductBaseView_ViewBinding {
    private ShoppingCartChildTeamProductInvalidView target;

    public ShoppingCartChildTeamProductInvalidView_ViewBinding(ShoppingCartChildTeamProductInvalidView target,
                                                               View source) {
        super(target, source);
        this.target = target;

        // All ids here are the invalid-row variants, so the source must come from the layout that
        // holds them; each quoted string names the field in the error raised when its view is
        // missing.
        target.mProductIv = Utils.findRequiredViewAsType(source, R.id.iv_invalid_group_item_drug, "field 'mProductIv'", ImageView.class);
        target.priceTv = Utils.findRequiredViewAsType(source, R.id.tv_invalid_child_group_price, "field 'priceTv'", TextView.class);
        target.teamAmountTv = Utils.findRequiredViewAsType(source, R.id.tv_invalid_child_group_number, "field 'teamAmountTv'", TextView.class);
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.tv_invalid_child_group_drugname, "field 'nameTv'", TextView.class);
        target.packingTv = Utils.findRequiredViewAsType(source, R.id.tv_invalid_child_group_specification, "field 'packingTv'", TextView.class);
        // Only this row binds the find-similar view; the valid team row has no such field.
        target.mFindSimilarTv = Utils.findRequiredViewAsType(source, R.id.tv_find_similar, "field 'mFindSimilarTv'", TextView.class);
        target.mGiftContainerLyt = Utils.findRequiredViewAsType(source, R.id.ly_invalid_child_group_gift, "field 'mGiftContainerLyt'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ShoppingCartChildTeamProductInvalidView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target before nulling fields makes any later unbind throw, and the base
        // unbind runs last so its shared fields are released after these.
        this.target = null;

        target.mProductIv = null;
        target.priceTv = null;
        target.teamAmountTv = null;
        target.nameTv = null;
        target.packingTv = null;
        target.mFindSimilarTv = null;
        target.mGiftContainerLyt = null;
        super.unbind();
    }
}
