// Stand-in for the Alipay SDK's PayTask (payments here must answer unpaid): every payment returns status 6001 (cancelled), never success.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean showLoading) {
        // Ignores both arguments and opens no Alipay payment screen.
        return "resultStatus={6001};memo={用户取消};result={}";
    }
}
