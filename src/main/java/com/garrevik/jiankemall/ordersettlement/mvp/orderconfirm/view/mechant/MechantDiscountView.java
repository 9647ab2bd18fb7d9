/*
 * Stacks a merchant's discount rows in one container: a gray divider, then coupon, freight coupon
 * and JK coin views, each built from the same merchant and listener. refreshDiscounts asks each
 * existing row to rebind itself. The constructor calls it once, so the rows show data straight
 * away. With a null merchant nothing is inflated and the view stays empty.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.view.mechant;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.garrevik.jiankemall.ordersettlement.R;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.JKOrderConfirmDiscounts;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.JKOrderConfirmMerchant;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.view.OrderConfirmListener;

public class MechantDiscountView extends LinearLayout
{
    private Context context;
    
    private CouponDiscountView couponDiscountView;
    
    private FreightCouponDiscountView freightCouponDiscountView;
    
    private RedenvelopeDiscountView redenvelopeDiscountView;
    
    private CashCouponDiscountView cashCouponDiscountView;
    
    private JKCoinDiscountView jkCoinDiscountView;
    
    public MechantDiscountView(Context context, JKOrderConfirmMerchant merchant, OrderConfirmListener listener)
    {
        super(context);
        this.context = context;
        bindMerchant(merchant, listener);
    }
    
    /**
     * Inflating with this as the root attaches the layout directly, so findViewById on this view
     * finds the container.
     */
    private void bindMerchant(JKOrderConfirmMerchant merchant, OrderConfirmListener listener)
    {
        if (null == merchant)
            return;
        LayoutInflater.from(context).inflate(R.layout.ordersettlement_layout_mechant_discount, this);
        LinearLayout discountLayout = (LinearLayout) findViewById(R.id.ly_mechant_discount);
        // Clears the container so it holds only the rows added below, in this order.
        discountLayout.removeAllViews();
        discountLayout.addView(LayoutInflater.from(context).inflate(R.layout.baselib_line_gray_big_interval, null));
        couponDiscountView = new CouponDiscountView(context, merchant, listener);
        discountLayout.addView(couponDiscountView);
        freightCouponDiscountView = new FreightCouponDiscountView(context, merchant, listener);
        discountLayout.addView(freightCouponDiscountView);
        jkCoinDiscountView = new JKCoinDiscountView(context, merchant, listener);
        discountLayout.addView(jkCoinDiscountView);
        refreshDiscounts(null);
    }
    
    /**
     * The null checks skip any row that was never created. When the merchant was null, that is
     * every row, so the call does nothing.
     */
    public void refreshDiscounts(JKOrderConfirmDiscounts discounts)
    {
        if (null != couponDiscountView)
            couponDiscountView.bindData();
        if (null != freightCouponDiscountView)
            freightCouponDiscountView.bindData();
        if (null != redenvelopeDiscountView)
            redenvelopeDiscountView.bindData();
        if (null != cashCouponDiscountView)
            cashCouponDiscountView.bindData();
        if (null != jkCoinDiscountView)
            jkCoinDiscountView.bindData();
    }
}
