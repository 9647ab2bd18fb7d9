/*
 * Connects PayConfirmActivity's bound fields and its onClick handler to the views under a root
 * view, as ButterKnife requires. The constructor looks up each required view, casts it to the
 * field's type and installs click forwarding on the back, Alipay and WeChat views. unbind undoes
 * all of this exactly once.
 */
package com.garrevik.jiankemall.newmodule.payconfirm;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.R;

public class PayConfirmActivity_ViewBinding implements Unbinder {
    private PayConfirmActivity target;
    /**
     * These click views are kept so unbind can remove their listeners after the target fields are
     * cleared.
     */
    private View viewBtnBack;
    private View viewAlipay;
    private View viewWeixinPay;

    public PayConfirmActivity_ViewBinding(PayConfirmActivity target) {
        // Uses the window's decor view, so it must run after setContentView has inflated the
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    public PayConfirmActivity_ViewBinding(final PayConfirmActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent, and the description string names the field
        // in that error.
        view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
        target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
        viewBtnBack = view;
        // DebouncingOnClickListener filters clicks that arrive in quick succession before
        // forwarding to target.onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.payTotalMoneyTv = Utils.findRequiredViewAsType(source, R.id.tv_pay_total_money, "field 'payTotalMoneyTv'", TextView.class);
        target.orderContentLly = Utils.findRequiredViewAsType(source, R.id.ll_order_content, "field 'orderContentLly'", LinearLayout.class);
        target.payYunfeiTv = Utils.findRequiredViewAsType(source, R.id.tv_pay_yunfei, "", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_alipay, "field 'alipayRly' and method 'onClick'");
        target.alipayRly = Utils.castView(view, R.id.rl_alipay, "field 'alipayRly'", RelativeLayout.class);
        viewAlipay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_weixin_pay, "field 'weixinPayRly' and method 'onClick'");
        target.weixinPayRly = Utils.castView(view, R.id.rl_weixin_pay, "field 'weixinPayRly'", RelativeLayout.class);
        viewWeixinPay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mLyServiceTitle = Utils.findRequiredViewAsType(source, R.id.ly_servicetitle, "field 'mLyServiceTitle'", LinearLayout.class);
        target.mTvServiceTitle = Utils.findRequiredViewAsType(source, R.id.tv_servicetitle, "field 'mTvServiceTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        PayConfirmActivity target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnBack = null;
        target.tvTitle = null;
        target.payTotalMoneyTv = null;
        target.orderContentLly = null;
        target.payYunfeiTv = null;
        target.alipayRly = null;
        target.weixinPayRly = null;
        target.mLyServiceTitle = null;
        target.mTvServiceTitle = null;

        // Listeners are removed so the views stop holding references back to the activity.
        viewBtnBack.setOnClickListener(null);
        viewBtnBack = null;
        viewAlipay.setOnClickListener(null);
        viewAlipay = null;
        viewWeixinPay.setOnClickListener(null);
        viewWeixinPay = null;
    }
}
