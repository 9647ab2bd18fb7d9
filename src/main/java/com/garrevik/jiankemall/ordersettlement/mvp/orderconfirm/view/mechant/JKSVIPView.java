/*
 * SVIP benefit row. It shows a fixed title and the merchant's SVIP discount as a negative amount,
 * and hides itself entirely when the merchant is not SVIP. The rules icon logs an analytics event
 * and then opens SVipDiscountDialog.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.view.mechant;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.ordersettlement.R;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.JKOrderConfirmMerchant;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.view.OrderConfirmListener;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.view.dialog.SVipDiscountDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class JKSVIPView extends BaseMechantDiscountView {
    private TextView totalText;
    private TextView titleText;

    public JKSVIPView(Context context, JKOrderConfirmMerchant merchant, OrderConfirmListener listener) {
        super(context, merchant, listener);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Any exception from building or showing the dialog is printed and swallowed; the click is
        // still tracked below.
        if (v.getId() == R.id.iv_svip_discount_rules) {
            AnalyticsHelper.trackEventAll("click_ordersettle_svipdetail", null);
            try {
                (new SVipDiscountDialog(context, merchant)).show();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void initView() {
        totalText = (TextView) findViewById(R.id.tv_svip_discount_total);
        titleText = (TextView) findViewById(R.id.tv_svip_discount_title);
        titleText.setText("SVIP会员权益");
        findViewById(R.id.iv_svip_discount_rules).setOnClickListener(this);
    }

    @Override
    protected int getLayoutViewId() {
        return R.layout.ordersettlement_layout_otherview_discount_svip;
    }

    @Override
    public void bindData() {
        // Reads only merchant, not the discounts bean, so it binds even when discounts is null.
        if (merchant == null) {
            return;
        }
        // The amount text is set before the visibility check: a discount of 5 shows -￥ followed by
        // formatAmount of "5".
        totalText.setText("-￥" + StringUtils.formatAmount("" + merchant.getSvipDiscount()));
        // Visibility is set on this view itself, so a non-SVIP merchant collapses the whole row.
        if (merchant.svip) {
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }
}
