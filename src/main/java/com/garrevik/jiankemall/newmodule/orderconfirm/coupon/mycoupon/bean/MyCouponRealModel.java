/*
 * Serializable holder for a coupon-list response: a result and message string plus an Info block
 * whose couponLists holds one CouponLists entry per coupon, with every value kept as a String.
 */
package com.garrevik.jiankemall.newmodule.orderconfirm.coupon.mycoupon.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * <pre>
 *    desc   : 我的优惠券数据对象
 * </pre>
 */
public class MyCouponRealModel implements Serializable {

    /**
     * Fixed serialVersionUID values, here and in the nested classes, keep serialized instances
     * readable across builds while the fields stay compatible.
     */
    private static final long serialVersionUID = -8454680098036866462L;

    public String result;
    public String msg;
    public Info info;

    public static class Info implements Serializable {

        private static final long serialVersionUID = -779633978432403401L;
        /**
         * Paging counters arrive as strings, so callers must parse them before doing arithmetic.
         */
        public String totalcount;
        public String currentpage;
        public String totalpager;
        public String pagerows;
        public ArrayList<CouponLists> couponLists;

        public static class CouponLists implements Serializable {

            private static final long serialVersionUID = -6252911481978262811L;
            /**
             * Holds the Chinese word for used; couponInvalidType is a String, so compare with
             * equals, not ==.
             */
            public static final String COUPON_INVALID_TYPE_USED = "已使用";

            public String couponId;
            public String couponType;
            public String couponValue;
            public String couponUseRange;
            public String couponUseType;
            public String couponUsefulTime;
            public String couponInvalidType;
            public String couponEnabledOnApp;
            public String activityId;
            public String couponFrom;
            public String couponTypeNum;
        }
    }
}
