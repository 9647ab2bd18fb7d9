/*
 * Handles a recommended team's cart button. Unless the team is marked as not addable, it sends one
 * selected unit of the team's code to the shared cart helper. On success it shows the message,
 * raises the fragment's badge count and redraws the badge. An error message is shown as a toast.
 */
package com.garrevik.jiankemall.fragments;

import android.view.View;

import com.garrevik.jiankemall.newmodule.addshoppingcart.AddShoppingCartUtil;
import com.garrevik.jiankemall.newmodule.addshoppingcart.ProductModel;
import com.garrevik.jiankemall.utils.ToastUtils;

/**
 * A recommended team's cart button puts one of the team into the cart and raises the cart badge;
 * a team that may not go into the cart (iShopCart "false") is refused.
 */
class AddToCartClickListener implements View.OnClickListener {

    private final ProductInformationFragment fragment;
    private final String productCode;
    private final String eMark;
    private final String iShopCart;

    AddToCartClickListener(ProductInformationFragment fragment, String productCode, String eMark, String iShopCart) {
        this.fragment = fragment;
        this.productCode = productCode;
        this.eMark = eMark;
        this.iShopCart = iShopCart;
    }

    @Override
    public void onClick(View v) {
        // Only the exact string "false" refuses; null or any other value lets the add go ahead.
        if ("false".equals(iShopCart)) {
            ToastUtils.show(fragment.context, "此商品目前无法加入到购物车。");
            return;
        }
        ProductModel model = new ProductModel();
        model.combineId = productCode;
        model.num = "1";
        model.isSelected = "1";
        AddShoppingCartUtil.getInstance().addShoppingCar(fragment.context, model, new AddShoppingCartUtil.AddShoppingCarListener() {
            @Override
            public void onAddSuccess(String msg) {
                ToastUtils.show(fragment.context, msg);
                // The count goes up first, so refreshCartBadge reads the new value.
                fragment.badgeCount += 1;
                fragment.refreshCartBadge();
            }

            @Override
            public void onAddError(String msg) {
                ToastUtils.show(fragment.context, msg);
            }

            // A failure that comes without a message leaves the page as it was: no toast, and the
            // badge is untouched.
            @Override
            public void onAddFailure() {
            }
        });
    }
}
