/*
 * Builds and sends the HTTP requests behind the order-detail screen, each with a bearer header
 * from the stored token. Every success goes to the same LoadListener, tagged with a request code.
 * All public methods return without sending anything when the context is null or the order code is
 * empty. Each call overwrites the request field. The refund and logistics requests override
 * errorBack to return true, while the others leave errors to the shared callback.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderdetail;

import android.app.Activity;
import android.content.Context;

import com.garrevik.jiankemall.basemodule.http.HttpRequest;
import com.garrevik.jiankemall.basemodule.http.RequestBodies;
import com.garrevik.jiankemall.basemodule.http.StringHttpCallback;
import com.garrevik.jiankemall.basemodule.mvp.ReferClearable;
import com.garrevik.jiankemall.basemodule.page.BaseApplication;
import com.garrevik.jiankemall.basemodule.share.LoadListener;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.ordersettlement.utils.ApiEnvironment;

import java.util.HashMap;
import java.util.Map;

/**
 * Requests of the order-detail screen. Each result goes to the listener with its own code:
 * 1 the order, 2 its refund, 3 cancelled, 4 receipt confirmed, 5 bought again, 7 its logistics.
 * Only the last request started is held, so clearRefer cancels just that one.
 */
public class OrderDetailsModel implements ReferClearable {
    private HttpRequest request;

    @Override
    public void clearRefer() {
        if (request != null) {
            request.cancel();
            request.release();
        }
    }

    /**
     * Base path for details, cancel, receipt and rebuy; order A1 gives baseUrl + "/v3/orders/A1".
     */
    private String buildOrderUrl(String orderCode) {
        return ApiEnvironment.baseUrl + "/v3/orders/" + orderCode;
    }

    /**
     * A new map per request, with the token read each time; this uses getHeaderAccessToken, not
     * the getAccessToken used by the comment list.
     */
    private Map<String, String> authHeader() {
        Map<String, String> header = new HashMap<>();
        header.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(BaseApplication.getInstance()));
        return header;
    }

    /**
     * 订单详情
     */
    public void loadOrderDetails(Context activity, String orderCode, final LoadListener listener) {
        // The early return calls no listener method, so the caller gets no callback at all for a
        // null context or an empty code.
        if (activity == null || StringUtils.isEmpty(orderCode))
            return;

        // The context is cast to Activity, so callers must pass an Activity or this cast throws.
        request = HttpRequest.create((Activity) activity, buildOrderUrl(orderCode), authHeader(), null, null)
                .get(new StringHttpCallback(listener, 1, "message") {
                    @Override
                    public void onSuccess(String t) {
                        if (listener != null)
                            listener.onLoadSuccess(t, 1);
                    }
                });
    }

    /**
     * 退款进度; an order without a refund answers with an error, which is not shown.
     */
    public void loadRefund(Context activity, String orderCode, final LoadListener listener) {
        if (activity == null || StringUtils.isEmpty(orderCode))
            return;

        String url = ApiEnvironment.baseUrl + "/v2/orders/" + orderCode + "/queryRefund";
        request = HttpRequest.create((Activity) activity, url, authHeader(), null, null)
                .get(new StringHttpCallback(listener, 2, "message") {
                    @Override
                    public void onSuccess(String t) {
                        // An empty body is not reported, so code 2 never reaches the listener with
                        // an empty string.
                        if (listener != null && StringUtils.isNotEmpty(t))
                            listener.onLoadSuccess(t, 2);
                    }

                    @Override
                    protected boolean errorBack(String code, String error) {
                        return true;
                    }
                });
    }

    /**
     * 物流详情; a failure leaves the latest step already shown.
     */
    public void loadLogistics(Context activity, String orderCode, final LoadListener listener) {
        if (activity == null || StringUtils.isEmpty(orderCode))
            return;

        String url = ApiEnvironment.baseUrl + "/v2/orders/logistics";
        Map<String, String> params = new HashMap<>();
        // Unlike the other calls, the order code goes in the params map instead of the URL path.
        params.put("ordersCode", orderCode);
        request = HttpRequest.create((Activity) activity, url, authHeader(), params, null)
                .get(new StringHttpCallback(listener, 7, "message") {
                    @Override
                    public void onSuccess(String t) {
                        if (listener != null && StringUtils.isNotEmpty(t))
                            listener.onLoadSuccess(t, 7);
                    }

                    @Override
                    protected boolean errorBack(String code, String error) {
                        return true;
                    }
                });
    }

    /**
     * 取消订单; an empty reason is left out of the body.
     */
    public void cancelOrder(Context activity, String orderCode, String cancelReason, final LoadListener listener) {
        if (activity == null || StringUtils.isEmpty(orderCode))
            return;

        Map<String, String> mapParams = new HashMap<>();
        // A null or empty reason leaves the map empty, so the body is built from an empty map.
        if (StringUtils.isNotEmpty(cancelReason)) {
            mapParams.put("reason", cancelReason);
        }
        request = HttpRequest.create((Activity) activity, buildOrderUrl(orderCode) + "/platformCancel", authHeader(), null,
                RequestBodies.mapToBody(mapParams))
                .post(new StringHttpCallback(listener, 3, "message") {
                    @Override
                    public void onSuccess(String t) {
                        if (listener != null)
                            listener.onLoadSuccess(t, 3);
                    }
                });
    }

    /**
     * 确认收货
     */
    public void confirmReceived(Context activity, String orderCode, final LoadListener listener) {
        if (activity == null || StringUtils.isEmpty(orderCode))
            return;

        // The receipt confirmation is a POST with neither params nor a body.
        request = HttpRequest.create((Activity) activity, buildOrderUrl(orderCode) + "/received", authHeader(), null, null)
                .post(new StringHttpCallback(listener, 4, "message") {
                    @Override
                    public void onSuccess(String t) {
                        if (listener != null)
                            listener.onLoadSuccess(t, 4);
                    }
                });
    }

    /**
     * 再次购买
     */
    public void buyAgain(Context activity, String orderCode, final LoadListener listener) {
        if (activity == null || StringUtils.isEmpty(orderCode))
            return;

        Map<String, String> body = new HashMap<>();
        body.put("sourceHost", "");
        // Unlike cancelOrder, this map goes in the params position and no request body is given.
        request = HttpRequest.create((Activity) activity, buildOrderUrl(orderCode) + "/rebuy", authHeader(), body, null)
                .post(new StringHttpCallback(listener, 5, "msg") {
                    @Override
                    public void onSuccess(String t) {
                        if (listener != null && StringUtils.isNotEmpty(t))
                            listener.onLoadSuccess(t, 5);
                    }
                });
    }
}
