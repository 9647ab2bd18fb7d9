/*
 * Starts a WeChat or Alipay payment from a server-supplied payInfo string, and maps a PayPartType
 * to the source tag each channel uses. The WeChat path parses payInfo as JSON into a PayReq and
 * leaves the caller's callback and order ids in static fields of WXPayEntryActivity, where the
 * payment outcome is handled later. The Alipay path wraps the blocking PayTask.pay call with
 * RxSchedulers.fetchIoToMain and reports the result to the LifecycleCallback in the subscriber.
 */
package com.garrevik.jiankemall.newmodule.pay;

import android.app.Activity;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.garrevik.jiankemall.alipay.PayResult;
import com.garrevik.jiankemall.basemodule.callback.LifecycleCallback;
import com.garrevik.jiankemall.basemodule.page.BaseApplication;
import com.garrevik.jiankemall.basemodule.utils.RxSchedulers;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.wxapi.WXConfig;
import com.garrevik.jiankemall.wxapi.WXPayEntryActivity;
import com.garrevik.jiankemall.wxapi.WXPayType;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.functions.Consumer;

import org.json.JSONObject;

public class JKPaymentUtils {

    /**
     * 调用微信接口支付
     *
     * @param payInfo
     */
    public static void onWXPayment(Activity activity, String payInfo, final LifecycleCallback mJKPaymentCallBack) {
        // Created with a null app id; the real id is only known after payInfo is parsed and is
        // registered just before sending.
        final IWXAPI api = WXAPIFactory.createWXAPI(activity, null);
        // Without WeChat installed it shows a toast, detaches and returns before any static field
        // is touched, so no callback is ever stored or called.
        if (!api.isWXAppInstalled()) {
            ToastUtils.show(BaseApplication.getInstance(), "你还没有安装微信");
            api.detach();
            return;
        }
        // These static fields are shared by every caller; a second payment started before the
        // first result is handled overwrites the source, type, callback and order ids.
        WXPayEntryActivity.mWXPaySource = WXPayType.WX_JK_PAY;
        WXPayEntryActivity.mWXPayType = WXPayType.WX_WEBVIEW_PAY;
        WXPayEntryActivity.mJKPaymentCallBack = mJKPaymentCallBack;
        try {
            PayReq req = new PayReq();
            // optString gives an empty string for a missing key, so a payInfo that lacks a field
            // still sends a request with that value empty; only text that is not valid JSON
            // reaches the catch.
            JSONObject json = new JSONObject(payInfo);
            req.partnerId = json.optString("partnerid");
            req.prepayId = json.optString("prepayid");
            req.packageValue = json.optString("package");
            req.timeStamp = json.optString("timestamp");
            req.nonceStr = json.optString("noncestr");
            String weixinSign = json.optString("sign");
            req.sign = weixinSign;
            String appId = json.optString("appid");
            WXPayEntryActivity.orderIds = json.optString("orderIds");
            req.appId = appId;
            // The app id is stored in WXConfig and registered with the API before sendReq, so it
            // is in place when the request is sent.
            WXConfig.setAppId(appId);
            api.registerApp(appId);
            api.sendReq(req);
        } catch (Exception e) {
            e.printStackTrace();
            api.detach();
            WXPayEntryActivity.mJKPaymentCallBack = null;
        }
    }

    /**
     * 调用支付宝接口支付
     *
     * @param payInfo
     */
    public static void onAliPayment(final Activity activity, final String payInfo, final LifecycleCallback callBack) {
        // PayTask.pay blocks until the user finishes in Alipay, so it runs inside this provider
        // and the result is handled in the subscriber below.
        RxSchedulers.fetchIoToMain(new RxSchedulers.DataProvider<String>() {
            @Override
            public String getData() {
                PayTask alipay = new PayTask(activity);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(payInfo, true);
                // An empty or null result is replaced with a fixed failure text, so the subscriber
                // always gets a non-empty string to parse.
                return StringUtils.isEmpty(result) ? "支付失败" : result;
            }
        }).subscribe(new Consumer<String>() {
            @Override
            public void accept(String result) throws Exception {
                PayResult payResult = new PayResult(result);
                String resultStatus = payResult.resultStatus;
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    ToastUtils.show(BaseApplication.getInstance(), "支付成功");
                    if (callBack != null) {
                        callBack.onStart();
                    }
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    ToastUtils.show(BaseApplication.getInstance(), "支付结果确认中");
                    if (callBack != null) {
                        callBack.onStart();
                    }
                } else {
                    // 支付失败
                    ToastUtils.show(BaseApplication.getInstance(), "支付失败");
                    if (callBack != null) {
                        callBack.onStop();
                    }
                }
            }
        }, new Consumer<Throwable>() {
            // Any exception thrown while paying or handling the result is treated like a failed
            // payment: a toast and onStop.
            @Override
            public void accept(Throwable throwable) throws Exception {
                ToastUtils.show(BaseApplication.getInstance(), "支付失败");
                if (callBack != null) {
                    callBack.onStop();
                }
            }
        });
    }

    /*
     * 获取支付宝sp参数
     * */
    public static String getAliPaySource(PayPartType mPayPartType) {
        // PAYPARTTYPE_RALVONIA and PAYPARTTYPE_Global both fall through to the default
        // "zfbapp_ralvonia", because there is no Alipay case for Global.
        String aliSource = "zfbapp_ralvonia";
        switch (mPayPartType) {
            case PAYPARTTYPE_JINGTAI:
                aliSource = "zfbapp_jingtai";
                break;
            case PAYPARTTYPE_CHANGAN:
                aliSource = "zfbapp_changan";
                break;
            default:
                break;
        }
        return aliSource;
    }

    /*
     * 获取微信sp参数
     * */
    public static String getWXPaySource(PayPartType mPayPartType) {
        // Unlike the Alipay mapping, PAYPARTTYPE_Global has its own WeChat value here. Only
        // PAYPARTTYPE_RALVONIA gets the default.
        String wxSource = "wxappyaodian_ralvonia";
        switch (mPayPartType) {
            case PAYPARTTYPE_JINGTAI:
                wxSource = "wxapp_jingtai";
                break;
            case PAYPARTTYPE_CHANGAN:
                wxSource = "wxapp_changan";
                break;
            case PAYPARTTYPE_Global:
                wxSource = "wxapp_global";
                break;
            default:
                break;
        }
        return wxSource;
    }
}
