/*
 * Builds and sends the two HTTP requests behind the order list: one page of group-buying orders,
 * and the latest logistics for a comma-separated set of order codes. Both requests carry a bearer
 * token read from preferences. Both pass the raw response text to the LoadListener tagged 2 for
 * orders and 3 for logistics, which is how the presenter tells them apart. Only the most recent
 * request is kept, so clearRefer cancels and releases that one.
 */
package com.garrevik.jiankemall.groupbooking.mvp.orderlist;

import android.app.Activity;
import android.content.Context;

import com.garrevik.jiankemall.basemodule.http.HttpRequest;
import com.garrevik.jiankemall.basemodule.http.StringHttpCallback;
import com.garrevik.jiankemall.basemodule.mvp.ReferClearable;
import com.garrevik.jiankemall.basemodule.share.LoadListener;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.groupbooking.util.EnvironmentUrls;

import java.util.HashMap;
import java.util.Map;

public class GroupBookingOrderListModel implements ReferClearable {

    /**
     * Most recent request started; each fetch overwrites it.
     */
    private HttpRequest httpRequest;

    @Override
    public void clearRefer() {
        if (httpRequest != null) {
            // Cancels, then releases, then nulls the field, so a second call does nothing.
            httpRequest.cancel();
            httpRequest.release();
            httpRequest = null;
        }
    }

    public String getBaseUrl() {
        return EnvironmentUrls.baseUrl;
    }

    /**
     * context must be an Activity, because it is cast when the request is created.
     */
    public void fetchOrders(Context context, String orderType, int pageIndex, int pageSize, LoadListener listener) {
        String url = getBaseUrl() + "/v1/group-buying/orders";

        Map<String, String> params = new HashMap<>();
        // The query sends the page number, the page size and the status filter.
        params.put("page", pageIndex + "");
        params.put("size", pageSize + "");
        params.put("orderStatus", orderType);

        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(context));
        headers.put("m","1,2,4");

        // 2: 订单列表
        httpRequest = HttpRequest.create((Activity) context, url, headers, params, null)
                .execute(new StringHttpCallback(listener, 2) {
                    @Override
                    public void onSuccess(String object) {
                        String responseBody = object;
                        onResult(responseBody);
                    }

                    public void onResult(String responseBody) {
                        if (listener != null) {
                            listener.onLoadSuccess(responseBody, 2);
                        }
                    }
                });
    }

    public void fetchLogistics(Context context, String orderLists, LoadListener listener) {
        // No request is made without a context or with an empty code list, so the listener hears
        // nothing in that case.
        if (context == null || StringUtils.isEmpty(orderLists)) {
            return;
        }

        String url = getBaseUrl() + "/v2/orders/logistics/latest";
        HashMap<String, String> params = new HashMap<>();
        params.put("ordersCodes", orderLists);

        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(context));

        // 3: 物流信息
        httpRequest = HttpRequest.create((Activity) context, url, headers, params, null)
                .execute(new StringHttpCallback(listener,-1) {
                    @Override
                    public void onSuccess(String object) {
                        String responseBody = object;
                        onResult(responseBody);
                    }

                    public void onResult(String responseBody) {
                        // An empty logistics body is dropped without calling the listener.
                        if (StringUtils.isEmpty(responseBody)) {
                            return;
                        }
                        if (listener != null) {
                            listener.onLoadSuccess(responseBody, 3);
                        }
                    }
                });
    }
}
