/*
 * Renders an expired group-buy bundle row in the cart: a header with the bundle name and formatted
 * team price, then a rebuilt list of expired sub-product rows. Each sub-product row is a
 * ShoppingCartChildTeamProductInvalidView. Each one receives this row's childIndex and childCount,
 * so its callbacks refer to the parent slot, and also receives its own position inside the bundle.
 */
package com.garrevik.jiankemall.jkshoppingcart.mvp.shoppingcart.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.jkshoppingcart.R;
import com.garrevik.jiankemall.jkshoppingcart.R2;
import com.garrevik.jiankemall.jkshoppingcart.bean.ShoppingCartProduct;
import com.garrevik.jiankemall.jkshoppingcart.mvp.shoppingcart.adapter.ShoppingCartItemListener;

/**
 * description 购物车 拼团套餐 失效 子 底层
 * <p>
 */
public class ShoppingCartChildTeamInvalidView extends ShoppingCartChildBaseView {

    /**
     * Header block of the expired bundle; the four fields are filled by the matching _ViewBinding
     * class from the layout returned by getLayoutRes.
     */
    @BindView(R2.id.ly_child_group_invalid)
    LinearLayout childGroupInvalidLy;        //拼团套餐头部信息
    @BindView(R2.id.tv_invalid_drugname)
    TextView invalidDrugNameTv;              //拼团套餐名
    @BindView(R2.id.tv_invalid_price)
    TextView invalidPriceTv;                 //拼团套餐价格

    /**
     * Holds one expired sub-product row per entry of pSubProduct, and is rebuilt on every bind.
     */
    @BindView(R2.id.ly_child_group_invalid_container)
    LinearLayout invalidChildGroupContainerLy;//拼团套餐子产品

    public ShoppingCartChildTeamInvalidView(Context context, ShoppingCartItemListener adapter) {
        super(context, adapter);
    }

    public ShoppingCartChildTeamInvalidView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.shoppingcart_layout_car_child_team_invalid;
    }

    /**
     * The header is always set from product, so product must not be null here.
     */
    @Override
    public void bindProduct(ShoppingCartProduct product) {
        //显示套餐头部
        invalidDrugNameTv.setText(product.pName);
        invalidPriceTv.setText(StringUtils.formatPrice(product.pTeamPrice));
        //显示套餐子产品
        if (product.pSubProduct != null && product.pSubProduct.size() > 0) {
            // Cleared first because rows are reused: without this a rebind would append a second
            // copy of the sub-products. The clear only happens when there is at least one
            // sub-product.
            invalidChildGroupContainerLy.removeAllViews();
            for (ShoppingCartProduct childProduct : product.pSubProduct) {
                // Position from indexOf, e.g. with three sub-products the values are 0, 1, 2, and
                // only index 2 (size - 1) gets the team line shown.
                int tempIndex = product.pSubProduct.indexOf(childProduct);
                ShoppingCartChildTeamProductInvalidView childTeamProductView = new ShoppingCartChildTeamProductInvalidView(context, adapter);
                childTeamProductView.bindProduct(childProduct);
                childTeamProductView.setTeamLineVisible(tempIndex == product.pSubProduct.size() - 1);
                // Passes the parent bundle's slot, not the sub-product's, so adapter callbacks
                // from the child address this bundle row.
                childTeamProductView.setPosition(childIndex, childCount);
                childTeamProductView.setTeamChildPosition(tempIndex);
                invalidChildGroupContainerLy.addView(childTeamProductView);
            }
        }
    }
}
