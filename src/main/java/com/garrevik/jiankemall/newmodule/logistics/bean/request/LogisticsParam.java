/*
 * Request parameters for the logistics query, carrying the order code to look up.
 */
package com.garrevik.jiankemall.newmodule.logistics.bean.request;

import com.garrevik.jiankemall.basemodule.basenet.jkretrofit.request.RequestParams;

public class LogisticsParam extends RequestParams {
    //订单编号
    public String ordersCode;
}
