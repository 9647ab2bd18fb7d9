/*
 * Binds OrderSubmitSuccessActivity's annotated fields to views found in a view tree and wires its
 * click handler. Each field is looked up by id and assigned to the target. The four click-bound
 * views are also kept here and given a DebouncingOnClickListener that calls target.onClick. unbind
 * reverses all of this and can run only once.
 */
package com.garrevik.jiankemall.newmodule.payconfirm;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.R;

public class OrderSubmitSuccessActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind; null means the bindings have already been cleared.
     */
    private OrderSubmitSuccessActivity target;

    /**
     * These four fields hold btn_back, btn_go_homepage, btn_go_order_details and
     * iv_share_activity, in that order, kept only so unbind can remove their listeners.
     */
    private View view7f0900ef;
    private View view7f090118;
    private View view7f090119;
    private View view7f09056f;

    public OrderSubmitSuccessActivity_ViewBinding(OrderSubmitSuccessActivity target) {
        // Searches the window's decor view, so the content view must already be set; onCreate
        // calls setContentView before ButterKnife.bind.
        this(target, target.getWindow().getDecorView());
    }

    public OrderSubmitSuccessActivity_ViewBinding(final OrderSubmitSuccessActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is not in the tree; the text names the field and
        // method for that error message.
        view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
        target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
        view7f0900ef = view;
        // The debouncing listener suppresses rapid repeat clicks, so a quick double tap reaches
        // onClick once. It captures target, which is why unbind removes it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvSuccess = Utils.findRequiredViewAsType(source, R.id.tv_success, "field 'tvSuccess'", TextView.class);
        target.tvWechatSubsTip = Utils.findRequiredViewAsType(source, R.id.tv_wechat_subs_tip, "field 'tvWechatSubsTip'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_go_homepage, "field 'goHomepageBtn' and method 'onClick'");
        target.goHomepageBtn = Utils.castView(view, R.id.btn_go_homepage, "field 'goHomepageBtn'", Button.class);
        view7f090118 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_go_order_details, "field 'goOrderDetailsBtn' and method 'onClick'");
        target.goOrderDetailsBtn = Utils.castView(view, R.id.btn_go_order_details, "field 'goOrderDetailsBtn'", Button.class);
        view7f090119 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvVipUpgrade = Utils.findRequiredViewAsType(source, R.id.tv_pay_success_vip_upgrade, "field 'tvVipUpgrade'", TextView.class);
        target.tvVipRights = Utils.findRequiredViewAsType(source, R.id.tv_pay_success_vip_rights, "field 'tvVipRights'", TextView.class);
        // Bound as a plain View with no cast, since the field's type is View.
        target.vipUpgradeView = Utils.findRequiredView(source, R.id.lyt_pay_success_vip_upgrade, "field 'vipUpgradeView'");
        target.tvSuccessTipsWithRx = Utils.findRequiredViewAsType(source, R.id.tv_success_tips_with_rx, "field 'tvSuccessTipsWithRx'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_share_activity, "field 'mIvShareActivity' and method 'onClick'");
        target.mIvShareActivity = Utils.castView(view, R.id.iv_share_activity, "field 'mIvShareActivity'", ImageView.class);
        view7f09056f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        OrderSubmitSuccessActivity target = this.target;
        // A second unbind throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields lets the activity drop its views after unbinding.
        target.btnBack = null;
        target.tvTitle = null;
        target.tvSuccess = null;
        target.tvWechatSubsTip = null;
        target.goHomepageBtn = null;
        target.goOrderDetailsBtn = null;
        target.tvVipUpgrade = null;
        target.tvVipRights = null;
        target.vipUpgradeView = null;
        target.tvSuccessTipsWithRx = null;
        target.mIvShareActivity = null;

        // Each stored view's listener is removed before the view is dropped, so no view keeps the
        // activity reachable through the captured target.
        view7f0900ef.setOnClickListener(null);
        view7f0900ef = null;
        view7f090118.setOnClickListener(null);
        view7f090118 = null;
        view7f090119.setOnClickListener(null);
        view7f090119 = null;
        view7f09056f.setOnClickListener(null);
        view7f09056f = null;
    }
}
