/*
 * Shows a coupon dialog on the group-booking detail page that closes itself after a four-second
 * countdown shown on its check button. One CountDownTimer, made in the constructor, is reused
 * across shows. Each showCouponDialog call inflates a fresh view and dialog, points couponTextView
 * at the new button, and then restarts the timer; the dismiss listener stops it. Opening, closing
 * and checking the coupon each send an analytics event carrying the product and coupon names.
 */
package com.garrevik.jiankemall.groupbooking.mvp.collagedetail.view.popup;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garrevik.jiankemall.basemodule.router.RouteNavigator;
import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.view.DialogFactory;
import com.garrevik.jiankemall.groupbooking.R;
import com.garrevik.jiankemall.groupbooking.mvp.collagedetail.bean.CollageInfoBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;

/**
 * @describe 拼团小券
 */

public class CollageCouponDialog {
    private Dialog dialog;
    private TextView couponTextView;

    private CountDownTimer timer;
    private Context context;

    public CollageCouponDialog(Context context) {
        this.context = context;
        // Ticks once a second for four seconds. The label shows whole seconds left by integer
        // division, so 2600 ms reads "2s".
        timer = new CountDownTimer(4000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // couponTextView stays null until the first show inflates the view, so a tick
                // before then changes nothing.
                if (couponTextView != null) {
                    couponTextView.setText("点击查看 " + millisUntilFinished / 1000 + "s");
                }
            }

            @Override
            public void onFinish() {
                // On timeout the timer closes the dialog created by the latest show, and the
                // dismiss listener then cancels the timer.
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        };
    }

    public void showCouponDialog(CollageInfoBean info) {
        // Without coupon data in the info, nothing is shown or tracked.
        if (info == null || info == null || info.couponVO == null) {
            return;
        }
        final CollageInfoBean bean = info;
        trackCouponEvent("brow_groupdetail_couponpop", bean);
        View mView = LayoutInflater.from(context).inflate(R.layout.groupbooking_dialog_collagedetail_recoupon, null);
        dialog = DialogFactory.createDialog(context, mView);
        TextView tv_coupon_des = (TextView) mView.findViewById(R.id.tv_coupon_des);
        TextView tv_coupon_value = (TextView) mView.findViewById(R.id.tv_coupon_value);
        tv_coupon_des.setText(bean.couponVO.description);
        tv_coupon_value.setText(StringUtils.formatPrice(bean.couponVO.couponValue
                , 16, 36));
        mView.findViewById(R.id.iv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                trackCouponEvent("click_groupdetail_couponpop_close", bean);
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        couponTextView = (TextView) mView.findViewById(R.id.tv_coupon);
        couponTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                trackCouponEvent("click_groupdetail_couponpop_check", bean);
                // Checking the coupon closes the dialog, which also stops the countdown, and then
                // routes to the coupon list page with no extras.
                dialog.dismiss();
                RouteNavigator.navigate("/jiankemall/MyCouponActivity", null);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Dismissal by any path, button, timeout or back, cancels the timer, so it cannot fire
        // against a closed dialog; the timer is kept and restarted by the next show.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                timer.cancel();
            }
        });
        dialog.show();
        // A timer from an earlier show is cancelled before restarting; a cancelled CountDownTimer
        // starts again from its full four seconds.
        timer.cancel();
        timer.start();
    }

    private void trackCouponEvent(String eventId, CollageInfoBean bean) {
        // An event is sent only when it has a name and both the coupon and the product are
        // present, because the map needs the product code, the product name and the coupon name.
        if (StringUtils.isEmpty(eventId) || bean == null || bean.couponVO == null || bean.getProduct() == null) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("productId", bean.getProduct().getProductCode());
        map.put("productName", bean.getProduct().getProductName());
        map.put("couponName", bean.couponVO.couponName);
        AnalyticsHelper.trackEventAll(eventId, map);
    }
}
