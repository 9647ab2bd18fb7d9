/*
 * Draws the menu row and wires its three entries. Each click first records an analytics event.
 * Then it either opens ServiceMessageDetailActivity for a message type through openMessages, or
 * navigates to the order route.
 */
package com.garrevik.jiankemall.newmodule.servicemessage.floor;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.basemodule.router.RouteNavigator;
import com.garrevik.jiankemall.newmodule.servicemessage.ServiceMessageFloorAnalytics;
import com.garrevik.jiankemall.newmodule.servicemessage.bean.SMItemBean;
import com.garrevik.jiankemall.newmodule.servicemessage.page.ServiceMessageDetailActivity;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 服务信息 menu floor: 物流消息 (the logistics messages), 订单与问诊 (the order list) and 我的处方
 * (the doctors' advice messages).
 */
public class ServiceMessageFloorMenuView implements ItemViewDelegate<SMItemBean> {

    private final Activity mActivity;

    public ServiceMessageFloorMenuView(Activity activity) {
        mActivity = activity;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_sm_floor_menu;
    }

    @Override
    public boolean isForViewType(SMItemBean item, int position) {
        return item != null && item.itemType == SMItemBean.TYPE_MENU;
    }

    @Override
    public void convert(ViewHolder holder, SMItemBean item, int position) {
        // Listeners are set on every bind and replace those of a recycled row, so they never stack
        // up.
        holder.setOnClickListener(R.id.tv_sm_menu_logistics, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ServiceMessageFloorAnalytics.serviceMsgLogisticMsgClick();
                // Opens the same detail page as the logistics message row, for the type
                // "cbTransportMesage".
                openMessages("cbTransportMesage");
            }
        });
        holder.setOnClickListener(R.id.tv_sm_menu_order, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ServiceMessageFloorAnalytics.serviceMsgOrderClick();
                // Goes through the router by path with no extras, instead of building an Intent.
                RouteNavigator.navigate("/jiankemall/OrderActivity", null);
            }
        });
        holder.setOnClickListener(R.id.tv_sm_menu_prescription, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ServiceMessageFloorAnalytics.serviceMsgMyPrescriptionClick();
                // "cbDoctorEnjoin" is not among the model's six row types, so among this page's
                // rows only this entry opens that type.
                openMessages("cbDoctorEnjoin");
            }
        });
    }

    /**
     * The type goes into the "msg_type" extra, the same key the message rows use.
     */
    private void openMessages(String msgType) {
        Intent intent = new Intent(mActivity, ServiceMessageDetailActivity.class);
        intent.putExtra("msg_type", msgType);
        mActivity.startActivity(intent);
    }
}
