/*
 * Shows a merchant's goods amount, freight and payable total, and hosts an SVIP block. initView
 * finds the text views and adds one JKSVIPView built from the same merchant and listener. bindData
 * refreshes only the three amounts, so rebinding does not rebuild the SVIP view.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.view.mechant;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.ordersettlement.R;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.JKOrderConfirmMerchant;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.view.OrderConfirmListener;

/**
 * 其他信息
 * <p>
 * 包含：商品金额、运费、实付款
 */
public class MechantOtherView extends BaseMechantView
{
    
    /**
     * 商品金额、运费、应付
     */
    protected TextView productPriceText;
    
    protected TextView freightText;
    
    protected TextView totalText;
    
    private LinearLayout svipContainer;
    
    public MechantOtherView(Context context, JKOrderConfirmMerchant merchant, OrderConfirmListener listener)
    {
        super(context, merchant, listener);
    }
    
    @Override
    protected void initView()
    {
        LinearLayout otherInfoLayout = (LinearLayout) findViewById(R.id.ly_mechant_other_info);
        svipContainer = (LinearLayout) findViewById(R.id.lyt_svip_container);
        productPriceText = (TextView) findViewById(R.id.tv_product_price);
        freightText = (TextView) findViewById(R.id.tv_freight);
        totalText = (TextView) findViewById(R.id.tv_total);
        // SVIP 信息
        JKSVIPView view = new JKSVIPView(context, merchant, listener);
        // Every call to initView appends one more JKSVIPView to the container.
        svipContainer.addView(view);
    }
    
    @Override
    protected int getLayoutViewId()
    {
        return R.layout.ordersettlement_layout_mechant_other_info;
    }
    
    @Override
    public void bindData()
    {
        if (null == merchant)
            return;
        // Each amount is turned into a string by concatenation, passed to StringUtils.formatPrice
        // and prefixed with the same currency character.
        if (null != productPriceText)
        {
            productPriceText.setText("\uffe5" + StringUtils.formatPrice(merchant.getSum() + ""));
        }
        if (null != freightText)
        {
            // The leading "+" marks the freight as added to the goods amount.
            freightText.setText("+\uffe5" + StringUtils.formatPrice(merchant.mFreight + ""));
        }
        if (null != totalText)
        {
            // The total shown comes from getDiscountsSum; it is not the sum of the two figures
            // above.
            totalText.setText("\uffe5" + StringUtils.formatPrice(merchant.getDiscountsSum() + ""));
        }
    }
}
