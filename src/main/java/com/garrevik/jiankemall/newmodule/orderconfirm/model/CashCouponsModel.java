/*
 * Carries the result of a cash-coupon validity check: a pass flag, a message and the coupon's
 * whole-number value.
 */
package com.garrevik.jiankemall.newmodule.orderconfirm.model;

import java.io.Serializable;

/**
 * 功能描述：现金券有效性验证返回实体
 */
public class CashCouponsModel implements Serializable {

    private static final long serialVersionUID = 3397987607340590041L;

    public boolean status;

    public String message;

    public int cashValue;
}
