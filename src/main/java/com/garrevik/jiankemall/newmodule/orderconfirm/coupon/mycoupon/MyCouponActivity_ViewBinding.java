/*
 * Wires MyCouponActivity's layout to its fields and its click handler. The constructor looks up
 * each required view by id, casts it into the activity's field, and routes clicks on four views
 * (back, edit, more coupon and the no-network refresh button) through a debouncing listener to the
 * single target.onClick. It keeps references to those clickable views so unbind can detach their
 * listeners. unbind then nulls every activity field and these references, and it may run only
 * once.
 */
package com.garrevik.jiankemall.newmodule.orderconfirm.coupon.mycoupon;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.garrevik.jiankemall.R;

/**
 * <pre>
 *    desc   : 我的优惠券界面视图绑定
 * </pre>
 */
public class MyCouponActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the binding as already released.
     */
    private MyCouponActivity target;

    /**
     * Kept only so unbind can remove the listener set on each view; the activity has no field for
     * the refresh button, so noNetworkRefreshView is its sole reference.
     */
    private View backIvView;
    private View editBtnView;
    private View moreCouponBtnView;
    private View noNetworkRefreshView;

    public MyCouponActivity_ViewBinding(MyCouponActivity target) {
        // Uses the window decor view as the lookup root, so the activity's content view must be
        // set before this runs or each required lookup throws.
        this(target, target.getWindow().getDecorView());
    }

    public MyCouponActivity_ViewBinding(final MyCouponActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'backIv' and method 'onClick'");
        target.backIv = Utils.castView(view, R.id.iv_back, "field 'backIv'", ImageView.class);
        backIvView = view;
        // All four listeners forward to the same target.onClick, which has to tell the views apart
        // by the View it receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_edit, "field 'editBtn' and method 'onClick'");
        target.editBtn = Utils.castView(view, R.id.btn_edit, "field 'editBtn'", Button.class);
        editBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.myCouponTly = Utils.findRequiredViewAsType(source, R.id.tly_my_coupon, "field 'myCouponTly'", TabLayout.class);
        target.myCouponVp = Utils.findRequiredViewAsType(source, R.id.vp_my_coupon, "field 'myCouponVp'", ViewPager.class);
        target.noNetworkLy = Utils.findRequiredViewAsType(source, R.id.ly_shoppingcart_no_network, "field 'noNetworkLy'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_more_coupon, "field 'mMoreCouponBtn' and method 'onClick'");
        target.mMoreCouponBtn = Utils.castView(view, R.id.btn_more_coupon, "field 'mMoreCouponBtn'", Button.class);
        moreCouponBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mCouponFailureBottomRly = Utils.findRequiredViewAsType(source, R.id.rly_coupon_failure_bottom, "field 'mCouponFailureBottomRly'", RelativeLayout.class);

        // Bound for its click only; the description names no field because the activity keeps no
        // reference to this view.
        view = Utils.findRequiredView(source, R.id.btn_no_network_refresh, "method 'onClick'");
        noNetworkRefreshView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MyCouponActivity target = this.target;
        // A second unbind fails here because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backIv = null;
        target.titleTv = null;
        target.editBtn = null;
        target.myCouponTly = null;
        target.myCouponVp = null;
        target.noNetworkLy = null;
        target.mMoreCouponBtn = null;
        target.mCouponFailureBottomRly = null;

        // Listener removal goes through the stored view references, since the activity fields were
        // nulled just above.
        backIvView.setOnClickListener(null);
        backIvView = null;
        editBtnView.setOnClickListener(null);
        editBtnView = null;
        moreCouponBtnView.setOnClickListener(null);
        moreCouponBtnView = null;
        noNetworkRefreshView.setOnClickListener(null);
        noNetworkRefreshView = null;
    }
}
