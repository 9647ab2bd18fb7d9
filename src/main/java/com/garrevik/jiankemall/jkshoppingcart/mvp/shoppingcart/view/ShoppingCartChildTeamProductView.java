/*
 * Shows one active sub-product inside a group-buy bundle row. It extends the base product row and
 * replaces the price with a quantity label "xN". It also shows the item's gifts and hides stair
 * promotions, the question icon and free-postage info. The bundle price is shown on the parent
 * ShoppingCartChildTeamView instead.
 */
package com.garrevik.jiankemall.jkshoppingcart.mvp.shoppingcart.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.garrevik.jiankemall.basemodule.utils.NumberParser;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.jkshoppingcart.R;
import com.garrevik.jiankemall.jkshoppingcart.bean.ShoppingCartProduct;
import com.garrevik.jiankemall.jkshoppingcart.mvp.shoppingcart.adapter.ShoppingCartItemListener;

/**
 * description 拼团套餐的子产品View
 * <p>
 */
public class ShoppingCartChildTeamProductView extends ShoppingCartChildProductBaseView {
    public ShoppingCartChildTeamProductView(Context context, ShoppingCartItemListener adapter) {
        super(context, adapter);
    }

    public ShoppingCartChildTeamProductView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void bindProduct(ShoppingCartProduct product) {
        // Base binding first, so the overrides below win.
        super.bindProduct(product);

        priceTv.setVisibility(VISIBLE);
        // pPrice is a string and is parsed with NumberParser before formatting; the text, size and
        // colour are set even though the next steps hide the price.
        priceTv.setText(StringUtils.formatPrice(NumberParser.parseDouble(product.pPrice)));
        priceTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        priceTv.setTextColor(context.getResources().getColor(R.color.baselib_color_grey_222));
        // Ends INVISIBLE, so the price keeps its layout space but is never seen.
        priceTv.setVisibility(INVISIBLE); //拼团套餐不显示子产品价格
        teamAmountTv.setVisibility(VISIBLE); //拼团套餐子产品单品显示数量
        teamAmountTv.setText("x" + product.pAmount);

        //显示子产品赠品
        showGifts(mGiftContainerLyt, product);
        mStairPromosTv.setVisibility(GONE);
        mIvQuestion.setVisibility(GONE);
    }

    /**
     * Empty on purpose, so the base class shows no postage line for a single item inside a bundle.
     */
    @Override
    protected void showFreePostage(ShoppingCartProduct shoppingCartProduct) {
        //单品不展示运费
    }

}
