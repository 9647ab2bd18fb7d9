/*
 * Base for the order-detail button bar: it inflates one layout with four buttons, routes each
 * click to an overridable hook, and lets subclasses set labels, backgrounds and visibility in
 * updateButtons(). Construction runs initViews() and then updateButtons(). The factory afterwards
 * calls setUseRealLabels(), updateRefundVisibility() and bindDetails(), and useRealLabels switches
 * the cancel, pay and buy-again labels between fixed defaults and JKRXSettingManager text.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderdetail.buttons;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.garrevik.jiankemall.basemodule.utils.JKRXSettingManager;
import com.garrevik.jiankemall.basemodule.utils.SafeClickListener;
import com.garrevik.jiankemall.ordersettlement.R;
import com.garrevik.jiankemall.ordersettlement.bean.OrderDetails;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class OrderButtonView {

    protected OrderActionListener listener;
    protected View rootView;
    protected Button leftOneButton;//修改地址
    protected Button leftButton;//申请发票
    protected Button middleButton;//售后，取消订单
    protected Button rightButton;//确认收货，我要催单，立即支付，再次购买
    protected boolean useRealLabels;//是否使用JKRXSettingManager中的文案

    public OrderButtonView(Context context, OrderActionListener listener){
        this.listener = listener;
        // The buttons must exist before updateButtons() writes to them; the subclass override runs
        // here, inside the base constructor.
        initViews(context);
        updateButtons();
    }

    protected void initViews(Context context) {
        // Inflated with no parent, so the bar is not attached; the caller places getRootView()
        // into its own container.
        rootView = LayoutInflater.from(context).inflate(R.layout.ordersettlement_layout_buttonview,null);
        leftOneButton = rootView.findViewById(R.id.btn_left_one);
        // Only this button uses SafeClickListener and has no explicit SensorsData tracking call;
        // each of the other three tracks the click after its hook runs.
        leftOneButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onDoClick(View v) {
                onLeftOneClick();
            }
        });
        leftButton = rootView.findViewById(R.id.btn_left);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                onLeftClick();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        middleButton = rootView.findViewById(R.id.btn_middle);
        middleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                onMiddleClick();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        rightButton = rootView.findViewById(R.id.btn_right);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                onRightClick();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Empty by default, and every subclass here overrides it. It can run again through
     * setUseRealLabels(true), and whatever it sets then overwrites earlier hiding.
     */
    protected void updateButtons(){

    }

    protected void onLeftOneClick(){
        //修改地址 空实现
    }

    protected void onLeftClick(){
        //申请发票 空实现
    }

    protected void onMiddleClick(){
        //售后 空实现
    }

    protected void onRightClick(){
        //我要催单 空实现
    }

    /**
     * Hook for hiding buttons based on order data; it runs after updateButtons(), which would
     * otherwise reset its changes.
     */
    protected void bindDetails(OrderDetails orderDetails){

    }

    protected void setUseRealLabels(boolean use){
        useRealLabels = use;
        // Only true triggers a redraw: the constructor already drew with useRealLabels false, so
        // false needs none.
        if (useRealLabels) {
           updateButtons();
        }
    }

    protected void updateRefundVisibility(boolean isGlobalOrder) {
        //售后是否可见
    }

    public View getRootView(){
        return rootView;
    }

    /**
     * Each getter reads useRealLabels at call time, so a label changes on screen only when
     * updateButtons() runs again.
     */
    public String getCancelText(){
        if (useRealLabels)
            return JKRXSettingManager.getOrderCancelText();
        else
            return "取消订单";
    }

    public String getPayText(){
        if (useRealLabels)
            return JKRXSettingManager.getOrderPayText();
        else
            return "立即支付";
    }

    public String getBuyAgainText(){
        if (useRealLabels)
            return JKRXSettingManager.getOrderResubmitText();
        else
            return "再次购买";
    }
}
