/*
 * Cart row for a prize item. It reuses the product row's image and name binding and shows the
 * checkbox with the product's selection, the packing spec and the amount in grey. The gift
 * container's contents are replaced with an inflated tip that shows the product's expiry message,
 * and the question icon is hidden.
 */
package com.garrevik.jiankemall.jkshoppingcart.mvp.shoppingcart.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garrevik.jiankemall.jkshoppingcart.R;
import com.garrevik.jiankemall.jkshoppingcart.bean.ShoppingCartProduct;
import com.garrevik.jiankemall.jkshoppingcart.mvp.shoppingcart.adapter.ShoppingCartItemListener;

public class ShoppingCartChildPrizeView extends ShoppingCartChildProductBaseView {

    public ShoppingCartChildPrizeView(Context context, ShoppingCartItemListener adapter) {
        super(context, adapter);
    }

    public ShoppingCartChildPrizeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void bindProduct(ShoppingCartProduct product) {
        super.bindImageAndName(product);
        mCheckLyt.setVisibility(View.VISIBLE);
        mProductCb.setChecked(product.mIsSelected);
        packingTv.setVisibility(View.VISIBLE);
        // A null pPacking appears as "null" after the prefix, because of string concatenation.
        packingTv.setText("规格：" + product.pPacking);

        mPrizeAmountTv.setVisibility(View.VISIBLE);
        mPrizeAmountTv.setText("x" + product.pAmount);
        mPrizeAmountTv.setTextColor(context.getResources().getColor(R.color.baselib_color_grey_666));
        // Inflated with a null parent, so the layout_ attributes of the tip layout's root are not
        // applied.
        View prizeTipLayout = LayoutInflater.from(context).inflate(R.layout.shoppingcart_layout_car_child_prize_tip, null);
        // Clearing first keeps one tip in the container when a recycled row is bound again.
        mGiftContainerLyt.removeAllViews();
        mGiftContainerLyt.setVisibility(View.VISIBLE);
        TextView tipTv = prizeTipLayout.findViewById(R.id.tv_prize_tip);
        tipTv.setText(product.pExpireMsg);
        mGiftContainerLyt.addView(prizeTipLayout);

        mIvQuestion.setVisibility(View.GONE);
    }
}
