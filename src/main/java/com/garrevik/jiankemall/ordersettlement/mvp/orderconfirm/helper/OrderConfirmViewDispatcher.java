/*
 * A process-wide broadcaster that forwards settlement updates to every registered
 * OrderConfirmView. Views register with addView and unregister with removeView. Each notify method
 * calls the matching view method on all of them in registration order, and does nothing while none
 * are registered. release drops all views and the shared instance, so the next getInstance builds
 * a fresh one.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.helper;

import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.JKCouponInfo;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.JKInvoiceInfo;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.JKRedEnvelopInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 结算页面Dispatcher
 */
public class OrderConfirmViewDispatcher {

    private static OrderConfirmViewDispatcher instance = null;
    private List<OrderConfirmView> listeners;

    /**
     * Created on first call and reused until release clears it.
     */
    public static OrderConfirmViewDispatcher getInstance() {
        if (instance == null) {
            instance = new OrderConfirmViewDispatcher();
        }
        return instance;
    }

    private OrderConfirmViewDispatcher() {
    }

    /**
     * Null views are ignored, and the list is created on the first add. A view added twice is kept
     * twice and notified twice.
     */
    public void addView(OrderConfirmView view) {
        if (view == null) {
            return;
        }
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        listeners.add(view);
    }

    /**
     * ArrayList.remove drops only the first matching entry, so a view added twice needs two calls.
     */
    public void removeView(OrderConfirmView view) {
        if (view == null) {
            return;
        }
        if (listeners != null) {
            listeners.remove(view);
        }
    }

    /**
     * Views must not add or remove themselves from inside these callbacks, because the for-each
     * over the ArrayList would then throw ConcurrentModificationException.
     */
    public void notifyCoupons(String merchant, List<JKCouponInfo> coupons) {
        if (listeners != null && listeners.size() > 0) {
            for (OrderConfirmView listener : listeners) {
                listener.showCoupons(merchant, coupons);
            }
        }
    }

    public void notifyFreightCoupons(String merchant, List<JKCouponInfo> coupons) {
        if (listeners != null && listeners.size() > 0) {
            for (OrderConfirmView listener : listeners) {
                listener.showFreightCoupons(merchant, coupons);
            }
        }
    }

    public void notifyRedEnvelops(String merchant, List<JKRedEnvelopInfo> envelops) {
        if (listeners != null && listeners.size() > 0) {
            for (OrderConfirmView listener : listeners) {
                listener.showRedEnvelops(merchant, envelops);
            }
        }
    }

    public void notifyPrescriptionCode(String merchant, String code) {
        if (listeners != null && listeners.size() > 0) {
            for (OrderConfirmView listener : listeners) {
                listener.showPrescriptionCode(merchant, code);
            }
        }
    }

    public void notifySwitch(String merchant, boolean isOn) {
        if (listeners != null && listeners.size() > 0) {
            for (OrderConfirmView listener : listeners) {
                listener.updateSwitch(merchant, isOn);
            }
        }
    }

    public void notifyLoading() {
        if (listeners != null && listeners.size() > 0) {
            for (OrderConfirmView listener : listeners) {
                listener.showLoading();
            }
        }
    }

    public void notifyError(String msg) {
        if (listeners != null && listeners.size() > 0) {
            for (OrderConfirmView listener : listeners) {
                listener.showError(msg);
            }
        }
    }

    public void notifyInvoice(JKInvoiceInfo invoiceInfo) {
        if (listeners != null && listeners.size() > 0) {
            for (OrderConfirmView listener : listeners) {
                listener.showInvoice(invoiceInfo);
            }
        }
    }

    public void notifyHideLoading() {
        if (listeners != null && listeners.size() > 0) {
            for (OrderConfirmView listener : listeners) {
                listener.hideLoading();
            }
        }
    }

    /**
     * A reference to the old instance still works afterwards. Its notify calls see a null list and
     * do nothing, and addView creates a new list.
     */
    public void release() {
        if (listeners != null) {
            listeners.clear();
            listeners = null;
        }
        instance = null;
    }
}
