/*
 * Carries the result text of exchanging points for a physical product.
 */
package com.garrevik.jiankemall.httprequest.httpresponse;

/**
 * 积分兑换实物
 */
public class ExchangeProductResponse extends BaseResponse {
    public String info;
}
