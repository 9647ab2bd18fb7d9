/*
 * Error view for coupon lists. Its empty state shows a no-coupon picture, a message that no usable
 * coupons exist, a hint to visit the coupon center and a button labelled for going there.
 */
package com.garrevik.jiankemall.newmodule.mycoupon.coupon.mvp;

import android.content.Context;
import android.util.AttributeSet;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.basemodule.view.JKErrorView;

public class CouponErrorView extends JKErrorView {

    public CouponErrorView(Context context) {
        super(context);
    }

    public CouponErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CouponErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setNoData() {
        // Calls super first, so these coupon-specific values are applied after the base empty
        // state.
        super.setNoData();
        setErrorImage(R.drawable.no_coupon);
        setErrorText("暂无可用优惠券");
        setTipText("快去领券中心看看吧");
        setRefreshBtnText("前往领券中心");
    }
}
