/*
 * Common parent for cart product rows. The adapter constructor inflates the subclass's layout into
 * this LinearLayout and binds its ButterKnife fields. Subclasses supply getLayoutRes and
 * bindProduct, and they use the shared helpers for text, gift rows, price-drop text and stock
 * state. The adapter records the row's position through setPosition and setTeamChildPosition.
 */
package com.garrevik.jiankemall.jkshoppingcart.mvp.shoppingcart.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.jkshoppingcart.bean.ShoppingCartProduct;
import com.garrevik.jiankemall.jkshoppingcart.mvp.shoppingcart.adapter.ShoppingCartItemListener;

//购物车商品层公共父类
public abstract class ShoppingCartChildBaseView extends LinearLayout {

    protected Context context;
    protected ShoppingCartItemListener adapter;
    protected int childIndex;
    protected int childCount;
    protected int teamPosition;

    /**
     * This constructor leaves context and adapter null and inflates nothing.
     */
    public ShoppingCartChildBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShoppingCartChildBaseView(Context context, ShoppingCartItemListener adapter) {
        super(context);
        this.context = context;
        this.adapter = adapter;
        // getLayoutRes is called here, during the super constructor, before the subclass's own
        // fields are set, so it must not depend on them.
        inflateLayout();
    }

    protected void inflateLayout() {
        int layoutId = getLayoutRes();
        // An id of zero or below stops construction with an exception.
        if (layoutId <= 0) {
            throw new IllegalArgumentException("layout resource can not be null !!!");
        }
        View contentView = LayoutInflater.from(context).inflate(layoutId, this);
        ButterKnife.bind(this, contentView);
    }

    protected void setTextIfValid(TextView tv, String value) {
        if (null == tv) return;
        // An empty value keeps the text the view already shows.
        if (StringUtils.isNotEmpty(value)) {
            tv.setText(value);
        }
    }

    protected void showGifts(ViewGroup giftGroup, ShoppingCartProduct product) {
        // With no gifts or no group, the group's visibility and children stay unchanged. Otherwise
        // it is cleared first, so binding again does not add duplicate gift rows. Gifts are greyed
        // out when the parent product is out of stock.
        if ((product.pGift != null && product.pGift.size() > 0) && null != giftGroup) {
            giftGroup.setVisibility(View.VISIBLE);
            giftGroup.removeAllViews();
            for (ShoppingCartProduct gift : product.pGift) {
                ShoppingCartChildGiftView giftLayout = new ShoppingCartChildGiftView(context);
                giftLayout.bindGift(gift, isProductAvailable(product));
                giftGroup.addView(giftLayout);
            }
        }
    }

    protected String getCheapPriceText(ShoppingCartProduct product) {
        if (null == product) return "";
        // A zero or negative cheapPrice gives "". A positive value is formatted by
        // StringUtils.formatPrice between the fixed prefix and the unit suffix.
        if (product.cheapPrice > 0) {
            StringBuilder builder = new StringBuilder();
            builder.append("比加入时降").append(StringUtils.formatPrice(product.cheapPrice)).append("元");
            return builder.toString();
        }
        return "";
    }

    protected boolean isProductAvailable(ShoppingCartProduct product){
        return null!=product&&!product.isStockout();
    }

    public abstract void bindProduct(ShoppingCartProduct product);

    protected abstract int getLayoutRes();

    public void setPosition(int childIndex, int childCount){
        this.childIndex = childIndex;
        this.childCount = childCount;
    }

    public void setTeamChildPosition(int teamPosition){
        this.teamPosition = teamPosition;
    }

}
