/*
 * Carries the Alipay payment parameters as one string.
 */
package com.garrevik.jiankemall.httprequest.httpresponse;

public class AliPayResponse extends BaseResponse {

    public String parames;//支付宝参数
}
