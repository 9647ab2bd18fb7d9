/*
 * A page of coupons: paging fields plus the content list of MyCouponDetailBean. getData returns
 * the object itself, so the response doubles as its own payload.
 */
package com.garrevik.jiankemall.newmodule.orderconfirm.coupon.mycoupon.bean.response;

import com.garrevik.jiankemall.basemodule.basenet.jkretrofit.response.BaseJkResp;

import java.util.ArrayList;

/**
 * <pre>
 *    desc   : 我的优惠券数据对象
 * </pre>
 */
public class MyCouponBean extends BaseJkResp<MyCouponBean> {
    /**
     * These counters are short, so values above 32767 cannot be held.
     */
    public short totalPages;
    public short totalElements;
    public String sort;
    public short size;
    public short number;
    public boolean first;
    public boolean last;
    public ArrayList<MyCouponDetailBean> content;

    @Override
    public MyCouponBean getData() {
        return this;
    }
}
