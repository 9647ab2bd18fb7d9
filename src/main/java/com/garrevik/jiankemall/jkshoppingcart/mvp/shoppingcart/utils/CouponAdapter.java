/*
 * Binds coupon beans to rows of the cart coupon popup list. Each row shows value, minimum spend,
 * name, range and validity, and gets a draw button. A tap from a logged-in user is handed to the
 * listener set through setClickListener; otherwise the login service resolved from the router is
 * asked to check login. The button's enabled state and label come from the bean.
 */
package com.garrevik.jiankemall.jkshoppingcart.mvp.shoppingcart.utils;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garrevik.jiankemall.basemodule.page.CommonAdapter2;
import com.garrevik.jiankemall.basemodule.router.RouteNavigator;
import com.garrevik.jiankemall.basemodule.service.LoginCheckService;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.Callback2;
import com.garrevik.jiankemall.basemodule.utils.DateUtils;
import com.garrevik.jiankemall.basemodule.utils.SafeClickListener;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.jkshoppingcart.R;
import com.garrevik.jiankemall.jkshoppingcart.bean.SCCouponBean;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class CouponAdapter extends CommonAdapter2<SCCouponBean> {
    /**
     * Set by the owner. If it is null, taps from logged-in users do nothing.
     */
    private Callback2 clickListener;

    @Override
    protected void convert(ViewHolder holder, SCCouponBean scCouponBean, int position) {
        bindCoupon(holder, scCouponBean, position);
    }

    public CouponAdapter(Context context) {
        super(context, R.layout.shoppingcart_item_pop_coupon);
    }

    protected void bindCoupon(ViewHolder holder, final SCCouponBean coupon, int position) {
        TextView tvValue = (TextView) holder.getView(R.id.tv_value);
        TextView tvMinValue = (TextView) holder.getView(R.id.tv_min_value);
        TextView tvName = (TextView) holder.getView(R.id.tv_name);
        TextView tvRange = (TextView) holder.getView(R.id.tv_range);
        TextView tvDate = (TextView) holder.getView(R.id.tv_date);
        TextView tvDraw = (TextView) holder.getView(R.id.tv_draw);

        // For a null bean the recycled row keeps whatever its views last showed.
        if (coupon == null) return;

        tvValue.setText(StringUtils.formatNumber(coupon.couponValue));
        tvMinValue.setText("满" + StringUtils.formatNumber(coupon.minConsume) + "可用");
        tvName.setText(coupon.couponName);
        tvRange.setText(coupon.usingRange);
        // With relativeFlag 1, validity shows as a day count. Any other value shows active and
        // expiry dates, formatted with the dot pattern and joined by "~".
        if (coupon.relativeFlag == 1) {
            tvDate.setText("有效期："+coupon.relativeDays+"天");
        } else {
            String dateStart = DateUtils.formatByPattern(coupon.activeDate, DateUtils.dotDatePattern);
            String dateEnd = DateUtils.formatByPattern(coupon.expiredDate, DateUtils.dotDatePattern);
            tvDate.setText(dateStart + "~" + dateEnd);
        }
        // A new listener on every bind replaces the one from the row's previous item, so the
        // captured coupon is always the one shown.
        tvDraw.setOnClickListener(new SafeClickListener() {
            @Override
            public void onDoClick(View v) {
                // Login is checked when the button is tapped, not when the row is bound.
                if (AppPreferences.isLogin(mContext)) {
                    if (clickListener != null) {
                        clickListener.call(coupon);
                    }
                } else {
                    // If no service is registered under this route, the tap is ignored.
                    LoginCheckService loginCheckService = (LoginCheckService) RouteNavigator.resolveRoute("/jiankemall/LoginManager");
                    if (loginCheckService != null) {
                        loginCheckService.checkLogin(mContext, null, null);
                    }
                }
            }
        });
        // Enablement and label are read from the bean each bind. An adapter refresh after a status
        // change therefore updates the button.
        tvDraw.setEnabled(coupon.getDrawEnable());
        tvDraw.setText(coupon.getStatusText());
    }

    public void setClickListener(Callback2 listener) {
        this.clickListener = listener;
    }
}
