/*
 * Sends the three HTTP requests of the group-buying order detail page: load with GET, delete with
 * DELETE and cancel with POST. All go to the orders path under EnvironmentUrls.baseUrl with a
 * bearer token from AppPreferences. Each reports to a LoadListener through a StringHttpCallback
 * tagged 2, 3 or 4, and the load converts the parsed body into a GroupBookingOrderDetailBean. Only
 * the latest request is held, and clearRefer cancels and releases it.
 */
package com.garrevik.jiankemall.groupbooking.mvp.orderdetail;

import android.app.Activity;
import android.content.Context;

import com.garrevik.jiankemall.basemodule.http.HttpRequest;
import com.garrevik.jiankemall.basemodule.http.JsonUtils;
import com.garrevik.jiankemall.basemodule.http.StringHttpCallback;
import com.garrevik.jiankemall.basemodule.mvp.ReferClearable;
import com.garrevik.jiankemall.basemodule.share.LoadListener;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.groupbooking.bean.GroupBookingOrderDetailBean;
import com.garrevik.jiankemall.groupbooking.bean.response.OrderDetailResponse;
import com.garrevik.jiankemall.groupbooking.util.EnvironmentUrls;
import com.garrevik.jiankemall.groupbooking.util.GroupBookingOrderConverter;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class GroupBookingOrderDetailModel implements ReferClearable
{
    /**
     * Each load, delete or cancel overwrites this field, so clearRefer can cancel only the most
     * recent request.
     */
    private HttpRequest request;

    @Override
    public void clearRefer()
    {
        // Nulling the field makes a second clearRefer call a no-op.
        if (request != null)
        {
            request.cancel();
            request.release();
            request = null;
        }
    }

    private String getBaseUrl()
    {
        return EnvironmentUrls.baseUrl;
    }

    public void loadOrderDetail(Context context, String orderId, final LoadListener listener)
    {
        // With no context or an empty order id, the method returns without calling the listener at
        // all, so the caller gets no callback.
        if (context == null || StringUtils.isEmpty(orderId))
        {
            return;
        }

        String url = getBaseUrl() + "/v1/group-buying/orders/" + orderId; //订单详情
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(context));
        // The context is cast to Activity, so passing a non-Activity context throws
        // ClassCastException.
        request = HttpRequest.create((Activity) context, url, headers, null, null)
                .get(new StringHttpCallback(listener, 2)
                {
                    @Override
                    public void onSuccess(String object)
                    {
                        handleResponse(object);
                    }

                    public void handleResponse(String response)
                    {
                        if (listener == null)
                        {
                            return;
                        }
                        if (StringUtils.isEmpty(response))
                        {
                            listener.onLoadNoRecord(2);
                        }
                        // A null parse result is reported as no record with type 2. A non-null one
                        // is converted to a bean and delivered as success with type 2.
                        OrderDetailResponse orderDetailResponse = (OrderDetailResponse) JsonUtils.fromJson(response, (Type) OrderDetailResponse.class);
                        if (orderDetailResponse != null)
                        {
                            GroupBookingOrderDetailBean bean = GroupBookingOrderConverter.toOrderDetailBean(orderDetailResponse);
                            listener.onLoadSuccess(bean, 2);
                        } else
                        {
                            listener.onLoadNoRecord(2);
                        }
                    }
                });
    }

    public void deleteOrder(Context context, String orderId, final LoadListener listener)
    {
        // Unlike loadOrderDetail, only the context is checked here. The order id goes into the URL
        // unchecked.
        if (context == null)
        {
            return;
        }

        String url = getBaseUrl() + "/v1/group-buying/orders/" + orderId; //删除订单
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(context));

        request = HttpRequest.create((Activity) context, url, headers, null, null)
                .delete(new StringHttpCallback(listener, 3)
                {
                    @Override
                    public void onSuccess(String object)
                    {
                        handleResponse(object);
                    }

                    public void handleResponse(String response)
                    {
                        if (listener != null)
                        {
                            listener.onLoadSuccess(null, 3);
                        }
                    }

                    @Override
                    public void onError(String errMsg)
                    {
                        super.onError(errMsg);
                        // The "无数据" (no data) error message is treated as success: after
                        // super.onError has run, the listener additionally receives
                        // onLoadSuccess(null, 3). Any other error message gets only the base
                        // handling.
                        if (errMsg.equals("无数据"))
                        {
                            if (listener != null)
                            {
                                listener.onLoadSuccess(null, 3);
                            }
                        }
                    }
                });
    }

    public void cancelOrder(Context context, String orderId, final LoadListener listener)
    {
        if (context == null)
        {
            return;
        }

        // Same orders path as load and delete, with "/cancel" appended, sent as a POST with no
        // body parameters.
        String url = getBaseUrl() + "/v1/group-buying/orders/" + orderId + "/cancel"; //取消订单
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(context));

        request = HttpRequest.create((Activity) context, url, headers, null, null)
                .post(new StringHttpCallback(listener, 4)
                {
                    @Override
                    public void onSuccess(String object)
                    {
                        handleResponse(object);
                    }

                    public void handleResponse(String response)
                    {
                        if (listener != null)
                        {
                            listener.onLoadSuccess(null, 4);
                        }
                    }

                    @Override
                    public void onError(String errMsg)
                    {
                        super.onError(errMsg);
                        // Mirrors deleteOrder: the "无数据" (no data) message is also reported as
                        // success, here with type 4.
                        if (errMsg.equals("无数据"))
                        {
                            if (listener != null)
                            {
                                listener.onLoadSuccess(null, 4);
                            }
                        }
                    }
                });
    }
}
