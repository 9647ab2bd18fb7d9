/*
 * Fetches the user's advance-label order from the order service and, when the reply carries label
 * text, shows a two-button notice dialog with that text and a product image. execute starts the
 * request. onSuccess parses the JSON and passes the fields to showDialog. An empty body, a parse
 * error or errorBack ends the task with false. showDialog reports true as soon as the dialog is on
 * screen and then logs a view event. Both buttons log a click and call clearRef, and the right
 * button also opens the order list.
 */
package com.garrevik.jiankemall.newmodule.mainactivity.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.basemodule.http.HttpRequest;
import com.garrevik.jiankemall.basemodule.http.StringHttpCallback;
import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.garrevik.jiankemall.basemodule.page.BaseApplication;
import com.garrevik.jiankemall.basemodule.router.RouteNavigator;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.DialogHelper2;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.httprequest.RequestUrlUtils;
import com.garrevik.jiankemall.newmodule.mainactivity.dialog.utils.MainDialogTaskTrack;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 代领消息提醒弹窗
 */

public class MainAdvanceOrderNoticeDialogTask extends BaseDialogTask {

    public MainAdvanceOrderNoticeDialogTask(Context context, int priority) {
        super(context, priority);
    }

    @Override
    public void execute(MainDialogCallback callback) {
        super.execute(callback);
        getAdvanceOrder();
    }

    private void getAdvanceOrder() {
        String url = RequestUrlUtils.ORDER_HOST + "/v4/orders/findAdvanceLabelOrder?orderType=10";
        HashMap<String, String> headers = new HashMap<>();
        // Without a login the header map stays empty, and the request is sent without an
        // Authorization header.
        if (AppPreferences.isLogin(mContext)) {
            headers.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(BaseApplication.getInstance()));
        }
        // mContext must be an Activity here because of the cast.
        HttpRequest.request((Activity) mContext, url, headers, null, null).execute(new StringHttpCallback(null, 0) {
            @Override
            public void onSuccess(String result) {
                if (StringUtils.isEmpty(result)) {
                    invokeCallback(false);
                } else {
                    try {
                        JSONObject object = new JSONObject(result);
                        // optString returns an empty string for a missing key, so an absent
                        // advanceLabel reaches showDialog as empty and ends the task there rather
                        // than throwing.
                        String orderCode = object.optString("ordersCode");
                        String labelText = object.optString("advanceLabel");
                        String labelImage = object.optString("advanceProductPic");
                        showDialog(labelImage, labelText, orderCode);
                    } catch (Exception e) {
                        invokeCallback(false);
                        e.printStackTrace();
                    }
                }
            }

            @Override
            protected void errorBack(String msg) {
                invokeCallback(false);
            }
        });
    }

    private void showDialog(String labelImage, String labelText, final String orderCode) {
        // With no label text there is nothing to show, so the task reports false and builds no
        // dialog, even if an order code and image came back.
        if (StringUtils.isEmpty(labelText)) {
            invokeCallback(false);
            return;
        }
        DialogHelper2 dialogHelper2 = new DialogHelper2(mContext);
        dialogHelper2.setRightColor(R.color.baselib_color_purple_6458fe);
        View advanceNoticeView = LayoutInflater.from(mContext).inflate(R.layout.dialog_home_hf_order_notice, null);
        TextView tvNotice = advanceNoticeView.findViewById(R.id.tv_advance_notice);
        // The server text carries literal backslash-n pairs. Replacing them with real newlines
        // lets the TextView break lines, so a label sent as "a", backslash, "n", "b" shows as two
        // lines.
        tvNotice.setText(labelText.replace("\\n", "\n"));
        ImageView ivGift = advanceNoticeView.findViewById(R.id.iv_product);
        ImageLoader2.getInstance().load(mContext, ivGift, labelImage);
        // The first label matches the one the left listener logs and the second matches the one
        // the right listener logs.
        dialogHelper2.showTwoButtonWithContent(advanceNoticeView, "\u77e5\u9053\u4e86", "\u67e5\u770b\u8ba2\u5355", false);
        dialogHelper2.show();
        dialogHelper2.setRightListener(new DialogHelper2.RightButtonListener() {
            @Override
            public void onClick() {
                // The click is logged with the order code and this button's label before the order
                // list route is opened.
                MainDialogTaskTrack.clickWaitPayDialog(orderCode, "advanceOrder", "\u67e5\u770b\u8ba2\u5355");
                Bundle bundle = new Bundle();
                bundle.putInt("orderListType", 0);
                bundle.putInt("orderType", 1);
                RouteNavigator.navigate("/groupbooking/JKOrderListActivity", bundle);
                // Both button paths end in clearRef, so the task releases its references whichever
                // button is pressed.
                clearRef();
            }
        });
        dialogHelper2.setLeftListener(new DialogHelper2.LeftButtonListener() {
            @Override
            public void onClick() {
                MainDialogTaskTrack.clickWaitPayDialog(orderCode, "advanceOrder", "\u77e5\u9053\u4e86");
                clearRef();
            }
        });
        // True is reported once the dialog is shown, not when it is dismissed. The manager then
        // stops its queue, so no other home dialog follows this one.
        invokeCallback(true);
        MainDialogTaskTrack.browWaitPayDialog(orderCode, "advanceOrder");
    }
}
