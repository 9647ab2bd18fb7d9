/*
 * Bottom popup showing a price breakdown: the total, the discount with a leading minus sign and
 * the amount left to settle.
 */
package com.garrevik.jiankemall.jkshoppingcart.mvp.shoppingcart.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.view.JKBaseBottomPopupWindow;
import com.garrevik.jiankemall.jkshoppingcart.R;

public class DiscountDetailPopup extends JKBaseBottomPopupWindow {


    public DiscountDetailPopup(Context context, Object event) {
        super(context, event);
        setFocusable(false);
    }

    @Override
    protected View getContent() {
        return createView(R.layout.shoppingcart_layout_pop_discount);
    }

    @Override
    protected String getTitle() {
        return "\u91d1\u989d\u8865\u8d34\u660e\u7ec6";
    }

    /**
     * The settle amount is total minus discount, and each value goes through
     * StringUtils.formatAmount. Total 10000 with discount 1500 shows 10000, -1500 and 8500 before
     * formatting; a discount above the total gives a negative settle value.
     */
    public void showAmounts(int total, int discount) {
        TextView tvTotal = mRootView.findViewById(R.id.tv_total_price);
        TextView tvDiscount = mRootView.findViewById(R.id.tv_discount_price);
        TextView tvSettle = mRootView.findViewById(R.id.tv_settle_price);
        tvTotal.setText(StringUtils.formatAmount(total));
        tvDiscount.setText("-" + StringUtils.formatAmount(discount));
        tvSettle.setText(StringUtils.formatAmount(total - discount));
    }
}
