/*
 * Shows a coupon promo banner with the coupon's remark while a coupon has not been drawn, and
 * hides it otherwise. A tap on the banner tells the shared bottom-bar listener to draw the coupon
 * and records the shown remark for tracking.
 */
package com.garrevik.jiankemall.jkshoppingcart.mvp.shoppingcart.view.sc;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garrevik.jiankemall.basemodule.utils.SafeClickListener;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.jkshoppingcart.R;
import com.garrevik.jiankemall.jkshoppingcart.bean.SCCouponBean;
import com.garrevik.jiankemall.jkshoppingcart.mvp.shoppingcart.utils.ShoppingCartTracker;

public class ShoppingCartCouponView extends SafeClickListener {
    private View promoView;
    private TextView remarkView;

    private Context context;
    private ShoppingCartBottomListener listener;

    public ShoppingCartCouponView(Context context, View view) {
        this.context = context;
        promoView = view.findViewById(R.id.lyt_bottom_coupon_promo);
        remarkView = (TextView) view.findViewById(R.id.tv_coupon_remark);
        promoView.setOnClickListener(this);
    }

    public void showCoupon(SCCouponBean returnCoupon) {
        // With no remark there is no text to show, so a null coupon or an empty remark hides the
        // banner.
        if (returnCoupon == null || StringUtils.isEmpty(returnCoupon.remark)) {
            setRootVisibility(View.GONE);
            return;
        }
        // A drawn coupon hides the banner; the bottom view's showCoupon shows the subsidy for the
        // same case.
        if (returnCoupon.drawStatus) {//领取成功隐藏优惠券
            setRootVisibility(View.GONE);
        } else {
            remarkView.setText(returnCoupon.remark);
            setRootVisibility(View.VISIBLE);
        }
    }


    public void setRootVisibility(int visibility){
        if (promoView != null) {
            promoView.setVisibility(visibility);
        }
    }

    public void setListener(ShoppingCartBottomListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDoClick(View v) {
        // Tracking runs only when a listener is set, and it records the remark currently on
        // screen.
        if (listener != null) {
            listener.onCouponClick();
            if (remarkView != null) {
                ShoppingCartTracker.trackOptimalCoupon(remarkView.getText().toString());
            }
        }
    }

}
