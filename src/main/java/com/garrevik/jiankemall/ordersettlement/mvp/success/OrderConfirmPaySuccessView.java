/*
 * Declares the pay-success screen's view contract; it adds nothing to BaseView.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.success;

import com.garrevik.jiankemall.basemodule.mvp.BaseView;

public interface OrderConfirmPaySuccessView extends BaseView {
}
