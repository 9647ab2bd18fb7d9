/*
 * Binds a regular product row. bindProduct runs the base binding first, then adds the price, the
 * collocation line for available items, gifts and the buy-limit check. It then sets the labels for
 * cheap price, stock shortage, near-expiry and inventory, and ends with the tier hint and the
 * flash-sale countdown. The stepper value comes from pAmount through getProductAmount and is
 * capped at 200 by getMaxAmount.
 */
package com.garrevik.jiankemall.jkshoppingcart.mvp.shoppingcart.view;

import android.content.Context;
import android.util.AttributeSet;

import com.garrevik.jiankemall.basemodule.utils.NumberParser;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.jkshoppingcart.bean.ShoppingCartProduct;
import com.garrevik.jiankemall.jkshoppingcart.mvp.shoppingcart.adapter.ShoppingCartItemListener;

public class ShoppingCartChildProductView extends ShoppingCartChildProductBaseView {


    private ShoppingCartProduct product;

    public ShoppingCartChildProductView(Context context, ShoppingCartItemListener adapter) {
        super(context, adapter);
    }

    public ShoppingCartChildProductView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    

    @Override
    public void bindProduct(ShoppingCartProduct product) {
        // The base binding runs first because it sets up the stepper with this class's
        // getProductAmount and getMaxAmount. The label code below then overrides parts of what the
        // base binding showed.
        super.bindProduct(product);
        this.product = product;
        showPrice(product);
        if (isProductAvailable(product)) {
            showCollocation(product);
        }
        showGifts(mGiftContainerLyt, product);
        checkPromoLimit(product);
        // A positive cheapPrice shows the discount label and limits the name to one line to make
        // room.
        if (product.cheapPrice > 0) {
            mPriceCheaperTv.setVisibility(VISIBLE);
            mPriceCheaperTv.setText(getCheapPriceText(product));
            nameTv.setMaxLines(1);
        }
        if (StringUtils.isNotEmpty(product.stockShortMsg)) {
            mStockShortTv.setVisibility(VISIBLE);
            mStockShortTv.setText(product.stockShortMsg);
            nameTv.setMaxLines(1);
        }

        // The near-expiry label reuses mPriceCheaperTv and is written after the cheap-price text,
        // so it replaces it and hides the stock-short text. Otherwise an inventory tip hides the
        // whole stock-short block. With neither, the tip is cleared and the block is shown again.
        if (product.nearEffectivePeriodProduct && StringUtils.isNotEmpty(product.productLabel)) {
            mPriceCheaperTv.setVisibility(VISIBLE);
            mPriceCheaperTv.setText(product.productLabel);
            nameTv.setMaxLines(1);
            mStockShortTv.setVisibility(GONE);
        } else if(StringUtils.isNotEmpty(product.inventoryTip)){
            mInventoryTipTv.setVisibility(VISIBLE);
            mInventoryTipTv.setText(product.inventoryTip);
            mStockShortLyt.setVisibility(GONE);
        }else{
            mInventoryTipTv.setVisibility(GONE);
            mInventoryTipTv.setText("");
            mStockShortLyt.setVisibility(VISIBLE);
        }
        showStairPromos(product);
        // Only this subclass starts the flash-sale countdown. The base bindProduct does not call
        // it.
        showFlashCountdown(product);
    }


    /**
     * pPrice is parsed as a double here and passed to formatMoney with two size arguments. The
     * price view is made visible on every bind.
     */
    private void showPrice(ShoppingCartProduct product) {
        priceTv.setVisibility(VISIBLE);
        //现价格式化
        priceTv.setText(StringUtils.formatMoney(NumberParser.parseDouble(product.pPrice), 11, 15));
    }

    /**
     * 获取商品购买数量
     */
    @Override
    protected int getProductAmount(ShoppingCartProduct product) {
        // A null product falls back to 1, matching the base default.
        return product == null ? 1 : product.pAmount;
    }

    /**
     * 获取最大可购买数量
     */
    @Override
    protected int getMaxAmount() {
        // Keeps the same 200-item cap as the base class. Values of pAmount at or above it enable
        // only the decrease button.
        return 200;
    }
}
