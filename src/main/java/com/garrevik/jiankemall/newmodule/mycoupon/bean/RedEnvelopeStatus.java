/*
 * Red envelope status codes; unlike CouponStatus, valid is "1" and invalid is "0".
 */
package com.garrevik.jiankemall.newmodule.mycoupon.bean;

import java.io.Serializable;

public class RedEnvelopeStatus implements Serializable {
    public static final String STATUS_VALID = "1";
    public static final String STATUS_INVALID = "0";
}
