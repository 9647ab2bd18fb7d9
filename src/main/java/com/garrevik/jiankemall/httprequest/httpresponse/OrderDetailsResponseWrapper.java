/*
 * Wraps order details with a numeric result code and a message. It does not extend BaseResponse.
 */
package com.garrevik.jiankemall.httprequest.httpresponse;

import java.io.Serializable;

public class OrderDetailsResponseWrapper implements Serializable{
    public int result;
    public String msg;
    public OrderDetailsResponse info;
}
