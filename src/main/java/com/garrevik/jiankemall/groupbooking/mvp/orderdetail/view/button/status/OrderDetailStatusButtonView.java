/*
 * Abstract container that lays out one order status's action buttons in a LinearLayout. Subclasses
 * implement buildButtons, which the constructor calls once while rx is still false. setRx stores
 * the flag, empties the container and runs buildButtons again, so labels that depend on rx update.
 * Every button goes through addButton and the overridden addView into the bound container. All
 * click handlers read the shared listener field.
 */
package com.garrevik.jiankemall.groupbooking.mvp.orderdetail.view.button.status;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.garrevik.jiankemall.basemodule.utils.JKRXSettingManager;
import com.garrevik.jiankemall.groupbooking.R;
import com.garrevik.jiankemall.groupbooking.R2;
import com.garrevik.jiankemall.groupbooking.mvp.orderdetail.view.OrderDetailBaseView;
import com.garrevik.jiankemall.groupbooking.mvp.orderdetail.view.button.OrderDetailButtonListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 包含有多个按钮的容器
 */
public abstract class OrderDetailStatusButtonView extends OrderDetailBaseView {

    @BindView(R2.id.lyt_status_button_container)
    LinearLayout mButtonContainer;
    protected OrderDetailButtonListener listener;

    /**
     * Picks the rx labels for the pay and buy-again buttons. It is read only while buttons are
     * built, so assigning the field directly does not relabel existing buttons; use setRx.
     */
    public boolean rx;// 订单详情rx按钮

    public OrderDetailStatusButtonView(Context context, OrderDetailButtonListener listener) {
        super(context);
        this.listener = listener;

        // Runs the subclass's buildButtons before the subclass constructor body, so buildButtons
        // can rely only on fields set here or by the superclass.
        buildButtons();
    }

    public void setRx(boolean rx) {
        this.rx = rx;
        // Clearing first stops the rebuild from appending a second set of buttons after the first.
        clearButtons();
        buildButtons();
    }

    @Override
    protected int getResId() {
        return R.layout.groupbooking_od_layout_status_button_base;
    }

    protected abstract void buildButtons();

    public void addButton(OrderDetailStatusButton button) {
        // Each button gets weight 1 with wrap_content size, so all buttons receive an equal share
        // of the container's spare space.
        button.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                1));
        addView(button);
    }

    @Override
    public void addView(View view) {
        // Routes children into the inner container instead of this view; a null view or an unbound
        // container is silently ignored.
        if (view != null && mButtonContainer != null) {
            mButtonContainer.addView(view);
        }
    }

    public void clearButtons() {
        if (mButtonContainer != null) {
            mButtonContainer.removeAllViews();
        }
    }

    public void addGroupDetailButton() {
        // 拼团详情
        OrderDetailStatusButton groupDetailButton = new OrderDetailStatusButton(mContext, listener);
        groupDetailButton.setButtonText("拼团详情");
        groupDetailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (listener != null) {
                    listener.onGroupDetail();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        addButton(groupDetailButton);
    }

    public void addBuyAgainButton() {
        // 再次购买
        OrderDetailStatusButton buyAgainButton = new OrderDetailStatusButton(mContext, listener);
        buyAgainButton.setButtonText("再次购买");
        if (rx) {
            buyAgainButton.setButtonText(JKRXSettingManager.getOrderResubmitText());
        }
        buyAgainButton.applyRedStyle();
        buyAgainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (listener != null) {
                    listener.onBuyAgain();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        addButton(buyAgainButton);
    }
}
