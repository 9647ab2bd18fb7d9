/*
 * Issues the order screen's network calls: a page of orders, cancel, confirm receipt, delete,
 * latest logistics and rebuy. Each sends a bearer token from AppPreferences in the Authorization
 * header. Each wraps the listener in a StringHttpCallback tagged with a fixed load id (1 list, 2
 * cancel, 4 confirm, 5 delete, 6 logistics, 7 rebuy), and passes a usable reply to
 * listener.onLoadSuccess with that id, so one listener can tell the replies apart. Every call
 * overwrites the field request, so clearRefer cancels and releases only the call started last.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderlist.mvp;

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

public class OrderListModel implements ReferClearable {
    private HttpRequest request;

    @Override
    public void clearRefer() {
        // Null until a first call has been made, in which case there is nothing to cancel.
        if (request != null) {
            request.cancel();
            request.release();
        }
    }

    /**
     * Shared base for the per-order endpoints: for order code "A1" it gives baseUrl +
     * "/v3/orders/A1", to which cancel, confirm, delete and rebuy append "/platformCancel",
     * "/received", "/delete" or "/rebuy".
     */
    public String buildOrderUrl(String orderCode) {
        return ApiEnvironment.baseUrl + "/v3/orders/" + orderCode;
    }

    /**
     * 加载订单列表
     */
    public void loadOrderList(Context activity, String orderStatus, int nowPage, int pageSize, LoadListener listener) {
        //请求订单接口
        String url = ApiEnvironment.mallUrl + "/v4/orders?type=" + orderStatus + "&page=" + nowPage + "&size=" + pageSize;
        // With orderStatus "waitPay", nowPage 2 and pageSize 5, the URL above becomes mallUrl +
        // "/v4/orders?type=waitPay&page=2&size=5".
        Map<String, String> header = new HashMap<>();
        header.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(BaseApplication.getInstance()));

        // The Context is cast to Activity, here and in every call below, so callers must pass an
        // Activity or the cast throws ClassCastException.
        request = HttpRequest.create((Activity) activity, url, header, null, null)
                .get(new StringHttpCallback(listener, 1, "message") {
                    @Override
                    public void onSuccess(String t) {
                        handleResult(t);
                    }

                    public void handleResult(String t) {
                        // Empty bodies are dropped, so the listener hears nothing for them.
                        if (listener != null && StringUtils.isNotEmpty(t))
                            listener.onLoadSuccess(t, 1);
                    }
                });
    }

    /**
     * 取消订单
     */
    public void cancelOrder(Context activity, String orderCode, String cancelReason, LoadListener listener) {
        // Returns without a request, and so without any callback, when there is no context or
        // order code.
        if (activity == null || StringUtils.isEmpty(orderCode))
            return;

        //url
        String url = buildOrderUrl(orderCode) + "/platformCancel";
        Map<String, String> header = new HashMap<>();
        header.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(activity));
        Map<String, String> mapParams = new HashMap<>();
        // With no reason, the body is built from an empty map.
        if (StringUtils.isNotEmpty(cancelReason)) {
            mapParams.put("reason", cancelReason);
        }

        request = HttpRequest.create((Activity) activity, url, header, null, RequestBodies.mapToBody(mapParams))
                .post(new StringHttpCallback(listener, 2, "message") {
                    @Override
                    public void onSuccess(String t) {
                        handleResult(t);
                    }

                    public void handleResult(String t) {
                        // Only null is filtered here, unlike the other calls, so an empty body
                        // still reaches the listener with id 2.
                        if (t != null && listener != null)
                            listener.onLoadSuccess(t, 2);
                    }
                });

    }

    /**
     * 确认收货
     */
    public void confirmReceipt(Context activity, String orderCode, LoadListener listener) {
        String url = buildOrderUrl(orderCode) + "/received";
        Map<String, String> header = new HashMap<>();
        header.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(BaseApplication.getInstance()));

        // Posted with no body, so the order code travels only in the path.
        request = HttpRequest.create((Activity) activity, url, header, null, null)
                .post(new StringHttpCallback(listener, 4, "message") {
                    @Override
                    public void onSuccess(String t) {
                        handleResult(t);
                    }

                    public void handleResult(String t) {
                        if (listener != null && StringUtils.isNotEmpty(t))
                            listener.onLoadSuccess(t, 4);
                    }
                });
    }

    /**
     * 删除订单
     */
    public void deleteOrder(Context activity, final String orderCode, LoadListener listener) {
        if (activity == null || StringUtils.isEmpty(orderCode))
            return;

        //url
        String url = buildOrderUrl(orderCode) + "/delete";
        Map<String, String> header = new HashMap<>();
        header.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(BaseApplication.getInstance()));

        request = HttpRequest.create((Activity) activity, url, header, null, null)
                .delete(new StringHttpCallback(listener, 5, "message") {
                    @Override
                    public void onSuccess(String t) {
                        handleResult(t);
                    }

                    public void handleResult(String t) {
                        // Reports the order code rather than the body, so the presenter's default
                        // branch hands the view the code of the deleted order.
                        if (listener != null && StringUtils.isNotEmpty(t))
                            listener.onLoadSuccess(orderCode, 5);
                    }

                    @Override
                    public void onError(String msg) {
                        // "no data" means the order is already gone, so treat it as deleted
                        if (StringUtils.isNotEmpty(msg) && msg.equals("无数据")) {
                            if (listener != null) {
                                listener.onLoadSuccess(orderCode, 5);
                                return;
                            }
                        }
                        // Any other error goes to the base handling. So does the known message
                        // when there is no listener.
                        super.onError(msg);
                    }
                });
    }

    /**
     * 加载物流信息
     */
    public void loadLogistics(Context activity, String orderCodes, LoadListener listener) {
        if (activity == null || StringUtils.isEmpty(orderCodes))
            return;
        String url = ApiEnvironment.baseUrl + "/v2/orders/logistics/latest";
        Map<String, String> mapParams = new HashMap<>();
        // orderCodes is one comma-joined string such as "A1,C3". It is sent under the key
        // "ordersCodes" as the fourth argument of HttpRequest.create, not in the URL, and the URL
        // uses baseUrl with a v2 path.
        mapParams.put("ordersCodes", orderCodes);
        Map<String, String> header = new HashMap<>();
        header.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(BaseApplication.getInstance()));
        request = HttpRequest.create((Activity) activity, url, header, mapParams, null)
                .get(new StringHttpCallback(listener, 6, "message") {
                    @Override
                    public void onSuccess(String t) {
                        handleResult(t);
                    }

                    public void handleResult(String t) {
                        if (listener != null && StringUtils.isNotEmpty(t))
                            listener.onLoadSuccess(t, 6);
                    }
                });
    }

    /**
     * 再次购买
     */
    public void rebuyOrder(Context activity, final String orderCode, LoadListener listener) {
        if (activity == null || StringUtils.isEmpty(orderCode))
            return;

        //url
        String url = buildOrderUrl(orderCode) + "/rebuy";
        Map<String, String> header = new HashMap<>();
        Map<String, String> body = new HashMap<>();
        body.put("sourceHost", "");
        header.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(activity));

        request = HttpRequest.create((Activity) activity, url, header, body, null)
                .post(new StringHttpCallback(listener, 7, "msg") {
                    @Override
                    public void onSuccess(String t) {
                        handleResult(t);
                    }

                    public void handleResult(String t) {
                        if (StringUtils.isNotEmpty(t) && listener != null)
                            listener.onLoadSuccess(t, 7);
                    }
                });
    }

}
