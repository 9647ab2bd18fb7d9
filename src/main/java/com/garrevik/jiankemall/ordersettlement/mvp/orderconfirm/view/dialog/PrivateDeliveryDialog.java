/*
 * Bottom popup, titled for the express packaging box, whose whole body is the
 * oc_dialog_private_delivery layout; the info object is only handed to the base class and not read
 * here.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.view.dialog;

import android.content.Context;
import android.view.View;

import com.garrevik.jiankemall.basemodule.view.JKBaseBottomPopupWindow;
import com.garrevik.jiankemall.ordersettlement.R;

public class PrivateDeliveryDialog extends JKBaseBottomPopupWindow {

    public PrivateDeliveryDialog(Context context, Object info) {
        super(context, info);
    }

    @Override
    protected View getContent() {
        return createView(R.layout.oc_dialog_private_delivery);
    }

    @Override
    protected String getTitle() {
        return "快递包装盒";
    }
}
