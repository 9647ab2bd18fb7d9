/*
 * Reminds the user of an unpaid order. execute reads the stored waiting-payment order id and
 * fetches that order; only if the server still marks it as awaiting payment does it show a dialog
 * with the product image and a live hour/minute/second countdown. The countdown lives in mTime,
 * set from waitingPayTime and lowered by 1000 on each tick of mTimer, which also closes the dialog
 * at zero. Both dialog buttons go through clearRef, which cancels the timer. The task reports true
 * after the dialog is shown, and false when there is no id, no usable response or no remaining
 * time.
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
import com.garrevik.jiankemall.basemodule.bean.JKOrderPaymentBean;
import com.garrevik.jiankemall.basemodule.http.StringHttpCallback;
import com.garrevik.jiankemall.basemodule.http.HttpRequest;
import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.garrevik.jiankemall.basemodule.router.RouteNavigator;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.DateUtils;
import com.garrevik.jiankemall.basemodule.utils.countdown.CountDownTimer2;
import com.garrevik.jiankemall.basemodule.utils.countdown.CountDownCallback;
import com.garrevik.jiankemall.basemodule.utils.DialogHelper2;
import com.garrevik.jiankemall.httprequest.RequestUrlUtils;
import com.garrevik.jiankemall.newmodule.mainactivity.dialog.utils.MainDialogTaskTrack;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainWaitPayNoticeDialogTask extends BaseDialogTask {

    /**
     * Created on the first showDialog and reused afterwards; cancelled in clearRef.
     */
    private CountDownTimer2 mTimer;
    private TextView mTvHour, mTvMin, mTvSec;
    /**
     * Remaining payment time, lowered by the tick handler itself rather than read from the timer's
     * own value.
     */
    private long mTime;
    /**
     * Order code from the response, used only in the tracking calls.
     */
    private String mOrderId;

    public MainWaitPayNoticeDialogTask(Context context, int priority) {
        super(context, priority);
    }

    @Override
    public void execute(MainDialogCallback callback) {
        super.execute(callback);
        String orderId = AppPreferences.getWaitPayId();
        // With no stored order id there is nothing to remind about, so the task reports false
        // without sending a request.
        if (StringUtils.isEmpty(orderId)) {
            invokeCallback(false);
        } else {
            getOrderDetail(orderId);
        }
    }

    private void getOrderDetail(String orderId) {
        Map<String, String> header = new HashMap<>();
        String token = AppPreferences.getHeaderAccessToken(mContext);
        header.put("Authorization", "bearer " + token);
        String url = RequestUrlUtils.FE_ACGI_AC_HOST + "/v4/orders/" + orderId;
        // The cast requires mContext to be an Activity.
        HttpRequest.create((Activity) mContext, url, header, null, null)
                .execute(new StringHttpCallback(null, 0) {
                    @Override
                    public void onSuccess(String result) {
                        if (StringUtils.isEmpty(result)) {
                            invokeCallback(false);
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            String orderType = jsonObject.optString("orderType");
                            // Any status other than waitPay, compared ignoring case, ends the task
                            // with false; a missing status does the same.
                            if (StringUtils.isEmpty(orderType) || !orderType.equalsIgnoreCase("waitPay")) {
                                invokeCallback(false);
                                return;
                            }
                            // optInt yields 0 when the field is missing, and showDialog then
                            // treats that as no time left.
                            long waitingPayTime = jsonObject.optInt("waitingPayTime");
                            // optJSONArray returns null for a missing array and getJSONObject
                            // throws on an empty one; both cases land in the catch below and
                            // report false.
                            String img = jsonObject.optJSONArray("orderProducts")
                                    .getJSONObject(0).optString("productImageUrl");
                            // This local shadows the path id. It holds the order code from the
                            // response, which is what mOrderId and the payment bean record.
                            String orderId = jsonObject.optString("ordersCode");
                            int paySum = jsonObject.optInt("sum");
                            int freight = jsonObject.optInt("transportCosts");
                            boolean isRxDrug = jsonObject.optBoolean("isRxDrug");
                            String paySource = jsonObject.optString("paySource");
                            JKOrderPaymentBean orderPaymentBean = new JKOrderPaymentBean();
                            // The order is stored as a one-element JSON array of objects keyed
                            // orderId, and the integer amounts are turned into strings.
                            JSONArray orderArray = new JSONArray();
                            JSONObject order = new JSONObject();
                            order.put("orderId", orderId);
                            orderArray.put(order);
                            orderPaymentBean.mOrderIdsStr = orderArray.toString();
                            orderPaymentBean.mTotalPay = "" + paySum;
                            orderPaymentBean.mFreightValue = "" + freight;
                            orderPaymentBean.mIsRXOrder = isRxDrug;
                            orderPaymentBean.mPaySource = paySource;
                            mOrderId = orderId;
                            showDialog(img, waitingPayTime, orderPaymentBean);
                        } catch (Exception e) {
                            invokeCallback(false);
                        }
                    }

                    @Override
                    protected void errorBack(String msg) {
                        invokeCallback(false);
                    }
                });
    }

    @Override
    public void clearRef() {
        super.clearRef();
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    private void showDialog(String imgUrl, long time, JKOrderPaymentBean orderPaymentBean) {
        // Zero or negative time ends the task with false before any view is built.
        if (time <= 0 || orderPaymentBean == null) {
            invokeCallback(false);
            return;
        }
        mTime = time;
        DialogHelper2 dialog = new DialogHelper2(mContext);
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_home_wait_pay, null);
        ImageView imgProduct = dialogView.findViewById(R.id.iv_product);
        mTvHour = dialogView.findViewById(R.id.tv_time_hour);
        mTvMin = dialogView.findViewById(R.id.tv_time_min);
        mTvSec = dialogView.findViewById(R.id.tv_time_sec);
        ImageLoader2.getInstance().load(mContext, imgProduct, imgUrl);
        if (mTimer == null) {
            mTimer = new CountDownTimer2(mContext, 1000, new CountDownCallback() {
                @Override
                public void onFinish() {

                }

                // The tick ignores the timer's remaining value and counts mTime down itself. For
                // example, mTime 3000 gives 2000, then 1000, then 0, at which point the timer
                // stops, the labels read zero and the dialog is dismissed.
                @Override
                public void onTimeCallBack(long mSecondsUntilFinished) {
                    // remaining time is kept in milliseconds
                    mTime -= 1000;
                    // Clamping keeps an overshoot from showing negative values, and stopping ends
                    // further ticks.
                    if (mTime <= 0) {
                        mTime = 0;
                        mTimer.stop();
                    }
                    // The labels are updated before the dismissal so the last frame shows zero.
                    updateTime(mTime);
                    if (mTime <= 0) {
                        dialog.dismiss();
                    }
                }
            });
        }
        // The labels are filled right after starting, so the full time shows before the first
        // one-second tick.
        mTimer.start();
        updateTime(mTime);
        dialog.showTwoButtonWithContent(dialogView, "知道了", "立即支付", false);
        dialog.setLeftListener(new DialogHelper2.LeftButtonListener() {
            @Override
            public void onClick() {
                MainDialogTaskTrack.clickWaitPayDialog(mOrderId, "normalOrder", "知道了");
                // Cancels the timer so no ticks keep updating labels after the user closes the
                // dialog.
                clearRef();
            }
        });
        dialog.setRightListener(new DialogHelper2.RightButtonListener() {
            @Override
            public void onClick() {
                MainDialogTaskTrack.clickWaitPayDialog(mOrderId, "normalOrder", "查看订单");
                Bundle bundle = new Bundle();
                bundle.putInt("orderListType", 0);
                bundle.putInt("orderType", 1);
                // Opens the order list route with this bundle rather than a payment page for this
                // single order.
                RouteNavigator.navigate("/groupbooking/JKOrderListActivity", bundle);
                clearRef();
            }
        });
        dialog.show();
        // Reports true only after the dialog is shown, then records the view event.
        invokeCallback(true);
        MainDialogTaskTrack.browWaitPayDialog(mOrderId, "normalOrder");
    }

    /**
     * Splits the millisecond value into hour, minute and second strings through DateUtils and
     * writes each one to its label.
     */
    private void updateTime(long time) {
        String hour = DateUtils.formatTotalHours(time);
        setTextViewText(mTvHour, hour);
        String min = DateUtils.formatMinutes(time);
        setTextViewText(mTvMin, min);
        String seconds = DateUtils.formatSeconds(time);
        setTextViewText(mTvSec, seconds);
    }

    private void setTextViewText(TextView textView, String content) {
        // Null views, as before showDialog inflates them, and empty strings are skipped, so the
        // label keeps its previous text.
        if (textView != null && StringUtils.isNotEmpty(content)) {
            textView.setText(content);
        }
    }
}
