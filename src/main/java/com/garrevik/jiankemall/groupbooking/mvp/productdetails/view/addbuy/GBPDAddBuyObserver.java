/*
 * Lazily created singleton that keeps a list of GBPDAddBuyListener and tells each of them when the
 * add-on popup closes. The list is created on the first add. onPopupDismiss walks it in
 * registration order. clearRef discards both the list and the instance, so the next getInstance
 * starts with no listeners.
 */
package com.garrevik.jiankemall.groupbooking.mvp.productdetails.view.addbuy;

import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 加购弹窗监听者（弹窗关闭时通知各监听者）
 */
public class GBPDAddBuyObserver {

    private static GBPDAddBuyObserver mInstance;
    private List<GBPDAddBuyListener> mPDListeners;

    public static GBPDAddBuyObserver getInstance() {
        if (mInstance == null) {
            mInstance = new GBPDAddBuyObserver();
        }
        return mInstance;
    }

    private GBPDAddBuyObserver() {
    }

    /**
     * Null is ignored. Duplicates are not checked, so a listener added twice is notified twice.
     */
    public void addPDAddBuyListener(GBPDAddBuyListener pdAddBuyListener) {
        if (pdAddBuyListener == null) {
            return;
        }
        if (mPDListeners == null) {
            mPDListeners = new ArrayList<>();
        }
        mPDListeners.add(pdAddBuyListener);
    }

    /**
     * List.remove(Object) takes out only the first matching entry.
     */
    public void removePDAddBuyListener(GBPDAddBuyListener pdAddBuyListener) {
        if (pdAddBuyListener == null) {
            return;
        }
        if (CollectionUtils.isListNotEmpty(mPDListeners)) {
            mPDListeners.remove(pdAddBuyListener);
        }
    }

    public void onPopupDismiss() {
        if (CollectionUtils.isListNotEmpty(mPDListeners)) {
            for (GBPDAddBuyListener pdListener : mPDListeners) {
                pdListener.onPopDismiss();
            }
        }
    }

    /**
     * After this, references obtained earlier point at a detached object, and getInstance returns
     * a new, empty one.
     */
    public void clearRef() {
        if (mPDListeners != null) {
            mPDListeners.clear();
            mPDListeners = null;
        }
        mInstance = null;
    }

}
