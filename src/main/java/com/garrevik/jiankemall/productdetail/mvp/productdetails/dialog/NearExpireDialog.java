/*
 * Asks the user to confirm buying a product close to its expiry and reports the answer through
 * Callback2. For products that are not near expiry, showNearExpire skips the dialog and reports
 * true. Otherwise it shows a dialog that back presses and outside taps cannot cancel, with the
 * agree button locked behind a countdown. Each button records an analytics event, reports its
 * answer and calls dismiss, which also cancels the timer.
 */
package com.garrevik.jiankemall.productdetail.mvp.productdetails.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.basemodule.utils.countdown.CountDownCallback;
import com.garrevik.jiankemall.basemodule.utils.countdown.CountDownTimer2;
import com.garrevik.jiankemall.basemodule.utils.Callback2;
import com.garrevik.jiankemall.productdetail.R;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.JKPDProduct;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：
 *      近效期二次确认弹框
 */
public class NearExpireDialog {
    private Context context;
    private Callback2 callback;
    private CountDownTimer2 countDownTimer;
    /**
     * Countdown state shared by the timer callback and updateConfirmButton. It starts at 11000 and
     * is not reset between calls to showNearExpire.
     */
    private int remainingMillis = 11 * 1000;
    private Dialog dialog;

    public NearExpireDialog(Context context, Callback2 callback) {
        this.context = context;
        this.callback = callback;
    }

    public void showNearExpire(final JKPDProduct productInfo) {
        if (!productInfo.isNearExpire()) {
            notifyResult(true);
            return;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.pd_dialog_near_expire_confirm, null);
        view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        LinearLayout llCommonDialog = (LinearLayout) view.findViewById(R.id.ll_common_dialog);
        // swallow clicks on the dialog body
        llCommonDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        dialog = PDDialogUtils.createDialog(context, view);
        TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
        // The content is HTML, so LinkMovementMethod makes its links tappable, and the transparent
        // highlight hides the flash on tap.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent.setHighlightColor(context.getResources().getColor(R.color.color_transparent_pure));
        // Fills the string resource with the product name, the expiry time and the effective
        // period in days.
        String content = context.getResources().getString(R.string.pd_near_expiration_confirm_content, productInfo.pName, productInfo.getExpireTime(), productInfo.effectivePeriodDays);
        tvContent.setText(Html.fromHtml(content));
        Button btnCancel = (Button) view.findViewById(R.id.btn_left);
        final Button btnConfirm = (Button) view.findViewById(R.id.btn_right);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackExpireClick(productInfo, "取消");
                notifyResult(false);
                dismiss();
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackExpireClick(productInfo, "我已同意");
                notifyResult(true);
                dismiss();
            }
        });
        // This runs after the listener is set because setOnClickListener makes a view clickable
        // again. Here it locks the button and shows 11s.
        updateConfirmButton(btnConfirm);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        show();
        // Each callback takes 1000 off the remaining time and redraws the button. After eleven
        // callbacks the value reaches 0 and the button still reads 0s; the twelfth makes it -1000,
        // which unlocks the button and stops the timer.
        countDownTimer = new CountDownTimer2(context, 1000L, new CountDownCallback() {
            @Override
            public void onTimeCallBack(long millis) {
                remainingMillis -= 1000;
                updateConfirmButton(btnConfirm);
                if (remainingMillis < 0) {
                    countDownTimer.stop();
                }
            }

            @Override
            public void onFinish() {

            }
        });
        countDownTimer.start();

        // Records that the dialog was shown, keyed by product code and name.
        Map<String, Object> eventMap = new HashMap<>();
        eventMap.put("productId", productInfo.pCode);
        eventMap.put("productName", productInfo.pName);
        AnalyticsHelper.trackEventAll("brow_productdetail_neareffectivepop", eventMap);
    }

    private void trackExpireClick(JKPDProduct productInfo, String clickType) {
        Map<String, Object> eventMap = new HashMap<>();
        eventMap.put("productId", productInfo.pCode);
        eventMap.put("productName", productInfo.pName);
        eventMap.put("clickType", clickType);
        AnalyticsHelper.trackEventAll("click_productdetail_neareffectivepop", eventMap);
    }

    /**
     * A negative remaining time means the wait is over. Otherwise the seconds come from integer
     * division, so 3500 left shows 3s.
     */
    private void updateConfirmButton(Button btnConfirm) {
        if (btnConfirm == null) {
            return;
        }
        if (remainingMillis < 0) {
            btnConfirm.setClickable(true);
            btnConfirm.setText("我已同意");
            btnConfirm.setTextColor(context.getResources().getColor(R.color.baselib_color_blue_1095fa));
        } else {
            btnConfirm.setClickable(false);
            int leftSeconds = remainingMillis / 1000;
            btnConfirm.setText("我已同意(" + leftSeconds + "s)");
            btnConfirm.setTextColor(context.getResources().getColor(R.color.baselib_color_grey_999));
        }
    }

    /**
     * The callback receives true for agreement and null, not false, for refusal.
     */
    private void notifyResult(boolean success) {
        if (callback == null) {
            return;
        }
        callback.call(success ? true : null);
    }

    public void show() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Also cancels the countdown and clears the reference, so no later tick redraws the button
     * after the dialog closes.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
