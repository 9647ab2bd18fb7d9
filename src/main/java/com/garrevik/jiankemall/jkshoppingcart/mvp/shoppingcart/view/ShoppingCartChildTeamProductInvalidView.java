/*
 * Shows one sub-product of an expired group-buy bundle. It reuses ShoppingCartChildProductView's
 * binding but forces the product to count as unavailable. After that it hides the per-item price
 * and shows the quantity in grey.
 */
package com.garrevik.jiankemall.jkshoppingcart.mvp.shoppingcart.view;

import android.content.Context;
import android.util.AttributeSet;

import com.garrevik.jiankemall.jkshoppingcart.R;
import com.garrevik.jiankemall.jkshoppingcart.bean.ShoppingCartProduct;
import com.garrevik.jiankemall.jkshoppingcart.mvp.shoppingcart.adapter.ShoppingCartItemListener;

/**
 * description  拼团套餐的失效子产品View
 * <p>
 */
public class ShoppingCartChildTeamProductInvalidView extends ShoppingCartChildProductView {
    public ShoppingCartChildTeamProductInvalidView(Context context, ShoppingCartItemListener adapter) {
        super(context, adapter);
    }

    public ShoppingCartChildTeamProductInvalidView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Reports every product as unavailable to the base class, whatever its stock or status fields
     * say.
     */
    @Override
    protected boolean isProductAvailable(ShoppingCartProduct product) {
        return false;
    }

    @Override
    public void bindProduct(ShoppingCartProduct product) {
        // Base binding runs first; the visibility and text changes below must follow it so they
        // override what the base set.
        super.bindProduct(product);
        //非缺货时隐藏找相似
        if (!product.isProductStockout()) {
            // The find-similar entry stays only for out-of-stock items, e.g. a delisted but
            // in-stock item loses it.
            mFindSimilarTv.setVisibility(GONE);
        }
        // INVISIBLE rather than GONE keeps the price's space, so the rows stay aligned.
        priceTv.setVisibility(INVISIBLE); //拼团套餐不显示子产品价格
        teamAmountTv.setVisibility(VISIBLE); //拼团套餐子产品单品显示数量
        // Quantity shows as "x" plus pAmount, e.g. pAmount 2 gives "x2".
        teamAmountTv.setText("x" + product.pAmount);
        teamAmountTv.setTextColor(context.getResources().getColor(R.color.baselib_color_grey_999));
    }
}
