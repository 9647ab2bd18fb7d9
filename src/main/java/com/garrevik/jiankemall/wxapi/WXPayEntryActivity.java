/*
 * Passes each incoming intent to the WeChat API so that onResp receives the payment result. onResp
 * shows a toast, hands the result to the stored callback once and resets the static pay types to
 * their default. Every handled or unhandled intent ends in finish, so the screen lives only while
 * one intent is processed.
 */
package com.garrevik.jiankemall.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.garrevik.jiankemall.basemodule.callback.LifecycleCallback;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat returns the result of a payment to this screen. The screen that started the payment sets
 * the static fields before sending the request; the result goes to mJKPaymentCallBack (onStart when
 * paid, onStop otherwise) and the screen closes, so the starting screen resumes and checks the order.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * This static state is shared with the screens that start a payment and lasts only as long as
     * the process.
     */
    public static WXPayType mWXPaySource = WXPayType.WX_APP_PAY;
    public static WXPayType mWXPayType = WXPayType.WX_APP_PAY;
    public static LifecycleCallback mJKPaymentCallBack;
    public static String orderIds;
    public static boolean isRX;

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The api uses the id stored in WXConfig, so it must be set before WeChat returns to this
        // screen.
        api = WXAPIFactory.createWXAPI(this, WXConfig.getAppId());
        // An intent the API can't handle closes the screen at once.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newer intent instead of the one the
        // screen was created with.
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only pay responses are handled; any other response just closes the screen.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            boolean paid = resp.errCode == BaseResp.ErrCode.ERR_OK;
            if (paid) {
                ToastUtils.show(this, "支付成功");
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                ToastUtils.show(this, "取消支付");
            } else {
                ToastUtils.show(this, "支付失败");
            }
            LifecycleCallback callBack = mJKPaymentCallBack;
            // Clearing the field before calling makes each callback run at most once and drops the
            // static reference to it.
            mJKPaymentCallBack = null;
            if (callBack != null) {
                if (paid) {
                    callBack.onStart();
                } else {
                    callBack.onStop();
                }
            }
            // Both types return to WX_APP_PAY after every pay response, whatever its outcome.
            mWXPaySource = WXPayType.WX_APP_PAY;
            mWXPayType = WXPayType.WX_APP_PAY;
        }
        finish();
    }
}
