/*
 * Issues the pay-confirm network calls: it fetches the pending order and requests Alipay or WeChat
 * payment parameters, over older string-based endpoints and newer JSONArray-based ones. Each
 * outcome goes to a CommonPresenterCallBack tagged with a request code: 1 for the order, 2 for
 * Alipay and 3 for WeChat. Every method brackets its request with TimingStats start and finish or
 * fail calls, keyed by a path string. The payment methods also log a success or failure event
 * through payTrack. The stored Context is cast to Activity for every request, so the model must be
 * built with an Activity.
 */
package com.garrevik.jiankemall.newmodule.payconfirm;

import android.app.Activity;
import android.content.Context;

import com.garrevik.jiankemall.base.ShareApplication;
import com.garrevik.jiankemall.basemodule.timing.TimingStats;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.httprequest.ApiCallback;
import com.garrevik.jiankemall.httprequest.api.ApiPayConfirm;
import com.garrevik.jiankemall.httprequest.api.ApiPayConfirmNew;
import com.garrevik.jiankemall.httprequest.httpresponse.PayConfirmResponse;
import com.garrevik.jiankemall.newmodule.loginRegister.mvp.CommonPresenterCallBack;
import com.garrevik.jiankemall.newmodule.pay.PayPartType;
import com.garrevik.jiankemall.utils.CommonUtils2;
import com.garrevik.jiankemall.wxapi.WXConfig;
import com.tencent.mm.opensdk.modelpay.PayReq;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayConfirmModel {

    /**
     * Only ever used as the Activity handed to each Api request; passing a Context that is not an
     * Activity makes each request method throw ClassCastException at the cast.
     */
    private Context mContext;

    public PayConfirmModel(Context context) {
        mContext = context;
    }

    /**
     * 获取订单信息
     */
    public void getPayOrderInfo(String requestParams,final CommonPresenterCallBack commonPresenterCallBack) {
        // Same key is passed to startInterface and to the matching finishInterface or
        // failInterface, so TimingStats can pair the two timestamps for this endpoint.
        String urlSimpleName = "/PersonalCenter/orderWaitForPayPayRightNow";
        TimingStats.startInterface(urlSimpleName, System.currentTimeMillis());
        new ApiPayConfirm().getPayOrderInfo(requestParams, (Activity) mContext, new ApiCallback<PayConfirmResponse>() {
            @Override
            public void onSuccess(PayConfirmResponse response) {
                TimingStats.finishInterface(urlSimpleName, System.currentTimeMillis());
                // Success is forwarded only when orderLists is present; otherwise onSuccess
                // returns without calling the presenter.
                if (response.orderLists != null) {
                    commonPresenterCallBack.onLoadSuccess(response, 1);
                }
            }

            @Override
            public void onError(String errorMsg) {
                TimingStats.failInterface(urlSimpleName, System.currentTimeMillis());
                // Server error text is forwarded unchanged, tagged with request code 1 so the view
                // can tell it apart from payment results.
                commonPresenterCallBack.onLoadError(errorMsg, 1);

            }

            @Override
            public void onFailure() {
                TimingStats.failInterface(urlSimpleName, System.currentTimeMillis());
                // Failure carries an empty message, unlike onError, which passes the server text.
                commonPresenterCallBack.onLoadFailure("", 1);

            }
        });
    }

    /**
     * Logs one timed analytics event per payment outcome, with the type attribute set to the
     * success word when isPaySuccess is true and the failure word otherwise.
     */
    private void payTrack(boolean isPaySuccess)
    {
        String successWord = isPaySuccess ? "成功" : "失败";
        CommonUtils2.logTimedEvent(ShareApplication.getInstance(), "支付接口调用","type", successWord);
    }

    /**
     * 支付宝
     */
    public void aliPay(String requestParams, final CommonPresenterCallBack commonPresenterCallBack) {
        String urlSimpleName = "/Alipay/requestParams";
        TimingStats.startInterface(urlSimpleName, System.currentTimeMillis());
        new ApiPayConfirm().aliPay(requestParams, (Activity) mContext, new ApiCallback<Object>() {
            @Override
            public void onSuccess(Object response) {
                TimingStats.finishInterface(urlSimpleName, System.currentTimeMillis());
                try {
                    // The response is re-parsed from its toString form, so it must print as JSON
                    // text for this to succeed.
                    JSONObject jsonObject = new JSONObject(response.toString());
                    int result = jsonObject.optInt("result");
                    // A result of 0 marks a server-side success; any other value sends the msg
                    // field to onLoadError with code 2.
                    if (result == 0) {
                        // The payment string is read from info.parames.params; optString yields an
                        // empty string when the last key is absent.
                        String params = jsonObject.optJSONObject("info").optJSONObject("parames").optString("params");
                        // An empty params string still reaches onLoadSuccess below; only the
                        // success tracking event is skipped.
                        if (StringUtils.isNotEmpty(params)) {
                            payTrack(true);
                        }
                        commonPresenterCallBack.onLoadSuccess(params, 2);

                    } else {
                        payTrack(false);
                        commonPresenterCallBack.onLoadError(jsonObject.optString("msg"), 2);
                    }
                } catch (JSONException e) {
                    // A body that is not valid JSON logs a failure event and prints the stack
                    // trace; the presenter is not called on this path.
                    payTrack(false);
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String errorMsg) {
                TimingStats.failInterface(urlSimpleName, System.currentTimeMillis());
                commonPresenterCallBack.onLoadError(errorMsg, 2);
                payTrack(false);
            }

            @Override
            public void onFailure() {
                TimingStats.failInterface(urlSimpleName, System.currentTimeMillis());
                commonPresenterCallBack.onLoadFailure("", 2);
                payTrack(false);
            }
        });
    }

    /**
     * Newer Alipay endpoint: the order data arrives as a JSONArray together with the pay part
     * type, and the reply is read without checking a result code.
     */
    public void aliPayNew(JSONArray requestParams, PayPartType mPartType, final CommonPresenterCallBack commonPresenterCallBack) {
        String urlSimpleName = "/unipay/AliPay/AppPay";
        TimingStats.startInterface(urlSimpleName, System.currentTimeMillis());
        new ApiPayConfirmNew().aliPayNew(requestParams, (Activity) mContext, mPartType, new ApiCallback<Object>() {
            @Override
            public void onSuccess(Object response) {
                TimingStats.finishInterface(urlSimpleName, System.currentTimeMillis());
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    // Here info itself is taken as the payment string, so any non-empty value
                    // counts as success for tracking and is passed on with code 2.
                    String params = jsonObject.optString("info");
                    if (StringUtils.isNotEmpty(params)) {
                        payTrack(true);
                    }
                    commonPresenterCallBack.onLoadSuccess(params, 2);

                } catch (JSONException e) {
                    payTrack(false);
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String errorMsg) {
                TimingStats.failInterface(urlSimpleName, System.currentTimeMillis());
                commonPresenterCallBack.onLoadError(errorMsg, 2);
                payTrack(false);
            }

            @Override
            public void onFailure() {
                TimingStats.failInterface(urlSimpleName, System.currentTimeMillis());
                commonPresenterCallBack.onLoadFailure("", 2);
                payTrack(false);
            }
        });
    }

    /**
     * WeChat counterpart of aliPayNew: it builds a PayReq from the info object and tracks success
     * as soon as parsing finishes, with no result code check.
     */
    public void wxPayNew(JSONArray requestParams, PayPartType mPartType, final CommonPresenterCallBack commonPresenterCallBack) {
        String urlSimpleName = "/unipay/WXingPay/appPay";
        TimingStats.startInterface(urlSimpleName, System.currentTimeMillis());
        new ApiPayConfirmNew().wxPayNew(requestParams, (Activity) mContext, mPartType, new ApiCallback<Object>() {
            @Override
            public void onSuccess(Object response) {
                TimingStats.finishInterface(urlSimpleName, System.currentTimeMillis());
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    PayReq req = new PayReq();
                    // info is expected to hold the prepay fields under lowercase keys; each
                    // missing key leaves an empty string in the matching PayReq field.
                    JSONObject jsonObj = jsonObject.optJSONObject("info");
                    req.partnerId = jsonObj.optString("partnerid");
                    req.prepayId = jsonObj.optString("prepayid");
                    req.packageValue = jsonObj.optString("package");
                    req.timeStamp = jsonObj.optString("timestamp");
                    req.nonceStr = jsonObj.optString("noncestr");
                    req.sign = jsonObj.optString("sign");

                    req.appId = jsonObj.optString("appid");
                    // The server-supplied app id is stored through WXConfig before the filled
                    // PayReq is handed to the presenter with code 3.
                    WXConfig.setAppId(req.appId);
                    payTrack(true);
                    commonPresenterCallBack.onLoadSuccess(req, 3);
                } catch (JSONException e) {
                    payTrack(false);
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String errorMsg) {
                TimingStats.failInterface(urlSimpleName, System.currentTimeMillis());
                payTrack(false);
                commonPresenterCallBack.onLoadError(errorMsg, 3);

            }

            @Override
            public void onFailure() {
                TimingStats.failInterface(urlSimpleName, System.currentTimeMillis());
                System.out.println("cccccccccc 微信预支付 onFailure");
                payTrack(false);
                commonPresenterCallBack.onLoadFailure("", 3);
            }
        });
    }

    /**
     * 微信
     */
    public void wxPay(String requestParams, final CommonPresenterCallBack commonPresenterCallBack) {
        // Older WeChat endpoint taking a plain string of request parameters.
        String urlSimpleName = "/WXPlay/requestWXPayId";
        TimingStats.startInterface(urlSimpleName, System.currentTimeMillis());
        new ApiPayConfirm().wxPay(requestParams, (Activity) mContext, new ApiCallback<Object>() {
            @Override
            public void onSuccess(Object response) {
                TimingStats.finishInterface(urlSimpleName, System.currentTimeMillis());
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    int result = jsonObject.optInt("result");
                    // Unlike wxPayNew, the PayReq is built only when result is 0; any other value
                    // reports msg as an error with code 3.
                    if (result == 0) {
                        PayReq req = new PayReq();
                        JSONObject jsonObj = jsonObject.optJSONObject("info");
                        req.partnerId = jsonObj.optString("partnerid");
                        req.prepayId = jsonObj.optString("prepayid");
                        req.packageValue = jsonObj.optString("package");
                        req.timeStamp = jsonObj.optString("timestamp");
                        req.nonceStr = jsonObj.optString("noncestr");
                        req.sign = jsonObj.optString("sign");

                        req.appId = jsonObj.optString("appid");
                        WXConfig.setAppId(req.appId);
                        payTrack(true);
                        commonPresenterCallBack.onLoadSuccess(req, 3);
                    } else {
                        payTrack(false);
                        commonPresenterCallBack.onLoadError(jsonObject.optString("msg"), 3);
                    }
                } catch (JSONException e) {
                    payTrack(false);
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String errorMsg) {
                TimingStats.failInterface(urlSimpleName, System.currentTimeMillis());
                payTrack(false);
            }

            @Override
            public void onFailure() {
                // Records the failed timing and a failure event, then reports an empty message
                // with code 3.
                TimingStats.failInterface(urlSimpleName, System.currentTimeMillis());
                payTrack(false);
                commonPresenterCallBack.onLoadFailure("", 3);
            }
        });
    }

}
