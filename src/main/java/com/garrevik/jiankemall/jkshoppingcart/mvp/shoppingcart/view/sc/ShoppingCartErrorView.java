/*
 * Error view whose empty state uses the shopping cart's no-cart layout and the cart-specific icon.
 */
package com.garrevik.jiankemall.jkshoppingcart.mvp.shoppingcart.view.sc;

import android.content.Context;
import android.util.AttributeSet;

import com.garrevik.jiankemall.basemodule.view.JKErrorView;
import com.garrevik.jiankemall.jkshoppingcart.R;

public class ShoppingCartErrorView extends JKErrorView {
    public ShoppingCartErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShoppingCartErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setNoData() {
        // The cart image is set after setNoShoppingCart, so it is the image applied last.
        setNoShoppingCart();
        setErrorImage(R.drawable.shoppingcart_empty_icon);//设置暂无数量图片
    }

}
