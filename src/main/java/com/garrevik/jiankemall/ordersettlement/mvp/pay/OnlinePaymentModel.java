/*
 * Sends payment requests for group-buy and mall orders to the unified pay endpoint and passes
 * non-empty response bodies to a LoadListener. Both pay methods build a bearer-token header and
 * orderNo, mode and module parameters. For mall WeChat payments they also add an optional
 * channelId. Each result is tagged with type 2 for mode "wxapp" and type 3 otherwise. The request
 * in flight is stored so that clearRefer can cancel it.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.pay;

import android.app.Activity;
import android.content.Context;

import com.garrevik.jiankemall.basemodule.config.RemoteConfig;
import com.garrevik.jiankemall.basemodule.http.HttpRequest;
import com.garrevik.jiankemall.basemodule.http.StringHttpCallback;
import com.garrevik.jiankemall.basemodule.mvp.ReferClearable;
import com.garrevik.jiankemall.basemodule.share.LoadListener;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.ordersettlement.utils.ApiEnvironment;

import java.util.HashMap;

public class OnlinePaymentModel implements ReferClearable {
    /**
     * Only the most recently started request is held; a new pay call overwrites it, so earlier
     * requests can no longer be cancelled here.
     */
    private HttpRequest request;

    @Override
    public void clearRefer() {
        // After the first call the field is null, so later calls do nothing.
        if (request != null) {
            request.cancel();
            request = null;
        }
    }

    /**
     * 团单支付
     *
     * @param mode - 支付方式，wxapp为微信app支付
     */
    public void payGroupBuying(Context context, String orderNo, final String mode, final LoadListener listener) {
        // With a null context or an empty orderNo, the method returns without any listener
        // callback.
        if (context == null || StringUtils.isEmpty(orderNo)) {
            return;
        }
        String url = ApiEnvironment.baseUrl + "/unipay/pay";
        HashMap<String, String> headerMap = new HashMap<>();
        // The token is read from preferences on every call and sent as "bearer <token>".
        headerMap.put("Authorization", "bearer " +
                AppPreferences.getHeaderAccessToken(context));
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("orderNo", orderNo);
        paramsMap.put("mode", mode);
        paramsMap.put("module", "groupBuying");
        // Example: mode "wxapp" gives type 2, while "alipay" or null gives type 3. The same type
        // goes to the callback and to onLoadSuccess.
        final int type = "wxapp".equals(mode) ? 2 : 3;
        // The context is cast to Activity, so passing any other Context throws ClassCastException.
        request = HttpRequest.create((Activity) context, url, headerMap, paramsMap, null)
                .execute(new StringHttpCallback(listener, type, "message") {
                    @Override
                    public void onSuccess(String o) {
                        handleResult(o);
                    }

                    /**
                     * 请求结果解析，结果非空时回调成功
                     */
                    public void handleResult(String result) {
                        // An empty body produces no success callback.
                        if (StringUtils.isNotEmpty(result)) {
                            listener.onLoadSuccess(result, type);
                        }
                    }

                });
    }

    /**
     * 商城订单支付
     *
     * @param mode - 支付方式，wxapp为微信app支付
     */
    public void payMall(Context context, String orderNo, final String mode, final LoadListener listener) {
        if (context == null || StringUtils.isEmpty(orderNo)) {
            return;
        }
        String url = ApiEnvironment.baseUrl + "/unipay/pay";
        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("Authorization", "bearer " +
                AppPreferences.getHeaderAccessToken(context));
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("orderNo", orderNo);
        paramsMap.put("mode", mode);
        paramsMap.put("module", "mall");
        final int type;
        // Only the WeChat branch can add channelId. It is left out when remote config returns an
        // empty value.
        if (!"wxapp".equals(mode)) {
            type = 3;
        } else {
            type = 2;
            String channelId = RemoteConfig.getWeixinChannelId();
            if (StringUtils.isNotEmpty(channelId)) {
                paramsMap.put("channelId", channelId);
            }
        }
        request = HttpRequest.create((Activity) context, url, headerMap, paramsMap, null)
                .execute(new StringHttpCallback(listener, type, "message") {
                    @Override
                    public void onSuccess(String o) {
                        handleResult(o);
                    }

                    /**
                     * 请求结果解析，结果非空时回调成功
                     */
                    public void handleResult(String result) {
                        if (StringUtils.isNotEmpty(result)) {
                            listener.onLoadSuccess(result, type);
                        }
                    }
                });
    }
}
