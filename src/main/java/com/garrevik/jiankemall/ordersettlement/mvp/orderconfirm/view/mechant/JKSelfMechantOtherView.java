/*
 * Price summary for a merchant: product sum, freight, freight discount, other discounts, tax and
 * total, plus an embedded SVIP row. initView builds a JKSVIPView with the same merchant and
 * listener, and wires a freight description icon that opens PostageDescDialog. bindData fills the
 * amounts and shows the freight discount and tax rows only when they apply.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.view.mechant;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrevik.jiankemall.basemodule.utils.SafeClickListener;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.ordersettlement.R;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.JKOrderConfirmMerchant;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.view.OrderConfirmListener;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.view.dialog.PostageDescDialog;

public class JKSelfMechantOtherView extends BaseMechantView {
    protected TextView priceText;
    protected TextView freightText;

    protected ImageView freightDescImage;
    protected TextView discountsText;
    protected LinearLayout freightDiscountLayout;//运费优惠的layout
    protected TextView freightDiscountText;

    protected TextView taxText;//税费
    private View globalTaxLayout;//全球购订单才有税费的 布局
    protected TextView totalText;

    private LinearLayout svipContainer;

    public JKSelfMechantOtherView(Context context, JKOrderConfirmMerchant merchant, OrderConfirmListener listener) {
        super(context, merchant, listener);
    }

    @Override
    protected int getLayoutViewId() {
        return R.layout.ordersettlement_layout_jkself_mechant_other_info;
    }

    @Override
    protected void initView() {
        LinearLayout rootLayout = (LinearLayout) findViewById(R.id.ly_mechant_other_info);
        svipContainer = findViewById(R.id.lyt_svip_container);

        // The SVIP child binds itself in its own constructor and hides itself for non-SVIP
        // merchants. This class's bindData never touches it again.
        JKSVIPView svipView = new JKSVIPView(context, merchant, listener);
        svipContainer.addView(svipView);


        priceText = (TextView) findViewById(R.id.tv_product_price);
        freightText = (TextView) findViewById(R.id.tv_freight);
        freightDescImage = (ImageView) findViewById(R.id.iv_freight_desc);
        totalText = (TextView) findViewById(R.id.tv_total);
        discountsText = (TextView) findViewById(R.id.tv_discounts);
        freightDiscountLayout = (LinearLayout) findViewById(R.id.lyt_freight_discount);
        freightDiscountText = (TextView) findViewById(R.id.tv_freight_discount);
        taxText = (TextView) findViewById(R.id.tv_tax);
        globalTaxLayout = findViewById(R.id.lyt_global_tax);

        // The info icon is shown only when postageTitle is non-empty; the listener below is
        // attached either way.
        if (StringUtils.isEmpty(merchant.postageTitle)) {
            freightDescImage.setVisibility(View.GONE);
        } else {
            freightDescImage.setVisibility(View.VISIBLE);
        }

        // SafeClickListener routes taps to onDoClick, which shows the dialog with showFromBottom
        // anchored to this view, using the same merchant.
        freightDescImage.setOnClickListener(new SafeClickListener() {
            @Override
            public void onDoClick(View view) {
                (new PostageDescDialog(context, merchant)).showFromBottom(JKSelfMechantOtherView.this);
            }
        });
    }

    @Override
    public void bindData() {
        if (merchant == null) {
            return;
        }
        // Each amount is concatenated into a string before formatAmount and then prefixed: + for
        // charges, - for discounts, and a bare ￥ for sum and total.
        if (priceText != null)
            priceText.setText("￥" + StringUtils.formatAmount("" + merchant.getSum()));
        if (freightText != null)
            freightText.setText("+￥" + StringUtils.formatAmount("" + merchant.mFreight));
        if (totalText != null)
            totalText.setText("￥" + StringUtils.formatAmount("" + merchant.getDiscountsSum()));
        if (discountsText != null)
            discountsText.setText("-￥" + StringUtils.formatAmount("" + merchant.getDiscounts()));

        // The freight discount row appears only when freight is positive; an mFreight of 0 hides
        // it because there is nothing to discount.
        if(merchant.mFreight > 0){
            freightDiscountLayout.setVisibility(VISIBLE);
            freightDiscountText.setText("-￥" + StringUtils.formatAmount("" +merchant.getFreightDiscounts()));
        }else{
            freightDiscountLayout.setVisibility(GONE);
        }
        // The tax row appears only for global orders. Other orders hide the whole row, not just
        // the text.
        if(merchant.isGlobal){
            globalTaxLayout.setVisibility(VISIBLE);
            taxText.setText("+￥" + StringUtils.formatAmount("" +merchant.getTax()));
        }else{
            globalTaxLayout.setVisibility(GONE);
        }
    }
}
