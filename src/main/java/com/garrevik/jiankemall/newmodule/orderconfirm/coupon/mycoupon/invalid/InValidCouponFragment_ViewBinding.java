/*
 * Binds the fragment's list view and empty-state ViewStub by id into its fields. unbind clears
 * both fields once; a second call throws IllegalStateException.
 */
package com.garrevik.jiankemall.newmodule.orderconfirm.coupon.mycoupon.invalid;

import android.view.View;
import android.view.ViewStub;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garrevik.jiankemall.R;

/**
 * <pre>
 *    desc   : 失效优惠券列表界面视图绑定
 * </pre>
 */
public class InValidCouponFragment_ViewBinding implements Unbinder {
    private InValidCouponFragment target;

    public InValidCouponFragment_ViewBinding(InValidCouponFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if source lacks the id or the view has another type,
        // naming the field in the message.
        target.myCouponLv = Utils.findRequiredViewAsType(source, R.id.lv_my_coupon, "field 'myCouponLv'", PullToRefreshListView.class);
        target.noCouponVs = Utils.findRequiredViewAsType(source, R.id.vs_no_use_coupon, "field 'noCouponVs'", ViewStub.class);
    }

    @Override
    public void unbind() {
        InValidCouponFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.myCouponLv = null;
        target.noCouponVs = null;
    }
}
