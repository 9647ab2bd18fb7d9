/*
 * For a push message, shows a pending-payment dialog on the current top activity, with a pay
 * button that routes the message's action.
 */
package com.garrevik.jiankemall.newmodule.mainactivity.dialog;

import android.app.Activity;

import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.ActivityStackManager;
import com.garrevik.jiankemall.broadcastreceiver.GeTuiModel;
import com.garrevik.jiankemall.jkchat.mvvm.JkChatActivity;
import com.garrevik.jiankemall.newmodule.view.CommonDialog;
import com.garrevik.jiankemall.utils.UrlRouter;

public class PendingOrderDialog  {

    private Activity mActivity;
    private CommonDialog mDialog;
    public void init(GeTuiModel msg) {
        mActivity = ActivityStackManager.getInstance().getTopActivity();
        // Nothing is shown without a top activity, a message or a logged-in user; mDialog then
        // keeps its earlier value.
        if (mActivity==null ||msg == null || !AppPreferences.isLogin(mActivity)) {
            return;
        }
        // The class is compared exactly, so only the chat screen itself suppresses the dialog, not
        // a subclass of it.
        if (mActivity.getClass().equals(JkChatActivity.class)){
            return;
        }
        mDialog = new CommonDialog(mActivity);
        mDialog.setOnClickRightBtnListener(new CommonDialog.OnClickRightBtnListener() {
            @Override
            public void onClick() {
                UrlRouter.routeUrl(mActivity, msg.action, "1", null, null, null);
            }
        });
        mDialog.initDialog(msg.subTitle, "知道了", "去支付");
        mDialog.setTitle("待支付");
        mDialog.show();
    }

    public void dismiss(){
        // Does nothing if init never created a dialog.
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }
}
