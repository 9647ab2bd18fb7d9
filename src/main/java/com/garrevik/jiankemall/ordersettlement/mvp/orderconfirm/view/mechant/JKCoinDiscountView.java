/*
 * Health coin row for a merchant, with a tip text, a rules icon and an on/off switch. bindData
 * checks whether coins can be used, fills the tip from the discounts bean, and shows the switch
 * only when they can. Tapping the switch flips useCoin, updates the bean and notifies
 * OrderConfirmViewDispatcher. The rules icon opens JKCoinRulesDialog.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.view.mechant;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.ordersettlement.R;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.JKOrderConfirmMerchant;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.helper.OrderConfirmViewDispatcher;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.view.OrderConfirmListener;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.view.dialog.JKCoinRulesDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class JKCoinDiscountView extends BaseMechantDiscountView{
    private TextView tipText;
    private ImageView switchImage;
    /**
     * Mirrors the switch state. Each tap flips it, and bindData reloads it from isUseHealthCoin.
     */
    private boolean useCoin;
    public JKCoinDiscountView(Context context, JKOrderConfirmMerchant merchant, OrderConfirmListener listener) {
        super(context,merchant, listener);
        useCoin = false;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_jkcoin_rules) {   //健康币规则
            // Failures while creating or showing the dialog are printed and swallowed, so the tap
            // does nothing else.
            try{
                JKCoinRulesDialog dialog = new JKCoinRulesDialog(context);
                dialog.createDialog().show();
            }catch(Exception ex){
                ex.printStackTrace();
            }
        } else if (v.getId() == R.id.iv_jkcoin_use_switch) {
            useCoin = !useCoin;
            // The event value gets the 不 (not) prefix when switching off: turning on logs 使用健康币
            // and turning off logs 不使用健康币.
            AnalyticsHelper.trackEventWithParam("click_ordersettle_opreation", "type",
                    (useCoin?"":"不") + "使用健康币");
            if (switchImage != null) {
                switchImage.setImageResource(useCoin ? R.drawable.orderconfirm_alarm_switch_on : R.drawable.orderconfirm_alarm_switch_off);
            }
            // The bean is updated before the dispatcher is notified with the merchant id and the
            // new state.
            discounts.updateCoinInfoInfo(useCoin);
            OrderConfirmViewDispatcher.getInstance().notifySwitch(discounts.mMerchantId,useCoin);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void initView() {
        tipText = (TextView) findViewById(R.id.tv_jkcoin_tip);
        findViewById(R.id.iv_jkcoin_rules).setOnClickListener(this);
        switchImage = (ImageView) findViewById(R.id.iv_jkcoin_use_switch);
        switchImage.setOnClickListener(this);
    }

    @Override
    protected int getLayoutViewId() {
        return R.layout.ordersettlement_layout_mechant_discount_jkcoin;
    }

    @Override
    public void bindData() {
        if (discounts == null) {
            return;
        }
        if (discounts.isCanUseHealthCoin()) {
            // tip1 receives the coin amount and the value divided by 100.0, so 1250 becomes 12.5
            // before formatNumber. The result is parsed with Html.fromHtml.
            tipText.setText(Html.fromHtml(
                    String.format(getResources().getString(R.string.orderconfirm_jkcoin_tip1), "" + discounts.getHealthCoinAmount(), "" + StringUtils.formatNumber(discounts.getHealthCoinValue() / 100.0))));
            // The switch image follows the bean's current setting.
            useCoin = discounts.isUseHealthCoin();
            if (switchImage != null) {
                switchImage.setImageResource(useCoin ? R.drawable.orderconfirm_alarm_switch_on : R.drawable.orderconfirm_alarm_switch_off);
            }
            switchImage.setVisibility(View.VISIBLE);
        } else {
            // Coins not usable: a plain tip2 with just the amount, and no switch to toggle.
            tipText.setText(String.format(getResources().getString(R.string.orderconfirm_jkcoin_tip2), "" + discounts.getHealthCoinAmount()));
            switchImage.setVisibility(View.GONE);
        }
    }
}
