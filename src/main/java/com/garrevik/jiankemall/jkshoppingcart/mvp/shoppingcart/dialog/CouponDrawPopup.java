/*
 * Bottom popup that places a CouponPopup in its own root view and refreshes it for the given cart
 * as soon as it is constructed, forwarding autoDraw unchanged.
 */
package com.garrevik.jiankemall.jkshoppingcart.mvp.shoppingcart.dialog;

import android.content.Context;
import android.view.View;

import com.garrevik.jiankemall.basemodule.view.JKBaseBottomPopupWindow;
import com.garrevik.jiankemall.jkshoppingcart.R;
import com.garrevik.jiankemall.jkshoppingcart.bean.ShoppingCartBean;
import com.garrevik.jiankemall.jkshoppingcart.mvp.shoppingcart.utils.CouponPopup;

public class CouponDrawPopup extends JKBaseBottomPopupWindow {
    private boolean autoDraw = true;
    private ShoppingCartBean cart;

    public CouponDrawPopup(Context context, Object event, boolean autoDraw, ShoppingCartBean cart) {
        super(context, event);
        // Both fields are assigned before drawCoupon because it reads autoDraw and cart; the
        // field's default of true is always overwritten here.
        this.autoDraw = autoDraw;
        this.cart = cart;
        setFocusable(false);
        drawCoupon();
    }

    @Override
    protected View getContent() {
        return createView(R.layout.shoppingcart_layout_pop_coupon_draw);
    }

    @Override
    protected String getTitle() {
        return "\u9886\u53d6\u8865\u8d34";
    }

    private void drawCoupon() {
        // CouponPopup is built over mRootView, so the root view must already exist when the
        // constructor reaches this call.
        CouponPopup couponPopup = new CouponPopup(mContext, mRootView);
        couponPopup.refresh(autoDraw, cart);
    }
}
