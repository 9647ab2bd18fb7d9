/*
 * Requests the coin deduction for a confirm bean's self-support merchant through
 * OrderConfirmModel. Once every outstanding request has reported back, it writes the result onto
 * that merchant and notifies the callback. pendingCount links the steps: refresh raises it, and
 * each of the four LoadListener outcomes lowers it and checks for zero.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.helper;

import android.content.Context;

import com.garrevik.jiankemall.basemodule.share.LoadListener;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.OrderConfirmModel;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.JKHealthCoinInfo;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.JKOrderConfirmBean;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.JKOrderConfirmMerchant;

public class HealthCoinHelper {

    private Context context;
    private JKOrderConfirmBean confirmBean;
    private OrderConfirmModel orderConfirmPresenter;
    private HealthCoinCallback listener;
    /**
     * Counts the requests started by refresh that have not reported back yet; the merchant is
     * updated only when this returns to zero.
     */
    private int pendingCount = 0;
    private JKHealthCoinInfo healthCoinInfo;

    public HealthCoinHelper(Context context, JKOrderConfirmBean confirmBean,
                            OrderConfirmModel orderConfirmPresenter, HealthCoinCallback listener) {

        this.context = context;
        this.confirmBean = confirmBean;
        this.orderConfirmPresenter = orderConfirmPresenter;
        this.listener = listener;
    }

    public void refresh() {
        requestHealthCoin();
        pendingCount++;
    }

    public void requestHealthCoin() {
        JKOrderConfirmMerchant merchant = confirmBean.getSelfSupport();
        // Nothing is sent when the model or the self-support merchant is null; otherwise the
        // merchant's getUseHealthCoinSum is sent.
        if (orderConfirmPresenter != null && merchant != null) {
            orderConfirmPresenter.loadCoinDeduction(context,
                    merchant.getUseHealthCoinSum(),
                    healthCoinCallback);
        }
    }

    private LoadListener healthCoinCallback = new LoadListener() {

        @Override
        public void onLoadNoRecord(int whichQuery) {
            onRequestFinished();
        }

        @Override
        public void onLoadFailure(String errorInfo, int whichQuery) {
            onRequestFinished();
        }

        @Override
        public void onLoadError(String errorInfo, int whichQuery) {
            onRequestFinished();
        }

        @Override
        public void onLoadSuccess(Object object, int whichQuery) {
            // Only a success tagged with query 6 stores a value; the object must be a numeric
            // String, so "150" gives mVValue 150 and other text throws NumberFormatException.
            if (whichQuery == 6) {
                // The info object is created on the first such success and then reused, so later
                // replies overwrite mVValue on the same object.
                if (healthCoinInfo == null) {
                    healthCoinInfo = new JKHealthCoinInfo();
                }
                healthCoinInfo.mVValue = Integer.valueOf((String) object);
            }
            onRequestFinished();
        }

    };


    /**
     * Failure, error and no-record outcomes all end here too, so a failed request still lets the
     * count reach zero.
     */
    private void onRequestFinished() {
        --pendingCount;
        applyHealthCoinIfDone();
    }

    private void applyHealthCoinIfDone() {
        if (pendingCount == 0) {
            JKOrderConfirmMerchant merchant = confirmBean.getSelfSupport();
            // The merchant is updated only when both objects exist, but the callback still runs
            // with a null info, for example when every reply failed.
            if (merchant != null && healthCoinInfo != null) {
                merchant.sethealthCoinInfo(healthCoinInfo.mCoinAmount, healthCoinInfo.mVValue);
            }
            if (listener != null) {
                listener.onHealthCoinResult(merchant, healthCoinInfo);
            }
        }
    }

    public interface HealthCoinCallback {
        void onHealthCoinResult(JKOrderConfirmMerchant merchant, JKHealthCoinInfo healthCoinInfo);
    }


}
