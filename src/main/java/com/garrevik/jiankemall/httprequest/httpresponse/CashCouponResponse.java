/*
 * Holds a cash coupon's value and the minimum spend it needs, both as strings.
 */
package com.garrevik.jiankemall.httprequest.httpresponse;

import java.io.Serializable;

public class CashCouponResponse extends BaseResponse implements Serializable {
    private static final long serialVersionUID = -3548379233557416536L;

    public String cashCouponValue; //代金券金额
    public String minConsum; // 最小消费
}
