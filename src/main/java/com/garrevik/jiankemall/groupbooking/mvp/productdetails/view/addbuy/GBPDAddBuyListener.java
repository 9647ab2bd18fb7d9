/*
 * Callback that GBPDAddBuyObserver invokes on every registered listener when the add-on popup
 * closes.
 */
package com.garrevik.jiankemall.groupbooking.mvp.productdetails.view.addbuy;

public interface GBPDAddBuyListener {

    void onPopDismiss();
}
