/*
 * Click handler built for each medicine row of HPSearchBySymptomResultActivity, holding that row's
 * product code and flags. It passes a one-item ProductModel to the shared AddShoppingCartUtil and
 * shows the success or error message as a toast.
 */
package com.garrevik.jiankemall.activity.homepage;

import android.view.View;

import com.garrevik.jiankemall.newmodule.addshoppingcart.AddShoppingCartUtil;
import com.garrevik.jiankemall.newmodule.addshoppingcart.ProductModel;
import com.garrevik.jiankemall.utils.ToastUtils;

/**
 * A medicine's cart icon adds one of it to the cart; one that may not be bought online (iShopCart
 * other than "1") is refused with a toast.
 */
class SymptomAddCartListener implements View.OnClickListener {

    private final HPSearchBySymptomResultActivity activity;
    private final String productCode;
    private final String eMark;
    private final String iShopCart;

    SymptomAddCartListener(HPSearchBySymptomResultActivity activity, String productCode, String eMark, String iShopCart) {
        this.activity = activity;
        this.productCode = productCode;
        this.eMark = eMark;
        this.iShopCart = iShopCart;
    }

    @Override
    public void onClick(View v) {
        // Only the exact string "1" allows buying. A null, "0" or any other value shows the toast
        // instead.
        if (!"1".equals(iShopCart)) {
            ToastUtils.show(activity, "该商品暂不支持网上购买");
            return;
        }
        ProductModel model = new ProductModel();
        model.productCode = productCode;
        // num, addType and isSelected are fixed strings, so each tap adds one unit, marked as
        // selected.
        model.num = "1";
        model.addType = "1";
        model.isSelected = "1";
        AddShoppingCartUtil.getInstance().addShoppingCar(activity, model, new AddShoppingCartUtil.AddShoppingCarListener() {
            @Override
            public void onAddSuccess(String msg) {
                ToastUtils.show(activity, msg);
            }

            @Override
            public void onAddError(String error) {
                ToastUtils.show(activity, error);
            }

            // A failure that comes without a message shows nothing.
            @Override
            public void onAddFailure() {
            }
        });
    }
}
