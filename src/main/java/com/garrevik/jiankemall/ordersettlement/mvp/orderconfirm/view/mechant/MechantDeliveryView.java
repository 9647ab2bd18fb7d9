/*
 * Shows one merchant's delivery method on the order-confirm screen and lets the user pick another.
 * initView looks up the three views and wires the row to a DeliveryWaySelectDialog fed with
 * merchant.mDeliveryInfos. A choice is handed to OrderConfirmViewDispatcher; it is not written
 * into the merchant here. bindData reads merchant.mCurrentDeliveryInfo to fill the name and the
 * optional notice, then locks the row for global merchants. context, merchant and listener are
 * inherited from BaseMechantView.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.view.mechant;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.ordersettlement.R;
import com.garrevik.jiankemall.ordersettlement.bean.JKDeliveryInfo;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.JKOrderConfirmMerchant;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.helper.OrderConfirmViewDispatcher;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.view.OrderConfirmListener;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.view.dialog.DeliveryWaySelectDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 配送方式
 */
public class MechantDeliveryView extends BaseMechantView
{
    
    /**
     * 配送方式
     */
    protected LinearLayout deliveryWayLayout;
    
    protected TextView     deliveryWayText;
    
    protected TextView     deliveryNoticeText;
    
    public MechantDeliveryView(Context context, JKOrderConfirmMerchant merchant, OrderConfirmListener listener)
    {
        super(context, merchant, listener);
    }
    
    /**
     * Only swaps the stored merchant; nothing is redrawn until bindData runs again.
     */
    @Override
    public void setMerchant(JKOrderConfirmMerchant merchant)
    {
        this.merchant = merchant;
    }
    
    @Override
    protected void initView()
    {
        deliveryWayText = (TextView) findViewById(R.id.tv_delivery_way);
        deliveryWayLayout = (LinearLayout) findViewById(R.id.ly_delivery_way);
        deliveryNoticeText = (TextView) findViewById(R.id.tv_delivery_notice);
        // The dialog reads merchant when the row is tapped, so it lists the delivery options of
        // whichever merchant is stored at that moment.
        deliveryWayLayout.setOnClickListener(new OnClickListener()
        {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v)
            {
                // 配送方式
                new DeliveryWaySelectDialog(context).createDialog(merchant.mDeliveryInfos,
                    new DeliveryWaySelectDialog.OnDeliveryWaySelectedListener()
                    {
                        @Override
                        public void onDeliveryWaySelected(Object deliveryWay)
                        {
                            // A value that is not a JKDeliveryInfo fails the cast, and a null one
                            // fails on deliveryType; both exceptions are caught and only printed,
                            // so nothing is dispatched.
                            try
                            {
                                JKDeliveryInfo info = (JKDeliveryInfo) deliveryWay;
                                // The chosen entry's deliveryType goes to the shared dispatcher
                                // singleton through notifyError; this view's text changes only
                                // when bindData is called again.
                                OrderConfirmViewDispatcher.getInstance().notifyError(info.deliveryType);
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }).show();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
    
    @Override
    protected int getLayoutViewId()
    {
        return R.layout.ordersettlement_layout_mechant_delivery;
    }
    
    @Override
    public void bindData()
    {
        if (null == merchant)
            return;
        // Name and notice both come from mCurrentDeliveryInfo; without it the text keeps its
        // layout value and no analytics event is sent.
        if (null != deliveryWayText && null != merchant.mCurrentDeliveryInfo)
        {
            deliveryWayText.setText(merchant.mCurrentDeliveryInfo.deliveryName);
            // A null or empty notice hides the notice line with GONE so it takes no space.
            if (StringUtils.isNotEmpty(merchant.mCurrentDeliveryInfo.deliveryNotice))
            {
                deliveryNoticeText.setVisibility(View.VISIBLE);
                deliveryNoticeText.setText(merchant.mCurrentDeliveryInfo.deliveryNotice);
            }
            else
            {
                deliveryNoticeText.setVisibility(View.GONE);
            }
            // Fires on every bindData, not only on user clicks, and reports the current delivery
            // name.
            AnalyticsHelper.trackEventWithParam("click_ordersettle_posttype", "type",
                merchant.mCurrentDeliveryInfo.deliveryName);
        }
        // Runs after the block above, so for global merchants "默认" overwrites the delivery name.
        // The arrow is removed, and the disabled row no longer performs clicks, so the dialog
        // cannot open.
        if (merchant.isGlobal)
        {
            findViewById(R.id.iv_delivery_way).setVisibility(View.GONE);
            deliveryWayLayout.setEnabled(false);
            deliveryWayText.setText("默认");
        }
    }
}
