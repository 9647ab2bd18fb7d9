/*
 * Abstract LinearLayout for one merchant section of the order confirmation screen. The merchant
 * constructor stores context, merchant and listener, then runs prepareData. It then inflates the
 * subclass layout into this view, calls initView, and finally calls bindData. Subclasses can
 * therefore rely on their fields being set and widgets found before binding starts.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.view.mechant;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.JKOrderConfirmMerchant;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.view.OrderConfirmListener;

public abstract class BaseMechantView extends LinearLayout{
    protected Context context;
    protected JKOrderConfirmMerchant merchant;
    protected OrderConfirmListener listener;

    public BaseMechantView(Context context) {
        super(context);
        this.context = context;
        // This constructor leaves merchant and listener null and never calls bindData.
        prepareData();
        inflateView();
    }
    public BaseMechantView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseMechantView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BaseMechantView(Context context, JKOrderConfirmMerchant merchant,OrderConfirmListener listener){
        super(context);
        this.context = context;
        this.merchant = merchant;
        this.listener = listener;
        prepareData();
        inflateView();
        bindData();
    }

    private void inflateView() {
        LayoutInflater.from(context).inflate(getLayoutViewId(), this);
        initView();
    }
    /**
     * Only replaces the reference. prepareData and bindData are not rerun, so derived state and
     * widgets keep the old merchant until something rebinds.
     */
    public void setMerchant(JKOrderConfirmMerchant merchant) {
        this.merchant = merchant;
    }

    protected abstract int getLayoutViewId();
    protected abstract void initView();
    public abstract void bindData();
    protected  void prepareData(){}
}
