/*
 * Shows the service deposit of a help-find order, with a protocol link and an agreement toggle.
 * initView finds the views and routes both clicks to onClick. The protocol icon opens a
 * ProtocolDialog anchored at the deposit text. The toggle flips both the icon's selected state and
 * agreementChecked, and reports the new value to the listener. bindData fills the deposit from the
 * merchant's serviceMoney.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.view.helpfind;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.ordersettlement.R;
import com.garrevik.jiankemall.ordersettlement.mvp.helpfind.view.ProtocolDialog;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.JKOrderConfirmMerchant;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.view.OrderConfirmListener;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.view.mechant.BaseMechantView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class OCHFServiceOtherView extends BaseMechantView implements View.OnClickListener {
    private TextView depositTv;
    private ImageView agreementSwitch;

    /**
     * Starts true. setSwitch sets the flag and the icon together, and the toggle flips each of
     * them once per click.
     */
    private boolean agreementChecked = true;

    public OCHFServiceOtherView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OCHFServiceOtherView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public OCHFServiceOtherView(Context mContext, JKOrderConfirmMerchant merchant, OrderConfirmListener listener) {
        super(mContext, merchant, listener);
    }

    @Override
    protected void initView() {
        depositTv = ((TextView) findViewById(R.id.tv_deposit));
        agreementSwitch = (ImageView) findViewById(R.id.iv_agreement_switch);
        findViewById(R.id.iv_service_protocol).setOnClickListener(this);
        agreementSwitch.setOnClickListener(this);
    }

    @Override
    protected int getLayoutViewId() {
        return R.layout.hf_oc_layout_service_info;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_service_protocol) {
            ProtocolDialog dialog = new ProtocolDialog(context, null);
            dialog.showFromBottom(depositTv);

        } else if (id == R.id.iv_agreement_switch) {
            agreementSwitch.setSelected(!agreementSwitch.isSelected());
            // The listener gets the value after the flip. For example, a first click from the
            // default true reports false.
            agreementChecked = !agreementChecked;
            if (listener != null) {
                listener.onAdvanceProtocolSwitch(agreementChecked);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Sets the state without telling the listener. It needs initView to have run, because
     * agreementSwitch is used here.
     */
    public void setSwitch(boolean checked) {
        agreementChecked = checked;
        agreementSwitch.setSelected(agreementChecked);
    }

    @Override
    public void bindData() {
        if (merchant == null) {
            return;
        }
        // Without discount data the deposit text keeps the layout's default.
        if (merchant.mDiscount != null) {
            depositTv.setText(StringUtils.formatPrice(merchant.mDiscount.serviceMoney + ""));
        }
    }
}
