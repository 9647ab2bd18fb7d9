package com.garrevik.jiankemall.newmodule.orderconfirm.coupon.mycoupon.bean.request;

import com.garrevik.jiankemall.basemodule.basenet.jkretrofit.request.RequestParams;

/**
 * <pre>
 *    desc   : 我的优惠券请求参数
 * </pre>
 */
public class MyCouponParam extends RequestParams {

    //优惠券状态 0:可使用 1，已使用 2，失效 3，作废
    public static final String VALID_STATUS = "0";
    /**
     * These values are sent as the status parameter and must match the values the service accepts.
     */
    public static final String USED_STATUS = "1";
    public static final String EXPIRED_STATUS = "2";
    public static final String INVALID_STATUS = "3";

    /**
     * Field names become request parameter names, so they must match what the service expects.
     */
    public int page;
    public int size;
    public String status;//优惠券状态 0:可使用 1，已使用 2，失效 3，作废
    public String couponType;
    public String bgnDate;//有效期开始时间
    public String endDate;//有效期结束时间
    public boolean activeFlag;
}
